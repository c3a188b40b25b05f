/*
 * Adds banner request fields on top of those the superclass writes into the params object. Each
 * field is a key decoded at runtime paired with a device or system value: Build.VERSION.RELEASE,
 * results of the t and e helpers, or decoded constants. The method ends with three g.e helper
 * calls that receive the same params.
 */
package com.mbridge.msdk.mbbanner.common.e;

import android.content.Context;

import com.mbridge.msdk.foundation.same.net.params.d;
import com.mbridge.msdk.foundation.tools.e;
import com.mbridge.msdk.foundation.tools.t;

import unnamed.StringDecoder;

public final class BannerExtraParams extends com.mbridge.msdk.foundation.same.net.g.a {

    public BannerExtraParams(Context context) {
        super(context);
    }

    @Override
    public final void addExtraParams(String unitId, d params) {
        // The superclass's fields go in first, so the fields added below come after them.
        super.addExtraParams(unitId, params);

        params.a(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        params.a(
                StringDecoder.decode("", ""), android.os.Build.VERSION.RELEASE);
        params.a(StringDecoder.decode("", ""),
                t.l(mContext));
        params.a(StringDecoder.decode("", ""),
                t.g(mContext));
        params.a(
                StringDecoder.decode("", ""), "" + t.f(mContext));
        params.a(
                StringDecoder.decode("", ""), "" + t.e(mContext));
        params.a(StringDecoder.decode("", ""),
                t.e());
        params.a(StringDecoder.decode("", ""),
                t.g());
        params.a(
                StringDecoder.decode("", ""), "");
        params.a(
                StringDecoder.decode("", ""), e.b());

        // The value is read once and reused by the next two fields, so both describe the same
        // connection state.
        int myCurrentAPNType = t.o(mContext);

        params.a(StringDecoder.decode("", ""),
                "" + myCurrentAPNType);
        // t.a derives a second value from the context and that same int.
        params.a(StringDecoder.decode("", ""),
                "" + t.a(mContext, myCurrentAPNType));

        params.a(StringDecoder.decode("", ""), t.d(mContext));
        params.a(StringDecoder.decode("", ""), t.i());
        params.a(StringDecoder.decode("", ""),
                t.h());

        params.a(StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        // One field combines t.i and t.j, joined by a decoded separator.
        params.a(StringDecoder.decode("", ""),
                t.i(mContext)
                        + StringDecoder.decode("", "")
                        + t.j(mContext));
        params.a(StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        // These three calls run after all the fields above are added; the first also receives the
        // context.
        com.mbridge.msdk.foundation.same.net.g.e.a(params, mContext);
        com.mbridge.msdk.foundation.same.net.g.e.a(params);
        com.mbridge.msdk.foundation.same.net.g.e.c(params);
    }
}
