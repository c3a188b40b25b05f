package com.applovin.impl.sdk.e;

import androidx.annotation.Nullable;

import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.sdk.AppLovinAdLoadListener;

import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * This task is responsible for loading and parsing the AppLovin ad response.
 */
public abstract class r extends com.applovin.impl.sdk.e.a {

    private final a b_4;
    private final AppLovinAdLoadListener a;

    public r(com.applovin.impl.c.e context, AppLovinAdLoadListener listener, com.applovin.impl.sdk.p sdk) {
        super(StringDecoder.decode("", ""), sdk);

        if (context == null) {
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        }

        this.a = listener;
        this.b_4 = (a) context;
    }

    public static r a(JSONObject ad, JSONObject fullResponse, com.applovin.impl.sdk.ad.b adSpec, AppLovinAdLoadListener listener, com.applovin.impl.sdk.p sdk) {
        a collector = new a(ad, fullResponse, adSpec, sdk);
        return new c(collector, listener, sdk);
    }

    public static r a(String response, JSONObject ad, JSONObject fullResponse, com.applovin.impl.sdk.ad.b adSpec, AppLovinAdLoadListener listener, com.applovin.impl.sdk.p sdk) {
        a collector = new a(ad, fullResponse, adSpec, sdk);
        return new b(response, collector, listener, sdk);
    }

    public static r a(com.applovin.impl.sdk.utils.t response, com.applovin.impl.c.e context, AppLovinAdLoadListener listener, com.applovin.impl.sdk.p sdk) {
        return new d(response, context, listener, sdk);
    }

    public static final class c extends r {
        private final JSONObject a;

        public c(com.applovin.impl.c.e context, AppLovinAdLoadListener listener, com.applovin.impl.sdk.p sdk) {
            super(context, listener, sdk);

            this.a = context.c();
        }

        @Override
        public void run() {
            if (com.applovin.impl.sdk.y.a()) {
                h_3.b(g_3, StringDecoder.decode("", ""));
            }

            final String rawResponse = JsonUtils.getString(a, StringDecoder.decode("", ""), null);
            if (!StringUtils.isValidString(rawResponse)) {
                if (com.applovin.impl.sdk.y.a()) {
                    h_3.e(g_3, StringDecoder.decode("", ""));
                }

                a(com.applovin.impl.c.f.i);
            } else {
                final int maxSize = f_3.a(com.applovin.impl.sdk.c.b.eI);

                if (rawResponse.length() < maxSize) {
                    a(a(rawResponse));
                } else {
                    if (com.applovin.impl.sdk.y.a()) {
                        h_3.e(g_3, StringDecoder.decode("", ""));
                    }

                    a(com.applovin.impl.c.f.e);
                }
            }
        }
    }

    public static final class b extends r {
        private final String a;

        public b(String response, com.applovin.impl.c.e context, AppLovinAdLoadListener listener, com.applovin.impl.sdk.p sdk) {
            super(context, listener, sdk);

            this.a = response;
        }

        @Override
        public void run() {
            a(a(a));
        }
    }

    public static final class d extends r {
        private final com.applovin.impl.sdk.utils.t a;

        public d(com.applovin.impl.sdk.utils.t response, com.applovin.impl.c.e context, AppLovinAdLoadListener listener, com.applovin.impl.sdk.p sdk) {
            super(context, listener, sdk);

            if (response == null) {
                throw new IllegalArgumentException(StringDecoder.decode("", ""));
            }

            if (context == null) {
                throw new IllegalArgumentException(StringDecoder.decode("", ""));
            }

            if (listener == null) {
                throw new IllegalArgumentException(StringDecoder.decode("", ""));
            }

            this.a = response;
        }

        @Override
        public void run() {
            if (com.applovin.impl.sdk.y.a()) {
                h_3.b(g_3, StringDecoder.decode("", ""));
            }

            a(a);
        }
    }

    /**
     * This method parses the given response String.
     */
    @Nullable
    public com.applovin.impl.sdk.utils.t a(String response) {
        try {

            return com.applovin.impl.sdk.utils.u.a(response, f_3);

        } catch (Throwable th) {

            if (com.applovin.impl.sdk.y.a()) {
                h_3.b(g_3, StringDecoder.decode("", ""), th);
            }

            a(com.applovin.impl.c.f.e);
            return null;
        }
    }

    /**
     * This method performs the appropriate action depending on the given response.
     */
    public void a(com.applovin.impl.sdk.utils.t response) {
        if (response == null) {
            // The response failed to parse; the error has already been reported
            return;
        }

        final int nodeCount = b_4.a();
        if (com.applovin.impl.sdk.y.a()) {
            h_3.b(g_3, StringDecoder.decode("", "") + nodeCount);
        }

        b_4.a(response);

        if (com.applovin.impl.c.m.a(response)) {
            final int maxLimit = f_3.a(com.applovin.impl.sdk.c.b.eJ);
            if (nodeCount < maxLimit) {
                if (com.applovin.impl.sdk.y.a()) {
                    h_3.b(g_3, StringDecoder.decode("", ""));
                }

                x fetchTask = new x(b_4, a, f_3);
                f_3.M().a(fetchTask);
            } else {
                if (com.applovin.impl.sdk.y.a()) {
                    h_3.e(g_3, StringDecoder.decode("", "") + maxLimit);
                }

                a(com.applovin.impl.c.f.h);
            }
        } else if (com.applovin.impl.c.m.b(response)) {
            if (com.applovin.impl.sdk.y.a()) {
                h_3.b(g_3, StringDecoder.decode("", ""));
            }

            t preloadTask = new t(b_4, a, f_3);
            f_3.M().a(preloadTask);
        } else {
            if (com.applovin.impl.sdk.y.a()) {
                h_3.e(g_3, StringDecoder.decode("", ""));
            }

            a(com.applovin.impl.c.f.i);
        }
    }

    public void a(com.applovin.impl.c.f error) {
        if (com.applovin.impl.sdk.y.a()) {
            h_3.e(g_3, StringDecoder.decode("", "") + error);
        }

        com.applovin.impl.c.m.a(b_4, a, error, -6, f_3);
    }

    public static final class a extends com.applovin.impl.c.e {

        public a(JSONObject ad, JSONObject fullResponse, com.applovin.impl.sdk.ad.b adSpec, com.applovin.impl.sdk.p sdk) {
            super(ad, fullResponse, adSpec, sdk);
        }

        public void a(com.applovin.impl.sdk.utils.t response) {
            if (response == null) {
                throw new IllegalArgumentException(StringDecoder.decode("", ""));
            }

            a.add(response);
        }

    }
}
