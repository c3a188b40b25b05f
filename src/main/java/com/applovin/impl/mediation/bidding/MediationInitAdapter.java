/*
 * Builds JSON requests to an endpoint taken from the constructor URL, or from a default when that
 * URL is invalid, for two flows: initialization and native ad loading. initialize reuses a token
 * stored through a_4 when enough of its lifetime remains, and otherwise requestInitialization
 * fetches a new one, saves it with a timestamp through f_3 and reports to the listener.
 * loadNativeAd combines fixed request fields, SDK and device data, parameter values and both token
 * fields into one body, then hands a successful response to a c object. The fields bidToken and
 * networkToken are the shared state: initialization sets bidToken and a successful native load
 * sets networkToken, and every later bid body reads both, so initialize should finish before
 * loadNativeAd or the bid token is sent empty.
 */
package com.applovin.impl.mediation.bidding;

import android.net.Uri;
import android.webkit.URLUtil;

import androidx.annotation.Nullable;

import com.applovin.impl.mediation.adresponse.b_2;
import com.applovin.impl.sdk.AppLovinError;
import com.applovin.impl.sdk.task.u;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdLoadListener;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.y;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class MediationInitAdapter extends b_2 {

    /**
     * Static and shared by every instance; the constructor falls back to it when the endpoint
     * argument fails URLUtil.isValidUrl.
     */
    public static final Uri defaultUri = Uri.parse(StringDecoder.decode("", ""));
    private final String placementId;
    private final Uri endpointUri;
    private final Map<String, Object> requestParams;
    /**
     * Overwritten by each successful native load response, even with "" when the key is missing;
     * buildBidParams sends it unless a String local extra overrides it.
     */
    private String networkToken = StringDecoder.decode("", "");
    /**
     * Stays "" until initialize reuses a stored token or requestInitialization succeeds;
     * buildBidParams sends it in every bid body.
     */
    private String bidToken = "";

    public MediationInitAdapter(final String placementId, String lang, @Nullable String endpoint, final p sdk) {
        super(StringDecoder.decode("", ""), sdk);

        this.placementId = placementId;

        // A null, empty or malformed endpoint selects defaultUri, so endpointUri is never built
        // from an unusable base.
        Uri baseUri = URLUtil.isValidUrl(endpoint) ? Uri.parse(endpoint) : defaultUri;
        // lang is joined by string concatenation, so a null lang becomes the text "null" in the
        // appended path.
        endpointUri = Uri.withAppendedPath(baseUri, StringDecoder.decode("", "") + lang);

        // The three entries are fixed at construction and are not changed afterwards; loadNativeAd
        // copies them into a new JSONObject for each request.
        requestParams = new HashMap<>(3);
        requestParams.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        requestParams.put(StringDecoder.decode("", ""), placementId);
        requestParams.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

    }

    public void initialize(MaxAdapterInitializationParameters parameters, final b listener) {
        // Reuse a stored bid token if it still has more than an hour left before it expires.

        String appLovinInitData = a_4.b(com.applovin.impl.mediation.b.c.a, null, c_3);
        // The token and its save time are read under the same two keys that requestInitialization
        // writes, so they always come as a pair from one earlier success.
        Long savedTime = a_4.b(com.applovin.impl.mediation.b.c.b, null, c_3);

        if (StringUtils.isValidString(appLovinInitData) && savedTime != null) {
            // We have previously stored the appLovinInit bidtoken, and the time it was stored
            // Check to see if this is within the valid time range before using it
            long expires = parameters.getServerParameters().getLong(StringDecoder.decode("", ""), TimeUnit.DAYS.toMillis(30));
            long timeStored = (System.currentTimeMillis() - savedTime);
            // With the 30-day default, a token stored 10 days ago has 20 days left and is reused.
            // One stored 29 days 23.5 hours ago has 30 minutes left, which fails the check and
            // triggers a new request. A save time ahead of the current clock makes timeStored
            // negative, which only lengthens the remaining time.
            if (expires - timeStored > TimeUnit.HOURS.toMillis(1)) {
                // Stored bid token has more than 1 hour left before it expires so we can use it
                bidToken = appLovinInitData;
                // On the reuse path the listener is called synchronously and no network request is
                // made.
                listener.onInitialized(true, null);
            } else {
                // stored bid token is expired or used too much of its time window so we need to make a new request
                requestInitialization(listener);
            }
        } else {
            // we don't have bidtoken stored so we need to make the request
            requestInitialization(listener);
        }

    }

    /**
     * Returns an array with exactly one placement object whose integer field is always 1. The
     * banner rectangle is added only when both size keys are present in the local extras and both
     * resolved values are above zero.
     */
    private JSONArray buildPlacementArray(MaxAdapterResponseParameters parameters) {

        final JSONArray placements = new JSONArray();
        JSONObject adapterConfigDetails = new JSONObject();
        JsonUtils.putString(adapterConfigDetails, StringDecoder.decode("", ""), parameters.getThirdPartyAdPlacementId());
        JsonUtils.putInt(adapterConfigDetails, StringDecoder.decode("", ""), 1);
        JsonUtils.putString(adapterConfigDetails, StringDecoder.decode("", ""), parameters.getCustomParameters().getString(StringDecoder.decode("", ""), StringDecoder.decode("", "")));

        Map<String, Object> parameterExtraParams = parameters.getLocalExtraParameters();
        if (parameterExtraParams.containsKey(StringDecoder.decode("", ""))
                && parameterExtraParams.containsKey(StringDecoder.decode("", ""))) {

            // getIntParameter falls back to the custom parameters and then to 0 when a local extra
            // is not an Integer, and a 0 skips the rectangle.
            Integer width = getIntParameter(parameters, StringDecoder.decode("", ""), 0);
            Integer height = getIntParameter(parameters, StringDecoder.decode("", ""), 0);

            if (width > 0 && height > 0) {
                JSONObject bannerRect = new JSONObject();
                JsonUtils.putInt(bannerRect, StringDecoder.decode("", ""), width);
                JsonUtils.putInt(bannerRect, StringDecoder.decode("", ""), height);
                JsonUtils.putJSONObject(adapterConfigDetails, StringDecoder.decode("", ""), bannerRect);
            }
        }
        placements.put(adapterConfigDetails);
        return placements;
    }

    // Requests a native ad from the endpoint
    public void loadNativeAd(final MaxAdapterResponseParameters parameters, final AppLovinNativeAdLoadListener listener) {

        // The body has six sections; buildBidParams reads bidToken and networkToken at this
        // moment, so their current values are what get sent.
        final JSONObject postParams = new JSONObject();
        JsonUtils.putJSONObject(postParams, StringDecoder.decode("", ""), new JSONObject(requestParams));
        JsonUtils.putJSONObject(postParams, StringDecoder.decode("", ""), buildSdkInfo());
        JsonUtils.putJSONObject(postParams, StringDecoder.decode("", ""), buildBidParams(parameters));
        JsonUtils.putJSONObject(postParams, StringDecoder.decode("", ""), buildCustomParams(parameters));
        JsonUtils.putJSONObject(postParams, StringDecoder.decode("", ""), buildExtraParams(parameters));
        JsonUtils.putJsonArray(postParams,StringDecoder.decode("", ""), buildPlacementArray(parameters));

        com.applovin.impl.sdk.network.c request = com.applovin.impl.sdk.network.c.a(a_4)
                .a(endpointUri.toString() + StringDecoder.decode("", ""))
                .b(StringDecoder.decode("", ""))
                .a(postParams)
                .a((Object) new JSONObject())
                .c(false)
                .d(false)
                .a();

        // The first override handles a received response with its status, and the second handles a
        // failed request with its status, message and error body.
        u task = new u<JSONObject>(request, a_4){
            @Override
            public void a(JSONObject response, int statusCode) {
                // Only status 200 with a non-null body counts as success. Any other status, 204
                // for example, goes to the failure branch, where a null body is appended as the
                // text "null".
                if (statusCode == 200 && response != null) {
                    JSONObject json = JsonUtils.getJSONObject(response, StringDecoder.decode("", ""), new JSONObject());
                    networkToken = JsonUtils.getString(json, StringDecoder.decode("", ""), "");
                    // On success the listener is not called here; the response, parameters, NATIVE
                    // format and listener are passed to a new c, which is submitted through
                    // f_3.M().a.
                    c task = new c(response, parameters, MaxAdFormat.NATIVE, listener, f_3);
                    f_3.M().a(task);
                } else {
                    // y.a() only controls logging; the listener is notified in both cases.
                    if (y.a()) {
                        h_3.e(g_3, StringDecoder.decode("", "")
                                + parameters.getThirdPartyAdPlacementId()
                                + StringDecoder.decode("", "")
                                + statusCode);
                    }
                    // The error code passed to the listener is the HTTP status itself.
                    listener.onNativeAdLoadFailed(new AppLovinError(statusCode, StringDecoder.decode("", "") + response));
                }
            }

            @Override
            public void a(int statusCode, String message, JSONObject errorResponse) {
                if (y.a()) {
                    h_3.e(g_3, StringDecoder.decode("", "")
                            + parameters.getThirdPartyAdPlacementId()
                            + StringDecoder.decode("", "")
                            + statusCode);
                }
                listener.onNativeAdLoadFailed(new AppLovinError(statusCode, StringDecoder.decode("", "") + errorResponse));
            }
        };

        // The task is submitted and the method returns at once; results arrive only through the
        // listener.
        this.a_4.M().a(task);
    }

    /**
     * Sends a two-entry request carrying the placement id, and on every path reports exactly once
     * through listener.onInitialized.
     */
    private void requestInitialization(final b listener) {

        // Build the request
        Map<String, String> params = new HashMap<>(2);
        params.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        params.put(StringDecoder.decode("", ""), placementId);

        com.applovin.impl.sdk.network.c request = com.applovin.impl.sdk.network.c.a(a_4)
                .a(endpointUri.toString() + StringDecoder.decode("", ""))
                .b(StringDecoder.decode("", ""))
                .a(params)
                .a((Object) new JSONObject())
                .c(false)
                .d(false)
                .a();

        u task = new u<JSONObject>(request, a_4) {
            @Override
            public void a(JSONObject response, int statusCode) {
                if (statusCode == 200 && response != null) {
                    JSONObject jsonObject = JsonUtils.getJSONObject(response, StringDecoder.decode("", ""), new JSONObject());
                    bidToken = JsonUtils.getString(jsonObject, StringDecoder.decode("", ""), "");
                    // The token and the current time are saved together under the keys initialize
                    // reads. An empty token is saved too, but the next initialize rejects it
                    // through isValidString and requests again.
                    f_3.a(com.applovin.impl.mediation.b.c.a, bidToken, c_3);
                    f_3.a(com.applovin.impl.mediation.b.c.b, System.currentTimeMillis(), c_3);
                    listener.onInitialized(true, null);
                } else {
                    String errorMessage = StringDecoder.decode("", "") + statusCode;
                    if (y.a()) {
                        h_3.e(g_3, errorMessage);
                    }
                    // The same text that is logged is passed to the listener as the failure
                    // reason.
                    listener.onInitialized(false, errorMessage);
                }
            }

            @Override
            public void a(int statusCode, String message, JSONObject errorResponse) {
                if (y.a()) {
                    h_3.e(g_3, StringDecoder.decode("", "") + statusCode);
                }
                // Here the listener gets the failure message from the callback, not the logged
                // text.
                listener.onInitialized(false, message);
            }
        };
        this.a_4.M().a(task);
    }

    private JSONObject buildBidParams(MaxAdapterResponseParameters parameters) {

        Map<String, Object> deviceInfo;
        // Device data comes from a_4.S().b() when S() is non-null, otherwise from a_4.R().d().
        if (a_4.S() != null) {
            deviceInfo = a_4.S().b();
        } else {
            deviceInfo = a_4.R().d();
        }
        // String.valueOf turns a missing key into the text "null" instead of throwing.
        String resolution = String.valueOf(deviceInfo.get(StringDecoder.decode("", "")));
        String carrier = String.valueOf(deviceInfo.get(StringDecoder.decode("", "")));

        String iosUserAgent = this.networkToken;
        Map<String, Object> parameterExtraParams = parameters.getLocalExtraParameters();
        // A String local extra under this key replaces networkToken, while a non-String value is
        // ignored and networkToken is kept.
        if (parameterExtraParams.containsKey(StringDecoder.decode("", ""))) {
            Object tokenObj = parameterExtraParams.get(StringDecoder.decode("", ""));
            if (tokenObj instanceof String) {
                iosUserAgent = (String) tokenObj;
            }
        }

        JSONObject adParams = new JSONObject();
        JsonUtils.putString(adParams, StringDecoder.decode("", ""), iosUserAgent);
        JsonUtils.putString(adParams, StringDecoder.decode("", ""), resolution);
        JsonUtils.putString(adParams, StringDecoder.decode("", ""), carrier);
        // Sends "" when initialization has not yet produced a token.
        JsonUtils.putString(adParams, StringDecoder.decode("", ""), bidToken);
        JsonUtils.putString(adParams, StringDecoder.decode("", ""), parameters.getServerParameters().getString(StringDecoder.decode("", ""), ""));

        return adParams;
    }

    private JSONObject buildCustomParams(MaxAdapterResponseParameters parameters) {

        JSONObject customParams = new JSONObject();
        // Each of the three custom values defaults to "" when absent, so all three keys are always
        // present in the object.
        JsonUtils.putString(customParams, StringDecoder.decode("", ""), parameters.getCustomParameters().getString(StringDecoder.decode("", ""), ""));
        JsonUtils.putString(customParams, StringDecoder.decode("", ""), parameters.getCustomParameters().getString(StringDecoder.decode("", ""), ""));
        JsonUtils.putString(customParams, StringDecoder.decode("", ""), parameters.getCustomParameters().getString(StringDecoder.decode("", ""), ""));

        return customParams;
    }

    private JSONObject buildExtraParams(MaxAdapterResponseParameters parameters) {
        JSONObject extraParams = new JSONObject();
        // Resolved by getStringParameter, so a String local extra wins over the custom parameter,
        // and "" is used when neither exists.
        JsonUtils.putString(extraParams, StringDecoder.decode("", ""), getStringParameter(parameters, StringDecoder.decode("", ""), ""));
        return extraParams;
    }

    private JSONObject buildSdkInfo() {
        JSONObject sdkInfo = new JSONObject();

        final Map<String, Object> sdkInfoMap;
        // The SDK map comes from a_4.S().d() when S() is non-null, otherwise from a_4.R().h().
        if (a_4.S() != null) {
            sdkInfoMap = a_4.S().d();
        } else {
            sdkInfoMap = a_4.R().h();
        }

        Object sdkName = sdkInfoMap.get(StringDecoder.decode("", ""));
        // Name and version are added only when a name exists; otherwise an empty object is
        // returned. A missing version becomes the text "null".
        if (sdkName != null) {
            JsonUtils.putObject(sdkInfo, StringDecoder.decode("", ""), sdkName);

            String sdkVersion = String.valueOf(sdkInfoMap.get(StringDecoder.decode("", "")));
            JsonUtils.putString(sdkInfo, StringDecoder.decode("", ""), sdkVersion);
        }

        return sdkInfo;
    }

    private String getStringParameter(final MaxAdapterResponseParameters parameters, String key, String defaultValue) {
        // Local extra parameters take precedence over custom parameters
        final Map<String, Object> customParameters = parameters.getLocalExtraParameters();
        if (customParameters.containsKey(key)) {
            final Object value = customParameters.get(key);
            // Only a String local extra wins; any other type falls through to the custom
            // parameters and then to defaultValue.
            if (value instanceof String) return(String) value;
        }

        return parameters.getCustomParameters().getString(key, defaultValue);
    }

    private Integer getIntParameter(final MaxAdapterResponseParameters parameters, String key, Integer defaultValue) {
        // Local extra parameters take precedence over custom parameters
        final Map<String, Object> customParameters = parameters.getLocalExtraParameters();
        if (customParameters.containsKey(key)) {
            final Object value = customParameters.get(key);
            // Only an Integer local extra wins, so a local extra such as the String "320" is
            // ignored and the custom parameter or defaultValue is used.
            if (value instanceof Integer) return(Integer) value;
        }

        return parameters.getCustomParameters().getInt(key, defaultValue);
    }
}
