/*
 * Turns a server ad response into a load result for one zone. run takes the first entry of a JSON
 * array in the response and passes it to a(JSONObject). That method picks an s, r or q task by the
 * entry's type and queues it with this object as its listener. The listener methods forward
 * results to the caller's AppLovinAdLoadListener. An empty array is treated as no fill.
 */
package com.applovin.impl.sdk.e;

import com.applovin.impl.sdk.AppLovinError;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class p extends a implements com.applovin.impl.sdk.ad.i {
    private final com.applovin.impl.sdk.ad.d b;
    private final JSONObject a;
    private final AppLovinAdLoadListener d;
    private final com.applovin.impl.sdk.ad.b c;

    public p(final JSONObject response, final com.applovin.impl.sdk.ad.d zone, final com.applovin.impl.sdk.ad.b adManager,
             final AppLovinAdLoadListener loadListener, final com.applovin.impl.sdk.p sdk) {
        super(StringDecoder.decode("", ""), sdk);

        // Only response and zone are rejected when null; the listener is checked for null before
        // each forwarded call instead.
        if (response == null) {
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        }

        if (zone == null) {
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        }

        this.a = response;
        this.b = zone;
        this.c = adManager;
        this.d = loadListener;
    }

    private void a(final JSONObject ad) {

        final String adType = JsonUtils.getString(ad, StringDecoder.decode("", ""), StringDecoder.decode("", ""));

        // The type is compared without regard to case against three values, and each one queues a
        // different task that gets the full response, the ad manager and this object as its
        // listener.
        if (StringDecoder.decode("", "").equalsIgnoreCase(adType)) {
            if (com.applovin.impl.sdk.y.a())
                h_3.b(g_3, StringDecoder.decode("", ""));

            final s adRenderTask = new s(ad, a, c, this, f_3);
            f_3.M().a(adRenderTask);
        } else if (StringDecoder.decode("", "").equalsIgnoreCase(adType)) {
            if (com.applovin.impl.sdk.y.a())
                h_3.b(g_3, StringDecoder.decode("", ""));

            final r adFetchTask = r.a(ad, a, c, this, f_3);
            f_3.M().a(adFetchTask);
        } else if (StringDecoder.decode("", "").equalsIgnoreCase(adType)) {
            if (com.applovin.impl.sdk.y.a())
                h_3.b(g_3, StringDecoder.decode("", ""));

            final q adFetchTask = new q(ad, a, c, this, f_3);
            f_3.M().a(adFetchTask);
        } else {
            if (com.applovin.impl.sdk.y.a())
                h_3.e(g_3,
                        StringDecoder.decode("", "") + adType);

            // Any other type ends the load with error code -800 and a message that includes the
            // type.
            failedToReceiveAdV2(new AppLovinError(-800, StringDecoder.decode("", "") + adType));
        }
    }

    @Override
    public void adReceived(AppLovinAd ad) {
        if (d != null) {
            d.adReceived(ad);
        }
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        // Wraps the bare code with an empty message so that both failure paths go through
        // failedToReceiveAdV2.
        failedToReceiveAdV2(new AppLovinError(errorCode, ""));
    }

    @Override
    public void failedToReceiveAdV2(AppLovinError error) {
        if (d == null) return;

        // Listeners that implement i get the full error object; plain listeners get only
        // error.getCode().
        if (d instanceof com.applovin.impl.sdk.ad.i) {
            ((com.applovin.impl.sdk.ad.i) d).failedToReceiveAdV2(error);
        } else {
            d.failedToReceiveAd(error.getCode());
        }
    }

    @Override
    public void run() {
        final JSONArray ads = JsonUtils.getJSONArray(a, StringDecoder.decode("", ""), new JSONArray());

        if (ads.length() > 0) {
            if (com.applovin.impl.sdk.y.a())
                h_3.b(g_3, StringDecoder.decode("", ""));

            // Only the first array element is handled; any further entries are ignored.
            a(JsonUtils.getJSONObject(ads, 0, new JSONObject()));
        } else {
            if (com.applovin.impl.sdk.y.a())
                h_3.d(g_3, StringDecoder.decode("", ""));

            // A missing or empty array counts as no fill: the zone's a() and b() and the response
            // go to the no-fill handler, and then NO_FILL is reported to the listener.
            Utils.maybeHandleNoFillResponseForPublisher(b.a(), b.b(), a, f_3);

            failedToReceiveAdV2(AppLovinError.NO_FILL);
        }
    }
}
