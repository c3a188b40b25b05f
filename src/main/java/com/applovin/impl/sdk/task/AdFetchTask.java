/*
 * Turns one ad, taken from a JSON field, a markup string or an already-parsed object, into entries
 * of a shared AdResponse and decides how loading continues. The static factories pick the
 * subclass, and all but createDirectTask wrap the raw JSON objects in a new AdResponse. Each
 * subclass's run obtains an ad and hands it to handleAd. handleAd appends the ad and then, based
 * on two static checks on the ad, queues one of two follow-up tasks with the same response and
 * listener, or reports an error. Each failure found on these run paths goes through handleError,
 * which passes the response, listener, error type and the fixed code -6 to one shared reporting
 * call.
 */
package com.applovin.impl.sdk.task;

import androidx.annotation.Nullable;

import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.sdk.AppLovinAdLoadListener;

import org.json.JSONObject;

import unnamed.StringDecoder;

public abstract class AdFetchTask extends com.applovin.impl.sdk.e.a {
    private final AppLovinAdLoadListener listener;
    private final AdResponse response;

    /**
     * A null context is rejected with IllegalArgumentException, and the context is then cast to
     * AdResponse, so any other subtype of e fails here with ClassCastException.
     */
    public AdFetchTask(com.applovin.impl.c.e vastContext, AppLovinAdLoadListener listener, com.applovin.impl.sdk.p sdk) {
        super(StringDecoder.decode("", ""), sdk);

        if (vastContext == null) throw new IllegalArgumentException(StringDecoder.decode("", ""));

        this.listener = listener;
        response = (AdResponse) vastContext;
    }

    public static AdFetchTask createJsonTask(JSONObject adObject, JSONObject wrapperObject, com.applovin.impl.sdk.ad.b spec, AppLovinAdLoadListener listener, com.applovin.impl.sdk.p sdk) {
        return new JsonAdTask(new AdResponse(adObject, wrapperObject, spec, sdk), listener, sdk);
    }

    public static AdFetchTask createMarkupTask(String markup, JSONObject adObject, JSONObject wrapperObject, com.applovin.impl.sdk.ad.b spec, AppLovinAdLoadListener listener, com.applovin.impl.sdk.p sdk) {
        return new MarkupAdTask(markup, new AdResponse(adObject, wrapperObject, spec, sdk), listener, sdk);
    }

    /**
     * The given context is passed through unchanged, so this task appends to an existing response
     * instead of a new one, and that context must already be an AdResponse.
     */
    public static AdFetchTask createDirectTask(com.applovin.impl.sdk.utils.t ad, com.applovin.impl.c.e vastContext, AppLovinAdLoadListener listener, com.applovin.impl.sdk.p sdk) {
        return new DirectAdTask(ad, vastContext, listener, sdk);
    }

    @Nullable
    public com.applovin.impl.sdk.utils.t parseAd(String adJson) {
        // Any Throwable from parsing is logged, reported as error e and turned into null, which
        // handleAd then ignores, so the failure is reported only once.
        try {
            return com.applovin.impl.sdk.utils.u.a(adJson, f_3);
        } catch (Throwable th) {
            if (com.applovin.impl.sdk.y.a()) h_3.b(g_3, StringDecoder.decode("", ""), th);

            handleError(com.applovin.impl.c.f.e);
            return null;
        }
    }

    public void handleAd(com.applovin.impl.sdk.utils.t ad) {
        // The ad failed to parse; the error has already been reported
        if (ad == null) return;

        // This value is read before addAd, so the comparison uses the state from before this ad.
        // With a limit of 5, a value of 4 queues the follow-up task and a value of 5 reports error
        // h.
        int nodeCount = response.a();
        if (com.applovin.impl.sdk.y.a()) h_3.b(g_3, StringDecoder.decode("", "") + nodeCount);

        // The ad is appended before branching, so whichever follow-up task is queued receives a
        // response that already holds it.
        response.addAd(ad);

        // The first check wins: an ad passing both checks takes only this branch, and the count
        // limit applies only to this branch.
        if (com.applovin.impl.c.m.a(ad)) {
            int maxWrapperCount = f_3.a(com.applovin.impl.sdk.c.b.eJ);

            if (nodeCount < maxWrapperCount) {
                if (com.applovin.impl.sdk.y.a()) h_3.b(g_3, StringDecoder.decode("", ""));

                com.applovin.impl.sdk.e.x task = new com.applovin.impl.sdk.e.x(response, listener, f_3);
                // Once the follow-up task is handed off, this task ends without notifying the
                // listener itself.
                f_3.M().a(task);
            } else {
                if (com.applovin.impl.sdk.y.a()) h_3.e(g_3, StringDecoder.decode("", "") + maxWrapperCount);

                handleError(com.applovin.impl.c.f.h);
            }
        } else if (com.applovin.impl.c.m.b(ad)) {
            if (com.applovin.impl.sdk.y.a()) h_3.b(g_3, StringDecoder.decode("", ""));

            com.applovin.impl.sdk.e.t task = new com.applovin.impl.sdk.e.t(response, listener, f_3);
            f_3.M().a(task);
        } else {
            if (com.applovin.impl.sdk.y.a()) h_3.e(g_3, StringDecoder.decode("", ""));

            // An ad matching neither check ends the chain here.
            handleError(com.applovin.impl.c.f.i);
        }
    }

