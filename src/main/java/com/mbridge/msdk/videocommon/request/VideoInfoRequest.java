/*
 * Request type used by the video settings loader. It extends the base request so each outgoing
 * request carries device and environment details on top of the base parameters. addExtraParams
 * runs the parent version first, then appends values from the t and e helpers, and ends with a
 * static pass over the parameter set.
 */
package com.mbridge.msdk.videocommon.request;

import android.content.Context;
import android.os.Build;

import com.mbridge.msdk.foundation.same.net.params.d;
import com.mbridge.msdk.foundation.tools.e;
import com.mbridge.msdk.foundation.tools.t;

import unnamed.StringDecoder;

public final class VideoInfoRequest extends com.mbridge.msdk.foundation.same.net.g.b {

    public VideoInfoRequest(Context context) {
        super(context);
    }

    @Override
    public final void addExtraParams(String url, d params) {
        try {
            // Calling the parent first keeps the base parameters in place before these are
            // appended.
            super.addExtraParams(url, params);
            params.a(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

            params.a(StringDecoder.decode("", ""), Build.VERSION.RELEASE);
            String language = t.l(mContext);
            params.a(StringDecoder.decode("", ""), language);
            String countryCode = t.g(mContext);
            params.a(StringDecoder.decode("", ""), countryCode);
            params.a(StringDecoder.decode("", ""), t.f(mContext) + "");
            params.a(StringDecoder.decode("", ""), t.e(mContext) + "");
            params.a(StringDecoder.decode("", ""), t.e());
            params.a(StringDecoder.decode("", ""), t.g());
            params.a(StringDecoder.decode("", ""), e.a());

            int networkType = t.o(mContext);
            params.a(StringDecoder.decode("", ""), networkType + "");
            // The second network value is worked out by t.a from the context and the network type
            // just read, so both are taken from the same reading.
            params.a(StringDecoder.decode("", ""), t.a(mContext, networkType) + "");

            params.a(StringDecoder.decode("", ""), t.d(mContext));
            params.a(StringDecoder.decode("", ""), t.i());
            params.a(StringDecoder.decode("", ""), t.h());

            params.a(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

            // Two values from t.i and t.j are joined with a decoded separator into one parameter.
            String devIcc = t.i(mContext) + StringDecoder.decode("", "") + t.j(mContext);
            params.a(StringDecoder.decode("", ""), devIcc);

            // This static pass runs last, after every parameter has been added. If any step
            // throws, the exception is only printed, and the request goes out with the parameters
            // added so far.
            com.mbridge.msdk.foundation.same.net.g.e.d(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
