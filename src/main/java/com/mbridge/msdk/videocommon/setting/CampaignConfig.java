/*
 * Holds a global campaign configuration read from a JSON string. It carries a map of weights, a
 * map of per-placement AdUnitSetting rules, several timing values stored in seconds, a retry
 * limit, a version number, an extra string and a session id. parse builds an instance and fills in
 * defaults for absent fields, and toJson writes the fields back into a JSONObject. The millisecond
 * getters multiply the stored seconds by 1000, and getWeights supplies a three-entry default map
 * when none was set or parsed.
 */
package com.mbridge.msdk.videocommon.setting;

import android.text.TextUtils;

import com.mbridge.msdk.videocommon.model.AdUnitSetting;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class CampaignConfig {

    /* Extra fields */
    private String extra = "";
    /**
     * Starts as an empty string; parse overwrites it from JSON, again defaulting to an empty
     * string.
     */
    public final String getExtra() { return extra; }

    /**
     * Stays null until parse assigns it, and parse uses an empty string when the key is absent.
     */
    private String sessionId;

    /* Standard */
    private long cacheSeconds;
    /**
     * All timing fields hold seconds; for example a retrySeconds of 5400 makes getRetryTimeMillis
     * return 5,400,000.
     */
    private long retrySeconds;
    private long reportSeconds;
    private long checkSeconds;
    private long maxRetries;
    /**
     * Defaults to 0 in parse; ConfigManager.getGlobalConfig adds it to the cache time in
     * milliseconds to decide whether a stored config has expired.
     */
    private long version;

    /**
     * Written by toJson and set to 1 by ConfigManager.createDefaultConfig, but parse never reads
     * it, so parsed instances keep 0.
     */
    private int status = 0;

    /* Complex fields */
    private Map<String, Integer> weights;
    /**
     * Keyed by placement id, which toJson writes back into each placement object; null until parse
     * or setRules assigns it.
     */
    private Map<String, AdUnitSetting> rules;

    public final String getSessionId() {
        return sessionId;
    }

    /**
     * With the parse default of 43200 seconds this returns 43,200,000.
     */
    public final long getCacheTimeMillis() { return cacheSeconds * 1000L; }

    public final long getRetryTimeMillis() { return retrySeconds * 1000L; }

    public final long getReportTimeMillis() {
        return reportSeconds * 1000L;
    }

    public final long getCheckSeconds() {
        return checkSeconds;
    }

    public final long getMaxRetries() {
        return maxRetries;
    }

    public final long getVersion() {
        return version;
    }

    public final Map<String, Integer> getWeights() {
        // Builds the default lazily and stores it in the field, so later calls and toJson see the
        // same three entries, each weighted 1000.
        if (weights == null) {
            weights = new HashMap<>();
            weights.put(StringDecoder.a("", ""), 1000);
            weights.put(StringDecoder.a("", ""), 1000);
            weights.put(StringDecoder.a("", ""), 1000);
        }
        return weights;
    }

    public final Map<String, AdUnitSetting> getRules() {
        return rules;
    }

    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // A null or empty map is left out. The inner try keeps a failure here from skipping
            // the rules and the scalar fields.
            if (weights != null && weights.size() > 0) {
                try {
                    JSONObject weightsJson = new JSONObject();
                    for (Map.Entry<String, Integer> entry : weights.entrySet()) {
                        weightsJson.put(entry.getKey(), entry.getValue().intValue());
                    }
                    json.put(StringDecoder.a("", ""), weightsJson);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (rules != null && rules.size() > 0) {
                try {
                    JSONArray placementListJson = new JSONArray();
                    for (Map.Entry<String, AdUnitSetting> entry2 : rules.entrySet()) {
                        JSONObject placementJson = new JSONObject();
                        String placementId = entry2.getKey();
                        AdUnitSetting placementSetting = entry2.getValue();
                        // A null setting still adds an empty object, so the array always has one
                        // element per map entry.
                        if (placementSetting != null) {
                            placementJson.put(StringDecoder.a("", ""), placementSetting.getName());
                            placementJson.put(StringDecoder.a("", ""), placementSetting.getType());
                            placementJson.put(StringDecoder.a("", ""), placementId);
                        }
                        placementListJson.put(placementJson);
                    }
                    json.put(StringDecoder.a("", ""), placementListJson);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }

            // Scalar fields are written after the collections. An exception here stops the
            // remaining puts, but keys already added stay and the partial object is still
            // returned.
            json.put(StringDecoder.a("", ""), cacheSeconds);
            json.put(StringDecoder.a("", ""), retrySeconds);
            json.put(StringDecoder.a("", ""), reportSeconds);
            json.put(StringDecoder.a("", ""), checkSeconds);
            json.put(StringDecoder.a("", ""), maxRetries);
            json.put(StringDecoder.a("", ""), version);
            json.put(StringDecoder.a("", ""), extra);
            json.put(StringDecoder.a("", ""), status);
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        return json;
    }

    public final void setCacheSeconds(long cacheSeconds) {
        this.cacheSeconds = cacheSeconds;
    }

    public final void setRetrySeconds(long values) {
        this.retrySeconds = values;
    }

    public final void setReportSeconds(long reportSeconds) {
        this.reportSeconds = reportSeconds;
    }

    public final void setCheckSeconds(long checkSeconds) {
        this.checkSeconds = checkSeconds;
    }

    public final void setMaxRetries(long maxRetries) {
        this.maxRetries = maxRetries;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final void setRules(Map<String, AdUnitSetting> map) {
        this.rules = map;
    }

    public final void setWeights(Map<String, Integer> weights) {
        this.weights = weights;
    }

    public static CampaignConfig parse(String jsonString) {
        CampaignConfig conf = null;
        // Null or empty input returns null. Malformed JSON returns a non-null instance with zero
        // timings, because conf is created before the constructor throws.
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                conf = new CampaignConfig();
                JSONObject json = new JSONObject(jsonString);

                /* Parse weights */
                JSONObject payload = json.optJSONObject(StringDecoder.a("", ""));
                // sessionId is read before the weights, so it survives a later failure in the
                // weight or rule parsing.
                conf.sessionId = json.optString(StringDecoder.a("", ""), "");
                if (payload != null && payload.length() > 0) {
                    Map<String, Integer> weights = new HashMap<>();
                    Iterator<String> it = payload.keys();
                    while (it != null && it.hasNext()) {
                        String adTemplate = it.next();
                        // A missing, non-numeric or explicit zero weight becomes 1000, and empty
                        // keys are skipped; for example {"a":0,"b":250} yields a→1000 and b→250.
                        Integer weight = payload.optInt(adTemplate, 1000);
                        if (!TextUtils.isEmpty(adTemplate)) {
                            if (!TextUtils.isEmpty(adTemplate) && weight == 0) {
                                weight = 1000;
                            }
                            weights.put(adTemplate, weight);
                        }
                    }
                    // Only a non-empty payload replaces the field; otherwise weights stays null
                    // and getWeights supplies its defaults.
                    conf.weights = weights;
                }

                /* Parse AdUnitSetting rules */
                conf.rules = AdUnitSetting.parseMap(json.optJSONArray(StringDecoder.a("", "")));

                /* Parse standard config fields */
                conf.cacheSeconds = json.optLong(StringDecoder.a("", ""), 12 * 3600L);
                // The defaults are cache 43200 s (12 h), retry 5400 s (90 min), report and check
                // 3600 s each, and 5 maximum retries; these match
                // ConfigManager.createDefaultConfig.
                conf.retrySeconds = json.optLong(StringDecoder.a("", ""), 90 * 60L);
                conf.reportSeconds = json.optLong(StringDecoder.a("", ""), 3600L);
                conf.checkSeconds = json.optLong(StringDecoder.a("", ""), 3600L);
                conf.maxRetries = json.optLong(StringDecoder.a("", ""), 5L);
                conf.version = json.optLong(StringDecoder.a("", ""));
                conf.extra = json.optString(StringDecoder.a("", ""), "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return conf;
    }
}