    public void handleError(com.applovin.impl.c.f errorType) {
        if (com.applovin.impl.sdk.y.a()) h_3.e(g_3, StringDecoder.decode("", "") + errorType);

        // The listener is not cleared here, so callers must not report the same failure twice;
        // handleAd's early return on null keeps that rule.
        com.applovin.impl.c.m.a(response, listener, errorType, -6, f_3);
    }

    public static final class JsonAdTask extends AdFetchTask {
        private final JSONObject json;

        public JsonAdTask(com.applovin.impl.c.e vastContext, AppLovinAdLoadListener listener, com.applovin.impl.sdk.p sdk) {
            super(vastContext, listener, sdk);

            json = vastContext.c();
        }

        @Override
        public void run() {
            if (com.applovin.impl.sdk.y.a()) h_3.b(g_3, StringDecoder.decode("", ""));

            // A missing field yields null, which isValidString rejects, leading to error i.
            String adJson = JsonUtils.getString(json, StringDecoder.decode("", ""), null);

            if (StringUtils.isValidString(adJson)) {
                int maxLength = f_3.a(com.applovin.impl.sdk.c.b.eI);

                // The limit is exclusive. With a limit of 1000, a 999-character string is parsed,
                // while a 1000-character one fails with error e, the same error as a parse
                // failure.
                if (adJson.length() < maxLength) {
                    handleAd(parseAd(adJson));
                } else {
                    if (com.applovin.impl.sdk.y.a()) h_3.e(g_3, StringDecoder.decode("", ""));

                    handleError(com.applovin.impl.c.f.e);
                }
            } else {
                if (com.applovin.impl.sdk.y.a()) h_3.e(g_3, StringDecoder.decode("", ""));

                handleError(com.applovin.impl.c.f.i);
            }
        }
    }

    public static final class MarkupAdTask extends AdFetchTask {
        private final String markup;

        public MarkupAdTask(String markup, com.applovin.impl.c.e vastContext, AppLovinAdLoadListener listener, com.applovin.impl.sdk.p sdk) {
            super(vastContext, listener, sdk);

            this.markup = markup;
        }

        @Override
        public void run() {
            // The markup is passed on unchecked, so any exception while parsing it is caught in
            // parseAd and reported as error e.
            handleAd(parseAd(markup));
        }
    }

    public static final class DirectAdTask extends AdFetchTask {
        private final com.applovin.impl.sdk.utils.t ad;

        public DirectAdTask(com.applovin.impl.sdk.utils.t ad, com.applovin.impl.c.e vastContext, AppLovinAdLoadListener listener, com.applovin.impl.sdk.p sdk) {
            super(vastContext, listener, sdk);

            // Unlike the other subclasses, this one rejects a null ad or listener at construction.
            if (ad == null) throw new IllegalArgumentException(StringDecoder.decode("", ""));
            if (vastContext == null) throw new IllegalArgumentException(StringDecoder.decode("", ""));
            if (listener == null) throw new IllegalArgumentException(StringDecoder.decode("", ""));

            this.ad = ad;
        }

        @Override
        public void run() {
            if (com.applovin.impl.sdk.y.a()) h_3.b(g_3, StringDecoder.decode("", ""));

            // Parsing is skipped, and the given ad goes straight into handleAd.
            handleAd(ad);
        }
    }

    /**
     * Every AdFetchTask requires this context type. It adds addAd, which handleAd uses to append
     * each ad.
     */
    public static final class AdResponse extends com.applovin.impl.c.e {
        public AdResponse(JSONObject adObject, JSONObject wrapperObject, com.applovin.impl.sdk.ad.b spec, com.applovin.impl.sdk.p sdk) {
            super(adObject, wrapperObject, spec, sdk);
        }

        public void addAd(com.applovin.impl.sdk.utils.t ad) {
            if (ad == null) throw new IllegalArgumentException(StringDecoder.decode("", ""));

            a.add(ad);
        }
    }
}
