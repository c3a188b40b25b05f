/*
 * Holds a name with a decoded substring removed, the given class name, and a flag from h.a(name,
 * context).
 */
package com.applovin.impl.mediation.debugger.b.c;

import android.content.Context;

import com.applovin.impl.sdk.utils.h;

import unnamed.StringDecoder;

public class d {
    private final String a;
    private final String b;
    private final boolean c;

    public d(String name, String className, Context context) {
        this.a = name.replace(StringDecoder.decode("", ""), "");
        this.b = className;
        // The flag is computed from the name as passed in, not from the stripped copy.
        this.c = h.a(name, context);
    }

    public String a() {
        return a;
    }

    public String b() {
        return b;
    }

    public boolean c() {
        return c;
    }
}
