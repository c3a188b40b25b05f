/*
 * Sends an ad request through the BaseAdTask endpoints and passes the outcome to one ad load
 * listener. A response is turned into an AdLoadTask, which gets the listener for the rest of the
 * work. A failure goes to the listener with the error details, or with just the code, depending on
 * which listener interface it implements.
 */
package com.applovin.impl.sdk.task;

import com.applovin.impl.sdk.AppLovinError;
import com.applovin.impl.sdk.SdkCore;
import com.applovin.impl.sdk.ad.AdLoadListenerV2;
import com.applovin.impl.sdk.ad.AdZone;
import com.applovin.impl.sdk.utils.RequestUtils;
import com.applovin.sdk.AppLovinAdLoadListener;

import org.json.JSONObject;

import unnamed.StringDecoder;

public class ListenerAdLoadTask extends BaseAdTask {
    private final AppLovinAdLoadListener listener;

    public ListenerAdLoadTask(AdZone adZone, AppLovinAdLoadListener adLoadListener, SdkCore sdk) {
        // Uses a fixed task name; the four-argument constructor lets subclasses supply their own.
        this(adZone, adLoadListener, StringDecoder.decode("", ""), sdk);
    }

    public ListenerAdLoadTask(AdZone adZone, AppLovinAdLoadListener adLoadListener, String taskName, SdkCore sdk) {
        super(adZone, taskName, sdk);
        this.listener = adLoadListener;
    }

    @Override // com.applovin.impl.sdk.task.BaseAdTask
    public BaseTask parseResponse(JSONObject response) {
        // Does not notify the listener itself; the new AdLoadTask gets the response, the ad, the
        // ad type and the listener.
        return new AdLoadTask(response, this.ad, getAdType(), this.listener, this.sdk);
    }

    @Override // com.applovin.impl.sdk.task.BaseAdTask
    public String getEndpoint() {
        return RequestUtils.getAdEndpoint(this.sdk);
    }

    @Override // com.applovin.impl.sdk.task.BaseAdTask
    public String getBackupEndpoint() {
        return RequestUtils.getBackupAdEndpoint(this.sdk);
    }

    @Override // com.applovin.impl.sdk.task.BaseAdTask
    public void handleFailure(int errorCode, String errorMessage) {
        // The base failure handling runs first, before the listener hears of the failure.
        super.handleFailure(errorCode, errorMessage);
        AppLovinAdLoadListener appLovinAdLoadListener = this.listener;
        // Listeners of the V2 interface get an error object with both code and message and return
        // early; any other listener gets only the code.
        if (appLovinAdLoadListener instanceof AdLoadListenerV2) {
            AppLovinError error = new AppLovinError(errorCode, errorMessage);
            ((AdLoadListenerV2) this.listener).failedToReceiveAdV2(error);
            return;
        }
        appLovinAdLoadListener.failedToReceiveAd(errorCode);
    }
}
