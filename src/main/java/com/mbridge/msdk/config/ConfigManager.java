/*
 * Keeps one global SdkConfig and per-placement UnitConfig objects, both stored as JSON strings
 * through SharedPrefsCache and mirrored in memory. Unit configs live in a static map keyed by an
 * app key, a decoded string and a placement id, and loadCache can fill that map at startup. The
 * SdkConfig is parsed once into a volatile static field and reused until saveConfig replaces it.
 * Expiry and throttle checks compare stored timestamps with the current time, and
 * shouldRequestUnit can start a SettingsLoader refresh when both checks allow it.
 */
package com.mbridge.msdk.config;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.config.defaults.ConfigDefaults;
import com.mbridge.msdk.foundation.controller.SdkContextHolder;
import com.mbridge.msdk.foundation.controller.SdkInitializer;
import com.mbridge.msdk.foundation.same.CommonDefaults;
import com.mbridge.msdk.foundation.same.directory.Constants;
import com.mbridge.msdk.foundation.same.directory.DirectoryManager;
import com.mbridge.msdk.foundation.kvcache.SharedPrefsCache;
import com.mbridge.msdk.foundation.tools.FastKV;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.foundation.tools.SharedPreferenceUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class ConfigManager {
    private static ConfigManager instance;
    /**
     * Static, so every caller shares it. An entry can hold null when parsing returned null, which
     * makes later lookups return null without reading the store again.
     */
    private static HashMap<String, UnitConfig> cache = new HashMap<>();
    /**
     * Filled by the first successful loadConfig and replaced by saveConfig. Later loadConfig calls
     * return it whatever key they are given.
     */
    private static volatile SdkConfig currentConfig = null;
    public static final String TAG = "";

    private ConfigManager() {
    }

    public static synchronized ConfigManager getInstance() {
        if (null == instance) {
            instance = new ConfigManager();
        }
        return instance;
    }

    /**
     * Builds a fresh object on each call, so callers may change it freely. The file size limit and
     * thread count are each set twice, and the later calls (CommonDefaults.DEFAULT_FILE_SIZE_LIMIT
     * and 10) are the values that stay.
     */
    public final SdkConfig defaultConfig() {
        SdkConfig config = new SdkConfig();
        config.setAdCount(1);
        config.setAutoRefresh(true);
        config.setRefreshInterval(3600L);
        config.setUpdatedAt(0L);
        config.setEnableReport(false);
        config.setEnableLog(false);
        config.setTokenExpireSec(7200L);
        config.setConfigUrl(StringDecoder.decode("", ""));
        config.setSessionLimit(0);
        config.setStoreTtl(1800L);
        config.setCacheTimeout(259200);
        config.setTimeoutSec(10L);
        config.setPreloadCount(1);
        config.setLoadRetryCount(1);
        config.setBatchSize(1);
        config.setCacheMode(0);
        config.setReportMode(1);
        config.setPriority(-1);
        config.setSendMode(0);
        config.setFileSizeLimit(ConfigDefaults.DEFAULT_FILE_SIZE_LIMIT);
        config.setThreadCount(ConfigDefaults.DEFAULT_THREAD_COUNT);
        config.setTimeoutSeconds(120);
        config.setSkipConsent(false);
        config.setGdprStatus(0);
        config.setConsentTimeout(120);
        config.setRetryDelay(1);
        config.setDiskLimit(CommonDefaults.DEFAULT_DISK_LIMIT);
        config.setMemoryLimit(CommonDefaults.DEFAULT_MEMORY_LIMIT);
        config.setFileSizeLimit(CommonDefaults.DEFAULT_FILE_SIZE_LIMIT);
        config.setSessionTimeout(10);
        config.setConnectLimit(CommonDefaults.DEFAULT_CONNECT_LIMIT);
        config.setThreadCount(10);
        config.setFallbackLimit(0);
        config.setFallbackMode(0);
        config.setWebUrl("");
        config.setMaxRedirects(1);
        config.setUseHttps(false);
        config.setSampleRate(1);
        config.setPreloadEnabled(true);
        return config;
    }

    private UnitConfig getUnitConfig(String appKey, String placementId) {
        // An empty app key is replaced by the device id. putUnit and touchUnit use the app key as
        // given, so an empty key there writes under a different cache key than this one reads.
        String cacheKey =
                (TextUtils.isEmpty(appKey) ? SdkContextHolder.getInstance().getDeviceId() : appKey)
                        + StringDecoder.decode("", "")
                        + placementId;
        UnitConfig unitConfig = null;
        // Tests containsKey rather than a null result, so a cached null still counts as a hit.
        if (cache.containsKey(cacheKey)) {
            unitConfig = cache.get(cacheKey);
        } else {
            try {
                unitConfig =
                        UnitConfig.parse(
                                SharedPrefsCache.getInstance().get(cacheKey));
                // Runs only when parse does not throw. After an exception nothing is cached, and
                // the next call reads the store again.
                cache.put(cacheKey, unitConfig);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return unitConfig;
    }

    public final UnitConfig getCachedUnit(String appKey, String placementId) {
        UnitConfig unitConfig = getUnitConfig(appKey, placementId);
        // Changes the shared cached instance, so every later holder of this object sees cache type
        // 1.
        if (unitConfig != null && unitConfig.getCacheType() == 0) {
            unitConfig.setCacheType(1);
        }
        return unitConfig;
    }

    public final UnitConfig peekUnit(String appKey, String placementId) {
        return getUnitConfig(appKey, placementId);
    }

    /**
     * Unlike getUnitOrEmpty, this goes through getCachedUnit, so it also sets the cache-type flag.
     * A new empty instance is returned but never cached.
     */
    public final UnitConfig getOrCreateUnit(String appKey, String placementId) {
        UnitConfig unitConfig = getCachedUnit(appKey, placementId);
        if (unitConfig == null) {
            unitConfig = UnitConfig.newInstance();
        }
        return unitConfig;
    }

    public final UnitConfig getUnitOrEmpty(String appKey, String placementId) {
        UnitConfig unitConfig = getUnitConfig(appKey, placementId);
        if (unitConfig == null) {
            unitConfig = UnitConfig.newInstance();
        }
        return unitConfig;
    }

    /**
     * Writes the store before updating the memory cache, so both hold the same string. If parse
     * throws, the store is already written and the cache keeps its old entry.
     */
    public final void putUnit(String appKey, String placementId, String config) {
        String cacheKey = appKey + StringDecoder.decode("", "") + placementId;
        SharedPrefsCache.getInstance().put(cacheKey, config);
        UnitConfig unitConfig = UnitConfig.parse(config);
        cache.put(cacheKey, unitConfig);
    }

    public final void touchUnit(String appKey, String placementId) {
        try {
            String cacheKey = appKey + StringDecoder.decode("", "") + placementId;
            String configStr = SharedPrefsCache.getInstance().get(cacheKey);
            if (!TextUtils.isEmpty(configStr)) {
                JSONObject jsonObject = new JSONObject(configStr);
                // Stamps the current time under a decoded key and saves the result through
                // putUnit. An absent or empty stored value is left untouched.
                jsonObject.put(StringDecoder.decode("", ""), System.currentTimeMillis());
                putUnit(appKey, placementId, jsonObject.toString());
            }
        } catch (Throwable e) {
            LogUtils.d(TAG, e.getMessage());
        }
    }

    public static void loadCache(Context context, String appKey) {
        FastKV fastKV = null;
        // The FastKV store is used only on the first run. On later runs, or when building it
        // throws, the unit configs come from SharedPreferences instead.
        if (SdkInitializer.getInstance().isFirstRun()) {

            try {
                fastKV =
                        new FastKV.Builder(
                                DirectoryManager.getPath(Constants.FASTKV_DIR),
                                StringDecoder.decode("", ""))
                                .build();
            } catch (Exception ignored) {
                fastKV = null;
            }
        }
        if (fastKV != null) {
            Map<String, Object> map = null;
            try {
                map = fastKV.getAll();
            } catch (Exception ignored) {
                // an unreadable store leaves the cache as it is
            }
            // When the FastKV store exists but cannot be read, there is no fallback to
            // SharedPreferences, and the cache keeps whatever it held before.
            if (map != null) {
                try {
                    for (String key : map.keySet()) {
                        // Only keys with this app key's prefix are loaded. A value that is not a
                        // String throws ClassCastException, which ends the loop and skips the
                        // remaining keys.
                        if (key.startsWith(appKey + StringDecoder.decode("", ""))) {
                            cache.put(key, UnitConfig.parse((String) map.get(key)));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                Map<String, ?> map =
                        context.getSharedPreferences(StringDecoder.decode("", ""), Context.MODE_PRIVATE)
                                .getAll();
                for (String key : map.keySet()) {
                    if (key.startsWith(appKey + StringDecoder.decode("", ""))) {
                        cache.put(key, UnitConfig.parse((String) map.get(key)));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final SdkConfig loadConfig(String key) {
        if (currentConfig == null) {
            try {
                currentConfig = SdkConfig.parseConfig(SharedPrefsCache.getInstance().get(key));
                // If parsing gives null, currentConfig stays null and the next call reads the
                // store again.
                if (currentConfig != null) {
                    currentConfig.ensureLocalizedUrls();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return currentConfig;
    }

    public final SdkConfig getConfigOrDefault(String key) {
        try {
            // An empty key, a missing config or any exception all return a fresh default that is
            // never stored in currentConfig.
            if (TextUtils.isEmpty(key)) return defaultConfig();
            SdkConfig config = loadConfig(key);
            if (config == null) config = defaultConfig();
            return config;
        } catch (Exception e) {
            return defaultConfig();
        }
    }

    public final void saveConfig(String key, String value) {
        SharedPrefsCache.getInstance().put(key, value);
        // A value that does not parse sets currentConfig to null, so the next loadConfig reads
        // from the store again.
        currentConfig = SdkConfig.parseConfig(value);
        if (currentConfig != null) {
            currentConfig.ensureLocalizedUrls();
        }
    }

    public final void removeValue(String key) {
        String cacheKey = StringDecoder.decode("", "") + key;
        SharedPrefsCache.getInstance().remove(cacheKey);
    }

    public final void touchConfig(String key) {
        try {
            // Reads the raw string by the same key that saveConfig writes, adds the current time
            // under a decoded key, and saves it back, which also refreshes currentConfig.
            String configStr = getValue(key);
            if (!TextUtils.isEmpty(configStr)) {
                JSONObject jsonObject = new JSONObject(configStr);
                jsonObject.put(StringDecoder.decode("", ""), System.currentTimeMillis());
                saveConfig(key, jsonObject.toString());
            }
        } catch (Throwable e) {
            LogUtils.d(TAG, e.getMessage());
        }
    }

    public final boolean isConfigExpired(String key) {
        // With no config this counts as expired. Example: tracking interval 3600 and last update
        // at T give 3,600,000 + T. At T + 1,000,000 that is larger than the current time, so the
        // config is not expired.
        SdkConfig config = loadConfig(key);
        if (config != null) {
            long configAge = config.getTrackingInterval() * 1000L;
            long currentTime = System.currentTimeMillis();
            if (configAge + config.getLastUpdateTime() > currentTime) {
                return false;
            }
        }
        return true;
    }

    public final boolean shouldRequestUnit(String key, String unit) {
        // The config is read before any refresh is started below, so the comparison further down
        // uses this earlier object.
        SdkConfig config = loadConfig(unit);
        if (isConfigExpired(unit)) {
            // shouldThrottle returns true when the wait has passed and records the time, so the
            // loader starts at most once per storeTtl window for this key pair.
            boolean throttled = shouldThrottle(unit, 1, key);
            if (throttled) {
                SettingsLoader loader = new SettingsLoader();
                Context context = SdkContextHolder.getInstance().getAppContext();
                String alternateId = SdkContextHolder.getInstance().getAlternateId();
                loader.load(context, unit, alternateId);
            }
        }
        UnitConfig unitConfig = getCachedUnit(unit, key);
        if (config != null && unitConfig != null) {
            long configAge = config.getExpireMillis() * 1000L;
            long currentTime = System.currentTimeMillis();
            // Returns false only when both configs exist and the unit's TTL value plus
            // expireMillis × 1000 is still ahead of the current time. Otherwise it returns true.
            if (unitConfig.getTtlSeconds() + configAge > currentTime) {
                return false;
            }
        }
        return true;
    }

    /**
     * Never returns null: a null key, a missing value or a read error all give an empty string.
     */
    public final String getValue(String key) {
        String value = "";
        if (key == null) return value;
        try {
            value = SharedPrefsCache.getInstance().get(key);
            if (value == null) value = "";
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
            return "";
        }
        return value;
    }

    public final String getRawValue(String placementId) {
        String cacheKey = StringDecoder.decode("", "") + placementId;
        return SharedPrefsCache.getInstance().get(cacheKey);
    }

    public final JSONObject mergeJson(JSONObject base, JSONObject update) {
        // An empty or null base returns update itself, not a copy. Otherwise base is changed in
        // place and returned.
        if (base == null || base.length() == 0) return update;
        if (update == null || update.length() == 0) return base;
        Iterator<String> keys = update.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                // this array key merges its first elements instead of replacing the array
                if (StringDecoder.decode("", "").equals(key)
                        && base.has(StringDecoder.decode("", ""))) {
                    JSONArray jsonArrayOld = base.getJSONArray(StringDecoder.decode("", ""));
                    // An empty old array makes get(0) throw. The exception is caught, so that key
                    // keeps its old value in base.
                    JSONObject oldFirst = (JSONObject) jsonArrayOld.get(0);
                    JSONObject newFirst =
                            (JSONObject) update.getJSONArray(StringDecoder.decode("", "")).get(0);
                    jsonArrayOld.put(0, mergeJson(oldFirst, newFirst));
                    base.put(key, jsonArrayOld);
                } else {
                    // Every other key in update overwrites the value in base, including with a
                    // nested object, which replaces the whole value instead of merging it.
                    base.put(key, update.opt(key));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return base;
    }

    public final boolean shouldThrottle(String key, int referrer, String placementId) {
        try {
            Context context = SdkContextHolder.getInstance().getAppContext();
            // The stored timestamp is kept per key, referrer and placement id, so each combination
            // is throttled on its own.
            String prefsKey = key + StringDecoder.decode("", "") + referrer
                    + StringDecoder.decode("", "") + placementId;
            long currentTime = System.currentTimeMillis();
            long lastTime = 0L;
            // A stored value that is not a Long throws ClassCastException. That is caught, and the
            // method returns false.
            long storedTime = (Long) SharedPreferenceUtils.get(context, prefsKey, 0L);
            SdkConfig config = loadConfig(key);
            if (config == null) {
                // without a stored config the last request time is ignored
                config = ConfigManager.getInstance().defaultConfig();
            } else {
                lastTime = storedTime;
            }
            // Example: storeTtl 1800 and a last request 600,000 ms ago give a time 1,200,000 ms in
            // the future, so this returns false. With no stored config, lastTime is 0, so the
            // check passes and the method returns true.
            if (lastTime + config.getStoreTtl() * 1000L > currentTime) return false;
            // Records the time only when the request is allowed, so refused calls do not push the
            // window forward.
            SharedPreferenceUtils.put(context, prefsKey, currentTime);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
