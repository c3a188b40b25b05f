/*
 * Request sender that adds an opt status value to every non-null params, and a key from
 * OptStatusUtil when that key is non-empty, before handing off to HttpRequestSender's own
 * addExtraParams.
 */
package com.mbridge.msdk.foundation.same.net.params;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.tools.LogUtil;
import com.mbridge.msdk.foundation.tools.OptStatusUtil;

import unnamed.StringDecoder;

public class ExtraParams extends HttpRequestSender {
    public ExtraParams(Context context) {
        super(context);
    }

    @Override
    public void addExtraParams(String uri, RequestParams params) {
        try {
            int optStatus = OptStatusUtil.getOptStatus();
            String vKey = OptStatusUtil.getVKey();
            if (params != null) {
                params.put(StringDecoder.decode("", ""), String.valueOf(optStatus));
                if (!TextUtils.isEmpty(vKey)) {
                    params.put(StringDecoder.decode("", ""), vKey);
                }
            }
        } catch (Exception e) {
            LogUtil.log(StringDecoder.decode("", ""), e.getMessage());
        } finally {
            // In finally, so the parent step runs even when the lookup throws or params is null.
            super.addExtraParams(uri, params);
        }
    }
}
