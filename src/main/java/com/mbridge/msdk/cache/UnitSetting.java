/*
 * Holds one unit's configuration values. fromJson builds it from a JSON string, one of four
 * factories fills fixed preset values, and toJson writes it back out as a JSONObject. As a side
 * effect, fromJson also records the unit's cached value in the shared AppInfoManager.cache map,
 * keyed by unit id. No key name appears as a literal: each one is obtained from
 * StringDecoder.decode where it is used. Apart from five setters, fields are assigned only inside
 * fromJson and the factory methods.
 */
package com.mbridge.msdk.cache;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.controller.AppInfoManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Field initializers are the defaults for newInstance and for any field a factory leaves alone.
 * fromJson applies its own fallbacks, and several of them differ from these initializers.
 */
public final class UnitSetting {
    private String portal;
    private int adType;
    private String unitId;
    private String unitName;
    private int adCount;
    private int width = 0;
    private int height = 0;
    /**
     * Starts at 1, but fromJson reads it with no fallback, so a JSON object lacking that key
     * yields 0.
     */
    private int enabled = 1;
    /**
     * levels and intervals stay null unless fromJson finds a non-empty array for them or a factory
     * that fills them is used, so readers must allow for null.
     */
    private List<Integer> levels;
    private List<Integer> intervals;
    private long lastUpdateTime = 0L;
    /**
     * Stays 0 only for newInstance, createEmpty and createMinimal; fromJson falls back to 3600,
     * and createForUnit and createLegacy set 3600.
     */
    private long expireTime = 0L;
    /**
     * Filled only by fromJson, which also copies it into AppInfoManager.cache; toJson does not
     * write it.
     */
    private String cachedValue = "";
    private int mode = 0;
    private int type = 0;
    private long minCacheAge;
    private long cacheExpiry;
    private int flags = 0;
    private int maxCount = 100;
    private int minCount = 0;
    private int fillMode;
    private int showStyle = 0;
    private int orientation;
    private String templateId;
    private int sortOrder;
    private int priority = 0;
    private int maxRetry = 0;
    private int refreshWindow = 30;
    private int refreshInterval = 60;
    private int sampleRate = 0;
    private int frequency;
    /**
     * fromJson keeps this in the range 1 to 2.
     */
    private int sortType = 1;
    private int loadMode = 1;
    private String adTemplate = "";
    private int loadTimeoutMs = 5000;
    private int pageSize = 10;
    private int requestTimeout;
    private int cacheDuration = 60;
    private String extraInfo = "";

    /**
     * The result carries only initializer values, with null levels, intervals, unitId and portal.
     */
    public static UnitSetting newInstance() {
        return new UnitSetting();
    }

    public final int getRefreshInterval() {
        return this.refreshInterval;
    }

    public final int getSampleRate() {
        return this.sampleRate;
    }

    public final int getLoadMode() {
        return this.loadMode;
    }

    public final int getLoadTimeoutMs() {
        return this.loadTimeoutMs;
    }

    public final int getPageSize() {
        return this.pageSize;
    }

    public final int getCacheDuration() {
        return this.cacheDuration;
    }

    public final String getExtraInfo() {
        return this.extraInfo;
    }

    public final int getEnabled() {
        return this.enabled;
    }

    /**
     * Returns the held list itself, so a caller that modifies it changes this setting; it is null
     * when never set.
     */
    public final List<Integer> getLevels() {
        return this.levels;
    }

    public final List<Integer> getIntervals() {
        return this.intervals;
    }

