/*
 * Assembles JSON payloads for one ad format from cached templates, values carried by a request
 * object, and a JSON string held in the adapter's server parameters. The constructor fixes the ad
 * size and type for the format up front, so an unsupported format fails at construction and not
 * when a payload is built. a(String, JSONObject, JSONObject) and a(a_2) each copy a lazily cached
 * template, merge the parsed server-parameter JSON into it, and then add their own fields. a(a_2)
 * nests the tree from b(a_2), which calls c, d and e in turn. a(JSONObject) wraps a single object
 * with the size, type and e, and subclasses supply a().
 */
package com.applovin.impl.mediation.b;

import com.applovin.impl.sdk.task.a;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdType;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public abstract class d
        extends a {
    
    /**
     * Lazily filled template caches, static so all instances of all subclasses share one of each:
     * i holds the result of b(), j the result of c(), and k the nested object from h() that both
     * of those embed.
     */
    private static JSONObject i;
    private static JSONObject j;
    private static JSONObject k;
    
    public final JSONObject a_5;
    /**
     * Its server parameters supply the JSON string that both a(String, JSONObject, JSONObject) and
     * a(a_2) parse and merge into their output.
     */
    public final MaxAdapterResponseParameters b_4;
    public final MaxAdFormat c;
    public final p d;
    private final AppLovinAdSize l;
    private final AppLovinAdType m;
    /**
     * This class never assigns this field, so a(JSONObject) writes whatever value it holds at call
     * time; set it before that call if its value matters.
     */
    public String e;
    
    public d(final String name, final JSONObject adObject, final MaxAdapterResponseParameters parameters,
             final MaxAdFormat adFormat, final p coreSdk) {
        super(name, coreSdk);
        
        this.a_5 = adObject;
        b_4 = parameters;
        
        this.c = adFormat;
        d = coreSdk;
        
        // Both lookups throw IllegalArgumentException for a format they do not map, so such a
        // format aborts construction; deriving them here lets a(JSONObject) use them without
        // checking again.
        l = a(adFormat);
        m = b(adFormat);
    }
    
    // Built once and cached for all instances
    private JSONObject b() {
        if (i != null) {
            return i;
        }
        
        JSONObject ret = new JSONObject();
        
        // Fixed defaults for the outer object; a(String, JSONObject, JSONObject) merges the
        // server-parameter JSON only after copying these.
        JsonUtils.putInt(ret, StringDecoder.decode("", ""), 0);
        
        JsonUtils.putString(ret, StringDecoder.decode("", ""),
                                 StringDecoder.decode("", ""));
        
        JsonUtils.putString(ret, StringDecoder.decode("", ""),
                                 StringDecoder.decode("", ""));
        
        JsonUtils.putBoolean(ret, StringDecoder.decode("", ""), true);
        
        JsonUtils.putBoolean(ret, StringDecoder.decode("", ""), false);
        
        JsonUtils.putBoolean(ret, StringDecoder.decode("", ""), true);
        
        JsonUtils.putString(ret, StringDecoder.decode("", ""),
                                 StringDecoder.decode("", ""));
        
        JsonUtils.putBoolean(ret, StringDecoder.decode("", ""),
                                  true);
        
        // h() returns the same cached instance on every call, so this template and the one from
        // c() embed one shared object.
        JsonUtils.putJSONObject(ret, StringDecoder.decode("", ""), h());
        
        // The cache is assigned only after every key is written, so a later call returns the
        // finished object.
        i = ret;
        
        return ret;
    }
    
    // Built once and cached for all instances
    private JSONObject c() {
        if (j != null) {
            return j;
        }
        
        JSONObject ret = new JSONObject();
        
        JsonUtils.putInt(ret, StringDecoder.decode("", ""), 0);
        
        JsonUtils.putBoolean(ret, StringDecoder.decode("", ""), true);
        
        JsonUtils.putString(ret, StringDecoder.decode("", ""),
                                 StringDecoder.decode("", ""));
        
        JsonUtils.putJSONObject(ret, StringDecoder.decode("", ""), h());
        
        j = ret;
        
        return ret;
    }
    
    /**
     * Gathers one string and one array from the request into a small object that b(a_2) nests
     * beside the two placement arrays.
     */
    private JSONObject d(final a_2 mediationRequest) {
        JSONObject metadataObject = new JSONObject();
        
        JsonUtils.putString(metadataObject, StringDecoder.decode("", ""),            mediationRequest.i());
        JsonUtils.putJsonArray(metadataObject, StringDecoder.decode("", ""),mediationRequest.j());
        
        return metadataObject;
    }
    
    /**
     * Emits one object per entry of l(), then one per entry of k(). Each holds the ad unit and the
     * int 1, and its second int is 1 for the first group and 2 for the second. For example, two
     * entries from l() and one from k() give three objects, and only the last has 2; if both are
     * empty, the array is empty.
     */
    private JSONArray e(final a_2 mediationRequest) {
        JSONArray placementArray = new JSONArray();
        
        for (String adUnit : mediationRequest.l()) {
            JSONObject placementObject = new JSONObject();
            JsonUtils.putString(placementObject, StringDecoder.decode("", ""), adUnit);
            JsonUtils.putInt(placementObject, StringDecoder.decode("", ""), 1);
            JsonUtils.putInt(placementObject, StringDecoder.decode("", ""), 1);
            placementArray.put(placementObject);
        }
        
        for (String adUnit : mediationRequest.k()) {
            JSONObject placementObject = new JSONObject();
            JsonUtils.putString(placementObject, StringDecoder.decode("", ""), adUnit);
            JsonUtils.putInt(placementObject, StringDecoder.decode("", ""), 1);
            JsonUtils.putInt(placementObject, StringDecoder.decode("", ""), 2);
            placementArray.put(placementObject);
        }
        
        return placementArray;
    }
    
    /**
     * Builds the single-key object that both cached templates embed; after the first call every
     * caller gets this one instance from k.
     */
    private static JSONObject h() {
        if (k != null) {
            return k;
        }
        
        JSONObject ret = new JSONObject();
        
        JsonUtils.putBoolean(ret, StringDecoder.decode("", ""), true);
        
        k = ret;
        
        return ret;
    }
    
    /**
     * Builds a fresh object on each call without a template; the size and type come from the
     * values the constructor derived, and the int 200 is fixed.
     */
    public JSONObject a(final JSONObject adObject) {
        JSONObject ret = new JSONObject();
        
        JsonUtils.putString(ret, StringDecoder.decode("", ""), l.toString());
        JsonUtils.putString(ret, StringDecoder.decode("", ""), m.toString());
        JsonUtils.putString(ret, StringDecoder.decode("", ""), e);
        
        JsonUtils.putInt(ret, StringDecoder.decode("", ""), 200);
        
        // A single-element array holding the given object
        JSONArray slotsArray = new JSONArray();
        
        
        slotsArray.put(adObject);
        JsonUtils.putJsonArray(ret, StringDecoder.decode("", ""), slotsArray);
        return ret;
    }
    
    /**
     * Always emits three entries, tagged with the ints 1, 8 and 4 in that order, each wrapping one
     * string from c(), d() or e() of the request. The optional fourth entry, tagged 2, also
     * carries the ints from g() and h(), so a request whose f() fails the check yields exactly
     * three entries.
     */
    private JSONArray c(final a_2 mediationRequest) {
        JSONArray placementArray = new JSONArray();
        
        final JSONObject zoneData = new JSONObject();
        JsonUtils.putInt(zoneData, StringDecoder.decode("", ""), 1);
        JSONObject zoneParams = new JSONObject();
        JsonUtils.putString(zoneParams, StringDecoder.decode("", ""), mediationRequest.c());
        JsonUtils.putJSONObject(zoneData, StringDecoder.decode("", ""), zoneParams);
        placementArray.put(zoneData);
        
        final JSONObject placementData = new JSONObject();
        JsonUtils.putInt(placementData, StringDecoder.decode("", ""), 8);
        JSONObject placementParams = new JSONObject();
        JsonUtils.putString(placementParams, StringDecoder.decode("", ""), mediationRequest.d());
        JsonUtils.putJSONObject(placementData, StringDecoder.decode("", ""), placementParams);
        placementArray.put(placementData);
        
        final JSONObject creativeIdData = new JSONObject();
        JsonUtils.putInt(creativeIdData, StringDecoder.decode("", ""), 4);
        JSONObject creativeIdParams = new JSONObject();
        JsonUtils.putString(creativeIdParams, StringDecoder.decode("", ""), mediationRequest.e());
        JsonUtils.putJSONObject(creativeIdData, StringDecoder.decode("", ""), creativeIdParams);
        placementArray.put(creativeIdData);
        
        // Only added when the request carries a valid value
        if (StringUtils.isValidString(mediationRequest.f())) {
            final JSONObject adTagData = new JSONObject();
            JsonUtils.putInt(adTagData, StringDecoder.decode("", ""), 2);
            JSONObject adTagParams = new JSONObject();
            JsonUtils.putString(adTagParams, StringDecoder.decode("", ""), mediationRequest.f());
            JsonUtils.putInt(adTagParams, StringDecoder.decode("", ""), mediationRequest.g());
            JsonUtils.putInt(adTagParams, StringDecoder.decode("", ""), mediationRequest.h());
            JsonUtils.putJSONObject(adTagData, StringDecoder.decode("", ""), adTagParams);
            placementArray.put(adTagData);
        }
        
        return placementArray;
    }
    
    /**
     * Builds the outer object in three steps: copy the b() template, merge the server-parameter
     * JSON, then write the request id and the two given objects, which are written last.
     */
    public JSONObject a(String requestId, final JSONObject deviceInfo, final JSONObject extraInfo) {
        // Working on a copy keeps the cached template as it was for the next call, which copies it
        // again.
        JSONObject ret = JsonUtils.shallowCopy(b());
        
        String requestBodyString = b_4.getServerParameters().getString(StringDecoder.decode("", ""));
        // The parameter holds JSON as text, so it is parsed here before the merge.
        JSONObject requestBody = JsonUtils.deserialize(requestBodyString);
        
        JsonUtils.putAll(ret, requestBody);
        
        JsonUtils.putString(ret, StringDecoder.decode("", ""), requestId);
        
        JsonUtils.putJSONObject(ret, StringDecoder.decode("", ""), deviceInfo);
        
        JsonUtils.putJSONObject(ret, StringDecoder.decode("", ""), extraInfo);
        
        return ret;
    }
    
    /**
     * Nests three levels. The results of c, d and e, plus the b() string, go into an inner object,
     * which goes under one key of a config object. The config then sits beside b() again in the
     * returned object, so that string appears at two depths.
     */
    private JSONObject b(final a_2 mediationRequest) {
        JSONObject adSpecObject = new JSONObject();
        
        JsonUtils.putJsonArray(adSpecObject, StringDecoder.decode("", ""),     c(mediationRequest));
        JsonUtils.putJSONObject(adSpecObject, StringDecoder.decode("", ""),        d(mediationRequest));
        JsonUtils.putJsonArray(adSpecObject, StringDecoder.decode("", ""),      e(mediationRequest));
        JsonUtils.putString(adSpecObject, StringDecoder.decode("", ""), mediationRequest.b());
        
        JSONObject configObject = new JSONObject();
        JsonUtils.putJSONObject(configObject, StringDecoder.decode("", ""), adSpecObject);
        
        JSONObject auctionObject = new JSONObject();
        JsonUtils.putString(auctionObject, StringDecoder.decode("", ""), mediationRequest.b());
        JsonUtils.putJSONObject(auctionObject, StringDecoder.decode("", ""), configObject);
        
        return auctionObject;
    }
    
    /**
     * Uses the same copy-then-merge steps as a(String, JSONObject, JSONObject), but on the c()
     * template, and adds the b(a_2) tree after the merge.
     */
    public JSONObject a(final a_2 mediationRequest) {
        JSONObject adObject = JsonUtils.shallowCopy(c());
        
        String requestBodyString = b_4.getServerParameters().getString(StringDecoder.decode("", ""));
        JSONObject requestBody = JsonUtils.deserialize(requestBodyString);
        
        JsonUtils.putAll(adObject, requestBody);
        
        JsonUtils.putJSONObject(adObject, StringDecoder.decode("", ""), b(mediationRequest));
        return adObject;
    }
    
    /**
     * The fullscreen test comes first, so any format that reports itself fullscreen gets
     * INTERSTITIAL size whatever its type; only the listed view and native formats get their own
     * sizes, and anything else throws. For example, a rewarded format that reports fullscreen gets
     * INTERSTITIAL here but INCENTIVIZED from b(MaxAdFormat), provided it is not an ad-view ad.
     */
    private static AppLovinAdSize a(MaxAdFormat adFormat) {
        if (adFormat.isFullscreenAd()) {
            return AppLovinAdSize.INTERSTITIAL;
        } else if (MaxAdFormat.BANNER == adFormat) {
            return AppLovinAdSize.BANNER;
        } else if (MaxAdFormat.LEADER == adFormat) {
            return AppLovinAdSize.LEADER;
        } else if (MaxAdFormat.MREC == adFormat) {
            return AppLovinAdSize.MREC;
        } else if (MaxAdFormat.NATIVE == adFormat) {
            return AppLovinAdSize.NATIVE;
        } else {
            throw new IllegalArgumentException(StringDecoder.decode("", "") + adFormat);
        }
    }
    
    /**
     * Ad-view formats and plain INTERSTITIAL share REGULAR, and each other listed format has its
     * own type; an unlisted format throws, and the constructor does not catch it.
     */
    private static AppLovinAdType b(MaxAdFormat adFormat) {
        if (adFormat.isAdViewAd() || MaxAdFormat.INTERSTITIAL == adFormat) {
            return AppLovinAdType.REGULAR;
        } else if (MaxAdFormat.NATIVE == adFormat) {
            return AppLovinAdType.NATIVE;
        } else if (MaxAdFormat.REWARDED == adFormat) {
            return AppLovinAdType.INCENTIVIZED;
        } else if (MaxAdFormat.REWARDED_INTERSTITIAL == adFormat) {
            return AppLovinAdType.AUTO_INCENTIVIZED;
        } else if (MaxAdFormat.APP_OPEN == adFormat) {
            return AppLovinAdType.APP_OPEN;
        } else {
            throw new IllegalArgumentException(StringDecoder.decode("", "") + adFormat);
        }
    }
    
    /**
     * Left to subclasses; no method in this class calls it.
     */
    public abstract JSONObject a();
    
}
