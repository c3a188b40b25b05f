/*
 * Keeps a request body as a string and gives it to Request2 as bytes encoded in the charset named
 * by a decoded string.
 */
package com.mbridge.msdk.foundation.same.net.request;

import com.mbridge.msdk.foundation.same.net.ResponseListener;
import com.mbridge.msdk.foundation.same.net.Request2;

import java.io.UnsupportedEncodingException;

import unnamed.StringDecoder;

/**
 * request with a string body
 */
public abstract class ByteBodyRequest<T> extends Request2<T> {
    private final String body;
    private static final String TAG = ByteBodyRequest.class.getSimpleName();
    
    public ByteBodyRequest(int method,String url,String body,ResponseListener<T> listener) {
        super(method,url, listener);
        this.body = body;
    }
    
    @Override
    public final byte[] getBody() {
        try {
            // A null body yields null rather than an empty array.
            return body == null?null:body.getBytes(StringDecoder.decode("", ""));
        } catch (final UnsupportedEncodingException uee) {
            // An unsupported charset also yields null, so callers see the same result as for a
            // missing body.
            return null;
        }
    }
}
