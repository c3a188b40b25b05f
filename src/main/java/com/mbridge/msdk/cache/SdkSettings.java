/*
 * Turns a remote settings JSON string into a SdkSettings object and exposes its fields through
 * getters and setters. The constructor sets defaults first, and the static parseSettings then
 * fills each field from the JSON or from a fallback, clamping a few ranges. Parsing also writes
 * into shared state elsewhere: ClickTracker.defaultDelay, the DomainConfig ports and retry count,
 * the AppInfoManager app key, and the two GlobalConfig cached values, which it also saves to
 * KeyValueStore and to FastKV or SharedPreferences. The nested HostRules and TextConfig types hold
 * per-key host lists and dialog texts parsed from sub-objects. resolveHost reads the cached
 * settings through ConfigCache to swap a URL's host for a configured replacement.
 */
package com.mbridge.msdk.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.click.tracking.ClickTracker;
import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.controller.InitController;
import com.mbridge.msdk.foundation.entity.ListEntry;
import com.mbridge.msdk.foundation.same.GlobalConfig;
import com.mbridge.msdk.foundation.same.directory.DirConstants;
import com.mbridge.msdk.foundation.same.directory.FileUtils;
import com.mbridge.msdk.foundation.same.net.helper.DomainConfig;
import com.mbridge.msdk.foundation.storage.KeyValueStore;
import com.mbridge.msdk.foundation.tools.FastKV;
import com.mbridge.msdk.foundation.tools.JsonUtils;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.mbridge.msdk.foundation.tools.ResourceHelper;
import com.mbridge.msdk.foundation.tools.StringUtils2;
import com.mbridge.msdk.foundation.tools.TextTools;
import com.mbridge.msdk.foundation.tools.TokenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class SdkSettings {
    /**
     * Shared and mutable: the constructor copies it into clickDelay and parseSettings uses it as
     * the fallback delay. A change here affects only instances built and parses run afterwards.
     */
    public static int defaultDelay = 1500;
    private String serverKey;
    private String trackingUrl;
    /**
     * Filled by parseUrlRules; it is null when the key is absent, empty, or not valid JSON.
     */
    private Map<String, SdkSettings.HostRules> urlRules;
    private SdkSettings.TextConfig buttonTexts;
    private String packageName;
    private String appVersion;
    /**
     * Null unless the parsed array has at least one nonzero id; when set, its last element is the
     * sentinel -1 appended by parseSettings.
     */
    private ArrayList<Integer> clickIds;
    /**
     * Null unless at least one entry passes the filter in parseSettings; values are kept in their
     * raw form, not decoded.
     */
    private HashMap<String, String> fieldMap;
    /**
     * The whole parsed root object as handed to the parser, so callers can read keys that have no
     * field of their own.
     */
    private JSONObject rawJson;
    private JSONArray adSlots;
    private long cacheTime;
    private int cacheLimit;
    private String unitId;
    private int version;
    /**
     * Held in seconds; getTimeoutMillis scales it, and parseSettings puts 10 here when the key is
     * missing or zero.
     */
    private long timeoutSec;
    /**
     * Written only when the timeout key is nonzero and its companion array has entries;
     * resolveHost reads it to map substrings of a host to replacements.
     */
    private Map<String, String> replacementHosts;
    private boolean trackingEnabled;
    private long interval;
    private boolean pingEnabled;
    private long maxAge;
    private long lastUpdate;
    private long window;
    private boolean autoLoad;
    private int minCount;
    private int maxCount;
    private long ttlSeconds;
    private int priority;
    private int level;
    private String baseUrl;
    private int times;
    /**
     * Stays null unless the parsed array yields at least one entry and no entry fails to parse.
     */
    private List<ListEntry> itemList;
    private int pollInterval;
    private int retryIndex;
    private long expireSeconds;
    private boolean verbose;
    private int retryCount;
    private boolean batchEnabled;
    private String primaryHost;
    private String secondaryHost;
    private int windowSeconds;
    private String extra;
    private int preloadMode;
    private int frameMode;
    private int closeMode;
    private int skipMode;
    private int loadMode;
    private int playMode;
    private int refreshInterval;
    private int maxRetry;
    private int minDuration;
    private int maxDuration;
    private int port;
    /**
     * The accessors map to these fields by a fixed pairing: width backs get/setMinWidth,
     * highThreshold backs get/setMinHeight, height backs get/setMaxWidth, and lowThreshold backs
     * get/setMaxHeight.
     */
    private int height;
    private int highThreshold;
    private int width;
    private int lowThreshold;
    private int batchSize;
    private boolean active;
    /**
     * Either the array from the JSON or a four-element default that parseSettings builds when the
     * key is absent.
     */
    private JSONArray blockList;
    /**
     * Either the array from the JSON or a one-element default that parseSettings builds when the
     * key is absent.
     */
    private JSONArray allowList;
    private int pageCount;
    private int failCount;
    private int errorCount;
    private int retryLimit;
    private int delayMs;
    private int batchLimit;
    private int connectTimeout;
    private int readTimeout;
    private int waitTime;
    private int clickDelay;
    private int sdkState;
    /**
     * Set only from a non-empty token in the JSON, and may also seed the AppInfoManager app key.
     */
    private String sessionToken;
    private boolean offline;
    /**
     * Category ids that parseSettings found mapped to true; isExcluded looks ids up here, and it
     * is never null.
     */
    private List<Integer> excludedIds;
    private String countryCode;
    private String titleText;
    private String subtitleText;
    private String buttonText;
    private String footerText;
    private String hintText;
    private String actionText;
    private String descText;
    private String closeText;
    private String reportText;
    private int attemptCount;
    private int fetchSize;
    private String secondaryLabel;
    private String primaryLabel;
    private int fetchMode;
    private boolean autoSwitch;
    private int retryTime;
    private int floorLimit;
    private int maxLoad;
    private int minLoad;
    private int loadDelay;
    private int netRetryCount;
    private int loadType;
    private String remark;

    /**
     * Seeds defaults for an instance that is not built from JSON, and for any key that
     * parseSettings reads only inside a try block that may stop early. Both hosts are read from
     * the DomainConfig singleton at construction, but parseSettings overwrites them with the JSON
     * values, or with an empty string when the keys are absent.
     */
    public SdkSettings() {
        this.retryIndex = 0;
        this.expireSeconds = 86400L;
        this.verbose = false;
        this.retryCount = 3;
        this.batchEnabled = true;
        this.primaryHost = DomainConfig.getInstance().settingHost;
        this.secondaryHost = DomainConfig.getInstance().tcpSettingHost;
        this.windowSeconds = 120;
        this.extra = "";
        this.preloadMode = 1;
        this.frameMode = 1;
        this.closeMode = 1;
        this.skipMode = 0;
        this.loadMode = 1;
        this.playMode = 0;
        this.refreshInterval = 30;
        this.maxRetry = 5;
        this.minDuration = 0;
        this.maxDuration = 0;
        this.port = 9377;
        this.height = 0;
        this.highThreshold = 0;
        this.width = 0;
        this.lowThreshold = 2;
        this.batchSize = 10;
        this.active = false;
        this.blockList = new JSONArray();
        this.allowList = new JSONArray();
        this.pageCount = 0;
        this.failCount = 0;
        this.errorCount = 0;
        this.retryLimit = 3;
        this.delayMs = 600;
        this.batchLimit = 10;
        this.connectTimeout = 8000;
        this.readTimeout = 8000;
        this.waitTime = 1300;
        // Copies the static default once, so later changes to defaultDelay do not reach this
        // instance.
        this.clickDelay = defaultDelay;
        this.sdkState = 1;
        this.sessionToken = "";
        this.offline = false;
        this.excludedIds = new ArrayList<>();
        this.countryCode = "";
        this.titleText = "";
        this.subtitleText = "";
        this.buttonText = "";
        this.footerText = "";
        this.hintText = "";
        this.actionText = "";
        this.descText = "";
        this.closeText = "";
        this.reportText = "";
        this.attemptCount = 0;
        this.fetchSize = 0;
        this.secondaryLabel = "";
        this.primaryLabel = "";
        this.fetchMode = 0;
        this.autoSwitch = false;
        this.retryTime = 120;
        this.floorLimit = 0;
        this.maxLoad = 0;
        this.minLoad = 0;
        this.loadDelay = 0;
        this.netRetryCount = 0;
        this.loadType = 1;
        this.remark = "";
    }

    @Override
    public String toString() {
        // Joins version, expireSeconds and pingEnabled with fixed label strings, giving a short
        // summary for logs.
        return StringDecoder.decode("", "") + this.version + StringDecoder.decode("", "") + this.expireSeconds
                + StringDecoder.decode("", "") + this.pingEnabled;
    }

    public String getPrimaryHost() {
        return this.primaryHost;
    }

    public String getSecondaryHost() {
        return this.secondaryHost;
    }

    public int getVersion() {
        return this.version;
    }

    public long getExpireSeconds() {
        return this.expireSeconds;
    }

    public boolean isPingEnabled() {
        return this.pingEnabled;
    }

    public String getUnitId() {
        return this.unitId;
    }

    public long getTimeoutMillis() {
        // Converts the stored seconds to milliseconds; for example, the parser's fallback of 10
        // gives 10000, and an instance that was never parsed gives 0.
        return this.timeoutSec * 1000L;
    }

    public long getMaxAge() {
        return this.maxAge;
    }

    public boolean isAutoLoad() {
        return this.autoLoad;
    }

    public long getTtlSeconds() {
        // Replaces a zero or negative value with 7200 and stores it, so the change sticks. After
        // setTtlSeconds(0), this returns 7200, and a toJsonString call made afterwards writes 7200
        // as well.
        if (this.ttlSeconds <= 0L) {
            this.ttlSeconds = 7200L;
        }

        return this.ttlSeconds;
    }

    public int getPriority() {
        return this.priority;
    }

    public String getBaseUrl() {
        return this.baseUrl;
    }

    public int getTimes() {
        return this.times;
    }

    public long getCacheTime() {
        return this.cacheTime;
    }

    public int getLevel() {
        return this.level;
    }

    public int getPreloadMode() {
        return this.preloadMode;
    }

    public int getFrameMode() {
        return this.frameMode;
    }

    public int getCloseMode() {
        return this.closeMode;
    }

    public int getSkipMode() {
        return this.skipMode;
    }

    public int getLoadMode() {
        return this.loadMode;
    }

    public int getPlayMode() {
        return this.playMode;
    }

    public int getCacheLimit() {
        return this.cacheLimit;
    }

    public long getInterval() {
        return this.interval;
    }

    public long getWindow() {
        return this.window;
    }

    /**
     * Returns minCount, which parseSettings reads with optInt, so a missing key gives 0.
     */
    public int getThreshold() {
        return this.minCount;
    }

    public int getMaxCount() {
        return this.maxCount;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public String getTitleText() {
        return this.titleText;
    }

    public String getSubtitleText() {
        return this.subtitleText;
    }

    public String getButtonText() {
        return this.buttonText;
    }

    public String getFooterText() {
        return this.footerText;
    }

    /**
     * Runs two independent checks. If any of countryCode, titleText, subtitleText or buttonText is
     * empty, all four are replaced with one of two fixed sets, chosen by whether the device's
     * default language matches one code. The second check does the same with footerText in place
     * of buttonText. So when only footerText is empty, the second block still rewrites
     * countryCode, titleText and subtitleText, even though they already had values.
     */
    public void applyLocaleDefaults() {
        String lang = Locale.getDefault().getLanguage();
        // TextUtils.isEmpty treats null and "" alike, so an instance that was never parsed takes
        // the fallback branch.
        boolean hasConfig = !TextUtils.isEmpty(this.countryCode) && !TextUtils.isEmpty(this.titleText) && !TextUtils.isEmpty(this.subtitleText) && !TextUtils.isEmpty(this.buttonText);
        if (!hasConfig) {
            if (!TextUtils.isEmpty(lang) && lang.equals(StringDecoder.decode("", ""))) {
                this.countryCode = StringDecoder.decode("", "");
                this.titleText = StringDecoder.decode("", "");
                this.subtitleText = StringDecoder.decode("", "");
                this.buttonText = StringDecoder.decode("", "");
            } else {
                this.countryCode = StringDecoder.decode("", "");
                this.titleText = StringDecoder.decode("", "");
                this.subtitleText = StringDecoder.decode("", "");
                this.buttonText = StringDecoder.decode("", "");
            }
        }

        // Evaluated after the first block may have written its values, so only footerText, or a
        // field the first block left empty, can trigger this branch.
        hasConfig = !TextUtils.isEmpty(this.countryCode) && !TextUtils.isEmpty(this.titleText) && !TextUtils.isEmpty(this.subtitleText) && !TextUtils.isEmpty(this.footerText);
        if (!hasConfig) {
            if (!TextUtils.isEmpty(lang) && lang.equals(StringDecoder.decode("", ""))) {
                this.countryCode = StringDecoder.decode("", "");
                this.titleText = StringDecoder.decode("", "");
                this.subtitleText = StringDecoder.decode("", "");
                this.footerText = StringDecoder.decode("", "");
            } else {
                this.countryCode = StringDecoder.decode("", "");
                this.titleText = StringDecoder.decode("", "");
                this.subtitleText = StringDecoder.decode("", "");
                this.footerText = StringDecoder.decode("", "");
            }
        }

    }

    /**
     * Writes a fixed subset of 23 fields under their keys, not the whole state; fields such as the
     * host lists and texts are left out. ttlSeconds is written as stored, without the 7200
     * substitution that getTtlSeconds makes. org.json drops a key whose value is null, so a null
     * unitId or baseUrl leaves that key out. Any Throwable is logged, and null is returned.
     */
    public String toJsonString() {
        String json;
        try {
            JSONObject object = new JSONObject();
            object.put(StringDecoder.decode("", ""), this.unitId);
            object.put(StringDecoder.decode("", ""), this.version);
            object.put(StringDecoder.decode("", ""), this.trackingEnabled);
            object.put(StringDecoder.decode("", ""), this.maxAge);
            object.put(StringDecoder.decode("", ""), this.lastUpdate);
            object.put(StringDecoder.decode("", ""), this.pingEnabled);
            object.put(StringDecoder.decode("", ""), this.autoLoad);
            object.put(StringDecoder.decode("", ""), this.ttlSeconds);
            object.put(StringDecoder.decode("", ""), this.timeoutSec);
            object.put(StringDecoder.decode("", ""), this.baseUrl);
            object.put(StringDecoder.decode("", ""), this.times);
            object.put(StringDecoder.decode("", ""), this.cacheTime);
            object.put(StringDecoder.decode("", ""), this.priority);
            object.put(StringDecoder.decode("", ""), this.cacheLimit);
            object.put(StringDecoder.decode("", ""), this.retryIndex);
            object.put(StringDecoder.decode("", ""), this.secondaryLabel);
            object.put(StringDecoder.decode("", ""), this.windowSeconds);
            object.put(StringDecoder.decode("", ""), this.autoSwitch);
            object.put(StringDecoder.decode("", ""), this.fetchMode);
            object.put(StringDecoder.decode("", ""), this.retryTime);
            object.put(StringDecoder.decode("", ""), this.maxLoad);
            object.put(StringDecoder.decode("", ""), this.loadType);
            object.put(StringDecoder.decode("", ""), this.remark);
            json = object.toString();
        } catch (Throwable e) {
            LogUtil.debug(StringDecoder.decode("", ""), e.getMessage());
            json = null;
        }
        return json;
    }

    public String getHintText() {
        return this.hintText;
    }

    public String getActionText() {
        return this.actionText;
    }

    public String getDescText() {
        return this.descText;
    }

    public Map<String, SdkSettings.HostRules> getUrlRules() {
        return this.urlRules;
    }

    public int getRefreshInterval() {
        return this.refreshInterval;
    }

    public int getMaxRetry() {
        return this.maxRetry;
    }

    public int getMinDuration() {
        return this.minDuration;
    }

    public int getMaxDuration() {
        return this.maxDuration;
    }

    public boolean isVerbose() {
        return this.verbose;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public boolean isBatchEnabled() {
        return this.batchEnabled;
    }

    public int getAttemptCount() {
        return this.attemptCount;
    }

    public SdkSettings.TextConfig getButtonTexts() {
        return this.buttonTexts;
    }

    public int getSdkState() {
        return this.sdkState;
    }

    public String getPrimaryLabel() {
        return this.primaryLabel;
    }

    public String getSecondaryLabel() {
        return this.secondaryLabel;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public int getFetchMode() {
        return this.fetchMode;
    }

    public boolean isAutoSwitch() {
        return this.autoSwitch;
    }

    public int getRetryTime() {
        return this.retryTime;
    }

    /**
     * Returns the live list, ending with -1 when it is not null; changes made by callers show up
     * in this instance.
     */
    public ArrayList<Integer> getClickIdsList() {
        return this.clickIds;
    }

    public HashMap<String, String> getFieldMap() {
        return this.fieldMap;
    }

    public List<ListEntry> getItemList() {
        return this.itemList;
    }

    public String getExtra() {
        return this.extra;
    }

    public int getWindowSeconds() {
        return this.windowSeconds;
    }

    public int getRetryIndex() {
        return this.retryIndex;
    }

    public boolean isActive() {
        return this.active;
    }

    /**
     * Null when the JSON has no array under this key; the parser sets no default.
     */
    public JSONArray getAdSlots() {
        return this.adSlots;
    }

    public JSONObject getRawJson() {
        return this.rawJson;
    }

    public int getWaitTime() {
        return this.waitTime;
    }

    public int getConnectTimeout() {
        return this.connectTimeout;
    }

    public int getReadTimeout() {
        return this.readTimeout;
    }

    public boolean isOffline() {
        return this.offline;
    }

    public int getFailCount() {
        return this.failCount;
    }

    public int getErrorCount() {
        return this.errorCount;
    }

    public int getRetryLimit() {
        return this.retryLimit;
    }

    public int getDelayMs() {
        return this.delayMs;
    }

    public int getBatchLimit() {
        return this.batchLimit;
    }

    public int getPageCount() {
        return this.pageCount;
    }

    public JSONArray getBlockList() {
        return this.blockList;
    }

    public JSONArray getAllowList() {
        return this.allowList;
    }

    public String getTrackingUrl() {
        return this.trackingUrl;
    }

    public int getBatchSize() {
        return this.batchSize;
    }

    /**
     * Reads the width field; see the field mapping note at the declaration of height.
     */
    public int getMinWidth() {
        return this.width;
    }

    public int getMinHeight() {
        return this.highThreshold;
    }

    public int getMaxWidth() {
        return this.height;
    }

    public int getMaxHeight() {
        return this.lowThreshold;
    }

    public int getFloorLimit() {
        return this.floorLimit;
    }

    public int getMaxLoad() {
        return this.maxLoad;
    }

    public int getMinLoad() {
        return this.minLoad;
    }

    public int getLoadDelay() {
        return this.loadDelay;
    }

    /**
     * Backed by pollInterval; parseSettings keeps it positive with a fallback of 10, but
     * setPollCount does not check its value.
     */
    public int getPollCount() {
        return this.pollInterval;
    }

    public int getLoadType() {
        return this.loadType;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setPollCount(int pollCount) {
        this.pollInterval = pollCount;
    }

    public void setWindowSeconds(int windowSeconds) {
        this.windowSeconds = windowSeconds;
    }

    public void setRetryIndex(int retryIndex) {
        this.retryIndex = retryIndex;
    }

    /**
     * Ignores zero and negative values; for example, setBatchSize(0) leaves the prior value, which
     * is the default 10 on a fresh instance.
     */
    public void setBatchSize(int batchSize) {
        if (batchSize > 0) {
            this.batchSize = batchSize;
        }

    }

    public void setMinWidth(int minWidth) {
        this.width = minWidth;
    }

    public void setMinHeight(int minHeight) {
        this.highThreshold = minHeight;
    }

    public void setMaxWidth(int maxWidth) {
        this.height = maxWidth;
    }

    public void setMaxHeight(int maxHeight) {
        this.lowThreshold = maxHeight;
    }

    /**
     * The int is boxed to Integer, so contains compares by value against the ids that
     * parseSettings added.
     */
    public boolean isExcluded(int adId) {
        return this.excludedIds.contains(adId);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    public void setPingEnabled(boolean pingEnabled) {
        this.pingEnabled = pingEnabled;
    }

    public void setTimeoutSec(long timeoutSec) {
        this.timeoutSec = timeoutSec;
    }

    public void setTrackingUrl(String trackingUrl) {
        this.trackingUrl = trackingUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setMaxAge(long maxAge) {
        this.maxAge = maxAge;
    }

    public void setCacheLimit(int cacheLimit) {
        this.cacheLimit = cacheLimit;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setTrackingEnabled(boolean trackingEnabled) {
        this.trackingEnabled = trackingEnabled;
    }

    /**
     * Returns null for empty input, or for text that new JSONObject rejects, because settings is
     * still null when the outer catch returns it. Once the object exists, a failing step ends
     * parsing early but still returns the instance, with the unread fields at their constructor
     * defaults. Several steps have their own try blocks, so a failure there skips only that group.
     * After the fields are set, the method writes shared state (ClickTracker, DomainConfig,
     * AppInfoManager, GlobalConfig) and saves two values to storage.
     */
    public static SdkSettings parseSettings(String jsonStr) {
        SdkSettings settings = null;
        JSONObject root;
        boolean kvEnabled;

        try {
            if (TextUtils.isEmpty(jsonStr)) {
                return null;
            }

            root = new JSONObject(jsonStr);
            settings = new SdkSettings();
            settings.rawJson = root;
            settings.unitId = root.optString(StringDecoder.decode("", ""));
            settings.baseUrl = root.optString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            settings.version = root.optInt(StringDecoder.decode("", ""));
            settings.expireSeconds = root.optLong(StringDecoder.decode("", ""));
            settings.interval = root.optLong(StringDecoder.decode("", ""));
            settings.trackingEnabled = root.optBoolean(StringDecoder.decode("", ""));
            settings.lastUpdate = root.optLong(StringDecoder.decode("", ""));
            // Zero or missing becomes 3600, and any other value is kept; for example, 0 gives 3600
            // and 600 gives 600.
            settings.maxAge = root.optLong(StringDecoder.decode("", "")) == 0L ? 3600L : root.optLong(StringDecoder.decode("", ""));
            settings.pingEnabled = root.optBoolean(StringDecoder.decode("", ""));
            settings.window = root.optLong(StringDecoder.decode("", ""));
            settings.autoLoad = root.optBoolean(StringDecoder.decode("", ""));
            settings.minCount = root.optInt(StringDecoder.decode("", ""));
            settings.maxCount = root.optInt(StringDecoder.decode("", ""));
            settings.times = root.optInt(StringDecoder.decode("", ""));
            settings.priority = root.optInt(StringDecoder.decode("", ""));
            // Zero or missing becomes 7200, the same fallback that getTtlSeconds applies later.
            settings.ttlSeconds = root.optLong(StringDecoder.decode("", "")) == 0L ? 7200L : root.optLong(StringDecoder.decode("", ""));
            // This read replaces the value stored two lines up, so an absent key leaves priority
            // at 100 rather than 0.
            settings.priority = root.optInt(StringDecoder.decode("", ""), 100);
            settings.level = root.optInt(StringDecoder.decode("", ""), 1);
            settings.cacheTime = root.optLong(StringDecoder.decode("", ""), 1800L);
            settings.frameMode = root.optInt(StringDecoder.decode("", ""), 1);
            settings.preloadMode = root.optInt(StringDecoder.decode("", ""), 1);
            settings.closeMode = root.optInt(StringDecoder.decode("", ""), 1);
            settings.skipMode = root.optInt(StringDecoder.decode("", ""), 0);
            settings.loadMode = root.optInt(StringDecoder.decode("", ""), 1);
            // The fallback here is -1, while the constructor default is 0, so a parsed instance
            // without this key differs from a fresh one.
            settings.playMode = root.optInt(StringDecoder.decode("", ""), -1);
            settings.serverKey = root.optString(StringDecoder.decode("", ""));

            // Has its own catch, so a bad entry does not stop the rest of parsing. The list is
            // assigned only after the loop ends. If the second of three entries is not valid JSON,
            // the JSONObject constructor throws, and itemList stays null instead of keeping the
            // first entry.
            try {
                JSONArray storeArray = root.optJSONArray(StringDecoder.decode("", ""));
                List<ListEntry> storeList = null;
                if (storeArray != null && storeArray.length() > 0) {
                    storeList = new ArrayList<>();

                    for(int i = 0; i < storeArray.length(); ++i) {
                        String storeJson = storeArray.optString(i);
                        // Entries that StringUtils2.isValid rejects are skipped without raising an
                        // error.
                        if (StringUtils2.isValid(storeJson)) {
                            JSONObject storeObj = new JSONObject(storeJson);
                            ListEntry store1 = new ListEntry(storeObj.optInt(StringDecoder.decode("", "")), storeObj.optString(StringDecoder.decode("", "")));
                            storeList.add(store1);
                        }
                    }
                }

                if (storeList != null) {
                    settings.itemList = storeList;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            settings.cacheLimit = root.optInt(StringDecoder.decode("", ""), 259200);
            settings.countryCode = root.optString(StringDecoder.decode("", ""), "");
            settings.titleText = root.optString(StringDecoder.decode("", ""), "");
            settings.subtitleText = root.optString(StringDecoder.decode("", ""), "");
            settings.buttonText = root.optString(StringDecoder.decode("", ""), "");
            settings.footerText = root.optString(StringDecoder.decode("", ""), "");
            settings.hintText = root.optString(StringDecoder.decode("", ""), "");
            settings.descText = root.optString(StringDecoder.decode("", ""), "");
            settings.actionText = root.optString(StringDecoder.decode("", ""), "");
            settings.reportText = root.optString(StringDecoder.decode("", ""), "");
            settings.closeText = root.optString(StringDecoder.decode("", ""), "");
            // A missing key passes "" to parseUrlRules, which returns null for it.
            settings.urlRules = parseUrlRules(root.optString(StringDecoder.decode("", ""), ""));
            settings.retryIndex = root.optInt(StringDecoder.decode("", ""), 0);
            settings.fetchSize = root.optInt(StringDecoder.decode("", ""), 0);
            settings.windowSeconds = root.optInt(StringDecoder.decode("", ""), 120);
            settings.extra = root.optString(StringDecoder.decode("", ""), "");
            settings.secondaryLabel = root.optString(StringDecoder.decode("", ""), "");
            settings.primaryLabel = root.optString(StringDecoder.decode("", ""), "");
            settings.errorCount = root.optInt(StringDecoder.decode("", ""), 0);
            settings.failCount = root.optInt(StringDecoder.decode("", ""), 0);
            settings.retryLimit = root.optInt(StringDecoder.decode("", ""), 3);
            settings.delayMs = root.optInt(StringDecoder.decode("", ""), 600);
            settings.batchLimit = root.optInt(StringDecoder.decode("", ""), 10);
            settings.secondaryLabel = root.optString(StringDecoder.decode("", ""), "");
            settings.primaryLabel = root.optString(StringDecoder.decode("", ""), "");
            // Although named in milliseconds, the value is stored as timeoutSec. The
            // replacement-host array is read only on this nonzero branch, so with a zero or
            // missing timeout replacementHosts stays null, even if the array is present.
            long expireMs = root.optLong(StringDecoder.decode("", ""));
            if (expireMs == 0L) {
                settings.timeoutSec = 10L;
            } else {
                settings.timeoutSec = expireMs;
                JSONArray ruleArray = root.optJSONArray(StringDecoder.decode("", ""));
                if (ruleArray != null && ruleArray.length() > 0) {
                    Map<String, String> tempMap = new HashMap<>();

                    for(int i = 0; i < ruleArray.length(); ++i) {
                        // An element that is not an object gives null here, and the optString call
                        // on it throws. Parsing then ends at the outer catch, with the later
                        // fields left at constructor defaults.
                        JSONObject urlObj = ruleArray.optJSONObject(i);
                        // Duplicate keys in the array overwrite one another, so the last pair
                        // wins.
                        tempMap.put(urlObj.optString(StringDecoder.decode("", "")), urlObj.optString(StringDecoder.decode("", "")));
                    }

                    settings.replacementHosts = tempMap;
                }
            }

            settings.appVersion = root.optString(StringDecoder.decode("", ""));
            settings.packageName = root.optString(StringDecoder.decode("", ""));
            int type = root.optInt(StringDecoder.decode("", ""), 0);
            // Clamps to the range 0..2: 5 becomes 0, -1 becomes 0, and 2 stays 2.
            settings.fetchMode = type <= 2 && type >= 0 ? type : 0;
            settings.autoSwitch = root.optBoolean(StringDecoder.decode("", ""), false);
            settings.retryTime = root.optInt(StringDecoder.decode("", ""), 120);
            JSONArray clickIdArray = root.optJSONArray(StringDecoder.decode("", ""));
            ArrayList<Integer> clickIdList;
            int i;
            if (clickIdArray != null && clickIdArray.length() > 0) {
                clickIdList = new ArrayList<>();

                for(i = 0; i < clickIdArray.length(); ++i) {
                    int id = clickIdArray.optInt(i);
                    // optInt gives 0 for non-numeric entries, so they are dropped together with
                    // real zeros. For example, [12, 0, "x", 7] becomes [12, 7, -1].
                    if (id != 0) {
                        clickIdList.add(id);
                    }
                }

                // An array with no nonzero id leaves clickIds null rather than holding only the -1
                // sentinel.
                if (clickIdList.size() > 0) {
                    clickIdList.add(-1);
                    settings.clickIds = clickIdList;
                }
            }

            // The value is decoded with TextTools.decodeText and then parsed as an object. A
            // decode or JSON failure is caught here, which leaves fieldMap null while parsing goes
            // on.
            String encodeFieldMap = root.optString(StringDecoder.decode("", ""));
            if (!TextUtils.isEmpty(encodeFieldMap)) {
                try {
                    String decodeFieldMap = TextTools.decodeText(encodeFieldMap);
                    JSONObject fieldMapObject = new JSONObject(decodeFieldMap);
                    Iterator<String> fieldKeys = fieldMapObject.keys();
                    HashMap<String, String> fieldMap = new HashMap<>();

                    // Keep only entries whose value is still non-empty once decoded; the raw value is stored.
                    while (fieldKeys.hasNext()) {
                        String fieldKey = fieldKeys.next();
                        if (!TextUtils.isEmpty(fieldKey) && !TextUtils.isEmpty(fieldMapObject.optString(fieldKey))
                                && !TextUtils.isEmpty(TextTools.decodeText(fieldMapObject.optString(fieldKey)))) {
                            fieldMap.put(fieldKey, fieldMapObject.optString(fieldKey));
                        }
                    }

                    if (fieldMap.size() > 0) {
                        settings.fieldMap = fieldMap;
                    }
                } catch (Exception e) {
                    LogUtil.debug(StringDecoder.decode("", ""), e.getMessage());
                }
            }

            // getJSONObject, getBoolean and Integer.parseInt are strict. A non-object element, a
            // non-boolean value, or a non-numeric key throws to the outer catch, which ends
            // parsing. For {"12": true, "15": false}, only 12 is added. The same id appearing in
            // two objects is added twice, which does not change what isExcluded returns.
            JSONArray interestArray = root.optJSONArray(StringDecoder.decode("", ""));
            if (interestArray != null && interestArray.length() > 0) {
                for(i = 0; i < interestArray.length(); ++i) {
                    JSONObject interestObj = interestArray.getJSONObject(i);
                    Iterator<String> interestKeys = interestObj.keys();

                    while(interestKeys.hasNext()) {
                        String key = interestKeys.next();
                        if (!TextUtils.isEmpty(key)) {
                            boolean isInterest = interestObj.getBoolean(key);
                            if (isInterest) {
                                int catId = Integer.parseInt(key);
                                settings.excludedIds.add(catId);
                            }
                        }
                    }
                }
            }

            // A throw anywhere in this block skips its remaining assignments, but parsing
            // continues after the catch. The port is parsed last, so a bad or missing port loses
            // nothing else.
            try {
                int refreshInterval = root.optInt(StringDecoder.decode("", ""), 30);
                int maxRetry = root.optInt(StringDecoder.decode("", ""), 5);
                int minDuration = root.optInt(StringDecoder.decode("", ""), 0);
                int maxDuration = root.optInt(StringDecoder.decode("", ""), 0);
                settings.maxRetry = maxRetry;
                settings.refreshInterval = refreshInterval;
                settings.minDuration = minDuration;
                settings.maxDuration = maxDuration;
                JSONArray blockIp = root.optJSONArray(StringDecoder.decode("", ""));
                // When the key is absent, a one-element default array takes its place, and that
                // array becomes allowList.
                if (blockIp == null) {
                    blockIp = new JSONArray();
                    blockIp.put(StringDecoder.decode("", ""));
                }

                settings.allowList = blockIp;
                // When the key is absent, a four-element default array takes its place, and that
                // array becomes blockList.
                JSONArray blockUrl = root.optJSONArray(StringDecoder.decode("", ""));
                if (blockUrl == null) {
                    blockUrl = new JSONArray();
                    blockUrl.put(StringDecoder.decode("", ""));
                    blockUrl.put(StringDecoder.decode("", ""));
                    blockUrl.put(StringDecoder.decode("", ""));
                    blockUrl.put(StringDecoder.decode("", ""));
                }

                settings.blockList = blockUrl;
                settings.pageCount = root.optInt(StringDecoder.decode("", ""));
                settings.connectTimeout = root.optInt(StringDecoder.decode("", ""), 8000);
                settings.readTimeout = root.optInt(StringDecoder.decode("", ""), 8000);
                settings.waitTime = root.optInt(StringDecoder.decode("", ""), 1300);
                int clickDelay = root.optInt(StringDecoder.decode("", ""), defaultDelay);
                settings.clickDelay = clickDelay;
                // Sets the delay for the whole process through ClickTracker;
                // SdkSettings.defaultDelay itself is not updated.
                ClickTracker.defaultDelay = settings.clickDelay;

                String port = root.optString(StringDecoder.decode("", ""));
                // A missing key gives "", which parseInt rejects, so the port keeps its default
                // 9377 and DomainConfig is not touched.
                int portInt = Integer.parseInt(TextTools.decodeText(port));
                // Accepts 1..65534 only, so 0 and 65535 are both rejected; an accepted port is
                // copied to both DomainConfig ports.
                if (portInt > 0 && portInt < 65535) {
                    settings.port = portInt;
                    DomainConfig.getInstance().settingPort = portInt;
                    DomainConfig.getInstance().tcpSettingPort = portInt;
                }
            } catch (Exception ignored) {
            }

            settings.floorLimit = root.optInt(StringDecoder.decode("", ""), 0);
            // Replaces the DomainConfig hosts that the constructor set, so an absent key leaves
            // each host as an empty string.
            settings.primaryHost = root.optString(StringDecoder.decode("", ""), "");
            settings.secondaryHost = root.optString(StringDecoder.decode("", ""), "");

            try {
                int times = root.optInt(StringDecoder.decode("", ""), 3);
                // verbose is true only for exactly 1 with a fallback of 0, and batch is true only
                // for 1 with a fallback of 1; a value of 2 makes both false.
                boolean verbose = root.optInt(StringDecoder.decode("", ""), 0) == 1;
                boolean batch = root.optInt(StringDecoder.decode("", ""), 1) == 1;
                settings.retryCount = times;
                settings.verbose = verbose;
                settings.batchEnabled = batch;
            } catch (Exception e) {
                LogUtil.debug(StringDecoder.decode("", ""), e.getMessage());
            }

            settings.attemptCount = root.optInt(StringDecoder.decode("", ""), 0);
            JSONObject cfg = root.optJSONObject(StringDecoder.decode("", ""));
            // A null sub-object is allowed, since fromJson falls back to string resources.
            // fromJson needs a non-null Context, though, and otherwise throws to the outer catch,
            // ending parsing.
            TextConfig textConfig = TextConfig.fromJson(cfg);
            settings.buttonTexts = textConfig;

            // Non-positive width and height values fall back to the GlobalConfig defaults, except
            // the max height, which falls back only when negative, so 0 is kept. For example, a
            // min width of 0 becomes GlobalConfig.defaultMinWidth, while a max height of 0 stays
            // 0.
            try {
                int maxWidth = root.optInt(StringDecoder.decode("", ""), GlobalConfig.defaultMaxWidth);
                int minWidth = root.optInt(StringDecoder.decode("", ""), GlobalConfig.defaultMinWidth);
                int minHeight = root.optInt(StringDecoder.decode("", ""), GlobalConfig.defaultMinHeight);
                int maxHeight = root.optInt(StringDecoder.decode("", ""), GlobalConfig.defaultMaxHeight);
                settings.height = maxWidth <= 0 ? GlobalConfig.defaultMaxWidth : maxWidth;
                settings.width = minWidth <= 0 ? GlobalConfig.defaultMinWidth : minWidth;
                settings.highThreshold = minHeight <= 0 ? GlobalConfig.defaultMinHeight : minHeight;
                settings.lowThreshold = maxHeight < 0 ? GlobalConfig.defaultMaxHeight : maxHeight;
                int pollCount = root.optInt(StringDecoder.decode("", ""), 10);
                // Forced positive: 0 or a negative value becomes 10.
                settings.pollInterval = pollCount <= 0 ? 10 : pollCount;
                // Goes through setBatchSize, so a non-positive value keeps the default 10.
                settings.setBatchSize(root.optInt(StringDecoder.decode("", ""), 10));
                settings.loadDelay = root.optInt(StringDecoder.decode("", ""));
                settings.minLoad = root.optInt(StringDecoder.decode("", ""));
                settings.netRetryCount = root.optInt(StringDecoder.decode("", ""));
                // Pushes the network retry count into DomainConfig as a process-wide setting.
                DomainConfig.getInstance().setRetryCount(settings.netRetryCount);
            } catch (Exception ignored) {
            }

            try {
                settings.trackingUrl = root.optString(StringDecoder.decode("", ""), "");
            } catch (Exception ignored) {
            }

            settings.loadType = root.optInt(StringDecoder.decode("", ""), 1);
            settings.remark = root.optString(StringDecoder.decode("", ""), "");

            try {
                settings.offline = root.optInt(StringDecoder.decode("", ""), 0) != 0;
            } catch (Exception e) {
                settings.offline = false;
            }

            String token = root.optString(StringDecoder.decode("", ""));
            if (!TextUtils.isEmpty(token)) {
                settings.sessionToken = token;
                // The token becomes the app key only when no key is set yet, so the first
                // non-empty token sticks across later parses.
                if (TextUtils.isEmpty(AppInfoManager.getInstance().getAppKey())) {
                    AppInfoManager.getInstance().setAppKey(settings.sessionToken);
                }
            }

            settings.adSlots = root.optJSONArray(StringDecoder.decode("", ""));

            try {
                settings.sdkState = root.optInt(StringDecoder.decode("", ""), 1);
            } catch (Exception e) {
                settings.sdkState = 1;
            }

            try {
                settings.active = root.optInt(StringDecoder.decode("", ""), 1) != 0;
            } catch (Exception e) {
                settings.active = true;
            }

            // If reading the flag throws, the method returns at once and saves neither cached
            // value.
            try {
                kvEnabled = InitController.getInstance().isEnabled();
            } catch (Exception e) {
                e.printStackTrace();
                return settings;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return settings;
        }

        // A failed FastKV build is ignored and fastKV stays null, so control falls through to the
        // SharedPreferences path below.
        FastKV fastKV = null;
        if (kvEnabled) {
            try {
                fastKV = new FastKV.Builder(FileUtils.resolvePath(DirConstants.kvDir), TextTools.decodeText(StringDecoder.decode("", ""))).build();
            } catch (Exception ignored) {
            }
        }

        // Persist the two server values to FastKV when it is available, otherwise to SharedPreferences.
        if (fastKV != null) {
            try {
                Context context = AppInfoManager.getInstance().getContext();
                // Without a Context, neither cached value is saved, even on the FastKV path.
                if (context == null) {
                    return settings;
                }

                String cachedValue = root.optString(StringDecoder.decode("", ""));
                // Saved only when the value is non-empty and differs from the value held in
                // GlobalConfig, so parsing the same document again writes nothing.
                if (!TextUtils.isEmpty(cachedValue) && !TextUtils.equals(GlobalConfig.cachedValue1, cachedValue)) {
                    GlobalConfig.cachedValue1 = cachedValue;
                    KeyValueStore.getInstance().putString(StringDecoder.decode("", ""), GlobalConfig.cachedValue1);

                    try {
                        // GlobalConfig and KeyValueStore are already updated by this point, so a
                        // failed FastKV write leaves those two ahead of FastKV.
                        fastKV.putString(TextTools.decodeText(StringDecoder.decode("", "")), GlobalConfig.cachedValue1);
                    } catch (Exception ignored) {
                    }
                }

                cachedValue = root.optString(StringDecoder.decode("", ""));
                // An empty or unchanged second value returns early; the first value has already
                // been handled on its own.
                if (TextUtils.isEmpty(cachedValue) || TextUtils.equals(GlobalConfig.cachedValue2, cachedValue)) {
                    return settings;
                }

                GlobalConfig.cachedValue2 = cachedValue;
                KeyValueStore.getInstance().putString(StringDecoder.decode("", ""), GlobalConfig.cachedValue2);
            } catch (Exception e) {
                e.printStackTrace();
                return settings;
            }

            try {
                fastKV.putString(TextTools.decodeText(StringDecoder.decode("", "")), GlobalConfig.cachedValue2);
            } catch (Exception ignored) {
            }
            return settings;
        }

        // The same compare-and-save steps as the FastKV branch, writing into SharedPreferences
        // with mode 0 (private). apply() commits in the background, so the write may not be on
        // disk when this method returns.
        try {
            Context context = AppInfoManager.getInstance().getContext();
            if (context != null) {
                String cachedValue = root.optString(StringDecoder.decode("", ""));
                if (!TextUtils.isEmpty(cachedValue) && !TextUtils.equals(GlobalConfig.cachedValue1, cachedValue)) {
                    GlobalConfig.cachedValue1 = cachedValue;
                    KeyValueStore.getInstance().putString(StringDecoder.decode("", ""), GlobalConfig.cachedValue1);
                    SharedPreferences sp1 = context.getSharedPreferences(TextTools.decodeText(StringDecoder.decode(
                            "",
                            "")), 0);
                    if (sp1 != null) {
                        SharedPreferences.Editor editor1 = sp1.edit();
                        editor1.putString(TextTools.decodeText(StringDecoder.decode("", "")), GlobalConfig.cachedValue1);
                        editor1.apply();
                    }
                }

                cachedValue = root.optString(StringDecoder.decode("", ""));
                if (TextUtils.isEmpty(cachedValue) || TextUtils.equals(GlobalConfig.cachedValue2, cachedValue)) {
                    return settings;
                }

                GlobalConfig.cachedValue2 = cachedValue;
                KeyValueStore.getInstance().putString(StringDecoder.decode("", ""), GlobalConfig.cachedValue2);
                SharedPreferences sp2 = context.getSharedPreferences(TextTools.decodeText(StringDecoder.decode("",
                        "")), 0);
                if (sp2 != null) {
                    SharedPreferences.Editor editor2 = sp2.edit();
                    editor2.putString(TextTools.decodeText(StringDecoder.decode("", "")), GlobalConfig.cachedValue2);
                    editor2.apply();
                }
            }

            return settings;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return settings;
    }

    /**
     * Maps each top-level key to a HostRules built from its object value; a key whose value is not
     * an object maps to a HostRules with all four lists null. Returns null for empty input, and
     * also on any exception, rather than a partial map.
     */
    private static Map<String, SdkSettings.HostRules> parseUrlRules(String urlRule) {
        try {
            if (TextUtils.isEmpty(urlRule)) {
                return null;
            }

            Map<String, SdkSettings.HostRules> urlRules = new HashMap<>();
            JSONObject root = new JSONObject(urlRule);
            Iterator<String> rules = root.keys();

            while(rules.hasNext()) {
                String key = rules.next();
                SdkSettings.HostRules hostRule = new SdkSettings.HostRules();
                JSONObject value = root.optJSONObject(key);
                if (value != null) {
                    hostRule.parseFrom(value);
                }

                urlRules.put(key, hostRule);
            }

            return urlRules;
        } catch (JSONException e) {
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Loads the cached settings through ConfigCache, keyed by the advertising id, and checks the
     * host of originalUrl against each replacementHosts key by substring. The first key contained
     * in the host decides the result. A matched key with an empty value gives "". Otherwise a
     * fixed placeholder in the value is replaced with a fresh TokenUtils token. Iteration follows
     * HashMap order, so when several keys match, which one is chosen is not fixed. No settings, no
     * map, no match, or any Throwable gives "".
     */
    public static String resolveHost(Context context, String originalUrl) {
        String host = "";

        try {
            SdkSettings cfg = ConfigCache.getInstance().loadUnitSettings(AppInfoManager.getInstance().getAdvertisingId());
            if (cfg != null && cfg.replacementHosts != null) {
                String url = Uri.parse(originalUrl).getHost();
                Iterator<Map.Entry<String, String>> keys = cfg.replacementHosts.entrySet().iterator();

                while(keys.hasNext()) {
                    String key = keys.next().getKey();
                    // A URL that Uri cannot resolve to a host gives a null or empty host, so
                    // nothing matches and the method returns "".
                    if (!TextUtils.isEmpty(url) && url.contains(key)) {
                        String value = cfg.replacementHosts.get(key);
                        if (TextUtils.isEmpty(value)) {
                            return "";
                        }

                        host = value.replace(StringDecoder.decode("", ""), TokenUtils.generateToken());
                        break;
                    }
                }
            }
        } catch (Throwable ignored) {
        }

        return host;
    }

    /**
     * Accepts any value, but getTtlSeconds later turns a non-positive one into 7200.
     */
    public void setTtlSeconds(long ttlSeconds) {
        this.ttlSeconds = ttlSeconds;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setPreloadMode(int preloadMode) {
        this.preloadMode = preloadMode;
    }

    public void setFrameMode(int frameMode) {
        this.frameMode = frameMode;
    }

    public void setCloseMode(int closeMode) {
        this.closeMode = closeMode;
    }

    public void setSkipMode(int skipMode) {
        this.skipMode = skipMode;
    }

    public void setLoadMode(int loadMode) {
        this.loadMode = loadMode;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setSdkState(int sdkState) {
        this.sdkState = sdkState;
    }

    public void setPrimaryLabel(String selfSupportLabel) {
        this.primaryLabel = selfSupportLabel;
    }

    public void setSecondaryLabel(String pleaseWaitLabel) {
        this.secondaryLabel = pleaseWaitLabel;
    }

    /**
     * Stores the value as given, without the 0..2 clamp that parseSettings applies.
     */
    public void setFetchMode(int fetchMode) {
        this.fetchMode = fetchMode;
    }

    public void setAutoSwitch(boolean autoSwitch) {
        this.autoSwitch = autoSwitch;
    }

    public void setRetryTime(int retryTime) {
        this.retryTime = retryTime;
    }

    public void setMaxLoad(int maxLoad) {
        this.maxLoad = maxLoad;
    }

    public void setMinLoad(int minLoad) {
        this.minLoad = minLoad;
    }

    public void setLoadDelay(int loadDelay) {
        this.loadDelay = loadDelay;
    }

    public void setLoadType(int loadType) {
        this.loadType = loadType;
    }

    /**
     * Holds four optional host lists for one rule key. Each list stays null unless parseFrom finds
     * an array under its key.
     */
    public static final class HostRules {
        private List<String> whiteList;
        private List<String> blackList;
        private List<String> preloadHosts;
        private List<String> reportHosts;

        public List<String> getWhiteList() {
            return this.whiteList;
        }

        public List<String> getBlackList() {
            return this.blackList;
        }

        public List<String> getPreloadHosts() {
            return this.preloadHosts;
        }

        public List<String> getReportHosts() {
            return this.reportHosts;
        }

        /**
         * Only assigns lists, never clears them, so a second call on the same instance keeps lists
         * whose keys are missing the second time. A throw from JsonUtils.toStringList skips the
         * lists after it.
         */
        public void parseFrom(JSONObject obj) {
            try {
                JSONArray white = obj.optJSONArray(StringDecoder.decode("", ""));
                if (white != null) {
                    this.whiteList = JsonUtils.toStringList(white);
                }

                JSONArray black = obj.optJSONArray(StringDecoder.decode("", ""));
                if (black != null) {
                    this.blackList = JsonUtils.toStringList(black);
                }

                JSONArray preloadHosts = obj.optJSONArray(StringDecoder.decode("", ""));
                if (preloadHosts != null) {
                    this.preloadHosts = JsonUtils.toStringList(preloadHosts);
                }

                JSONArray report = obj.optJSONArray(StringDecoder.decode("", ""));
                if (report != null) {
                    this.reportHosts = JsonUtils.toStringList(report);
                }
            } catch (Exception e) {
                if (MBridgeConstans.DEBUG) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Holds a title, confirm and cancel text and a rating-text array, each taken from the JSON or
     * from the app's string resources.
     */
    public static final class TextConfig {
        private String titleText;
        private String confirmText;
        private String cancelText;
        private JSONArray ratingTexts;

        /**
         * A null object is treated as an empty one, so every text comes from a resource looked up
         * by name through ResourceHelper. Each fallback argument is evaluated before optString
         * runs, so the resource lookups happen even when the JSON supplies the text. A failing
         * lookup, or a null Context, throws to the caller.
         */
        public static SdkSettings.TextConfig fromJson(JSONObject object) {
            if (object == null) {
                object = new JSONObject();
            }

            SdkSettings.TextConfig cfg = new SdkSettings.TextConfig();
            Context context = AppInfoManager.getInstance().getContext();
            cfg.titleText = object.optString(StringDecoder.decode("", ""), context.getString(ResourceHelper.getResourceId(context, StringDecoder.decode("", ""), StringDecoder.decode("", ""))));
            cfg.confirmText = object.optString(StringDecoder.decode("", ""), context.getString(ResourceHelper.getResourceId(context, StringDecoder.decode("", ""), StringDecoder.decode("", ""))));
            cfg.cancelText = object.optString(StringDecoder.decode("", ""), context.getString(ResourceHelper.getResourceId(context, StringDecoder.decode("", ""), StringDecoder.decode("", ""))));
            cfg.ratingTexts = object.optJSONArray(StringDecoder.decode("", ""));
            // Only an absent or non-array key triggers the four-string default; an empty array
            // from the JSON is kept as it is.
            if (cfg.ratingTexts == null) {
                cfg.ratingTexts = new JSONArray();
                cfg.ratingTexts.put(context.getString(ResourceHelper.getResourceId(context, StringDecoder.decode("", ""), StringDecoder.decode("", ""))));
                cfg.ratingTexts.put(context.getString(ResourceHelper.getResourceId(context, StringDecoder.decode("", ""), StringDecoder.decode("", ""))));
                cfg.ratingTexts.put(context.getString(ResourceHelper.getResourceId(context, StringDecoder.decode("", ""), StringDecoder.decode("", ""))));
                cfg.ratingTexts.put(context.getString(ResourceHelper.getResourceId(context, StringDecoder.decode("", ""), StringDecoder.decode("", ""))));
            }

            return cfg;
        }

        public String getConfirmText() {
            return this.confirmText;
        }

        public String getCancelText() {
            return this.cancelText;
        }

        /**
         * Returns the array held by this object, so changes made by callers show up here.
         */
        public JSONArray getRatingTexts() {
            return this.ratingTexts;
        }

        public String getTitleText() {
            return this.titleText;
        }
    }
}
