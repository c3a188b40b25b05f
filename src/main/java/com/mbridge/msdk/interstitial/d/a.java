/*
 * Adds device and environment values to the shared parameter object for interstitial network
 * requests. addExtraParams first lets the parent class add its own entries. It then appends the OS
 * release, values read from helper t using the stored context, and a network code along with a
 * value derived from that code. Finally it passes the same object to four static helpers in the
 * net package.
 */
package com.mbridge.msdk.interstitial.d;

import android.content.Context;
import android.os.Build;

import com.mbridge.msdk.foundation.same.net.params.d;
import com.mbridge.msdk.foundation.tools.e;
import com.mbridge.msdk.foundation.tools.t;

import unnamed.StringDecoder;

public final class a extends com.mbridge.msdk.foundation.same.net.g.a {
    public a(Context context) {
        super(context);
    }

    @Override // com.mbridge.msdk.foundation.same.net.g.a
    public final void addExtraParams(String str, d requestParams) {
        // The parent's entries are added first, so everything below is appended after them. Each
        // requestParams.a call pairs a key string with a value string.
        super.addExtraParams(str, requestParams);
        requestParams.a(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        requestParams.a(StringDecoder.decode("", ""), Build.VERSION.RELEASE);
        requestParams.a(StringDecoder.decode("", ""), t.l(this.mContext));
        requestParams.a(StringDecoder.decode("", ""), t.g(this.mContext));
        // Numeric results are concatenated with "" to turn them into String values before they are
        // stored.
        requestParams.a(StringDecoder.decode("", ""), t.f(this.mContext) + "");
        requestParams.a(StringDecoder.decode("", ""), t.e(this.mContext) + "");
        requestParams.a(StringDecoder.decode("", ""), t.e());
        requestParams.a(StringDecoder.decode("", ""), t.g());
        requestParams.a(StringDecoder.decode("", ""), "");
        requestParams.a(StringDecoder.decode("", ""), e.b());
        // The code from t.o is read only once. It is stored as its own entry and also passed to
        // t.a on the next line, so both entries come from the same reading.
        int code = t.o(this.mContext);
        requestParams.a(StringDecoder.decode("", ""), code + "");
        requestParams.a(StringDecoder.decode("", ""), t.a(this.mContext, code) + "");
        requestParams.a(StringDecoder.decode("", ""), t.d(this.mContext));
        requestParams.a(StringDecoder.decode("", ""), t.i());
        requestParams.a(StringDecoder.decode("", ""), t.h());
        requestParams.a(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        requestParams.a(StringDecoder.decode("", ""), t.i(this.mContext) + StringDecoder.decode("", "") + t.j(this.mContext));
        // The four static helpers run after all local entries and receive the same parameter
        // object. Only the first of them also needs the context.
        com.mbridge.msdk.foundation.same.net.g.e.a(requestParams, this.mContext);
        com.mbridge.msdk.foundation.same.net.g.e.a(requestParams);
        com.mbridge.msdk.foundation.same.net.g.e.b(requestParams);
        com.mbridge.msdk.foundation.same.net.g.e.c(requestParams);
    }
}
