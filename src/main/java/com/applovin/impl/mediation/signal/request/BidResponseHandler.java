/*
 * Turns one bid response into an ad request and response pair, renders it through an AdRenderTask,
 * and acts as that task's load listener. run() reads the ad object held by AdResponseBuilder and
 * stops with a 204 when the ad id is empty. Otherwise it stores the ad id, ad value and two key
 * maps built from metadata arrays in fields that createResponse reads, so createResponse only
 * gives a complete result after run has set them. The render result comes back through adReceived,
 * which attaches adValue to the ad, or through failedToReceiveAd, and both forward to the caller's
 * listener.
 */
package com.applovin.impl.mediation.signal.request;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.applovin.impl.mediation.request.AdResponseBuilder;
import com.applovin.impl.sdk.ad.AdSource;
import com.applovin.impl.sdk.ad.AppLovinAdImpl;
import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.Logger;
import com.applovin.impl.sdk.task.AdRenderTask;
import com.applovin.impl.sdk.task.TaskQueue;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class BidResponseHandler extends AdResponseBuilder implements AppLovinAdLoadListener {

    /**
     * The request id taken from BidAdRequest when this handler was created; it goes into the
     * nested base params, unlike the inherited requestId that run() reads from the ad object.
     */
    private final String bidRequestId;

    private JSONObject targetParams;
    private JSONObject sourceParams;

    private String adValue;
    private String adId;

    private final AppLovinAdLoadListener adLoadListener;

    public BidResponseHandler(final JSONObject response, final MaxAdapterResponseParameters parameters, final MaxAdFormat format,
            final String requestId, final AppLovinAdLoadListener adLoadListener, final CoreSdk sdk) {
        super(StringDecoder.decode("", ""), response, parameters, format, sdk);

        this.bidRequestId = requestId;
        this.adLoadListener = adLoadListener;
    }

    private JSONObject buildBaseParams() {
        final JSONObject partialParams = new JSONObject();
        JsonUtils.putString(partialParams, StringDecoder.decode("", ""), bidRequestId);

        return partialParams;
    }

    @Override
    public JSONObject createResponse() {
        // Reads adId, sourceParams and targetParams set in run(); either map may be null when its
        // metadata array is absent.
        final JSONObject response = buildAdRequest(adId, sourceParams, targetParams);
        JsonUtils.putString(response, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        JsonUtils.putString(response, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        JsonUtils.putJSONObject(response, StringDecoder.decode("", ""), buildBaseParams());

        return response;
    }

    @Override
    public void adReceived(AppLovinAd ad) {
        ((AppLovinAdImpl) ad).setMaxAdValue(StringDecoder.decode("", ""), adValue);
        adLoadListener.adReceived(ad);
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        adLoadListener.failedToReceiveAd(errorCode);
    }

    @Override
    public void run() {
        // Defaulting to "" makes a missing id fail the isEmpty check, so it is reported as a 204
        // and no render task is submitted.
        adId = JsonUtils.getString(adObject, StringDecoder.decode("", ""), "");
        if (TextUtils.isEmpty(adId)) {
            adLoadListener.failedToReceiveAd(204);
            return;
        }
        final String adType = JsonUtils.getString(adObject, StringDecoder.decode("", ""), "");
        final String size = JsonUtils.getString(adObject, StringDecoder.decode("", ""), "");
        final String bidResponse = JsonUtils.getString(adObject, StringDecoder.decode("", ""), "");

        if (Logger.isEnabled())
            logger.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", "") +
                                              adType +
                                              StringDecoder.decode("", "") +
                                              size +
                                              StringDecoder.decode("", "") +
                                              bidResponse +
                                              StringDecoder.decode("", ""));
        // Overwrites the inherited requestId with the ad object's value, or "" when it is absent.
        requestId = JsonUtils.getString(adObject, StringDecoder.decode("", ""), "");
        adValue = JsonUtils.getString(adObject, StringDecoder.decode("", ""), null);
        // An absent metadata object becomes an empty one, so both array lookups return null and
        // both key maps end up null instead of throwing.
        final JSONObject metadataObject = JsonUtils.getJSONObject(adObject, StringDecoder.decode("", ""), new JSONObject());
        sourceParams = toKeyMap(JsonUtils.getJSONArray(metadataObject, StringDecoder.decode("", ""), null));
        targetParams = toKeyMap(JsonUtils.getJSONArray(metadataObject, StringDecoder.decode("", ""), null));
        final JSONObject requestObject = createResponse();
        // Both the request object and its wrapped response go to the render task, which calls back
        // into this listener.
        final JSONObject responseObject = wrapInResponse(requestObject);

        if (Logger.isEnabled())
            logger.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + adType + StringDecoder.decode("", ""));

        AdRenderTask adRenderTask = new AdRenderTask(requestObject, responseObject, AdSource.REGULAR, this, sdk);
        sdk.getTaskManager().submit(adRenderTask, TaskQueue.QueueType.MAIN);
    }

    // Turns a list of names into an object with each name as a key and an empty value
    @Nullable
    private JSONObject toKeyMap(JSONArray array) {
        // Passes null through so a missing array stays distinguishable from an empty one, which
        // yields an empty object.
        if (array == null) {
            return null;
        }

        JSONObject keyMap = new JSONObject();
        for (int i = 0; i < array.length(); i++) {
            try {
                // An element that cannot be read as a string throws JSONException, which is
                // logged, and the loop skips it and goes on; empty names are skipped and
                // duplicates collapse, e.g. ["a","","a"] gives {"a":""}.
                String key = array.getString(i);
                if (!TextUtils.isEmpty(key)) {
                    keyMap.put(key, "");
                }
            } catch (JSONException e) {
                if (sdk.getLogger().isEnabled())
                    sdk.getLogger().logDebug(tag, StringDecoder.decode("", ""), e);
            }
        }
        return keyMap;
    }
}
