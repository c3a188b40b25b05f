/*
 * Requests ads for a zone and reports the outcome through an AppLovinAdLoadListener. parseResponse
 * wraps the server's JSON in an AdResponseTask that carries the zone, ad type, listener and sdk.
 * Both endpoint URLs come from RequestParams for the current sdk. On failure the superclass runs
 * first, and then the listener is told: with an AppLovinError holding code and message if it
 * implements AdLoadListenerV2, otherwise with the status code only.
 */
package com.applovin.impl.sdk.task;

import com.applovin.impl.sdk.AppLovinError;
import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.ad.AdLoadListenerV2;
import com.applovin.impl.sdk.ad.AdZone;
import com.applovin.impl.sdk.utils.RequestParams;
import com.applovin.sdk.AppLovinAdLoadListener;

import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Loads ads for a zone and reports failures to the load listener.
 */
public class AdLoadTask extends AdRequestTask {

    private final AppLovinAdLoadListener listener;

    /**
     * Convenience constructor that passes a decoded tag on to the four-argument constructor.
     */
    public AdLoadTask(final AdZone zone, final AppLovinAdLoadListener listener, final CoreSdk sdk) {
        this(zone, listener, StringDecoder.decode("", ""), sdk);
    }

    @Override
    public BasePostbackTask parseResponse(final JSONObject response) {
        // The ad type comes from getAdType, so subclasses that override it change the type handed
        // to the response task.
        return new AdResponseTask(response, zone, getAdType(), listener, sdk);
    }

    @Override
    public String getBaseUrl() {
        return RequestParams.buildBaseUrl(sdk);
    }

    @Override
    public String getBackupUrl() {
        return RequestParams.buildBackupUrl(sdk);
    }

    public AdLoadTask(final AdZone zone, final AppLovinAdLoadListener listener, final String tag, final CoreSdk sdk) {
        super(zone, tag, sdk);
        this.listener = listener;
    }

    @Override
    public void onFailure(final int statusCode, final String error) {
        // The superclass handles the failure before the listener is notified.
        super.onFailure(statusCode, error);

        // V2 listeners receive the message text as well as the code; plain listeners get only
        // statusCode and lose the error string.
        if (listener instanceof AdLoadListenerV2) {
            final AppLovinError appLovinError = new AppLovinError(statusCode, error);
            ((AdLoadListenerV2) listener).failedToReceiveAdV2(appLovinError);
        } else {
            listener.failedToReceiveAd(statusCode);
        }
    }
}
