/*
 * Builds a configuration object from a JSON response string and can write it back out as a
 * JSONObject. parse reads a weights object, a rules array through SettingItem.parseMap, a token, a
 * tag, an update time and several durations in seconds, each with a default. toJson writes the
 * weights, the rules and the scalar fields. Expire, retry and poll are stored in seconds and
 * returned in milliseconds. getWeights builds a default map when none was parsed or set.
 */
package com.mbridge.msdk.videocommon.setting;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.mbridge.msdk.videocommon.config.SettingItem;

import unnamed.StringDecoder;

/** Parsed configuration values, convertible back to JSON. */
public class ConfigSettings {

    private String    token;
    private long      maxAttempts;
    private long      expireSeconds;
    private long      retrySeconds;
    private long      pollSeconds;
    private long      timeoutSeconds;
    private long      updateTime;
    /**
     * mode starts at 0 and is never read by parse; only setMode changes it, and toJson writes it
     * out.
     */
    private int       mode          = 0;
    private String    tag           = "";
    /**
     * Stays null until parse finds a non-empty weights object or setWeights is called; getWeights
     * then fills in a default.
     */
    private Map<String, Integer> weights;
    private Map<String, SettingItem> rules;

    public final String getTag() {
        return tag;
    }

    public final String getToken() {
        return token;
    }

    public final long getExpireMillis() {
        // The seconds are multiplied as a long, so the parse default of 43200 seconds becomes
        // 43,200,000 ms.
        return expireSeconds * 1000;
    }

    public final long getRetryMillis() {
        return retrySeconds * 1000;
    }

    public final long getPollMillis() {
        return pollSeconds * 1000;
    }

    public final long getTimeoutSeconds() {
        // Unlike the expire, retry and poll getters, this returns the stored seconds unconverted.
        return timeoutSeconds;
    }

    public final long getMaxAttempts() {
        return maxAttempts;
    }

    public final long getUpdateTime() {
        return updateTime;
    }

    public final Map<String, Integer> getWeights() {
        // The default map comes from three puts, each with a weight of 1000. It is stored, so
        // later calls and toJson see it. The returned map is the live field, so caller edits
        // change this object.
        if (weights == null) {
            weights = new HashMap<>();
            weights.put(StringDecoder.decode("", ""), 1000);
            weights.put(StringDecoder.decode("", ""), 1000);
            weights.put(StringDecoder.decode("", ""), 1000);
        }
        return weights;
    }

    public final Map<String, SettingItem> getRules() {
        return rules;
    }

    public final JSONObject toJson() {
        JSONObject object = new JSONObject();
        // Weights and rules each have their own try, so a failure in either still lets the scalar
        // fields be written. The outer catch logs the error and returns whatever was built so far.
        // Null or empty maps are left out.
        try {
            if (weights != null && weights.size() > 0) {
                try {
                    JSONObject value = new JSONObject();
                    for (Map.Entry<String, Integer> entry : weights.entrySet()) {
                        value.put(entry.getKey(), entry.getValue().intValue());
                    }
                    object.put(StringDecoder.decode("", ""), value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (rules != null && rules.size() > 0) {
                try {
                    JSONArray array = new JSONArray();

                    for (Map.Entry<String, SettingItem> entry : rules.entrySet()) {
                        JSONObject child = new JSONObject();
                        String key = entry.getKey();
                        SettingItem value = entry.getValue();
                        // A null SettingItem still adds an empty object, so the array keeps one
                        // element per map entry.
                        if (value != null) {
                            child.put(StringDecoder.decode("", ""), value.getName());
                            child.put(StringDecoder.decode("", ""), value.getWeight());
                            child.put(StringDecoder.decode("", ""), key);
                        }

                        array.put(child);
                    }
                    object.put(StringDecoder.decode("", ""), array);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Durations are written as stored seconds, not as the milliseconds the getters return.
            object.put(StringDecoder.decode("", ""), expireSeconds);
            object.put(StringDecoder.decode("", ""), retrySeconds);
            object.put(StringDecoder.decode("", ""), pollSeconds);
            object.put(StringDecoder.decode("", ""), timeoutSeconds);
            object.put(StringDecoder.decode("", ""), maxAttempts);
            object.put(StringDecoder.decode("", ""), updateTime);
            object.put(StringDecoder.decode("", ""), tag);
            object.put(StringDecoder.decode("", ""), mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    public final void setExpireSeconds(long expireSeconds) {
        this.expireSeconds = expireSeconds;
    }

    public final void setRetrySeconds(long retrySeconds) {
        this.retrySeconds = retrySeconds;
    }

    public final void setPollSeconds(long pollSeconds) {
        this.pollSeconds = pollSeconds;
    }

    public final void setTimeoutSeconds(long timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }

    public final void setMaxAttempts(long maxAttempts) {
        this.maxAttempts = maxAttempts;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    public final void setRules(Map<String, SettingItem> rules) {
        this.rules = rules;
    }

    public final void setWeights(Map<String, Integer> weights) {
        this.weights = weights;
    }

    public static ConfigSettings parse(String response) {
        ConfigSettings settings = null;
        try {
            // Null or empty input returns null. The instance is created before the JSON is parsed,
            // so malformed JSON returns an object with zeroed fields and a null token. A later
            // exception returns a partly filled object.
            if (!TextUtils.isEmpty(response)) {
                settings = new ConfigSettings();
                JSONObject json = new JSONObject(response);
                JSONObject dwJsonObject = json.optJSONObject(StringDecoder.decode("", ""));
                settings.token = json.optString(StringDecoder.decode("", ""), "");
                if (dwJsonObject != null && dwJsonObject.length() > 0) {
                    Map<String, Integer> tempMap = new HashMap<String, Integer>();
                    Iterator<String> iterator = dwJsonObject.keys();
                    while (iterator != null && iterator.hasNext()) {
                        String next = iterator.next();
                        // optInt falls back to 1000 when the value is missing or not numeric.
                        int nextInt = Integer.valueOf(dwJsonObject.optInt(next, 1000));
                        // Empty keys are skipped. A value of 0 becomes 1000, so {"a":0} stores
                        // a→1000.
                        if (!TextUtils.isEmpty(next)) {
                            // a weight of 0 falls back to the default of 1000
                            if (!TextUtils.isEmpty(next) && nextInt == 0) {
                                nextInt = 1000;
                                tempMap.put(next, nextInt);
                            } else {
                                tempMap.put(next, nextInt);
                            }
                        }
                    }
                    // Weights are replaced only when the object has entries; otherwise getWeights
                    // supplies its default.
                    settings.weights = tempMap;
                }
                settings.rules = SettingItem.parseMap(json.optJSONArray(StringDecoder.decode("", "")));

                // Missing fields take these defaults: expire 43200 s, retry 5400 s, poll 3600 s,
                // timeout 3600 s and at most 5 attempts.
                settings.expireSeconds = json.optLong(StringDecoder.decode("", ""), 43200L);
                settings.retrySeconds = json.optLong(StringDecoder.decode("", ""), 5400L);
                settings.pollSeconds = json.optLong(StringDecoder.decode("", ""), 3600L);
                settings.timeoutSeconds = json.optLong(StringDecoder.decode("", ""), 3600L);
                settings.maxAttempts = json.optLong(StringDecoder.decode("", ""), 5L);

                // With no fallback given, a missing update time becomes 0.
                settings.updateTime = json.optLong(StringDecoder.decode("", ""));
                settings.tag = json.optString(StringDecoder.decode("", ""), "");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return settings;
    }
}
