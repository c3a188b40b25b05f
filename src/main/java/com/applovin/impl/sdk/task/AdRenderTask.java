/*
 * Builds an ad object from the raw ad and wrapper JSON and queues a follow-up task for it. Two
 * flags read from the ad JSON are set on that task before it is queued. The priority defaults to
 * i, and when setting bv is on, regular interstitials, incentivized interstitials and native ads
 * each get their own priority.
 */
package com.applovin.impl.sdk.task;

import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdType;

import org.json.JSONObject;

import unnamed.StringDecoder;

public class AdRenderTask extends com.applovin.impl.sdk.e.a {
    private final AppLovinAdLoadListener listener;
    private final JSONObject metaJson, adJson;
    private final com.applovin.impl.sdk.ad.b adSpec;

    public AdRenderTask(JSONObject adObject, JSONObject wrapperObject, com.applovin.impl.sdk.ad.b spec, AppLovinAdLoadListener loadListener, com.applovin.impl.sdk.p sdk) {
        super(StringDecoder.decode("", ""), sdk);

        metaJson = wrapperObject;
        adJson = adObject;
        adSpec = spec;
        listener = loadListener;
    }

    @Override
    public void run() {
        if (com.applovin.impl.sdk.y.a()) h_3.b(g_3, StringDecoder.decode("", ""));

        com.applovin.impl.sdk.ad.a ad = new com.applovin.impl.sdk.ad.a(adJson, metaJson, adSpec, f_3);

        // When the keys are absent, the two flags default differently: isRendering becomes false
        // and isPreload becomes true.
        boolean isRendering = JsonUtils.getBoolean(adJson, StringDecoder.decode("", ""), Boolean.FALSE);
        boolean isPreload = JsonUtils.getBoolean(adJson, StringDecoder.decode("", ""), Boolean.TRUE);

        com.applovin.impl.sdk.e.d task = new com.applovin.impl.sdk.e.d(ad, f_3, listener);
        // Both flags are set before the task is handed off, so neither setter races with the task
        // running.
        task.b(isPreload);
        task.c(isRendering);

        com.applovin.impl.sdk.e.o.a priority = com.applovin.impl.sdk.e.o.a.i;

        // Interstitial, rewarded and native ads may be queued with their own priority
        if (f_3.a(com.applovin.impl.sdk.c.b.bv)) {
            // Size and type must both match. An interstitial of type REGULAR gets f, an
            // INCENTIVIZED one gets g, and an interstitial of any other type keeps the default i.
            if (ad.getSize() == AppLovinAdSize.INTERSTITIAL && ad.getType() == AppLovinAdType.REGULAR) {
                priority = com.applovin.impl.sdk.e.o.a.f;
            } else if (ad.getSize() == AppLovinAdSize.INTERSTITIAL && ad.getType() == AppLovinAdType.INCENTIVIZED) {
                priority = com.applovin.impl.sdk.e.o.a.g;
            } else if (ad.getSize() == AppLovinAdSize.NATIVE && ad.getType() == AppLovinAdType.NATIVE) {
                priority = com.applovin.impl.sdk.e.o.a.h;
            }
        }

        f_3.M().a(task, priority);
    }
}
