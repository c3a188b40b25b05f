/*
 * Background task that builds two URIs from the authority of a given URL, requests the first with
 * the second as backup, and reports the resulting string to a listener. The request is wrapped in
 * a u<String> subclass and handed to f_3.M(). A non-empty result goes to the listener as a string;
 * otherwise the listener gets an error value.
 */
package com.applovin.impl.mediation.debugger.c;

import android.net.Uri;
import android.text.TextUtils;

import com.applovin.impl.sdk.task.u;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.y;

import unnamed.StringDecoder;

public class a extends com.applovin.impl.sdk.e.a {
    private final String a_5;
    private final a_2 b_4;

    public a(p sdk, String url, a_2 listener) {
        super(StringDecoder.decode("", ""), sdk);

        this.a_5 = url;
        this.b_4 = listener;
    }

    /**
     * Static accessor returning the listener held by the given task.
     */
    public static a_2 a(a task) {
        return task.b_4;
    }

    @Override
    public void run() {
        // Only the authority of the input URL is reused; scheme and path come from decoded
        // constants, so its other parts are dropped.
        Uri uri = Uri.parse(a_5);
        Uri resolveUri = new Uri.Builder().scheme(StringDecoder.decode("", "")).authority(uri.getAuthority())
                .appendPath(StringDecoder.decode("", ""))
                .build();

        Uri resolveBackupUri = new Uri.Builder().scheme(StringDecoder.decode("", "")).authority(uri.getAuthority())
                .appendPath(StringDecoder.decode("", ""))
                .build();

        if (y.a()) {
            h_3.b(g_3, StringDecoder.decode("", "") + resolveUri);
        }

        // The cast restores the c.a builder type for the calls that follow; c(false) and an
        // empty-string default are set before building.
        com.applovin.impl.sdk.network.c request = ((com.applovin.impl.sdk.network.c.a) com.applovin.impl.sdk.network.c.a(f_3)
                .b(StringDecoder.decode("", ""))
                .a(resolveUri.toString())
                .c(resolveBackupUri.toString()))
                .a((Object) "")
                .c(false)
                .a();

        u<String> task = new u<String>(request, f_3) {
            @Override
            public void a(String location, int statusCode) {
                // A null or empty string is reported with the same error value as a request
                // failure.
                if (TextUtils.isEmpty(location)) {
                    if (y.a()) {
                        h_3.e(g_3, StringDecoder.decode("", ""));
                    }

                    a.this.b_4.b(com.applovin.impl.mediation.debugger.a_2.b.b);

                    return;
                }

                if (y.a()) {
                    h_3.b(g_3, StringDecoder.decode("", ""));
                }

                a.this.b_4.b(location);
            }

            @Override
            public void a(int statusCode, String error, String response) {
                if (y.a()) {
                    h_3.e(g_3, StringDecoder.decode("", "") + error + StringDecoder.decode("", "") + statusCode);
                }

                // The error text and status code reach only the log; the listener receives just
                // the fixed error value.
                a.this.b_4.b(com.applovin.impl.mediation.debugger.a_2.b.b);
            }
        };

        f_3.M().a(task);
    }

    public interface a_2 {
        void b(String value);

        void b(com.applovin.impl.mediation.debugger.a_2.b errorType);
    }
}
