/*
 * A singleton that serves the global campaign config and per-unit UnitConfig objects. Unit configs
 * are cached in a static in-memory map, and raw JSON responses are persisted through
 * SharedPrefsCache under keys built from decoded prefixes plus ids. A global config comes from
 * sharedConfig if set, otherwise from stored JSON if still fresh, otherwise from a code-built
 * default while a one-time request runs. A unit lookup checks memory, then storage, and starts a
 * CampaignCacheLoader request when the entry is missing or older than the global retry time;
 * inFlightKeys blocks repeat requests for a unit until markDone. Saving a unit config also
 * downloads its template and reports the outcome.
 */
package com.mbridge.msdk.videocommon.setting;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.kvcache.SharedPrefsCache;
import com.mbridge.msdk.foundation.controller.SdkContextHolder;
import com.mbridge.msdk.foundation.same.report.ReportRequestFactory;
import com.mbridge.msdk.videocommon.model.AdUnitSetting;
import com.mbridge.msdk.videocommon.model.FrequencyRule;
import com.mbridge.msdk.videocommon.cache.CampaignCacheLoader;
import com.mbridge.msdk.videocommon.cache.ConfigCallback;
import com.mbridge.msdk.videocommon.download.DownloadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class ConfigManager {

    /**
     * Static map keyed by a decoded prefix, altid, a decoded separator and unitid; it is filled by
     * saveUnitConfig and by fresh storage hits.
     */
    private static ConcurrentHashMap<String, UnitConfig> configCache = new ConcurrentHashMap<>();
    /**
     * Limits reportOnce to a single global-config request until setReported(false) clears the
     * flag.
     */
    private volatile boolean reported = false;

    private void reportOnce(String devid, String altid) {
        if (!reported) {
            reported = true;
            new CampaignCacheLoader().requestCampaign(SdkContextHolder.getInstance().getAppContext(), devid, altid);
        }
    }

    /**
     * Reports status 1 for a completed download and 2 for a failure. An empty url is reported as a
     * failure, with a decoded prefix plus the url as the message, and no download is attempted.
     */
    private void downloadAndReport(final String templateUrl, final String placementId) {
        if (TextUtils.isEmpty(templateUrl)) {
            ReportRequestFactory.reportDownloadResult(
                SdkContextHolder.getInstance().getAppContext(),
                templateUrl,
                placementId,
                2,
                StringDecoder.a("", "") + templateUrl
            );
            return;
        }
        DownloadManager.getInstance().download(templateUrl, new DownloadManager.DownloadListener() {
            @Override
            public final void onSuccess(String url) {
                ReportRequestFactory.reportDownloadResult(
                    SdkContextHolder.getInstance().getAppContext(),
                    templateUrl,
                    placementId,
                    1,
                    ""
                );
            }

            @Override
            public final void onFailure(String url, String errorMsg) {
                ReportRequestFactory.reportDownloadResult(
                    SdkContextHolder.getInstance().getAppContext(),
                    templateUrl,
                    placementId,
                    2,
                    errorMsg
                );
            }
        });
    }
    /**
     * Uses the same timing values as the parse defaults, with status 1 and a single rule of type
     * 1; version stays 0. A new object is built on every call and never stored in sharedConfig.
     */
    public final CampaignConfig createDefaultConfig() {
        CampaignConfig conf = new CampaignConfig();

        Map<String, Integer> weights = new HashMap<>(5);
        weights.put(StringDecoder.a("", ""), 1000);
        weights.put(StringDecoder.a("", ""), 1000);
        weights.put(StringDecoder.a("", ""), 1000);

        Map<String, AdUnitSetting> rules = new HashMap<>(3);
        rules.put(StringDecoder.a("", ""), new AdUnitSetting(StringDecoder.a("", ""), 1));

        conf.setWeights(weights);
        conf.setRules(rules);
        conf.setCacheSeconds(12 * 3600L);
        conf.setRetrySeconds(90 * 60L);
        conf.setReportSeconds(3600L);
        conf.setCheckSeconds(3600L);
        conf.setMaxRetries(5L);
        conf.setStatus(1);

        return conf;
    }

    private static volatile ConfigManager instance;

    private CopyOnWriteArrayList<String> inFlightKeys = new CopyOnWriteArrayList<>();

    private ConfigManager() {
    }

    /**
     * Double-checked locking on the class; the volatile field means a thread never sees a partly
     * built instance.
     */
    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }
    /**
     * Used only when no stored unit config can be parsed. The flag picks a fallback delay of 5
     * when true and -1 when false; every other value is fixed.
     */
    private static UnitConfig buildDefaultConfig(boolean fallbackSdk) {
        UnitConfig config = new UnitConfig();
        try {
            List<FrequencyRule> rules = new ArrayList<>();
            rules.add(new FrequencyRule(1, 60, null));

            config.setFrequencyRules(rules);
            config.setAutoPlay(1);
            config.setMute(1);
            config.setShowCloseButton(1);
            config.setShowCountdown(1);
            config.setShowEndCard(1);
            config.setShowProgressBar(1);
            config.setLoadRetryCount(3);
            config.setReadyRate(80);
            config.setCompleteRate(100);
            config.setSkipTime(0);
            config.setOrientation(2);
            config.setCloseDelay(-1);
            config.setVolume(70);
            config.setLoadTimeout(2);

            if (fallbackSdk) {
                config.setFallbackDelay(5);
            } else {
                config.setFallbackDelay(-1);
            }

            config.setPlayMode(0);
            config.setAdType(0);
            config.setClickMode(1);
            config.setCacheEnabled(1);
            config.setCacheCount(3);

            ArrayList<Integer> types = new ArrayList<>();
            types.add(4);
            types.add(6);

            config.setSupportedTypes(types);
            config.setReportEnabled(1);
            config.setPreloadEnabled(1);
            config.setCheckInterval(60);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return config;
    }
    /**
     * A config counts as fresh only when both the global config and the stored config exist and
     * updateTime plus the retry time is later than now. With the 5400 s default, a config updated
     * at time t stays fresh until t + 5,400,000 ms, and a null stored config always counts as
     * expired.
     */
    private final boolean isExpired(UnitConfig stored) {
        CampaignConfig gconf = getGlobalConfig();
        if (gconf != null && stored != null) {
            long v = gconf.getRetryTimeMillis();
            long now = System.currentTimeMillis();
            if (stored.getUpdateTime() + v > now) return false;
        }
        return true;
    }

    public final void loadUnitConfig(String devid, String altid, final String unitId, ConfigCallback loader) {
        try {
            // Ignores empty ids and ids already in flight. An id stays listed until markDone
            // removes it, so further calls for that unit return early. Exceptions here are
            // swallowed, and the request still goes out.
            if (TextUtils.isEmpty(unitId) || inFlightKeys.contains(unitId)) return;
            if (!TextUtils.isEmpty(unitId)) inFlightKeys.add(unitId);
        } catch (Exception e) { }

        new CampaignCacheLoader().requestUnit(SdkContextHolder.getInstance().getAppContext(), devid, altid, unitId, loader);
    }

    /**
     * True only when the array exists, is non-empty and its first element has a non-empty value
     * for the decoded key. An empty array gives a null first element, and the resulting exception
     * is caught and returns false.
     */
    public static boolean hasValidUnits(String json) {
        try {
            if (TextUtils.isEmpty(json)) return false;
            JSONObject root = new JSONObject(json);
            JSONArray arr = root.optJSONArray(StringDecoder.a("", ""));
            if (arr == null) return false;
            JSONObject jo = arr.optJSONObject(0);
            String tid = jo.optString(StringDecoder.a("", ""));
            return arr.length() > 0 && !TextUtils.isEmpty(tid);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Removes the unit from inFlightKeys so a later loadUnitConfig may request it again.
     */
    public final void markDone(String unitId) {
        try {
            if (!TextUtils.isEmpty(unitId)) inFlightKeys.remove(unitId);
        } catch (Exception e) { }
    }

    /* Loads the unit's config and downloads its template when no local copy is known. */
    public final void preloadUnit(String unitId) {
        if (!TextUtils.isEmpty(unitId)) {
            // The device id is passed as altid here. templateUrl is read from the static
            // UnitConfig field after the lookup, and a download starts only when the url is
            // non-empty and DownloadManager has no local path for it.
            getInstance().getUnitConfigOrDefault(SdkContextHolder.getInstance().getDeviceId(), unitId, false);
            String url = UnitConfig.templateUrl;
            if (!TextUtils.isEmpty(url) && TextUtils.isEmpty(DownloadManager.getInstance().getLocalPath(url))) {
                this.downloadAndReport(url, unitId);
            }
        }
    }

    /**
     * sharedConfig is set only by saveGlobalConfig, so the storage path reparses on every call. A
     * parsed config expires when cacheTimeMillis + version <= now; for example version 1,000,000
     * and a 43,200,000 ms cache time expire once now reaches 44,200,000. A parse result of null
     * counts as expired.
     */
    public final CampaignConfig getGlobalConfig() {
        if (sharedConfig != null) return sharedConfig;

        String key = StringDecoder.a("", "") +
                     SdkContextHolder.getInstance().getDeviceId();

        String json = SharedPrefsCache.getInstance().getString(key);
        if (!TextUtils.isEmpty(json)) {
            CampaignConfig conf = CampaignConfig.parse(json);
            boolean expired = true;

            if (conf != null) {
                long v = conf.getCacheTimeMillis();
                long now = System.currentTimeMillis();
                expired = v + conf.getVersion() <= now;
            }

            if (!expired) {
                return conf;
            }

            // A stale or missing stored config returns a fresh default, and reportOnce limits the
            // refresh request to one until the flag is reset.
            this.reportOnce(SdkContextHolder.getInstance().getDeviceId(),
            SdkContextHolder.getInstance().getAlternateId());
            return createDefaultConfig();
        } else {
            this.reportOnce(SdkContextHolder.getInstance().getDeviceId(),
            SdkContextHolder.getInstance().getAlternateId());
            return createDefaultConfig();
        }
    }


    public final void setReported(boolean value) {
        this.reported = value;
    }

    /**
     * Does not check expiry, and a config read from storage is returned without being placed in
     * the memory map.
     */
    public final UnitConfig getCachedConfig(String altid, String unitid) {
        String key = StringDecoder.a("", "") + altid +
        StringDecoder.a("", "") + unitid;

        return configCache.containsKey(key)
            ? configCache.get(key)
            : UnitConfig.parse(SharedPrefsCache.getInstance().getString(key));
    }
    /**
     * sharedConfig is replaced even when parse returns null, for example on an empty response;
     * getGlobalConfig then falls back to reading storage.
     */
    public final void saveGlobalConfig(String devid, String response) {
        String key = StringDecoder.a("", "") + devid;

        SharedPrefsCache.getInstance().putString(key, response);
        sharedConfig = CampaignConfig.parse(response);
    }

    public static CampaignConfig sharedConfig = null;

    /**
     * Persists the raw response before parsing, then caches the parsed object, which may be null,
     * under the same key that getUnitConfigOrDefault reads.
     */
    public final void saveUnitConfig(String altid, String unitid, String response) {
        String base = StringDecoder.a("", "") + altid +
        StringDecoder.a("", "");

        String key = base + unitid;
        SharedPrefsCache.getInstance().putString(key, response);
        UnitConfig conf = UnitConfig.parse(response);
        configCache.put(key, conf);

        // Reads the static templateUrl after parse, so the url used is the one current at that
        // moment.
        String url = UnitConfig.templateUrl;
        if (!TextUtils.isEmpty(url)) this.downloadAndReport(url, unitid);
    }

    /**
     * A memory hit is returned even if expired, with a reload started. A fresh stored config is
     * cached and returned. A stale stored config is returned but not cached, and a reload starts.
     * With nothing stored, a reload starts and a default built with fallback is returned.
     */
    public final UnitConfig getUnitConfigOrDefault(String altid, String unitid, boolean fallback) {
        String key = StringDecoder.a("", "") + altid +
        StringDecoder.a("", "") + unitid;

        if (configCache.containsKey(key)) {
            UnitConfig existing = null;
            boolean expired = false;
            try {
                existing = configCache.get(key);
                expired = isExpired(existing);
            } catch (Exception e) { }

            if (expired) {
                String folb = SdkContextHolder.getInstance().getAlternateId();
                loadUnitConfig(altid, folb, unitid, null);
            }
            return existing;
        }

        String cached = SharedPrefsCache.getInstance().getString(key);
        UnitConfig parsed = UnitConfig.parse(cached);
        boolean expiredParsed = isExpired(parsed);
        if (!expiredParsed) {
            configCache.put(key, parsed);
            return parsed;
        }

        if (parsed == null) {
            String folb2 = SdkContextHolder.getInstance().getAlternateId();
            loadUnitConfig(altid, folb2, unitid, null);
            return buildDefaultConfig(fallback);
        }

        loadUnitConfig(altid, SdkContextHolder.getInstance().getAlternateId(), unitid, null);
        return parsed;
    }

    /**
     * The key has one more decoded leading segment than the one saveUnitConfig writes. Unlike
     * getUnitConfigOrDefault, a missing or stale stored entry returns null after starting a
     * reload.
     */
    public final UnitConfig getUnitConfig(String altid, String unitid) {
        String key = StringDecoder.a("", "")
        + StringDecoder.a("", "") + altid
        + StringDecoder.a("", "") + unitid;

        if (configCache.containsKey(key)) {
            UnitConfig cached = null;
            boolean expired = false;
            try {
                cached = configCache.get(key);
                expired = isExpired(cached);
            } catch (Exception e) { }

            if (expired) {
                String folb = SdkContextHolder.getInstance().getAlternateId();
                loadUnitConfig(altid, folb, unitid, null);
            }
            return cached;
        }

        String json = SharedPrefsCache.getInstance().getString(key);
        UnitConfig parsed = UnitConfig.parse(json);

        if (isExpired(parsed)) {
            String folb = SdkContextHolder.getInstance().getAlternateId();
            loadUnitConfig(altid, folb, unitid, null);
            return null;
        }

        configCache.put(key, parsed);
        return parsed;
    }
}