    public final int getAdCount() {
        return this.adCount;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    @Override
    public final String toString() {
        // Each level is followed by a separator, trailing one included; for example, levels [1, 2]
        // give "1", separator, "2", separator.
        String result = "";
        if (this.levels != null && this.levels.size() > 0) {
            for (Integer integer : this.levels) {
                result = result + integer + StringDecoder.decode("", "");
            }
        }
        // String concatenation renders an unset unitId or unitName as "null".
        return StringDecoder.decode("", "") + this.enabled + StringDecoder.decode("", "") + this.unitId + StringDecoder.decode("", "") + this.unitName + result;
    }

    public final void setRequestTimeout(int requestTimeout) {
        this.requestTimeout = requestTimeout;
    }

    public final void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public final void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public final long getLastUpdateTime() {
        return this.lastUpdateTime;
    }

    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // A null or empty list writes no key at all rather than an empty array.
            if (this.levels != null && this.levels.size() > 0) {
                JSONArray levelsJsonArray = new JSONArray();
                int levelsSize = this.levels.size();
                for (int i = 0; i < levelsSize; i++) {
                    levelsJsonArray.put(this.levels.get(i));
                }
                json.put(StringDecoder.decode("", ""), levelsJsonArray);
            }
            if (this.intervals != null && this.intervals.size() > 0) {
                JSONArray intervalsJsonArray = new JSONArray();
                int intervalsSize = this.intervals.size();
                for (int i = 0; i < intervalsSize; i++) {
                    intervalsJsonArray.put(this.intervals.get(i));
                }
                json.put(StringDecoder.decode("", ""), intervalsJsonArray);
            }
            json.put(StringDecoder.decode("", ""), this.adType);
            json.put(StringDecoder.decode("", ""), this.width);
            json.put(StringDecoder.decode("", ""), this.height);
            json.put(StringDecoder.decode("", ""), this.adCount);
            json.put(StringDecoder.decode("", ""), this.lastUpdateTime);
            json.put(StringDecoder.decode("", ""), this.enabled);
            json.put(StringDecoder.decode("", ""), this.expireTime);
            json.put(StringDecoder.decode("", ""), this.type);
            json.put(StringDecoder.decode("", ""), this.mode);
            // portal is null until fromJson or a caller sets it, and org.json's put with a null
            // value leaves the key out; unset templateId and unitId behave the same way.
            json.put(StringDecoder.decode("", ""), this.portal);
            json.put(StringDecoder.decode("", ""), this.flags);
            json.put(StringDecoder.decode("", ""), this.cacheExpiry);
            json.put(StringDecoder.decode("", ""), this.minCacheAge);
            json.put(StringDecoder.decode("", ""), this.maxCount);
            json.put(StringDecoder.decode("", ""), this.fillMode);
            json.put(StringDecoder.decode("", ""), this.showStyle);
            json.put(StringDecoder.decode("", ""), this.orientation);
            json.put(StringDecoder.decode("", ""), this.templateId);
            json.put(StringDecoder.decode("", ""), this.sortOrder);
            json.put(StringDecoder.decode("", ""), this.priority);
            json.put(StringDecoder.decode("", ""), this.maxRetry);
            json.put(StringDecoder.decode("", ""), this.sampleRate);
            json.put(StringDecoder.decode("", ""), this.refreshInterval);
            json.put(StringDecoder.decode("", ""), this.requestTimeout);
            json.put(StringDecoder.decode("", ""), this.frequency);
            json.put(StringDecoder.decode("", ""), this.sortType);
            json.put(StringDecoder.decode("", ""), this.unitId);
            json.put(StringDecoder.decode("", ""), this.adTemplate);
            json.put(StringDecoder.decode("", ""), this.pageSize);
            json.put(StringDecoder.decode("", ""), this.cacheDuration);
            json.put(StringDecoder.decode("", ""), this.extraInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }

    public final int getMode() {
        return this.mode;
    }

    public final void setAdTemplate(String adTemplate) {
        this.adTemplate = adTemplate;
    }

    public final long getExpireTime() {
        return this.expireTime;
    }

    public final int getMinCount() {
        return this.minCount;
    }

    public final String getCachedValue() {
        return this.cachedValue;
    }

    public final int getShowStyle() {
        return this.showStyle;
    }

    public final int getFillMode() {
        return this.fillMode;
    }

    public final int getMaxCount() {
        return this.maxCount;
    }

    /**
     * Returns null only for null or empty input. The instance is created before parsing, so
     * malformed JSON returns a default-valued setting, and an exception partway through leaves the
     * later fields at their initializer values.
     */
    public static UnitSetting fromJson(String str) {
        UnitSetting setting = null;
        try {
            if (!TextUtils.isEmpty(str)) {
                setting = new UnitSetting();
                JSONObject jsonObj = new JSONObject(str);
                // optString returns an empty string for a missing key, so the cache entry below
                // can be stored under an empty unit id.
                setting.unitId = jsonObj.optString(StringDecoder.decode("", ""));
                setting.cachedValue = jsonObj.optString(StringDecoder.decode("", ""));
                // Runs before the remaining fields are parsed, so the cache entry persists even if
                // later parsing throws.
                AppInfoManager.cache.put(setting.unitId, setting.cachedValue);
                JSONArray levelsJsonArray = jsonObj.optJSONArray(StringDecoder.decode("", ""));
                // optInt turns non-numeric elements into 0; for example, [1, "x", 3] becomes [1,
                // 0, 3].
                if (levelsJsonArray != null && levelsJsonArray.length() > 0) {
                    List<Integer> levelsArray = new ArrayList<>();
                    for (int i = 0; i < levelsJsonArray.length(); i++) {
                        levelsArray.add(levelsJsonArray.optInt(i));
                    }
                    setting.levels = levelsArray;
                }
                JSONArray intervalsJsonArray = jsonObj.optJSONArray(StringDecoder.decode("", ""));
                if (intervalsJsonArray != null && intervalsJsonArray.length() > 0) {
                    List<Integer> intervalsArray = new ArrayList<>();
                    for (int i = 0; i < intervalsJsonArray.length(); i++) {
                        intervalsArray.add(intervalsJsonArray.optInt(i));
                    }
                    setting.intervals = intervalsArray;
                }
                setting.adType = jsonObj.optInt(StringDecoder.decode("", ""));
                setting.width = jsonObj.optInt(StringDecoder.decode("", ""));
                setting.height = jsonObj.optInt(StringDecoder.decode("", ""));
                setting.adCount = jsonObj.optInt(StringDecoder.decode("", ""));
                // The second argument of each opt call is used when the key is missing or cannot
                // be converted; calls without one fall back to 0, 0L or an empty string.
                setting.loadMode = jsonObj.optInt(StringDecoder.decode("", ""), 1);
                setting.loadTimeoutMs = jsonObj.optInt(StringDecoder.decode("", ""), 5000);
                setting.lastUpdateTime = jsonObj.optLong(StringDecoder.decode("", ""));
                setting.enabled = jsonObj.optInt(StringDecoder.decode("", ""));
                setting.expireTime = jsonObj.optLong(StringDecoder.decode("", ""), 3600);
                setting.type = jsonObj.optInt(StringDecoder.decode("", ""), 0);
                // The fallback of 2 differs from the field's 0, so a parsed setting without this
                // key differs from newInstance.
                setting.mode = jsonObj.optInt(StringDecoder.decode("", ""), 2);
                setting.portal = jsonObj.optString(StringDecoder.decode("", ""));
                setting.flags = jsonObj.optInt(StringDecoder.decode("", ""));
                // These long fallbacks, 86400 and 300, apply only here; newInstance leaves both
                // fields at 0.
                setting.cacheExpiry = jsonObj.optLong(StringDecoder.decode("", ""), 86400);
                setting.minCacheAge = jsonObj.optLong(StringDecoder.decode("", ""), 300);
                setting.maxCount = jsonObj.optInt(StringDecoder.decode("", ""), 100);
                setting.minCount = jsonObj.optInt(StringDecoder.decode("", ""), 0);
                setting.fillMode = jsonObj.optInt(StringDecoder.decode("", ""), 1);
                setting.showStyle = jsonObj.optInt(StringDecoder.decode("", ""), 0);
                // orientation falls back to 1 here and sortOrder to -1, while their uninitialized
                // fields start at 0 elsewhere.
                setting.orientation = jsonObj.optInt(StringDecoder.decode("", ""), 1);
                setting.templateId = jsonObj.optString(StringDecoder.decode("", ""), "");
                setting.sortOrder = jsonObj.optInt(StringDecoder.decode("", ""), -1);
                setting.priority = jsonObj.optInt(StringDecoder.decode("", ""), 0);
                setting.maxRetry = jsonObj.optInt(StringDecoder.decode("", ""), 0);
                setting.refreshWindow = jsonObj.optInt(StringDecoder.decode("", ""), 30);
                setting.refreshInterval = jsonObj.optInt(StringDecoder.decode("", ""), 60);
                setting.sampleRate = jsonObj.optInt(StringDecoder.decode("", ""), 0);
                // optInt also accepts numeric strings such as "2", and a non-numeric value gives
                // the fallback 1.
                int sortType = jsonObj.optInt(StringDecoder.decode("", ""), 1);
                // only 1 and 2 are accepted; anything else falls back to 1
                setting.sortType = sortType > 2 || sortType <= 0 ? 1 : sortType;
                setting.adTemplate = jsonObj.optString(StringDecoder.decode("", ""), "");
                setting.pageSize = jsonObj.optInt(StringDecoder.decode("", ""), 10);
                setting.cacheDuration = jsonObj.optInt(StringDecoder.decode("", ""), 60);
                setting.extraInfo = jsonObj.optString(StringDecoder.decode("", ""), "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return setting;
    }

    /**
     * Returns a default-valued setting with type 0 and with null levels and intervals.
     */
    public static UnitSetting createEmpty(String unitId) {
        UnitSetting setting = newInstance();
        setting.type = 0;
        return setting;
    }

    /**
     * Fills a complete preset: one level of 1, two intervals of 8, width and height -2, adCount 5,
     * expireTime 3600, mode 2 and type 1. Fields it does not touch keep their initializers.
     */
    public static UnitSetting createForUnit(String unitId) {
        UnitSetting setting = new UnitSetting();
        List<Integer> levels = new ArrayList<>();
        levels.add(1);
        List<Integer> intervals = new ArrayList<>();
        intervals.add(8);
        intervals.add(8);
        setting.enabled = 1;
        setting.unitId = unitId;
        setting.levels = levels;
        setting.intervals = intervals;
        setting.adType = 1;
        setting.height = -2;
        setting.width = -2;
        setting.adCount = 5;
        setting.expireTime = 3600;
        setting.mode = 2;
        setting.type = 1;
        setting.minCount = 0;
        setting.maxCount = 100;
        setting.fillMode = 1;
        setting.showStyle = 0;
        setting.refreshInterval = 60;
        setting.pageSize = 10;
        setting.cacheDuration = 60;
        return setting;
    }

    /**
     * Uses the same base values as createForUnit but with a single interval of 30 and type 3. It
     * skips the minCount, maxCount, fillMode, showStyle, refreshInterval, pageSize and
     * cacheDuration assignments, so those keep their initializers.
     */
    public static UnitSetting createLegacy(String unitId) {
        UnitSetting setting = new UnitSetting();
        try {
            List<Integer> legacyLevels = new ArrayList<>();
            legacyLevels.add(1);
            setting.levels = legacyLevels;
            List<Integer> legacyIntervals = new ArrayList<>();
            legacyIntervals.add(30);
            setting.intervals = legacyIntervals;
            setting.unitId = unitId;
            setting.enabled = 1;
            setting.adType = 1;
            setting.height = -2;
            setting.width = -2;
            setting.adCount = 5;
            setting.expireTime = 3600;
            setting.mode = 2;
            setting.type = 3;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return setting;
    }

    /**
     * Leaves levels and intervals null and sets width and height to 1, while mode, type and
     * expireTime stay at 0.
     */
    public static UnitSetting createMinimal(String unitId) {
        UnitSetting setting = new UnitSetting();
        try {
            setting.unitId = unitId;
            setting.enabled = 1;
            setting.adType = 1;
            setting.adCount = 5;
            setting.width = 1;
            setting.height = 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return setting;
    }
}
