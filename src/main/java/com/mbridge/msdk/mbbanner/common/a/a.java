/*
 * Collects optional banner request values through chained setters and turns them into one string
 * in b(). Each setter stores one field and returns the same instance, so calls chain after the
 * static a() factory. b() reads the fields in a fixed order and emits only those that are set. It
 * then always appends a device part taken from the controller's context, and puts the tail last.
 */
package com.mbridge.msdk.mbbanner.common.a;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.tools.t;

import unnamed.StringDecoder;

public final class a {
    private boolean i;
    private String b;
    private String c;
    private String e;
    private String d;
    private String a_4;
    private String f;
    private String g;
    private int h;

    /**
     * Private, so instances come only from the static a() factory.
     */
    private a() {
    }

    public final a a(boolean debug) {
        this.i = debug;
        return this;
    }

    public final a b(String userId) {
        this.b = userId;
        return this;
    }

    public final a c(String appKey) {
        this.c = appKey;
        return this;
    }

    public final a d(String adUnitId) {
        this.e = adUnitId;
        return this;
    }

    public final a e(String placementId) {
        this.d = placementId;
        return this;
    }

    public final a f(String format) {
        this.f = format;
        return this;
    }

    public final a g(String extra) {
        this.g = extra;
        return this;
    }

    public static a a() {
        return new a();
    }

    // Joins the values that are set into one string, followed by the device part and the tail.
    public final String b() {
        StringBuilder sb = new StringBuilder();
        // TextUtils.isEmpty is true for null and for a zero-length string, so an unset or empty
        // value adds nothing, not even its surrounding text.
        if (!TextUtils.isEmpty(this.b)) {
            sb.append(StringDecoder.decode("", ""));
            sb.append(this.b);
            sb.append(StringDecoder.decode("", ""));
        }
        if (!TextUtils.isEmpty(this.c)) {
            sb.append(StringDecoder.decode("", ""));
            sb.append(this.c);
            sb.append(StringDecoder.decode("", ""));
        }
        // Field d is filled by e() and field e by d(), so the value passed to e() comes out before
        // the one passed to d().
        if (!TextUtils.isEmpty(this.d)) {
            sb.append(StringDecoder.decode("", ""));
            sb.append(this.d);
            sb.append(StringDecoder.decode("", ""));
        }
        if (!TextUtils.isEmpty(this.e)) {
            sb.append(StringDecoder.decode("", ""));
            sb.append(this.e);
            sb.append(StringDecoder.decode("", ""));
        }
        if (!TextUtils.isEmpty(this.f)) {
            sb.append(StringDecoder.decode("", ""));
            sb.append(this.f);
            sb.append(StringDecoder.decode("", ""));
        }
        if (!TextUtils.isEmpty(this.g)) {
            sb.append(StringDecoder.decode("", ""));
            sb.append(this.g);
            sb.append(StringDecoder.decode("", ""));
        }
        // Zero means unset here, so a count of 0 is dropped while a negative count is written out.
        if (this.h != 0) {
            sb.append(StringDecoder.decode("", ""));
            sb.append(this.h);
            sb.append(StringDecoder.decode("", ""));
        }
        // The flag adds only fixed text and no value of its own.
        if (this.i) {
            sb.append(StringDecoder.decode("", ""));
            sb.append(StringDecoder.decode("", ""));
        }

        // Written even when every field is unset, so the result is never empty; with only b set,
        // it holds b's wrapped value followed by the device part.
        sb.append(StringDecoder.decode("", ""));
        sb.append(t.o(com.mbridge.msdk.foundation.controller.a.d().f()));
        sb.append(StringDecoder.decode("", ""));

        // The tail gets a leading separator but no closing one, so it always ends the string.
        if (!TextUtils.isEmpty(this.a_4)) {
            sb.append(StringDecoder.decode("", ""));
            sb.append(this.a_4);
        }
        return sb.toString();
    }

    public final a a(String tail) {
        this.a_4 = tail;
        return this;
    }

    public final a a(int count) {
        this.h = count;
        return this;
    }
}
