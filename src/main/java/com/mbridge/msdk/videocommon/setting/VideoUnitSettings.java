/*
 * Holds the configuration of one video ad unit as a flat set of mostly integer fields, built by
 * one of two static parsers and written back out by toJson. fromJsonString takes a whole response
 * string, reads a top-level name and timestamp, and then reads only the first entry of a nested
 * array; fromJson reads every field straight from one object. Both parsers fill absent keys with
 * fixed defaults, clamp a few values into range, and fall back to ad types 4 and 6. Parsing also
 * writes shared state: the static session token, a lazily created database helper, and an entry in
 * AppInfoManager's cache keyed by the unit id.
 */
package com.mbridge.msdk.videocommon.setting;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.db.DatabaseHelper;
import com.mbridge.msdk.videocommon.config.CacheRule;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * VideoUnitSettings - Configuration for a video ad unit.
 * Parsed from and serialized to JSON.
 */
public final class VideoUnitSettings {
    
    /**
     * Only fromJsonString sets this, and a blank id makes that parser return null; fromJson leaves
     * it null.
     */
    private String unitId;
    private int showType = 1;
    /**
     * Each rule contributes its limit and duration to toJson, and its duration alone to
     * getItemIdQueue.
     */
    private List<CacheRule> campaignItems;
    /**
     * The parsers keep this at 1 or 2 by replacing anything outside that range with 1.
     */
    private int mode = 1;
    /**
     * Filled by both parsers with optLong, so a missing or non-numeric value becomes 0.
     */
    private long timestamp;
    
    private String cacheKey;
    private int maxCacheSize = 100;
    
    /**
     * The parsers raise zero or negative input to 1, so a parsed value is at least 1.
     */
    private int minInterval = 1;
    /**
     * Unlike the minimum, only negative input is replaced by 1, so a parsed 0 stays 0.
     */
    private int maxInterval = 1;
    /**
     * A new instance starts at 1, but both parsers default to 5 when the key is absent.
     */
    private int breakTime = 1;
    private int countLimit = 5;
    
    private int sortType = 1;
    
    private int splitCount = 3;
    private int adPoolSize = 80;
    
    private int delayTime = 0;
    private int skipTime = 0;
    
    /**
     * Both start at -1 on a new instance, but the parsers default bufferTime to 2 when the key is
     * absent, so a parsed instance and a constructed one differ here.
     */
    private int bufferTime = -1;
    private int bufferSize = -1;
    
    /**
     * Starts at 0 on a new instance; the parsers default it to 1.
     */
    private int fillCount;
    private int fillInterval = 0;
    private int retryCount = -1;
    private int preloadLimit = 0;
    
    private int priority = -1;
    private double rateScale = 1.0;
    
    /**
     * Stays null until setAdTypes is called; hasAdType treats null and empty the same and returns
     * false.
     */
    private ArrayList<Integer> adTypes;
    private int templateType = 3;
    
    /**
     * Starts at 0 on a new instance; the parsers default it to 2.
     */
    private int playMode;
    private int autoPlay = 0;
    private int skipEnabled = 1;
    
    private int ttl = 20;
    private int cacheTime = 60;
    
    private int tag = 0;
    private int frequencyCap = 1;
    private int endCard = 70;
    private String name = "";
    
    /**
     * Static, so one helper is shared by every instance; fromJsonString creates it on first use.
     */
    private static DatabaseHelper dbInstance;
    private int maxSize = 0;
    private int minSize = -1;
    private int maxLimit = 10;
    private int refreshTime = 60;
    private String previewUrl = "";
    private int sampleRate = 1;
    /**
     * Replaced by setResolvedUrl during parsing, which falls back to defaultTitle when the parsed
     * string is empty.
     */
    private String resolvedUrl = StringDecoder.decode("", "");
    private String nextUnit = "";
    private int reportEnabled = 1;
    private String defaultTitle = "";
    
