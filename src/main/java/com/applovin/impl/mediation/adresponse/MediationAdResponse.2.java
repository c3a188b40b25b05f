/*
 * Turns a MAX ad format, adapter response parameters and a bid request object into the JSON
 * objects this mediation path exchanges, and leaves the response itself to subclasses through
 * getResponse. The constructor fixes an AppLovin ad size and ad type from the format.
 * buildResponse later writes both, together with adUnitId and an HTTP 200 status, around a single
 * data entry. buildRequest and buildBidRequest each start from a lazily built static template,
 * merge a JSON string taken from the server parameters, then add their own parts. buildBidRequest
 * nests a payload assembled from the field array, ad info and slots builders.
 */
package com.applovin.impl.mediation.adresponse;

import com.applovin.impl.mediation.adresponse.a_2;
import com.applovin.impl.sdk.task.a;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdType;

import java.net.HttpURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public abstract class MediationAdResponse
    extends a
{
    /**
     * Kept here as well as handed to the superclass constructor.
     */
    public final p sdk;
    public final MaxAdFormat adFormat;
    public final JSONObject adConfig;
    public final MaxAdapterResponseParameters responseParameters;
    /**
     * Not set by the constructor, so callers assign it before buildResponse, which writes whatever
     * value it holds at that moment.
     */
    public String adUnitId;
    private final AppLovinAdSize adSize;
    private final AppLovinAdType adType;
    /**
     * Static caches filled on first use and shared by every instance; once set they are returned
     * as they are, so later instances get the objects built first.
     */
    private static JSONObject cachedRequestPayload;
    private static JSONObject cachedRequestTemplate;
    private static JSONObject cachedDefaultExtras;

    /**
     * Size and type are resolved here, so a format that neither helper handles makes construction
     * throw IllegalArgumentException before any request is built.
     */
    public MediationAdResponse(String name, JSONObject adConfig,
        MaxAdapterResponseParameters responseParameters, MaxAdFormat adFormat, p sdk)
    {
        super(name, sdk);
        this.adConfig = adConfig;
        this.responseParameters = responseParameters;
        this.adFormat = adFormat;
        this.sdk = sdk;
        adSize = toAdSize(adFormat);
        adType = toAdType(adFormat);
    }

    /**
     * Implemented by subclasses; no method shown here calls it.
     */
    public abstract JSONObject getResponse();

    /**
     * Builds the base object on the first call and returns the cached object afterwards; it embeds
     * the shared default extras object rather than a fresh one.
     */
    private JSONObject buildBaseParams() {
        JSONObject requestPayload = cachedRequestPayload;
        if (requestPayload != null) return requestPayload;
        requestPayload = new JSONObject();
        JsonUtils.putInt(requestPayload, StringDecoder.decode("", ""), 0);
        JsonUtils.putString(requestPayload, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        JsonUtils.putString(requestPayload, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        JsonUtils.putBoolean(requestPayload, StringDecoder.decode("", ""), true);
        JsonUtils.putBoolean(requestPayload, StringDecoder.decode("", ""), false);
        JsonUtils.putBoolean(requestPayload, StringDecoder.decode("", ""), true);
        JsonUtils.putString(requestPayload, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        JsonUtils.putBoolean(requestPayload, StringDecoder.decode("", ""), true);
        JsonUtils.putJSONObject(requestPayload, StringDecoder.decode("", ""), getDefaultExtras());
        // The cache is assigned only after every key is written, so this call never stores a
        // partly filled object.
        return cachedRequestPayload = requestPayload;
    }

    /**
     * Same lazy pattern as buildBaseParams with fewer keys; buildBidRequest is its only caller.
     */
    private JSONObject buildTemplate() {
        JSONObject requestTemplate = cachedRequestTemplate;
        if (requestTemplate != null) return requestTemplate;
        requestTemplate = new JSONObject();
        JsonUtils.putInt(requestTemplate, StringDecoder.decode("", ""), 0);
        JsonUtils.putBoolean(requestTemplate, StringDecoder.decode("", ""), true);
        JsonUtils.putString(requestTemplate,
            StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        JsonUtils.putJSONObject(requestTemplate, StringDecoder.decode("", ""), getDefaultExtras());
        return cachedRequestTemplate = requestTemplate;
    }

    /*
     * Ad Info
     */

    private JSONObject buildAdInfo(a_2 bidRequest) {
        // Holds the bid request's i() string and j() array; buildPayload is the only caller, while
        // buildRequest receives its ad info ready-made.
        JSONObject adInfo = new JSONObject();
        JsonUtils.putString(adInfo, StringDecoder.decode("", ""), bidRequest.i());
        JsonUtils.putJsonArray(adInfo, StringDecoder.decode("", ""), bidRequest.j());
        return adInfo;
    }

    /*
     * Slots
     */

    private JSONArray buildSlots(a_2 bidRequest) {
        // One slot per string, all l() entries first and then all k() entries; the second integer
        // tells the groups apart (1 for l(), 2 for k()). For example two l() values and one k()
        // value give three slots whose second integers read 1, 1, 2, and empty inputs give an
        // empty array.
        final JSONArray slots = new JSONArray();
        for (final String token : bidRequest.l()) {
            final JSONObject slot = new JSONObject();
            JsonUtils.putString(slot, StringDecoder.decode("", ""), token);
            JsonUtils.putInt(slot, StringDecoder.decode("", ""), 1);
            JsonUtils.putInt(slot, StringDecoder.decode("", ""), 1);
            slots.put(slot);
        }
        for (final String id : bidRequest.k()) {
            final JSONObject slot = new JSONObject();
            JsonUtils.putString(slot, StringDecoder.decode("", ""), id);
            JsonUtils.putInt(slot, StringDecoder.decode("", ""), 1);
            JsonUtils.putInt(slot, StringDecoder.decode("", ""), 2);
            slots.put(slot);
        }
        return slots;
    }

    /**
     * Returns the same object on every call after the first, so the base params and the template
     * hold one shared instance.
     */
    private static JSONObject getDefaultExtras() {
        JSONObject defaultExtras = cachedDefaultExtras;
        if (defaultExtras != null) return defaultExtras;
        defaultExtras = new JSONObject();
        JsonUtils.putBoolean(defaultExtras, StringDecoder.decode("", ""), true);
        return cachedDefaultExtras = defaultExtras;
    }

    public JSONObject buildResponse(JSONObject root) {
        final JSONObject response = new JSONObject();
        // The size and type fixed in the constructor are written as their toString() values.
        JsonUtils.putString(response, StringDecoder.decode("", ""), adSize.toString());
        JsonUtils.putString(response, StringDecoder.decode("", ""), adType.toString());
        JsonUtils.putString(response, StringDecoder.decode("", ""), adUnitId);
        JsonUtils.putInt(response, StringDecoder.decode("", ""), HttpURLConnection.HTTP_OK);
        // root becomes the only element of the data array.
        final JSONArray data = new JSONArray();
        data.put(root);
        JsonUtils.putJsonArray(response, StringDecoder.decode("", ""), data);
        return response;
    }

    /*
     * Field Array
     */

    private JSONArray buildFieldArray(a_2 bidRequest) {
        // Entries are added in a fixed order with integer tags 1, 8 and 4, each wrapping one bid
        // request string in its own value object.
        final JSONArray fieldArray = new JSONArray();

        final JSONObject fieldPackage = new JSONObject();
        JsonUtils.putInt(fieldPackage, StringDecoder.decode("", ""), 1);
        final JSONObject packageValue = new JSONObject();
        JsonUtils.putString(packageValue, StringDecoder.decode("", ""), bidRequest.c());
        JsonUtils.putJSONObject(fieldPackage, StringDecoder.decode("", ""), packageValue);
        fieldArray.put(fieldPackage);

        final JSONObject fieldHwid = new JSONObject();
        JsonUtils.putInt(fieldHwid, StringDecoder.decode("", ""), 8);
        final JSONObject hwidValue = new JSONObject();
        JsonUtils.putString(hwidValue, StringDecoder.decode("", ""), bidRequest.d());
        JsonUtils.putJSONObject(fieldHwid, StringDecoder.decode("", ""), hwidValue);
        fieldArray.put(fieldHwid);

        final JSONObject fieldExtraParameters = new JSONObject();
        JsonUtils.putInt(fieldExtraParameters, StringDecoder.decode("", ""), 4);
        final JSONObject extraParametersValue = new JSONObject();
        JsonUtils.putString(extraParametersValue, StringDecoder.decode("", ""), bidRequest.e());
        JsonUtils.putJSONObject(fieldExtraParameters, StringDecoder.decode("", ""), extraParametersValue);
        fieldArray.put(fieldExtraParameters);

        // The fourth entry, tagged 2, is added only when f() passes StringUtils.isValidString, and
        // it carries the g() and h() integers beside f(). The array therefore has three or four
        // entries, in tag order 1, 8, 4, 2.
        if (StringUtils.isValidString(bidRequest.f())) {
            final JSONObject fieldData = new JSONObject();
            JsonUtils.putInt(fieldData, StringDecoder.decode("", ""), 2);
            final JSONObject dataValue = new JSONObject();
            JsonUtils.putString(dataValue, StringDecoder.decode("", ""), bidRequest.f());
            JsonUtils.putInt(dataValue, StringDecoder.decode("", ""), bidRequest.g());
            JsonUtils.putInt(dataValue, StringDecoder.decode("", ""), bidRequest.h());
            JsonUtils.putJSONObject(fieldData, StringDecoder.decode("", ""), dataValue);
            fieldArray.put(fieldData);
        }

        return fieldArray;
    }

    /*
     * Request
     */

    public JSONObject buildRequest(String referralUrl, JSONObject adInfo, JSONObject params) {
        // Works on JsonUtils.shallowCopy of the cached base rather than on the cache itself.
        // Server parameters are merged next and the three explicit keys last, so where a key
        // repeats, the value written last is the one that stays.
        final JSONObject request = JsonUtils.shallowCopy(buildBaseParams());
        JsonUtils.putAll(request,
            JsonUtils.deserialize(responseParameters.getServerParameters()
                .getString(StringDecoder.decode("", ""))));
        JsonUtils.putString(request, StringDecoder.decode("", ""), referralUrl);
        JsonUtils.putJSONObject(request, StringDecoder.decode("", ""), adInfo);
        JsonUtils.putJSONObject(request, StringDecoder.decode("", ""), params);
        return request;
    }

    /*
     * Payload
     */

    private JSONObject buildPayload(a_2 bidRequest) {
        // bidRequest.b() is written both inside this body and on the outer payload.
        final JSONObject body = new JSONObject();
        JsonUtils.putJsonArray(body, StringDecoder.decode("", ""), buildFieldArray(bidRequest));
        JsonUtils.putJSONObject(body, StringDecoder.decode("", ""), buildAdInfo(bidRequest));
        JsonUtils.putJsonArray(body, StringDecoder.decode("", ""), buildSlots(bidRequest));
        JsonUtils.putString(body, StringDecoder.decode("", ""), bidRequest.b());

        // The body sits one level deeper, inside a container object, and the container then goes
        // into the payload.
        final JSONObject container = new JSONObject();
        JsonUtils.putJSONObject(container, StringDecoder.decode("", ""), body);

        final JSONObject payload = new JSONObject();
        JsonUtils.putString(payload, StringDecoder.decode("", ""), bidRequest.b());
        JsonUtils.putJSONObject(payload, StringDecoder.decode("", ""), container);
        return payload;
    }

    public JSONObject buildBidRequest(a_2 bidRequest) {
        // Same order as buildRequest: the copied template first, then the merged server
        // parameters, then the payload under its own key.
        final JSONObject request = JsonUtils.shallowCopy(buildTemplate());
        JsonUtils.putAll(request,
            JsonUtils.deserialize(responseParameters.getServerParameters()
                .getString(StringDecoder.decode("", ""))));
        JsonUtils.putJSONObject(request, StringDecoder.decode("", ""), buildPayload(bidRequest));
        return request;
    }

    /*
     * Helpers
     */

    private static AppLovinAdSize toAdSize(MaxAdFormat maxAdFormat) {
        // isFullscreenAd() is checked first, so every fullscreen format gets the INTERSTITIAL size
        // and never reaches the equality tests below; any format left over throws.
        if (maxAdFormat.isFullscreenAd()) return AppLovinAdSize.INTERSTITIAL;
        else if (MaxAdFormat.BANNER == maxAdFormat) return AppLovinAdSize.BANNER;
        else if (MaxAdFormat.LEADER == maxAdFormat) return AppLovinAdSize.LEADER;
        else if (MaxAdFormat.MREC == maxAdFormat) return AppLovinAdSize.MREC;
        else if (MaxAdFormat.NATIVE == maxAdFormat) return AppLovinAdSize.NATIVE;
        else throw new IllegalArgumentException(StringDecoder.decode("", "") + maxAdFormat);
    }

    private static AppLovinAdType toAdType(MaxAdFormat maxAdFormat) {
        // Ad view formats and INTERSTITIAL share REGULAR, and the rest map one to one, for example
        // REWARDED to INCENTIVIZED and REWARDED_INTERSTITIAL to AUTO_INCENTIVIZED; an unlisted
        // format throws, which fails the constructor.
        if (maxAdFormat.isAdViewAd() ||
            MaxAdFormat.INTERSTITIAL == maxAdFormat) return AppLovinAdType.REGULAR;
        else if (MaxAdFormat.NATIVE == maxAdFormat) return AppLovinAdType.NATIVE;
        else if (MaxAdFormat.REWARDED == maxAdFormat) return AppLovinAdType.INCENTIVIZED;
        else if (MaxAdFormat.REWARDED_INTERSTITIAL == maxAdFormat)
            return AppLovinAdType.AUTO_INCENTIVIZED;
        else if (MaxAdFormat.APP_OPEN == maxAdFormat) return AppLovinAdType.APP_OPEN;
        else throw new IllegalArgumentException(StringDecoder.decode("", "") + maxAdFormat);
    }
}
