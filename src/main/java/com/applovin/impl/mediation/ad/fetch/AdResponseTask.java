/*
 * Turns a fetched ad configuration JSON into a scheduled ad load and passes the outcome on to the
 * caller's listener. run reads the ad token from adConfig and reports code 204 when it is empty.
 * Otherwise it reads the unit id, an optional value string and two string arrays from a nested
 * signals object, and arrayToJsonObject turns each array into a set of keys. getResponse combines
 * these fields into a request object, and run hands that object, with the result of buildResponse,
 * to a DelayedAdLoadTask. That task calls back into this object, which adds the stored value to
 * the ad before forwarding it.
 */
package com.applovin.impl.mediation.ad.fetch;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.applovin.impl.mediation.adresponse.MediationAdResponse;
import com.applovin.impl.sdk.Logger2;
import com.applovin.impl.sdk.SdkCore;
import com.applovin.impl.sdk.ad.AdSpec;
import com.applovin.impl.sdk.ad.AppLovinAdImpl;
import com.applovin.impl.sdk.task.DelayedAdLoadTask;
import com.applovin.impl.sdk.task.TaskManager;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class AdResponseTask
    extends MediationAdResponse
    implements AppLovinAdLoadListener
{

    /**
     * Copied into the base-params object that getResponse nests into every request it builds.
     */
    private final String requestId;

    private final AppLovinAdLoadListener adLoadListener;

    /**
     * Key set built from the first signals array; stays null when adConfig has no such array, and
     * buildRequest receives that null.
     */
    @Nullable
    private JSONObject trackingKeys;

    /**
     * Key set built from the second signals array, with the same null rule as trackingKeys.
     */
    @Nullable
    private JSONObject signalKeys;

    @Nullable
    private String adToken;
    /**
     * Stored onto each received ad in adReceived; null when adConfig lacks the key.
     */
    @Nullable
    private String maxAdValue;

    public AdResponseTask(JSONObject adConfig, MaxAdapterResponseParameters parameters, MaxAdFormat adFormat, String requestId, AppLovinAdLoadListener adLoadListener, SdkCore sdk)
    {
        super(StringDecoder.decode("", ""), adConfig, parameters, adFormat, sdk);
        this.requestId = requestId;
        this.adLoadListener = adLoadListener;
    }

    /**
     * Builds a one-entry object holding only the request id.
     */
    private JSONObject buildBaseParams()
    {
        JSONObject baseParams = new JSONObject();
        JsonUtils.putString(baseParams, StringDecoder.decode("", ""), requestId);
        return baseParams;
    }

    @Override
    public JSONObject getResponse()
    {
        // The three fields are only set inside run, so calling this before run passes three nulls.
        JSONObject response = buildRequest(adToken, trackingKeys, signalKeys);
        JsonUtils.putString(response, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        JsonUtils.putString(response, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        JsonUtils.putJSONObject(response, StringDecoder.decode("", ""), buildBaseParams());
        return response;
    }

    /**
     * The ad must be an AppLovinAdImpl because of the unchecked cast; maxAdValue, possibly null,
     * is attached before the outer listener sees the ad.
     */
    @Override
    public void adReceived(AppLovinAd ad)
    {
        ((AppLovinAdImpl) ad).setMaxAdValue(StringDecoder.decode("", ""), maxAdValue);
        adLoadListener.adReceived(ad);
    }

    @Override
    public void failedToReceiveAd(int errorCode)
    {
        adLoadListener.failedToReceiveAd(errorCode);
    }

    @Override
    public void run()
    {
        // The empty-string default makes a missing key and an empty token the same case: both
        // report 204 and schedule nothing.
        adToken = JsonUtils.getString(adConfig, StringDecoder.decode("", ""), "");
        if (TextUtils.isEmpty(adToken))
        {
            adLoadListener.failedToReceiveAd(204);
            return;
        }

        String responseInfoThirdPartyAdNetworkName = JsonUtils.getString(adConfig, StringDecoder.decode("", ""), "");
        String responseInfoThirdPartyAdPlacementId = JsonUtils.getString(adConfig, StringDecoder.decode("", ""), "");
        // This local value only feeds the log line; the inherited adUnitId field is assigned below
        // from its own key.
        String adUnitId = JsonUtils.getString(adConfig, StringDecoder.decode("", ""), "");
        if (Logger2.isLoggingEnabled())
        {
            logger.debug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + responseInfoThirdPartyAdNetworkName + StringDecoder.decode("", "") + responseInfoThirdPartyAdPlacementId + StringDecoder.decode("", "") + adUnitId + StringDecoder.decode("", ""));
        }
        this.adUnitId = JsonUtils.getString(adConfig, StringDecoder.decode("", ""), "");
        // A null default, unlike the empty defaults above, so a missing key leaves maxAdValue null
        // on the ad.
        maxAdValue = JsonUtils.getString(adConfig, StringDecoder.decode("", ""), null);
        // The empty-object default lets both array lookups run without a null check; with no
        // signals object they both return null.
        JSONObject trackingSignals = JsonUtils.getJSONObject(adConfig, StringDecoder.decode("", ""), new JSONObject());
        trackingKeys = arrayToJsonObject(JsonUtils.getJSONArray(trackingSignals, StringDecoder.decode("", ""), null));
        signalKeys = arrayToJsonObject(JsonUtils.getJSONArray(trackingSignals, StringDecoder.decode("", ""), null));
        // The same request object goes to buildResponse and to the task.
        final JSONObject request = getResponse();
        final JSONObject jsonObject = buildResponse(request);
        if (Logger2.isLoggingEnabled())
        {
            logger.debug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + responseInfoThirdPartyAdNetworkName + StringDecoder.decode("", ""));
        }
        // Passing this as the listener routes every result through adReceived or failedToReceiveAd
        // before it reaches adLoadListener.
        DelayedAdLoadTask task = new DelayedAdLoadTask(request, jsonObject, AdSpec.DEFAULT, this, sdk);
        sdk.getTaskManager().schedule(task, TaskManager.AdTaskType.DEFAULT);
    }

    @Nullable
    private JSONObject arrayToJsonObject(@Nullable JSONArray jsonArray)
    {
        // Null in, null out, which keeps "no array" apart from "empty array", which gives an empty
        // object.
        if (jsonArray == null) return null;
        JSONObject result = new JSONObject();
        // Each non-empty string element becomes a key with an empty value, and duplicates merge,
        // e.g. ["a","","a"] gives {"a":""}.
        for (int i = 0, len = jsonArray.length(); i < len; i++)
        {
            try
            {
                String string = jsonArray.getString(i);
                if (!TextUtils.isEmpty(string)) result.put(string, "");
            }
            catch (JSONException jsonException)
            {
                // An element that getString rejects is logged and skipped, and the loop goes on
                // with the next index.
                sdk.getLogger();
                if (Logger2.isLoggingEnabled())
                {
                    sdk.getLogger().debug(tag, StringDecoder.decode("", ""), jsonException);
                }
            }
        }

        return result;
    }
}
