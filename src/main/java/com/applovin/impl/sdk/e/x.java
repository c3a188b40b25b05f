/*
 * Fetches the URL that com.applovin.impl.c.m.a picks from response a and parses the result into a
 * node through an inline u subclass. On success, an r task built from the node, the response and
 * the listener is queued. Every failure, whether no valid URL, an exception while building, or a
 * network error, ends in a(int).
 */
package com.applovin.impl.sdk.e;

import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.sdk.AppLovinAdLoadListener;

import unnamed.StringDecoder;

class x extends a {
    private final AppLovinAdLoadListener b_4;
    private final com.applovin.impl.c.e a;

    public x(com.applovin.impl.c.e response, AppLovinAdLoadListener listener, com.applovin.impl.sdk.p sdk) {
        super(StringDecoder.decode("", ""), sdk);

        this.b_4 = listener;
        this.a = response;
    }

    @Override
    public void run() {
        String prioritizedUrl = com.applovin.impl.c.m.a(a);

        // An empty or invalid URL skips the fetch and reports -1.
        if (StringUtils.isValidString(prioritizedUrl)) {
            if (com.applovin.impl.sdk.y.a())
                h_3.b(g_3, StringDecoder.decode("", "") + a.a() + StringDecoder.decode("", "") + prioritizedUrl);

            try {
                com.applovin.impl.sdk.network.c request = com.applovin.impl.sdk.network.c.a(f_3)
                        .a(prioritizedUrl)
                        .b(StringDecoder.decode("", ""))
                        .a(com.applovin.impl.sdk.utils.t.a)
                        .a(f_3.a(com.applovin.impl.sdk.c.b.eO).intValue())
                        .b(f_3.a(com.applovin.impl.sdk.c.b.eP).intValue())
                        .c(false)
                        .a();

                // Success goes to a new r task; network errors are logged and routed to x.this.a.
                u task = new u<com.applovin.impl.sdk.utils.t>(request, f_3) {
                    @Override
                    public void a(com.applovin.impl.sdk.utils.t node, int responseCode) {
                        r direct = r.a(node, x.this.a, x.this.b_4, x.this.f_3);
                        f_3.M().a(direct);
                    }

                    @Override
                    public void a(int errorCode, String errorMessage, com.applovin.impl.sdk.utils.t errorResponse) {
                        if (com.applovin.impl.sdk.y.a()) h_3.e(g_3, StringDecoder.decode("", "") + errorCode);

                        x.this.a(errorCode);
                    }
                };

                f_3.M().a(task);
            } catch (Throwable t) {
                if (com.applovin.impl.sdk.y.a()) h_3.b(g_3, StringDecoder.decode("", ""), t);

                a(-1);
            }
        } else {
            if (com.applovin.impl.sdk.y.a()) h_3.e(g_3, StringDecoder.decode("", ""));

            a(-1);
        }
    }

    private void a(int errorCode) {
        if (com.applovin.impl.sdk.y.a()) h_3.e(g_3, StringDecoder.decode("", "") + errorCode);

        // For -1009 the listener is told directly, if one is set, and com.applovin.impl.c.m.a is
        // skipped.
        if (errorCode == -1009) {
            AppLovinAdLoadListener listener = this.b_4;
            if (listener != null) {
                listener.failedToReceiveAd(errorCode);
            }
        } else {
            // -1001 maps to f.g and every other code to f.f; for example, -1 from the missing-URL
            // path gives f.f.
            com.applovin.impl.c.f errorMode = (errorCode == -1001) ? com.applovin.impl.c.f.g : com.applovin.impl.c.f.f;
            com.applovin.impl.c.m.a(a, this.b_4, errorMode, errorCode, f_3);
        }
    }
}