    /**
     * Static and public, so each successful fromJsonString call overwrites it for every instance,
     * and the most recent parse wins.
     */
    public static String sessionToken;

    // Getters
    public final int getTemplateType() {
        return templateType;
    }

    /**
     * Builds a FIFO queue holding each campaign rule's duration, in list order.
     */
    public final Queue<Integer> getItemIdQueue() {
        Queue<Integer> queue_;
        // Stays null when there are no campaign items, so callers get null rather than an empty
        // queue.
        queue_ = null;
        try {
            if (this.campaignItems != null && this.campaignItems.size() > 0) {
                // Assigned before the loop, so if reading a rule throws partway, the durations
                // queued so far are still returned.
                queue_ = new LinkedList<>();
                for (int i = 0; i < this.campaignItems.size(); i++) {
                    // A null entry in the list throws here; the catch below prints it and the
                    // partial queue is returned.
                    queue_.add(this.campaignItems.get(i).getDuration());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return queue_;
    }

    public final int getFrequencyCap() {
        return this.frequencyCap;
    }

    public final int getCacheTime() {
        return this.cacheTime;
    }

    /**
     * Convert settings to JSON.
     */
    public final JSONObject toJson() {
        // Builds the object field by field; any exception stops the remaining puts and the partly
        // filled object is still returned.
        JSONObject settings_ = new JSONObject();
        try {
            settings_.put(StringDecoder.decode("", ""), unitId);
            settings_.put(StringDecoder.decode("", ""), this.showType);
            
            // The rule array is written only when there is at least one rule, so an empty list
            // leaves no key rather than an empty array.
            if (this.campaignItems != null && this.campaignItems.size() > 0) {
                JSONArray jsonarray = new JSONArray();
                for (CacheRule campaign : this.campaignItems) {
                    JSONObject obj_ = new JSONObject();
                    // Each rule becomes a small object holding its limit and its duration.
                    obj_.put(StringDecoder.decode("", ""), campaign.getLimit());
                    obj_.put(StringDecoder.decode("", ""), campaign.getDuration());
                    jsonarray.put(obj_);
                }
                settings_.put(StringDecoder.decode("", ""), jsonarray);
            }
            
            settings_.put(StringDecoder.decode("", ""), this.minInterval);
            settings_.put(StringDecoder.decode("", ""), this.maxInterval);
            settings_.put(StringDecoder.decode("", ""), this.breakTime);
            settings_.put(StringDecoder.decode("", ""), this.countLimit);
            settings_.put(StringDecoder.decode("", ""), this.sortType);
            settings_.put(StringDecoder.decode("", ""), this.splitCount);
            settings_.put(StringDecoder.decode("", ""), this.adPoolSize);
            settings_.put(StringDecoder.decode("", ""), this.maxCacheSize);
            settings_.put(StringDecoder.decode("", ""), this.playMode);
            settings_.put(StringDecoder.decode("", ""), this.maxSize);
            settings_.put(StringDecoder.decode("", ""), this.minSize);
            settings_.put(StringDecoder.decode("", ""), this.bufferTime);
            settings_.put(StringDecoder.decode("", ""), this.bufferSize);
            settings_.put(StringDecoder.decode("", ""), this.skipTime);
            settings_.put(StringDecoder.decode("", ""), this.fillCount);
            settings_.put(StringDecoder.decode("", ""), this.retryCount);
            settings_.put(StringDecoder.decode("", ""), this.preloadLimit);
            settings_.put(StringDecoder.decode("", ""), this.fillInterval);
            settings_.put(StringDecoder.decode("", ""), this.priority);
            // JSONObject rejects NaN or infinite doubles, so such a value here throws and skips
            // every later field.
            settings_.put(StringDecoder.decode("", ""), this.rateScale);
            
            JSONArray adTypeArray = new JSONArray();
            // Unlike the rule list, a non-null but empty type list still writes an empty array;
            // only a null list omits the key.
            if (this.adTypes != null) {
                if (this.adTypes.size() > 0) {
                    for (Integer adType : this.adTypes) {
                        adTypeArray.put(adType);
                    }
                }
                settings_.put(StringDecoder.decode("", ""), adTypeArray);
            }
            
            settings_.put(StringDecoder.decode("", ""), this.templateType);
            settings_.put(StringDecoder.decode("", ""), this.mode);
            // With Android's JSONObject, putting a null value removes the key, so a null cache key
            // leaves no entry.
            settings_.put(StringDecoder.decode("", ""), this.cacheKey);
            settings_.put(StringDecoder.decode("", ""), this.maxLimit);
            settings_.put(StringDecoder.decode("", ""), this.refreshTime);
            settings_.put(StringDecoder.decode("", ""), this.autoPlay);
            settings_.put(StringDecoder.decode("", ""), this.skipEnabled);
            settings_.put(StringDecoder.decode("", ""), this.defaultTitle);
            settings_.put(StringDecoder.decode("", ""), this.sampleRate);
            settings_.put(StringDecoder.decode("", ""), this.nextUnit);
            settings_.put(StringDecoder.decode("", ""), this.reportEnabled);
            // Written after defaultTitle, whose value setResolvedUrl may have copied into this
            // field.
            settings_.put(StringDecoder.decode("", ""), this.resolvedUrl);
            settings_.put(StringDecoder.decode("", ""), this.tag);
            settings_.put(StringDecoder.decode("", ""), this.frequencyCap);
            settings_.put(StringDecoder.decode("", ""), this.cacheTime);
            settings_.put(StringDecoder.decode("", ""), this.name);
            
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return settings_;
    }

    // More getters
    public final int getEndCard() {
        return endCard;
    }

    public final int getMaxLimit() {
        return maxLimit;
    }

    public final int getRefreshTime() {
        return refreshTime;
    }

    public final int getSkipTime() {
        return skipTime;
    }

    public final int getMaxSize() {
        return maxSize;
    }

    public final int getMinSize() {
        return minSize;
    }

    public final int getBufferTime() {
        return bufferTime;
    }

    public final int getBufferSize() {
        return bufferSize;
    }

    public final int getRetryCount() {
        return retryCount;
    }

    public final int getFillInterval() {
        return fillInterval;
    }

    public final String getName() {
        return name;
    }

    public final String getPreviewUrl() {
        return previewUrl;
    }

    public final int getSampleRate() {
        return sampleRate;
    }

    public final String getResolvedUrl() {
        return resolvedUrl;
    }

    public final int getTtl() {
        return ttl;
    }

    public final int getFillCount() {
        return fillCount;
    }

    public final int getPlayMode() {
        return playMode;
    }

    public final int getMaxCacheSize() {
        return maxCacheSize;
    }

    public final int getDelayTime() {
        return delayTime;
    }

    public final int getMinInterval() {
        return minInterval;
    }

    public final int getMaxInterval() {
        return maxInterval;
    }

    public final int getCountLimit() {
        return countLimit;
    }

    public final int getSortType() {
        return sortType;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final List<CacheRule> getCampaignItems() {
        return campaignItems;
    }

    public final String getCacheKey() {
        return cacheKey;
    }

    // Setters
    public final void setAdTypes(ArrayList<Integer> types) {
        // Stores the caller's list itself, so later changes to that list show up in hasAdType and
        // toJson.
        this.adTypes = types;
    }

    public final void setMaxSize(int size) {
        this.maxSize = size;
    }

    public final void setMinSize(int size) {
        this.minSize = size;
    }

    public final void setBufferTime(int time) {
        this.bufferTime = time;
    }

    public final void setBufferSize(int size) {
        this.bufferSize = size;
    }

    public final void setFillCount(int count) {
        this.fillCount = count;
    }

    public final void setPlayMode(int mode) {
        this.playMode = mode;
    }

    public final void setSplitCount(int count) {
        this.splitCount = count;
    }

    public final void setAdPoolSize(int size) {
        this.adPoolSize = size;
    }

    public final void setMaxCacheSize(int size) {
        this.maxCacheSize = size;
    }

    public final void setDelayTime(int time) {
        this.delayTime = time;
    }

    public final void setMinInterval(int interval) {
        this.minInterval = interval;
    }

    public final void setMaxInterval(int interval) {
        this.maxInterval = interval;
    }

    public final void setBreakTime(int time) {
        this.breakTime = time;
    }

    public final void setCountLimit(int limit) {
        this.countLimit = limit;
    }

    public final void setSortType(int type) {
        this.sortType = type;
    }

    public final void setShowType(int type) {
        this.showType = type;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Check if an ad type is enabled.
     * @param type Ad type to check
     * @return true if enabled
     */
    public final boolean hasAdType(int type) {
        // The int is boxed to an Integer, so contains matches by value; a null or empty list
        // always gives false.
        if (this.adTypes != null && this.adTypes.size() > 0) {
            return this.adTypes.contains(type);
        }
        return false;
    }

    public final void setTemplateType(int type) {
        this.templateType = type;
    }

    public final void setTag(int tag) {
        this.tag = tag;
    }

    public final void setFrequencyCap(int cap) {
        this.frequencyCap = cap;
    }

    public final void setCacheTime(int time) {
        this.cacheTime = time;
    }

    public final void setEndCard(int time) {
        this.endCard = time;
    }

    /**
     * Parse settings from JSON string.
     * @param json JSON string
     * @return VideoUnitSettings instance
     */
    public static VideoUnitSettings fromJsonString(String json) {
        // Runs on every call, before the empty-input check, so even a call with no data creates
        // the shared helper the first time.
        if (dbInstance == null) {
            dbInstance = DatabaseHelper.getInstance(AppInfoManager.getInstance().getContext());
        }
        VideoUnitSettings settings = null;
        // Empty or null input skips parsing and returns null.
        if (!TextUtils.isEmpty(json)) {
            try {
                // A malformed string throws here, before any instance exists, so the method
                // returns null.
                JSONObject jsonObject = new JSONObject(json);
                // The name is read from the top level, not from the unit entry, and is copied onto
                // the result only if a unit is built.
                String name = jsonObject.optString(StringDecoder.decode("", ""), "");
                
                JSONArray jsonUnits = jsonObject.optJSONArray(StringDecoder.decode("", ""));
                if (jsonUnits != null) {
                    // Only the first entry of the array is read; any later entries are ignored.
                    JSONObject unit = jsonUnits.optJSONObject(0);
                    if (unit != null) {
                        String unitId = unit.optString(StringDecoder.decode("", ""));
                        // A missing or empty unit id means no instance is created and null is
                        // returned.
                        if (!TextUtils.isEmpty(unitId)) {
                            // From here on, an exception still returns this partly filled
                            // instance, because it has already been assigned.
                            settings = new VideoUnitSettings();
                            settings.name = name;
                            
                            JSONArray jsonArray = unit.optJSONArray(StringDecoder.decode("", ""));
                            List<CacheRule> list = CacheRule.parseList(jsonArray);
                            // The unit id must be set before setPreviewUrl runs further down,
                            // because that setter uses it as the cache key.
                            settings.setUnitId(unitId);
                            settings.setCampaignItems(list);
                            settings.setShowType(unit.optInt(StringDecoder.decode("", "")));
                            
                            int interval = unit.optInt(StringDecoder.decode("", ""), 1);
                            // Zero or negative becomes 1: a configured 0 ends up as 1, while 4
                            // stays 4.
                            if (interval <= 0) {
                                interval = 1;
                            }
                            settings.setMinInterval(interval);
                            
                            // Here only negatives are replaced, so 0 passes through unchanged
                            // while -2 becomes 1.
                            interval = unit.optInt(StringDecoder.decode("", ""), 1);
                            if (interval < 0) {
                                interval = 1;
                            }
                            settings.setMaxInterval(interval);
                            
                            settings.setBreakTime(unit.optInt(StringDecoder.decode("", ""), 5));
                            settings.setCountLimit(unit.optInt(StringDecoder.decode("", ""), 5));
                            settings.setSortType(unit.optInt(StringDecoder.decode("", ""), 1));
                            settings.setPlayMode(unit.optInt(StringDecoder.decode("", ""), 2));
                            settings.setSplitCount(unit.optInt(StringDecoder.decode("", ""), 3));
                            settings.setAdPoolSize(unit.optInt(StringDecoder.decode("", ""), 80));
                            settings.setMaxCacheSize(unit.optInt(StringDecoder.decode("", ""), 100));
                            settings.setDelayTime(unit.optInt(StringDecoder.decode("", ""), 0));
                            // The timestamp comes from the top-level object, not from the unit
                            // entry.
                            settings.timestamp = jsonObject.optLong(StringDecoder.decode("", ""));
                            settings.setSkipTime(unit.optInt(StringDecoder.decode("", ""), 0));
                            settings.setMaxSize(unit.optInt(StringDecoder.decode("", ""), 0));
                            settings.setMinSize(unit.optInt(StringDecoder.decode("", ""), -1));
                            settings.setBufferTime(unit.optInt(StringDecoder.decode("", ""), 2));
                            settings.setBufferSize(unit.optInt(StringDecoder.decode("", ""), -1));
                            settings.setFillCount(unit.optInt(StringDecoder.decode("", ""), 1));
                            settings.retryCount = unit.optInt(StringDecoder.decode("", ""), -1);
                            settings.preloadLimit = unit.optInt(StringDecoder.decode("", ""), 0);
                            settings.fillInterval = unit.optInt(StringDecoder.decode("", ""), 0);
                            settings.ttl = unit.optInt(StringDecoder.decode("", ""), 20);
                            settings.setEndCard(unit.optInt(StringDecoder.decode("", ""), 70));
                            settings.priority = unit.optInt(StringDecoder.decode("", ""), -1);
                            settings.rateScale = unit.optDouble(StringDecoder.decode("", ""), 1.0);
                            // Writes the shared static field, so parsing one unit replaces the
                            // token seen by all instances.
                            sessionToken = unit.optString(StringDecoder.decode("", ""));
                            
                            JSONArray typeArray = unit.optJSONArray(StringDecoder.decode("", ""));
                            ArrayList<Integer> types = new ArrayList<>();
                            // This inner try keeps a bad type entry from aborting the rest of the
                            // parse.
                            try {
                                if (typeArray != null) {
                                    for (int i = 0; i < typeArray.length(); i++) {
                                        // getInt throws on an entry that is not a number, so
                                        // setAdTypes is skipped and the list stays null, making
                                        // hasAdType false for every type.
                                        types.add(typeArray.getInt(i));
                                    }
                                } else {
                                    // Default ad types when none are configured
                                    types.add(4);
                                    types.add(6);
                                }
                                settings.setAdTypes(types);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            
                            // Defaults to 0 so that absent, zero and negative values all become 3.
                            interval = unit.optInt(StringDecoder.decode("", ""), 0);
                            if (interval <= 0) {
                                interval = 3;
                            }
                            settings.setTemplateType(interval);
                            
                            interval = unit.optInt(StringDecoder.decode("", ""), 1);
                            // Keeps the mode at 1 or 2: 2 stays 2, while 0 or 3 become 1.
                            if (interval > 2 || interval <= 0) {
                                interval = 1;
                            }
                            settings.setMode(interval);
                            settings.setCacheKey(unit.optString(StringDecoder.decode("", "")));
                            settings.maxLimit = unit.optInt(StringDecoder.decode("", ""), 10);
                            settings.refreshTime = unit.optInt(StringDecoder.decode("", ""), 60);
                            // Besides storing the value, this writes it into AppInfoManager's
                            // shared cache under the unit id set above.
                            settings.setPreviewUrl(unit.optString(StringDecoder.decode("", "")));
                            settings.autoPlay = unit.optInt(StringDecoder.decode("", ""), 0);
                            settings.skipEnabled = unit.optInt(StringDecoder.decode("", ""), 1);
                            // Must be set before setResolvedUrl below, which copies this title
                            // when the resolved URL is empty.
                            settings.defaultTitle = unit.optString(StringDecoder.decode("", ""), "");
                            // setSampleRate raises zero or negative values to 1.
                            settings.setSampleRate(unit.optInt(StringDecoder.decode("", ""), 1));
                            settings.nextUnit = unit.optString(StringDecoder.decode("", ""), "");
                            settings.reportEnabled = unit.optInt(StringDecoder.decode("", ""), 1);
                            settings.setResolvedUrl(unit.optString(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
                            settings.setFrequencyCap(unit.optInt(StringDecoder.decode("", ""), 1));
                            settings.setCacheTime(unit.optInt(StringDecoder.decode("", ""), 60));
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return settings;
    }

    /**
     * Saves the preview URL and records it in AppInfoManager's cache under the current unit id, so
     * unitId should be set first.
     */
    private void setPreviewUrl(String s) {
        previewUrl = s;
        AppInfoManager.cache.put(unitId, previewUrl);
    }

    private void setSampleRate(int sampleRate) {
        // A sample rate of 0 or less is stored as 1, so a stored rate is never below 1.
        if (sampleRate <= 0) {
            this.sampleRate = 1;
        } else {
            this.sampleRate = sampleRate;
        }
    }

    private void setResolvedUrl(String s) {
        // An empty or null input copies defaultTitle instead, so defaultTitle has to be assigned
        // before this is called.
        if (TextUtils.isEmpty(s)) {
            resolvedUrl = defaultTitle;
        } else {
            resolvedUrl = s;
        }
    }

    public final void setSkipTime(int skipTime) {
        this.skipTime = skipTime;
    }

    public final void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public final int getMode() {
        return mode;
    }

    public final void setUnitId(String s) {
        unitId = s;
    }

    public final void setCampaignItems(List<CacheRule> list) {
        campaignItems = list;
    }

    /**
     * Parse settings from JSON object.
     * @param json JSON object
     * @return VideoUnitSettings instance
     */
    public static VideoUnitSettings fromJson(JSONObject json) {
        // Null input returns null; non-null input always gets an instance, even if parsing fails
        // partway.
        VideoUnitSettings settings = null;
        if (json != null) {
            try {
                settings = new VideoUnitSettings();
                // Reads the fields from the given object itself, with no nested unit array and no
                // unit id, so unitId stays null on this path.
                List<CacheRule> list = CacheRule.parseList(json.optJSONArray(StringDecoder.decode("", "")));
                settings.setCampaignItems(list);
                settings.setShowType(json.optInt(StringDecoder.decode("", "")));
                
                // Same clamping as fromJsonString: zero or negative becomes 1.
                int interval = json.optInt(StringDecoder.decode("", ""), 1);
                if (interval <= 0) {
                    interval = 1;
                }
                settings.setMinInterval(interval);
                
                // Only negative values are replaced; 0 is kept.
                interval = json.optInt(StringDecoder.decode("", ""), 1);
                if (interval < 0) {
                    interval = 1;
                }
                settings.setMaxInterval(interval);
                
                settings.setBreakTime(json.optInt(StringDecoder.decode("", ""), 5));
                settings.setCountLimit(json.optInt(StringDecoder.decode("", ""), 5));
                settings.setSortType(json.optInt(StringDecoder.decode("", ""), 1));
                settings.setPlayMode(json.optInt(StringDecoder.decode("", ""), 2));
                settings.setSplitCount(json.optInt(StringDecoder.decode("", ""), 3));
                settings.setAdPoolSize(json.optInt(StringDecoder.decode("", ""), 80));
                settings.setMaxCacheSize(json.optInt(StringDecoder.decode("", ""), 100));
                // Read from the same object as the other fields, since there is no outer wrapper
                // on this path.
                settings.timestamp = json.optLong(StringDecoder.decode("", ""));
                settings.setSkipTime(json.optInt(StringDecoder.decode("", ""), 0));
                settings.setMaxSize(json.optInt(StringDecoder.decode("", ""), 0));
                settings.setMinSize(json.optInt(StringDecoder.decode("", ""), -1));
                settings.setBufferTime(json.optInt(StringDecoder.decode("", ""), 2));
                settings.setBufferSize(json.optInt(StringDecoder.decode("", ""), -1));
                settings.setFillCount(json.optInt(StringDecoder.decode("", ""), 1));
                settings.retryCount = json.optInt(StringDecoder.decode("", ""), -1);
                settings.preloadLimit = json.optInt(StringDecoder.decode("", ""), 0);
                settings.fillInterval = json.optInt(StringDecoder.decode("", ""), 0);
                settings.ttl = json.optInt(StringDecoder.decode("", ""), 20);
                settings.priority = json.optInt(StringDecoder.decode("", ""), -1);
                settings.rateScale = json.optDouble(StringDecoder.decode("", ""), 1.0);
                settings.setEndCard(json.optInt(StringDecoder.decode("", ""), 70));
                
                JSONArray typeArray = json.optJSONArray(StringDecoder.decode("", ""));
                ArrayList<Integer> types = new ArrayList<>();
                // A bad entry aborts only the type list; the remaining fields are still parsed.
                try {
                    if (typeArray != null) {
                        for (int i = 0; i < typeArray.length(); i++) {
                            // A non-numeric entry throws, leaving adTypes null so that hasAdType
                            // returns false.
                            types.add(typeArray.getInt(i));
                        }
                    } else {
                        // Default ad types when none are configured
                        types.add(4);
                        types.add(6);
                    }
                    settings.setAdTypes(types);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
                // Unlike fromJsonString, there is no clamp here: an absent value becomes 3, but 0
                // or a negative value is kept as given.
                settings.setTemplateType(json.optInt(StringDecoder.decode("", ""), 3));
                
                interval = json.optInt(StringDecoder.decode("", ""), 1);
                // Values outside 1 and 2 become 1, for example 5 gives 1.
                if (interval > 2 || interval <= 0) {
                    interval = 1;
                }
                settings.setMode(interval);
                settings.setCacheKey(json.optString(StringDecoder.decode("", "")));
                settings.maxLimit = json.optInt(StringDecoder.decode("", ""), 10);
                settings.refreshTime = json.optInt(StringDecoder.decode("", ""), 60);
                // unitId is never set on this path, so the cache entry is written under a null
                // unit id.
                settings.setPreviewUrl(json.optString(StringDecoder.decode("", "")));
                settings.autoPlay = json.optInt(StringDecoder.decode("", ""), 0);
                settings.skipEnabled = json.optInt(StringDecoder.decode("", ""), 1);
                // Assigned before setResolvedUrl so that an empty resolved URL can fall back to
                // this title.
                settings.defaultTitle = json.optString(StringDecoder.decode("", ""), "");
                settings.setSampleRate(json.optInt(StringDecoder.decode("", ""), 1));
                settings.nextUnit = json.optString(StringDecoder.decode("", ""), "");
                settings.reportEnabled = json.optInt(StringDecoder.decode("", ""), 1);
                settings.setResolvedUrl(json.optString(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
                settings.setFrequencyCap(json.optInt(StringDecoder.decode("", ""), 1));
                settings.setCacheTime(json.optInt(StringDecoder.decode("", ""), 60));
                // The name is read last, from the same object; if an earlier step throws, the name
                // stays empty.
                settings.name = json.optString(StringDecoder.decode("", ""), "");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return settings;
    }
}
