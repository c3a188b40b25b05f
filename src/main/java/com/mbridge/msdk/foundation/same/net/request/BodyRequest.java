/*
 * Base for requests whose payload is a fixed string. The string is passed to Request along with
 * the method code, URL and listener, and it is encoded to bytes on demand.
 */
package com.mbridge.msdk.foundation.same.net.request;

import com.mbridge.msdk.foundation.same.net.Request;
import com.mbridge.msdk.foundation.same.net.ResponseListener;

import java.io.UnsupportedEncodingException;

import unnamed.StringDecoder;

public abstract class BodyRequest<T> extends Request<T> {
    private static final String TAG = BodyRequest.class.getSimpleName();
    private final String body;

    public BodyRequest(int i, String url, String body, ResponseListener<T> listener) {
        super(i, url, listener);
        this.body = body;
    }

    @Override
    public final byte[] getBody() {
        try {
            // A null body gives null. An unsupported charset name also gives null instead of
            // throwing.
            if (this.body != null) {
                return this.body.getBytes(StringDecoder.decode("", ""));
            }
            return null;
        } catch (UnsupportedEncodingException unused) {
            return null;
        }
    }
}
