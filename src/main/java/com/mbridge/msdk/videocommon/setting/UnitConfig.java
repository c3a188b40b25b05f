/*
 * Holds the settings for one video ad unit, read from JSON, with a default for every field and
 * limits on a few values. The static parse method reads a settings payload: its first unit entry
 * supplies most fields, and its top level supplies the unit name and the timestamp. fromJson reads
 * one flat unit object, and toJson writes most fields back into a flat object. Private setters
 * apply rules while parsing: play count is raised to at least 1, an empty template falls back to
 * the default template, and the landing URL is also stored in a shared cache keyed by unit id, so
 * the id must be set first. The public setters assign their field with no checks.
 */
package com.mbridge.msdk.videocommon.setting;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.controller.SdkContextHolder;
import com.mbridge.msdk.foundation.db.AppDatabase;
import com.mbridge.msdk.videocommon.model.FrequencyRule;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class UnitConfig
{
    /**
     * Static and public, so each parse call replaces it for every instance. Only parse assigns it;
     * fromJson never does.
     */
    public static String TAG;
    /**
     * Shared database handle, fetched lazily on the first parse call and then reused by later
     * calls.
     */
    private static AppDatabase database;
    /**
     * Ordered rules. getFrequencyQueue turns their values into a queue, and toJson writes them
     * back as key/value objects. It is null until something sets it.
     */
    private List<FrequencyRule> frequencyRules;
    private String unitId;
    private int type;
    private int minInterval;
    private int maxInterval;
    private int retryCount;
    private int loopCount;
    private int loadCount;
    private int loopDelay;
    private int cappingCount;
    private int requestTimes;
    private int playPercent;
    private int maxRate;
    private int offset;
    private int mode;
    private int resetCount;
    private int rewardType;
    /**
     * parse reads this from the outer payload rather than from the unit entry.
     */
    private long timestamp;
    /**
     * Null until set. parse and fromJson fill it with [4, 6] when the array is absent, and leave
     * it null if an element cannot be read as an int.
     */
    private ArrayList<Integer> codes;
    private int cacheSize;
    private int videoPlayMode;
    private int showWait;
    private int maxShow;
    private int clickLimit;
    private int showLimit;
    private int pageSize;
    private String sign;
    private int dismissTime;
    private int closeSeconds;
    private int closeAfter;
    private int endCardType;
    private int endCardShow;
    private int skipRate;
    private int priority;
    private double rate;
    /**
     * setTemplate falls back to this value when the incoming template is empty, so it must be
     * assigned before setTemplate runs.
     */
    private String defaultTemplate;
    private int playCount;
    private String adTemplate;
    private int showTime;
    private String template;
    private String landingUrl;
    private int mute;
    private int videoSkip;
    private int duration;
    /**
     * parse takes this from the payload's top level; fromJson takes it from the unit object
     * itself.
     */
    private String unitName;
    
    {
        // These are the defaults for instances made with new. parse and fromJson override most of
        // them, and some of their fallbacks differ. For example, retryCount falls back to 5 there
        // but starts at 1 here, clickLimit falls back to 2 instead of -1, and loopDelay falls back
        // to 2 instead of 0.
        this.type = 1;
        this.minInterval = 1;
        this.maxInterval = 1;
        this.retryCount = 1;
        this.loopCount = 5;
        this.loadCount = 1;
        this.requestTimes = 3;
        this.playPercent = 80;
        this.maxRate = 100;
        this.offset = 0;
        this.mode = -1;
        this.resetCount = 0;
        this.rewardType = 0;
        this.rate = 1.0;
        this.priority = -1;
        this.cacheSize = 3;
        this.videoPlayMode = 1;
        this.dismissTime = 10;
        this.closeSeconds = 60;
        this.closeAfter = 0;
        this.skipRate = 70;
        this.showWait = 0;
        this.maxShow = -1;
        this.clickLimit = -1;
        this.showLimit = -1;
        this.pageSize = 20;
        this.endCardType = 0;
        this.endCardShow = 1;
        this.defaultTemplate = "";
        this.playCount = 1;
        this.adTemplate = "";
        this.showTime = 1;
        this.template = StringDecoder.decode("", "");
        this.landingUrl = "";
        this.mute = 0;
        this.videoSkip = 1;
        this.duration = 60;
        this.unitName = "";
    }
    
    public final List<FrequencyRule> getFrequencyRules() {
        return this.frequencyRules;
    }
    
    public final int getMinInterval() {
        return this.minInterval;
    }
    
    public final int getMaxInterval() {
        return this.maxInterval;
    }
    
    public final int getLoopCount() {
        return this.loopCount;
    }
    
    public final int getLoadCount() {
        return this.loadCount;
    }
    
    public final int getLoopDelay() {
        return this.loopDelay;
    }
    
    public final int getCappingCount() {
        return this.cappingCount;
    }
    
    public final int getMaxRate() {
        return this.maxRate;
    }
    
    public final int getOffset() {
        return this.offset;
    }
    
    public final long getTimestamp() {
        return this.timestamp;
    }
    
    public final int getCacheSize() {
        return this.cacheSize;
    }
    
    public final int getVideoPlayMode() {
        return this.videoPlayMode;
    }
    
    public final String getSign() {
        return this.sign;
    }
    
    public final int getDismissTime() {
        return this.dismissTime;
    }
    
    public final int getCloseSeconds() {
        return this.closeSeconds;
    }
    
    public final int getCloseAfter() {
        return this.closeAfter;
    }
    
    public final int getMode() {
        return this.mode;
    }
    
    public final int getRewardType() {
        return this.rewardType;
    }
    
    public final int getShowWait() {
        return this.showWait;
    }
    
    public final int getMaxShow() {
        return this.maxShow;
    }
    
    public final int getClickLimit() {
        return this.clickLimit;
    }
    
    public final int getShowLimit() {
        return this.showLimit;
    }
    
    public final int getPageSize() {
        return this.pageSize;
    }
    
    public final String getLandingUrl() {
        return this.landingUrl;
    }
    
    // Also caches the URL under this unit's id.
    private void setLandingUrl(final String s) {
        this.landingUrl = s;
        // The key is whatever unitId holds at call time, so unitId must be assigned first. parse
        // and fromJson both set the id before calling this.
        SdkContextHolder.cache.put(this.unitId, s);
    }
    
    public final int getPlayCount() {
        return this.playCount;
    }
    
    /**
     * Raises non-positive counts to 1: 0 or -2 gives 1, while 3 stays 3.
     */
    private void setPlayCount(final int n) {
        if (n <= 0) {
            this.playCount = 1;
            return;
        }
        this.playCount = n;
    }
    
    public final String getTemplate() {
        return this.template;
    }
    
    /**
     * Null or empty input falls back to defaultTemplate, which can itself be empty. That field
     * must already hold its parsed value when this is called.
     */
    private void setTemplate(final String s) {
        if (!TextUtils.isEmpty(s)) {
            this.template = s;
            return;
        }
        this.template = this.defaultTemplate;
    }
    
    public final int getSkipRate() {
        return this.skipRate;
    }
    
    public final int getVideoSkip() {
        return this.videoSkip;
    }
    
    public final int getDuration() {
        return this.duration;
    }
    
    public final String getUnitName() {
        return this.unitName;
    }
    
    public final void setUnitId(final String unitId) {
        this.unitId = unitId;
    }
    
    public final void setMinInterval(final int minInterval) {
        this.minInterval = minInterval;
    }
    
    public final void setMaxInterval(final int maxInterval) {
        this.maxInterval = maxInterval;
    }
    
    public final void setRetryCount(final int retryCount) {
        this.retryCount = retryCount;
    }
    
    public final void setLoopCount(final int loopCount) {
        this.loopCount = loopCount;
    }
    
    public final void setLoadCount(final int loadCount) {
        this.loadCount = loadCount;
    }
    
    public final void setLoopDelay(final int loopDelay) {
        this.loopDelay = loopDelay;
    }
    
    public final void setCappingCount(final int cappingCount) {
        this.cappingCount = cappingCount;
    }
    
    public final void setRequestTimes(final int requestTimes) {
        this.requestTimes = requestTimes;
    }
    
    public final void setPlayPercent(final int playPercent) {
        this.playPercent = playPercent;
    }
    
    public final void setMaxRate(final int maxRate) {
        this.maxRate = maxRate;
    }
    
    public final void setOffset(final int offset) {
        this.offset = offset;
    }
    
    public final void setShowWait(final int showWait) {
        this.showWait = showWait;
    }
    
    public final void setMaxShow(final int maxShow) {
        this.maxShow = maxShow;
    }
    
    public final void setClickLimit(final int clickLimit) {
        this.clickLimit = clickLimit;
    }
    
    public final void setShowLimit(final int showLimit) {
        this.showLimit = showLimit;
    }
    
    /**
     * Stores the list reference as given. containsCode reads it, and toJson writes it out.
     */
    public final void setCodes(final ArrayList<Integer> codes) {
        this.codes = codes;
    }
    
    public final void setCacheSize(final int cacheSize) {
        this.cacheSize = cacheSize;
    }
    
    public final void setSign(final String sign) {
        this.sign = sign;
    }
    
    public final void setType(final int type) {
        this.type = type;
    }
    
    public final void setCloseAfter(final int closeAfter) {
        this.closeAfter = closeAfter;
    }
    
    public final void setVideoPlayMode(final int videoPlayMode) {
        this.videoPlayMode = videoPlayMode;
    }
    
    public final void setMute(final int mute) {
        this.mute = mute;
    }
    
    public final void setVideoSkip(final int videoSkip) {
        this.videoSkip = videoSkip;
    }
    
    public final void setDuration(final int duration) {
        this.duration = duration;
    }
    
    public final void setSkipRate(final int skipRate) {
        this.skipRate = skipRate;
    }
    
    /**
     * Stores the reference as given. getFrequencyQueue and toJson read it later.
     */
    public final void setFrequencyRules(final List<FrequencyRule> frequencyRules) {
        this.frequencyRules = frequencyRules;
    }
    
    /**
     * Copies each rule's value, in list order, into a new LinkedList, so the first rule ends up at
     * the head. It returns null rather than an empty queue when the rules are null or empty, so
     * callers must check. If reading a rule throws, the exception is printed and the values
     * gathered so far are returned. Example: rules with values 3 and 5 give a queue that polls 3,
     * then 5.
     */
    public final Queue<Integer> getFrequencyQueue() {
        Queue<Integer> list = null;
        try {
            if (this.frequencyRules != null && this.frequencyRules.size() > 0) {
                list = new LinkedList<Integer>();
                for (int i = 0; i < this.frequencyRules.size(); ++i) {
                    list.add(this.frequencyRules.get(i).getValue());
                }
            }
            return list;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return list;
        }
    }
    
    /**
     * Returns false when codes is null or empty, so a config whose code list could not be read
     * matches no code. Otherwise it is a plain membership test on the boxed value.
     */
    public final boolean containsCode(final int n) {
        return this.codes != null && this.codes.size() > 0 && this.codes.contains(n);
    }
    
    // Builds the config from the first unit entry of the settings payload.
    public static UnitConfig parse(final String s) {
        // The database handle is fetched before any input check, so even an empty string triggers
        // this lookup on the first call.
        if (UnitConfig.database == null) {
            UnitConfig.database = AppDatabase.getInstance(SdkContextHolder.getInstance().getAppContext());
        }
        UnitConfig unitConfig = null;
        // Returns null for a null or empty string, for text that is not JSON, when the unit array
        // is missing, when its first element is not an object, and when that element has no
        // non-empty id.
        if (!TextUtils.isEmpty(s)) {
            try {
                final JSONObject jsonObject = new JSONObject(s);
                final String optString = jsonObject.optString(StringDecoder.decode("", ""), "");
                final JSONArray optJSONArray = jsonObject.optJSONArray(StringDecoder.decode("", ""));
                if (optJSONArray != null) {
                    // Only index 0 is read; any further unit entries are ignored.
                    final JSONObject optJSONObject = optJSONArray.optJSONObject(0);
                    if (optJSONObject != null) {
                        final String optString2 = optJSONObject.optString(StringDecoder.decode("", ""));
                        // This id check decides whether an instance is created at all. Past this
                        // point every return gives a non-null config, possibly only partly filled
                        // if a later step throws.
                        if (!TextUtils.isEmpty(optString2)) {
                            unitConfig = new UnitConfig();
                            // The name, and the timestamp below, come from the outer object; every
                            // other field comes from the unit entry.
                            unitConfig.unitName = optString;
                            final List<FrequencyRule> frequencyRules = FrequencyRule.parseList(optJSONObject.optJSONArray(StringDecoder.decode("", "")));
                            unitConfig.unitId = optString2;
                            unitConfig.frequencyRules = frequencyRules;
                            unitConfig.type = optJSONObject.optInt(StringDecoder.decode("", ""));
                            final int optInt = optJSONObject.optInt(StringDecoder.decode("", ""), 1);
                            // Zero or negative becomes 1: 0 gives 1, and 4 stays 4.
                            unitConfig.minInterval = optInt <= 0 ? 1 : optInt;
                            final int optInt2 = optJSONObject.optInt(StringDecoder.decode("", ""), 1);
                            // Only negatives are replaced, so 0 is kept here, unlike minInterval:
                            // -3 gives 1, and 0 stays 0. Nothing checks that the max is at least
                            // the min.
                            unitConfig.maxInterval = optInt2 < 0 ? 1 : optInt2;
                            unitConfig.retryCount = optJSONObject.optInt(StringDecoder.decode("", ""), 5);
                            unitConfig.loopCount = optJSONObject.optInt(StringDecoder.decode("", ""), 5);
                            unitConfig.loadCount = optJSONObject.optInt(StringDecoder.decode("", ""), 1);
                            unitConfig.loopDelay = optJSONObject.optInt(StringDecoder.decode("", ""), 2);
                            unitConfig.requestTimes = optJSONObject.optInt(StringDecoder.decode("", ""), 3);
                            unitConfig.playPercent = optJSONObject.optInt(StringDecoder.decode("", ""), 80);
                            unitConfig.maxRate = optJSONObject.optInt(StringDecoder.decode("", ""), 100);
                            unitConfig.offset = optJSONObject.optInt(StringDecoder.decode("", ""), 0);
                            // Read from jsonObject, the outer payload, not from the unit entry.
                            unitConfig.timestamp = jsonObject.optLong(StringDecoder.decode("", ""));
                            unitConfig.closeAfter = optJSONObject.optInt(StringDecoder.decode("", ""), 0);
                            unitConfig.showWait = optJSONObject.optInt(StringDecoder.decode("", ""), 0);
                            unitConfig.maxShow = optJSONObject.optInt(StringDecoder.decode("", ""), -1);
                            unitConfig.clickLimit = optJSONObject.optInt(StringDecoder.decode("", ""), 2);
                            unitConfig.showLimit = optJSONObject.optInt(StringDecoder.decode("", ""), -1);
                            unitConfig.cappingCount = optJSONObject.optInt(StringDecoder.decode("", ""), 1);
                            unitConfig.mode = optJSONObject.optInt(StringDecoder.decode("", ""), -1);
                            unitConfig.resetCount = optJSONObject.optInt(StringDecoder.decode("", ""), 0);
                            unitConfig.rewardType = optJSONObject.optInt(StringDecoder.decode("", ""), 0);
                            unitConfig.pageSize = optJSONObject.optInt(StringDecoder.decode("", ""), 20);
                            unitConfig.skipRate = optJSONObject.optInt(StringDecoder.decode("", ""), 70);
                            unitConfig.priority = optJSONObject.optInt(StringDecoder.decode("", ""), -1);
                            unitConfig.rate = optJSONObject.optDouble(StringDecoder.decode("", ""), 1.0);
                            // Overwrites the static TAG that all instances share.
                            UnitConfig.TAG = optJSONObject.optString(StringDecoder.decode("", ""));
                            final JSONArray codesArray = optJSONObject.optJSONArray(StringDecoder.decode("", ""));
                            final ArrayList<Integer> list = new ArrayList<Integer>();
                            // A non-integer element makes getInt throw. The catch then leaves
                            // codes unset (null) rather than partly filled, and parsing continues
                            // with the next fields.
                            try {
                                if (codesArray != null) {
                                    for (int i = 0; i < codesArray.length(); ++i) {
                                        list.add(codesArray.getInt(i));
                                    }
                                }
                                else {
                                    // An absent array gives codes [4, 6]. An empty array gives an
                                    // empty list, which containsCode treats as matching nothing.
                                    list.add(4);
                                    list.add(6);
                                }
                                unitConfig.codes = list;
                            }
                            catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            final int optInt3 = optJSONObject.optInt(StringDecoder.decode("", ""), 0);
                            // A missing or non-positive value becomes 3: 0 gives 3, and 5 stays 5.
                            unitConfig.cacheSize = optInt3 > 0 ? optInt3 : 3;
                            final int optInt4 = optJSONObject.optInt(StringDecoder.decode("", ""), 1);
                            // Only 1 and 2 are kept; anything else, such as 0 or 3, becomes 1.
                            unitConfig.videoPlayMode = optInt4 > 2 || optInt4 <= 0 ? 1 : optInt4;
                            unitConfig.sign = optJSONObject.optString(StringDecoder.decode("", ""));
                            unitConfig.dismissTime = optJSONObject.optInt(StringDecoder.decode("", ""), 10);
                            unitConfig.closeSeconds = optJSONObject.optInt(StringDecoder.decode("", ""), 60);
                            // Goes through setLandingUrl so the URL is also cached, keyed by the
                            // unitId assigned above.
                            unitConfig.setLandingUrl(optJSONObject.optString(StringDecoder.decode("", "")));
                            unitConfig.endCardType = optJSONObject.optInt(StringDecoder.decode("", ""), 0);
                            unitConfig.endCardShow = optJSONObject.optInt(StringDecoder.decode("", ""), 1);
                            // Must come before setTemplate below, which falls back to this value.
                            unitConfig.defaultTemplate = optJSONObject.optString(StringDecoder.decode("", ""), "");
                            // setPlayCount raises non-positive values to 1, so an explicit 0
                            // becomes 1.
                            unitConfig.setPlayCount(optJSONObject.optInt(StringDecoder.decode("", ""), 1));
                            unitConfig.adTemplate = optJSONObject.optString(StringDecoder.decode("", ""), "");
                            unitConfig.showTime = optJSONObject.optInt(StringDecoder.decode("", ""), 1);
                            // The optString fallback covers an absent key. setTemplate then
                            // handles an empty result by using defaultTemplate.
                            unitConfig.setTemplate(optJSONObject.optString(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
                            unitConfig.videoSkip = optJSONObject.optInt(StringDecoder.decode("", ""), 1);
                            // mute is not read in this path, so it keeps the initializer's 0.
                            unitConfig.duration = optJSONObject.optInt(StringDecoder.decode("", ""), 60);
                        }
                    }
                }
                return unitConfig;
            }
            catch (Exception ex) {
                // If the JSONObject constructor throws, unitConfig is still null and null is
                // returned. If a later step throws, the partly built config is returned.
                ex.printStackTrace();
                return unitConfig;
            }
        }
        return unitConfig;
    }
    
    /**
     * Reads a single unit object whose fields sit at its top level, with no outer payload. It
     * returns null only for null input; unlike parse, it creates a config even when the id is
     * missing or empty.
     */
    public static UnitConfig fromJson(final JSONObject jsonObject) {
        UnitConfig unitConfig2;
        UnitConfig unitConfig = unitConfig2 = null;
        if (jsonObject != null) {
            try {
                // Also assigned to unitConfig, so the catch can return this partly filled instance
                // instead of null.
                final UnitConfig unitConfig3 = unitConfig = new UnitConfig();
                unitConfig3.unitId = jsonObject.optString(StringDecoder.decode("", ""));
                unitConfig3.frequencyRules = FrequencyRule.parseList(jsonObject.optJSONArray(StringDecoder.decode("", "")));
                unitConfig3.type = jsonObject.optInt(StringDecoder.decode("", ""));
                final int optInt = jsonObject.optInt(StringDecoder.decode("", ""), 1);
                // n is the fallback used for a negative maxInterval below.
                final int n = 1;
                int minInterval;
                // Same limits as parse: a non-positive minInterval becomes 1, and a negative
                // maxInterval becomes 1, while 0 is kept.
                if (optInt <= 0) {
                    minInterval = 1;
                }
                else {
                    minInterval = optInt;
                }
                unitConfig3.minInterval = minInterval;
                final int optInt2 = jsonObject.optInt(StringDecoder.decode("", ""), 1);
                int maxInterval = n;
                if (optInt2 >= 0) {
                    maxInterval = optInt2;
                }
                unitConfig3.maxInterval = maxInterval;
                unitConfig3.retryCount = jsonObject.optInt(StringDecoder.decode("", ""), 5);
                unitConfig3.loopCount = jsonObject.optInt(StringDecoder.decode("", ""), 5);
                unitConfig3.loadCount = jsonObject.optInt(StringDecoder.decode("", ""), 1);
                unitConfig3.loopDelay = jsonObject.optInt(StringDecoder.decode("", ""), 2);
                unitConfig3.requestTimes = jsonObject.optInt(StringDecoder.decode("", ""), 3);
                unitConfig3.playPercent = jsonObject.optInt(StringDecoder.decode("", ""), 80);
                unitConfig3.maxRate = jsonObject.optInt(StringDecoder.decode("", ""), 100);
                // The timestamp comes from this same object, since there is no outer payload here.
                // offset is never read in this path and stays 0.
                unitConfig3.timestamp = jsonObject.optLong(StringDecoder.decode("", ""));
                unitConfig3.closeAfter = jsonObject.optInt(StringDecoder.decode("", ""), 0);
                unitConfig3.showWait = jsonObject.optInt(StringDecoder.decode("", ""), 0);
                unitConfig3.maxShow = jsonObject.optInt(StringDecoder.decode("", ""), -1);
                unitConfig3.clickLimit = jsonObject.optInt(StringDecoder.decode("", ""), 2);
                unitConfig3.showLimit = jsonObject.optInt(StringDecoder.decode("", ""), -1);
                unitConfig3.cappingCount = jsonObject.optInt(StringDecoder.decode("", ""), 1);
                unitConfig3.mode = jsonObject.optInt(StringDecoder.decode("", ""), -1);
                unitConfig3.resetCount = jsonObject.optInt(StringDecoder.decode("", ""), 0);
                unitConfig3.rewardType = jsonObject.optInt(StringDecoder.decode("", ""), 0);
                unitConfig3.pageSize = jsonObject.optInt(StringDecoder.decode("", ""), 20);
                unitConfig3.priority = jsonObject.optInt(StringDecoder.decode("", ""), -1);
                unitConfig3.rate = jsonObject.optDouble(StringDecoder.decode("", ""), 1.0);
                unitConfig3.skipRate = jsonObject.optInt(StringDecoder.decode("", ""), 70);
                // Same code-list handling as parse: an absent array gives [4, 6], and an
                // unreadable element leaves codes null.
                final JSONArray optJSONArray = jsonObject.optJSONArray(StringDecoder.decode("", ""));
                final ArrayList<Integer> list = new ArrayList<Integer>();
                try {
                    if (optJSONArray != null) {
                        for (int i = 0; i < optJSONArray.length(); ++i) {
                            list.add(optJSONArray.getInt(i));
                        }
                    }
                    else {
                        list.add(4);
                        list.add(6);
                    }
                    unitConfig3.codes = list;
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Unlike parse, the cache size is not limited. An explicit 0 or negative value is
                // kept, and 3 applies only when the key is missing or not numeric.
                unitConfig3.cacheSize = jsonObject.optInt(StringDecoder.decode("", ""), 3);
                int videoPlayMode;
                // Keeps only 1 or 2; for example, 3 or -1 becomes 1.
                if ((videoPlayMode = jsonObject.optInt(StringDecoder.decode("", ""), 1)) > 2 || videoPlayMode <= 0) {
                    videoPlayMode = 1;
                }
                unitConfig3.videoPlayMode = videoPlayMode;
                unitConfig3.sign = jsonObject.optString(StringDecoder.decode("", ""));
                unitConfig3.dismissTime = jsonObject.optInt(StringDecoder.decode("", ""), 10);
                unitConfig3.closeSeconds = jsonObject.optInt(StringDecoder.decode("", ""), 60);
                // unitId was assigned at the top of this method, so the cache entry gets the right
                // key.
                unitConfig3.setLandingUrl(jsonObject.optString(StringDecoder.decode("", "")));
                unitConfig3.endCardType = jsonObject.optInt(StringDecoder.decode("", ""), 0);
                unitConfig3.endCardShow = jsonObject.optInt(StringDecoder.decode("", ""), 1);
                // Must come before setTemplate below, which falls back to this value.
                unitConfig3.defaultTemplate = jsonObject.optString(StringDecoder.decode("", ""), "");
                unitConfig3.setPlayCount(jsonObject.optInt(StringDecoder.decode("", ""), 1));
                unitConfig3.adTemplate = jsonObject.optString(StringDecoder.decode("", ""), "");
                unitConfig3.showTime = jsonObject.optInt(StringDecoder.decode("", ""), 1);
                unitConfig3.setTemplate(jsonObject.optString(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
                // mute is read here but not in parse.
                unitConfig3.mute = jsonObject.optInt(StringDecoder.decode("", ""), 0);
                unitConfig3.videoSkip = jsonObject.optInt(StringDecoder.decode("", ""), 1);
                unitConfig3.duration = jsonObject.optInt(StringDecoder.decode("", ""), 60);
                // Taken from the unit object itself, whereas parse takes it from the outer
                // payload.
                unitConfig3.unitName = jsonObject.optString(StringDecoder.decode("", ""), "");
                unitConfig2 = unitConfig3;
            }
            catch (Exception ex2) {
                // Returns the instance created above, filled up to the step that threw.
                ex2.printStackTrace();
                unitConfig2 = unitConfig;
            }
        }
        return unitConfig2;
    }
    
    /**
     * Writes most fields into a new flat object; offset, timestamp, landingUrl and skipRate are
     * not written. Exceptions are printed and the object built so far is returned, so the result
     * is never null.
     */
    public final JSONObject toJson() {
        final JSONObject jsonObject = new JSONObject();
        try {
            // unitId is null if never set, and JSONObject.put with a null value stores nothing for
            // that key.
            jsonObject.put(StringDecoder.decode("", ""), this.unitId);
            jsonObject.put(StringDecoder.decode("", ""), this.type);
            // The rules entry is left out when the list is null or empty. Each rule becomes an
            // object holding its key and its value.
            if (this.frequencyRules != null && this.frequencyRules.size() > 0) {
                final JSONArray jsonArray = new JSONArray();
                for (final FrequencyRule frequencyRule : this.frequencyRules) {
                    final JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put(StringDecoder.decode("", ""), frequencyRule.getKey());
                    jsonObject2.put(StringDecoder.decode("", ""), frequencyRule.getValue());
                    jsonArray.put(jsonObject2);
                }
                jsonObject.put(StringDecoder.decode("", ""), jsonArray);
            }
            jsonObject.put(StringDecoder.decode("", ""), this.minInterval);
            jsonObject.put(StringDecoder.decode("", ""), this.maxInterval);
            jsonObject.put(StringDecoder.decode("", ""), this.retryCount);
            jsonObject.put(StringDecoder.decode("", ""), this.loopCount);
            jsonObject.put(StringDecoder.decode("", ""), this.loadCount);
            jsonObject.put(StringDecoder.decode("", ""), this.requestTimes);
            jsonObject.put(StringDecoder.decode("", ""), this.playPercent);
            jsonObject.put(StringDecoder.decode("", ""), this.maxRate);
            jsonObject.put(StringDecoder.decode("", ""), this.loopDelay);
            jsonObject.put(StringDecoder.decode("", ""), this.showWait);
            jsonObject.put(StringDecoder.decode("", ""), this.maxShow);
            jsonObject.put(StringDecoder.decode("", ""), this.clickLimit);
            jsonObject.put(StringDecoder.decode("", ""), this.showLimit);
            jsonObject.put(StringDecoder.decode("", ""), this.closeAfter);
            jsonObject.put(StringDecoder.decode("", ""), this.cappingCount);
            jsonObject.put(StringDecoder.decode("", ""), this.mode);
            jsonObject.put(StringDecoder.decode("", ""), this.resetCount);
            jsonObject.put(StringDecoder.decode("", ""), this.rewardType);
            jsonObject.put(StringDecoder.decode("", ""), this.priority);
            // JSONObject.put throws for a NaN or infinite double. That would stop the output here,
            // and the object written so far would be returned.
            jsonObject.put(StringDecoder.decode("", ""), this.rate);
            final JSONArray jsonArray2 = new JSONArray();
            // Null codes leave the entry out entirely, while an empty list writes an empty array.
            if (this.codes != null) {
                if (this.codes.size() > 0) {
                    final Iterator<Integer> iterator2 = this.codes.iterator();
                    while (iterator2.hasNext()) {
                        jsonArray2.put(iterator2.next());
                    }
                }
                jsonObject.put(StringDecoder.decode("", ""), jsonArray2);
            }
            jsonObject.put(StringDecoder.decode("", ""), this.cacheSize);
            jsonObject.put(StringDecoder.decode("", ""), this.videoPlayMode);
            // sign is null unless parsing or setSign assigned it, in which case no entry is stored
            // for it.
            jsonObject.put(StringDecoder.decode("", ""), this.sign);
            jsonObject.put(StringDecoder.decode("", ""), this.dismissTime);
            jsonObject.put(StringDecoder.decode("", ""), this.closeSeconds);
            jsonObject.put(StringDecoder.decode("", ""), this.endCardType);
            jsonObject.put(StringDecoder.decode("", ""), this.endCardShow);
            jsonObject.put(StringDecoder.decode("", ""), this.defaultTemplate);
            jsonObject.put(StringDecoder.decode("", ""), this.playCount);
            jsonObject.put(StringDecoder.decode("", ""), this.adTemplate);
            jsonObject.put(StringDecoder.decode("", ""), this.showTime);
            // This writes the resolved template, which may be the default template if the parsed
            // one was empty.
            jsonObject.put(StringDecoder.decode("", ""), this.template);
            jsonObject.put(StringDecoder.decode("", ""), this.mute);
            jsonObject.put(StringDecoder.decode("", ""), this.videoSkip);
            jsonObject.put(StringDecoder.decode("", ""), this.duration);
            // Written at the same level as the other fields, matching how fromJson reads it, not
            // how parse does.
            jsonObject.put(StringDecoder.decode("", ""), this.unitName);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return jsonObject;
    }
}
