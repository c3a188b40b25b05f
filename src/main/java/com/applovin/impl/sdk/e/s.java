/*
 * Turns ad JSON into an ad object and hands it to task d, choosing the queue it runs on. Two
 * boolean flags from the ad JSON configure that task. A setting decides whether ads are split
 * across separate queues by size and type.
 */
package com.applovin.impl.sdk.e;

import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdType;

import org.json.JSONObject;

import unnamed.StringDecoder;

public class s extends com.applovin.impl.sdk.e.a {
    private final JSONObject a_5;
    private final JSONObject b_4;
    private final com.applovin.impl.sdk.ad.b d;
    private final AppLovinAdLoadListener c;

    public s(JSONObject adObject, JSONObject fullResponse, com.applovin.impl.sdk.ad.b adSpec, AppLovinAdLoadListener adLoadListener, com.applovin.impl.sdk.p sdkCore) {
        super(StringDecoder.decode("", ""), sdkCore);
        this.a_5 = adObject;
        this.b_4 = fullResponse;
        this.d = adSpec;
        this.c = adLoadListener;
    }

    @Override
    public void run() {
        if (com.applovin.impl.sdk.y.a()) {
            h_3.b(g_3, StringDecoder.decode("", ""));
        }

        final com.applovin.impl.sdk.ad.a ad = new com.applovin.impl.sdk.ad.a(a_5, b_4, d, f_3);

        // A missing key yields the given default, so the first flag is off and the second on
        // unless the JSON sets them.
        final boolean flagDefaultFalse = JsonUtils.getBoolean(a_5, StringDecoder.decode("", ""), false);

        final boolean flagDefaultTrue = JsonUtils.getBoolean(a_5, StringDecoder.decode("", ""), true);

        final d cacheTask = new d(ad, f_3, c);
        cacheTask.b(flagDefaultTrue);
        cacheTask.c(flagDefaultFalse);

        // Default queue, kept when separate queues are off or no case matches, e.g. an
        // interstitial of native type.
        o.a taskType = o.a.i;
        final boolean enableSeparateQueues = f_3.a(com.applovin.impl.sdk.c.b.bv);

        if (enableSeparateQueues) {
            if (ad.getSize() == AppLovinAdSize.INTERSTITIAL && ad.getType() == AppLovinAdType.REGULAR) {
                taskType = o.a.f;
            } else if (ad.getSize() == AppLovinAdSize.INTERSTITIAL && ad.getType() == AppLovinAdType.INCENTIVIZED) {
                taskType = o.a.g;
            } else if (ad.getSize() == AppLovinAdSize.NATIVE && ad.getType() == AppLovinAdType.NATIVE) {
                taskType = o.a.h;
            }
        }

        f_3.M().a(cacheTask, taskType);
    }
}
