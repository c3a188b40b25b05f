/*
 * Holds one unit's settings and moves them between three forms: presets built in code by the
 * static factories, a JSON string read by parse, and a JSONObject built by toJson. parse fills
 * most fields from one JSON object, with optInt, optLong and optString fallbacks for absent keys.
 * It also hands the string stored under one key to the shared SdkContextHolder cache, keyed by the
 * unit id. The factories never touch that cache. Instances are plain mutable holders that the
 * static methods assign field by field, with no synchronization.
 */
package com.mbridge.msdk.config;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.controller.SdkContextHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class UnitConfig {
   private String unitId;
   private int cacheType;
   private int cacheLevel;
   /**
    * Starts empty rather than null, and parse sets it through optString, which gives an empty
    * string for a missing key, so getRawJson never returns null for objects made here.
    */
   private String rawJson = "";
   /**
    * Stays null until a factory or parse assigns a list, and parse leaves it null when the JSON
    * array is missing or empty. getPrimaryIds returns this same list, so a caller that edits it
    * changes the config.
    */
   private List<Integer> primaryIds;
   private List<Integer> secondaryIds;
   private int type;
   private int width;
   private int height;
   private int retryCount;
   /**
    * Field defaults apply to every newInstance object. parse falls back to the same 1 and 5000 for
    * priority and timeoutMillis, but toJson writes neither of them.
    */
   private int priority = 1;
   private int timeoutMillis = 5000;
   /**
    * Only parse assigns this, through optLong with 0 when absent, and toJson writes it back; no
    * factory sets it.
    */
   private long lastUpdate;
   private int status = 1;
   private long ttlSeconds;
   private String adSource;
   private int sortOrder;
   private long expireTime;
   private long refreshInterval;
   private int limit = 100;
   private int offset = 0;
   private int mode;
   private int maxShowCount;
   private int maxAge = 60;
   private int loadCount;
   private int maxLoadCount;
   private int showCount;
   private String extraInfo = "";
   private String extraData = "";
   private int maxRetry = 10;
   private int retryIntervalSeconds = 60;
   /**
    * Held to 1 or 2 by parse, and the default of 1 doubles as the fallback for out-of-range input.
    */
   private int displayMode = 1;
   private int orientation;
   private String packageName;
   private int sortType;
   private int preloadCount;
   private int cacheFlag;
   private int pollInterval = 30;
   private String label;

    /**
     * Every factory and parse begin with this plain constructor call, so the field initializers
     * above are the baseline that each preset then overrides.
     */
    public static UnitConfig newInstance() { return new UnitConfig(); }
    public final void setUnitId(String id) { this.unitId = id; }
    public final int getPriority() { return this.priority; }
    public final int getStatus() { return this.status; }
    public final int getTimeoutMillis() { return this.timeoutMillis; }
    public final int getLimit() { return this.limit; }
    public final int getMode() { return this.mode; }
    public final List<Integer> getPrimaryIds() { return this.primaryIds; }
    public final List<Integer> getSecondaryIds() { return this.secondaryIds; }
    public final long getTtlSeconds() { return this.ttlSeconds; }
    public final int getCacheType() { return this.cacheType; }
    public final int getCacheLevel() { return this.cacheLevel; }
    public final long getLastUpdate() { return this.lastUpdate; }
    public final int getRetryCount() { return this.retryCount; }
    public final int getWidth() { return this.width; }
    public final int getHeight() { return this.height; }
    public final String getRawJson() { return this.rawJson; }
    public final int getShowCount() { return this.showCount; }
    public final void setMaxLoadCount(int count) { this.maxLoadCount = count; }
    public final void setLoadCount(int count) { this.loadCount = count; }
    public final void setCacheType(int type) { this.cacheType = type; }
    public final void setExtraData(String data) { this.extraData = data; }
    public final int getMaxShowCount() { return this.maxShowCount; }
    public final int getMaxAge() { return this.maxAge; }
    public final int getOffset() { return this.offset; }
    public final int getMaxRetry() { return this.maxRetry; }
    public final int getRetryIntervalSeconds() { return this.retryIntervalSeconds; }
    public final String getExtraInfo() { return this.extraInfo; }

    /**
     * Preset with one primary id (1), secondary ids 8 and 8, size -2 by -2, 5 retries, a
     * 3600-second ttl, cacheLevel 2 and cacheType 1. It also sets mode to 1 where the field
     * default is 0. limit, offset, maxShowCount, maxAge, maxRetry and retryIntervalSeconds are
     * assigned the same values as their field defaults.
     */
    public static UnitConfig createDefault(String id) {
        UnitConfig config = newInstance();
        List<Integer> primaryTypes = new ArrayList<>();
        primaryTypes.add(1);
        List<Integer> secondaryTypes = new ArrayList<>();
        secondaryTypes.add(8);
        secondaryTypes.add(8);
        
        config.status = 1;
        config.unitId = id;
        config.primaryIds = primaryTypes;
        config.secondaryIds = secondaryTypes;
        config.type = 1;
        config.height = -2;
        config.width = -2;
        config.retryCount = 5;
        config.ttlSeconds = 3600;
        config.cacheLevel = 2;
        config.cacheType = 1;
        config.limit = 100;
        config.offset = 0;
        config.mode = 1;
        config.maxShowCount = 0;
        config.maxAge = 60;
        config.maxRetry = 10;
        config.retryIntervalSeconds = 60;
        return config;
    }

    /**
     * Same shape as createDefault except for a single secondary id of 30 and cacheType 3. limit,
     * mode and the retry settings keep their field defaults, so mode is 0 here rather than 1.
     */
    public static UnitConfig createFallback(String id) {
        UnitConfig config = newInstance();
        try {
            List<Integer> primaryTypes = new ArrayList<>();
            primaryTypes.add(1);
            config.primaryIds = primaryTypes;

            List<Integer> secondaryTypes = new ArrayList<>();
            secondaryTypes.add(30);
            config.secondaryIds = secondaryTypes;

            config.unitId = id;
            config.status = 1;
            config.type = 1;
            config.height = -2;
            config.width = -2;
            config.retryCount = 5;
            config.ttlSeconds = 3600;
            config.cacheLevel = 2;
            config.cacheType = 3;
        } catch (Exception e) { e.printStackTrace(); }
        return config;
    }

    /**
     * Leaves both id lists null, so toJson omits those two keys. Width and height are 1 instead of
     * -2, and ttlSeconds and cacheLevel stay 0 because neither is assigned.
     */
    public static UnitConfig createMinimal(String id) {
        UnitConfig config = newInstance();
        try {
            config.unitId = id;
            config.status = 1;
            config.type = 1;
            config.retryCount = 5;
            config.height = 1;
            config.width = 1;
        } catch (Exception e) { e.printStackTrace(); }
        return config;
    }

    /**
     * Builds a new JSONObject on each call. Each id list is written as a JSONArray only when it is
     * non-null and non-empty, so an empty list and a null one give the same output. An exception
     * from put is printed and the partly filled object is still returned.
     */
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            if (this.primaryIds != null && this.primaryIds.size() > 0) {
                int length = this.primaryIds.size();
                JSONArray list = new JSONArray();
                for (int i = 0; i < length; i++) {
                    list.put(this.primaryIds.get(i));
                }
                json.put(StringDecoder.decode("", ""), list);
            }
            if (this.secondaryIds != null && this.secondaryIds.size() > 0) {
                int length = this.secondaryIds.size();
                JSONArray list = new JSONArray();
                for (int i = 0; i < length; i++) {
                    list.put(this.secondaryIds.get(i));
                }
                json.put(StringDecoder.decode("", ""), list);
            }
            json.put(StringDecoder.decode("", ""), this.type);
            json.put(StringDecoder.decode("", ""), this.width);
            json.put(StringDecoder.decode("", ""), this.height);
            json.put(StringDecoder.decode("", ""), this.retryCount);
            json.put(StringDecoder.decode("", ""), this.lastUpdate);
            json.put(StringDecoder.decode("", ""), this.status);
            json.put(StringDecoder.decode("", ""), this.ttlSeconds);
            json.put(StringDecoder.decode("", ""), this.cacheType);
            json.put(StringDecoder.decode("", ""), this.cacheLevel);
            // adSource and packageName are null on objects from the factories, and with Android's
            // org.json a null value removes the key instead of storing it. Objects from parse hold
            // an empty string for packageName, so that key is kept.
            json.put(StringDecoder.decode("", ""), this.adSource);
            json.put(StringDecoder.decode("", ""), this.sortOrder);
            json.put(StringDecoder.decode("", ""), this.expireTime);
            json.put(StringDecoder.decode("", ""), this.refreshInterval);
            // offset, priority, timeoutMillis, pollInterval, rawJson and label are not written
            // anywhere in this method.
            json.put(StringDecoder.decode("", ""), this.limit);
            json.put(StringDecoder.decode("", ""), this.mode);
            json.put(StringDecoder.decode("", ""), this.maxShowCount);
            json.put(StringDecoder.decode("", ""), this.orientation);
            json.put(StringDecoder.decode("", ""), this.packageName);
            json.put(StringDecoder.decode("", ""), this.sortType);
            json.put(StringDecoder.decode("", ""), this.preloadCount);
            json.put(StringDecoder.decode("", ""), this.cacheFlag);
            json.put(StringDecoder.decode("", ""), this.showCount);
            json.put(StringDecoder.decode("", ""), this.maxAge);
            json.put(StringDecoder.decode("", ""), this.loadCount);
            json.put(StringDecoder.decode("", ""), this.maxLoadCount);
            json.put(StringDecoder.decode("", ""), this.displayMode);
            json.put(StringDecoder.decode("", ""), this.unitId);
            json.put(StringDecoder.decode("", ""), this.extraData);
            json.put(StringDecoder.decode("", ""), this.maxRetry);
            json.put(StringDecoder.decode("", ""), this.retryIntervalSeconds);
            json.put(StringDecoder.decode("", ""), this.extraInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public final String toString() {
        // Each primary id is appended followed by a separator, so the text ends with a separator
        // whenever ids exist. With null or empty ids, nothing follows label.
        String types = "";
        if (this.primaryIds != null && this.primaryIds.size() > 0) {
            for (Integer id : this.primaryIds) {
                types = types + id + StringDecoder.decode("", "");
            }
        }
        return StringDecoder.decode("", "") + this.status + StringDecoder.decode("", "") + this.unitId + StringDecoder.decode("", "") + this.label + types;
    }

    /**
     * Returns null for null or empty input. Otherwise the config exists before the JSON is read,
     * so malformed text or a later exception still returns an object holding field defaults plus
     * whatever was assigned before the failure.
     */
    public static UnitConfig parse(String json) {
        UnitConfig config = null;
        try {
            if (!TextUtils.isEmpty(json)) {
                config = newInstance();
                JSONObject jsonObject = new JSONObject(json);
                // A missing key gives an empty string here, so unitId and the cache key below are
                // empty rather than null.
                config.unitId = jsonObject.optString(StringDecoder.decode("", ""));
                
                String rawJson = jsonObject.optString(StringDecoder.decode("", ""));
                config.rawJson = rawJson;
                // The raw string is cached under the unit id before the remaining fields are read,
                // so the cache entry exists even if a later step throws.
                SdkContextHolder.cache.put(config.unitId, rawJson);

                JSONArray array = jsonObject.optJSONArray(StringDecoder.decode("", ""));
                if (array != null && array.length() > 0) {
                    List<Integer> primaryIds = new ArrayList<>();
                    int length = array.length();
                    // optInt turns an element that is not a number into 0, so the list keeps the
                    // array's length; for example, [3, "x", 5] gives 3, 0, 5.
                    for (int i = 0; i < length; i++) {
                        primaryIds.add(array.optInt(i));
                    }
                    config.primaryIds = primaryIds;
                }

                array = jsonObject.optJSONArray(StringDecoder.decode("", ""));
                if (array != null && array.length() > 0) {
                    List<Integer> secondaryIds = new ArrayList<>();
                    int length = array.length();
                    for (int i = 0; i < length; i++) {
                        secondaryIds.add(array.optInt(i));
                    }
                    config.secondaryIds = secondaryIds;
                }

                // Fallbacks differ from a bare newInstance in several fields. For an object with
                // none of these keys: cacheType 0, cacheLevel 2, ttlSeconds 3600, expireTime
                // 86400, refreshInterval 300, mode 1, orientation 1 and sortType -1. status, type,
                // width and height become 0.
                config.type = jsonObject.optInt(StringDecoder.decode("", ""));
                config.width = jsonObject.optInt(StringDecoder.decode("", ""));
                config.height = jsonObject.optInt(StringDecoder.decode("", ""));
                config.retryCount = jsonObject.optInt(StringDecoder.decode("", ""));
                config.priority = jsonObject.optInt(StringDecoder.decode("", ""), 1);
                config.timeoutMillis = jsonObject.optInt(StringDecoder.decode("", ""), 5000);
                config.lastUpdate = jsonObject.optLong(StringDecoder.decode("", ""));
                // No explicit fallback is given, so a missing key yields 0, not the field default
                // of 1.
                config.status = jsonObject.optInt(StringDecoder.decode("", ""));
                config.ttlSeconds = jsonObject.optLong(StringDecoder.decode("", ""), 3600);
                config.cacheType = jsonObject.optInt(StringDecoder.decode("", ""), 0);
                config.cacheLevel = jsonObject.optInt(StringDecoder.decode("", ""), 2);
                config.adSource = jsonObject.optString(StringDecoder.decode("", ""));
                config.sortOrder = jsonObject.optInt(StringDecoder.decode("", ""));
                config.expireTime = jsonObject.optLong(StringDecoder.decode("", ""), 86400);
                config.refreshInterval = jsonObject.optLong(StringDecoder.decode("", ""), 300);
                config.limit = jsonObject.optInt(StringDecoder.decode("", ""), 100);
                config.offset = jsonObject.optInt(StringDecoder.decode("", ""), 0);
                config.mode = jsonObject.optInt(StringDecoder.decode("", ""), 1);
                config.maxShowCount = jsonObject.optInt(StringDecoder.decode("", ""), 0);
                config.orientation = jsonObject.optInt(StringDecoder.decode("", ""), 1);
                config.packageName = jsonObject.optString(StringDecoder.decode("", ""), "");
                config.sortType = jsonObject.optInt(StringDecoder.decode("", ""), -1);
                config.preloadCount = jsonObject.optInt(StringDecoder.decode("", ""), 0);
                config.cacheFlag = jsonObject.optInt(StringDecoder.decode("", ""), 0);
                config.pollInterval = jsonObject.optInt(StringDecoder.decode("", ""), 30);
                config.maxAge = jsonObject.optInt(StringDecoder.decode("", ""), 60);
                config.showCount = jsonObject.optInt(StringDecoder.decode("", ""), 0);
                // Only 1 and 2 are accepted; anything else falls back to 1.
                int displayMode = jsonObject.optInt(StringDecoder.decode("", ""), 1);
                // For example, 3 or -1 become 1, while 2 stays 2.
                config.displayMode = (displayMode > 2 || displayMode <= 0) ? 1 : displayMode;
                config.extraData = jsonObject.optString(StringDecoder.decode("", ""), "");
                config.maxRetry = jsonObject.optInt(StringDecoder.decode("", ""), 10);
                config.retryIntervalSeconds = jsonObject.optInt(StringDecoder.decode("", ""), 60);
                config.extraInfo = jsonObject.optString(StringDecoder.decode("", ""), "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return config;
    }

    /**
     * The result carries only field defaults: the explicit 0 for cacheType equals its initializer,
     * and both id lists stay null.
     */
    public static UnitConfig createEmpty(String id) {
        UnitConfig config = newInstance();
        config.cacheType = 0;
        return config;
    }
}
