/*
 * Request that sends an optional string body and decodes the response bytes into a String.
 * parseNetworkResponse gets the charset name from the response headers through
 * HeaderUtils.getCookieValue. getBody encodes the outgoing body with a fixed charset name.
 */
package com.mbridge.msdk.foundation.same.net.request;

import com.mbridge.msdk.foundation.same.net.ApiResponse;
import com.mbridge.msdk.foundation.same.net.Request;
import com.mbridge.msdk.foundation.same.net.ResponseListener;
import com.mbridge.msdk.foundation.same.net.error.NetworkResult;
import com.mbridge.msdk.foundation.same.net.helper.HeaderUtils;
import com.mbridge.msdk.foundation.same.net.network.ResponseBody2;
import com.mbridge.msdk.foundation.tools.LogUtils;

import java.io.UnsupportedEncodingException;

import unnamed.StringDecoder;

public class StringRequest extends Request<String> {
    private static final String TAG = StringRequest.class.getSimpleName();
    private String body;

    public StringRequest(int i, String url, String body, ResponseListener<String> listener) {
        super(i, url, listener);
        this.body = body;
    }

    @Override
    public final ApiResponse<String> parseNetworkResponse(ResponseBody2 responseBody2) {
        try {
            // If the charset taken from the headers is not supported, the result is error code 8
            // with the raw response attached, instead of text.
            return ApiResponse.success(new String(responseBody2.data, HeaderUtils.getCookieValue(responseBody2.headers)), responseBody2);
        } catch (UnsupportedEncodingException e) {
            LogUtils.error(TAG, e.getMessage());
            return ApiResponse.error(new NetworkResult(8, responseBody2));
        }
    }

    @Override
    public final byte[] getBody() {
        try {
            // A null body gives null, and so does a charset name the platform rejects.
            if (this.body != null) {
                return this.body.getBytes(StringDecoder.decode("", ""));
            }
            return null;
        } catch (UnsupportedEncodingException unused) {
            return null;
        }
    }
}
