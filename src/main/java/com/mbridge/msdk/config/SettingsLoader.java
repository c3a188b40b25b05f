/*
 * Loads app-wide and per-unit settings over the network and keeps its failover state in the shared
 * DomainConfig singleton. requestConfig sends the app request; on success the reply may be merged
 * with the stored copy, then it is stamped, saved and applied, while on failure the spare index
 * for the current mode advances and fetchConfig runs again. fetchConfig asks DomainConfig for a
 * spare host and, when none is available, refills the spare lists once, either from a cache under
 * 24 hours old or from a CDN list handled by ConfigResponseListener. Each outcome is recorded and
 * a report is sent through CrashReporter.
 */
package com.mbridge.msdk.config;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.pagecache.PageCache;
import com.mbridge.msdk.config.pagecache.PageCacheLoader;
import com.mbridge.msdk.config.request.DeviceInfoRequest;
import com.mbridge.msdk.foundation.controller.SdkContextHolder;
import com.mbridge.msdk.foundation.same.net.helper.DomainConfig;
import com.mbridge.msdk.foundation.same.net.params.JsonCallback;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.same.net.params.RequestSender;
import com.mbridge.msdk.foundation.same.report.CrashReporter;
import com.mbridge.msdk.foundation.kvcache.SharedPrefsCache;
import com.mbridge.msdk.foundation.tools.SameMD5;
import com.mbridge.msdk.foundation.tools.StringUtils2;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.omid.OmidLoader;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class SettingsLoader {
    /**
     * Log tag for this class, its callbacks and ConfigResponseListener, which reads it through
     * getTag.
     */
    private static final String TAG;

    static {
        TAG = "";
    }

    public static String getTag() {
        return TAG;
    }

    // Collects spare setting hosts, from the daily cache or from the CDN list, before requesting the settings again.
    private void fetchConfig(Context context, String appId, String appKey) {
        // When switchToSpareHost returns true, the request goes out at once; otherwise the spare
        // lists are refilled below.
        if (!DomainConfig.getInstance().switchToSpareHost()) {
            try {
                // resetOnExhausted is a once-only guard. The first pass sets it, and while it
                // stays true any later pass that finds no spare host does nothing, which ends the
                // retry chain. It is cleared only by a throwable caught here or by a failed CDN
                // list request.
                if (!DomainConfig.getInstance().resetOnExhausted) {
                    DomainConfig.getInstance().resetOnExhausted = true;
                    Long recordTime = SharedPrefsCache.getInstance().getLong(StringDecoder.decode("", ""));
                    // 86400000 ms is 24 hours. A list saved at time 1,000,000 is reused while the
                    // clock reads below 87,400,000; after that, the CDN is asked again.
                    if (System.currentTimeMillis() < recordTime.longValue() + 86400000) {
                        String spareSettings = SharedPrefsCache.getInstance().getString(StringDecoder.decode("", ""));
                        if (!TextUtils.isEmpty(spareSettings)) {
                            // Merged the same way as in ConfigResponseListener: trimmed, non-blank
                            // lines not yet in spareSettingHosts are appended to both lists.
                            String[] transitSpareSettingHosts = spareSettings.split("\n");
                            for (String host : transitSpareSettingHosts) {
                                if (!TextUtils.isEmpty(host.trim()) && !DomainConfig.getInstance().spareSettingHosts.contains(host.trim())) {
                                    DomainConfig.getInstance().spareSettingHosts.add(host.trim());
                                    DomainConfig.getInstance().spareTcpSettingHosts.add(host.trim());
                                }
                            }
                            // The recursion stops after one level because resetOnExhausted is now
                            // true: the call either requests through a spare host or returns
                            // without work.
                            fetchConfig(context, appId, appKey);
                            return;
                        }
                    }
                    RequestParams params = new RequestParams();
                    // Reached when the cached list is stale or empty; the listener stores the
                    // reply and calls fetchConfig again.
                    new RequestSender(context.getApplicationContext()).get(0, DomainConfig.getInstance().cdnSpareSettingUrl, params, new ConfigResponseListener(this, context, appId, appKey));
                }
            } catch (Throwable th) {
                // Any throwable in this block clears the guard, so a later call can try the cache
                // or the CDN again.
                DomainConfig.getInstance().resetOnExhausted = false;
                LogUtils.d(TAG, th.getMessage());
            }
        } else {
            requestConfig(context, appId, appKey);
        }
    }

    /**
     * Gives callers outside the class the URL that pickUrl resolves.
     */
    public static String getSettingUrl(SettingsLoader loader) {
        return loader.pickUrl();
    }

    /**
     * ConfigResponseListener uses this static bridge because it cannot call the private
     * fetchConfig.
     */
    public static void fetchConfigFor(SettingsLoader loader, Context context, String appId, String appKey) {
        loader.fetchConfig(context, appId, appKey);
    }

    public final void requestConfig(Context context, String appID, String appKey) {
        // A null context sends nothing and invokes no callback.
        if (context != null) {
            RequestParams requestParams = new RequestParams();
            requestParams.addParam(StringDecoder.decode("", ""), appID);
            // The signature is the MD5 of appID and appKey joined without a separator; for
            // example, "a1" and "k2" hash as "a1k2".
            requestParams.addParam(StringDecoder.decode("", ""), SameMD5.getMD5(appID + appKey));
            try {
                // If the lookup throws, only this parameter is left out and the request still
                // goes; an empty value is sent as an empty string.
                String requestIp = ConfigManager.getInstance().findSetting(appID).getUserAgent();
                StringBuilder sb = new StringBuilder();
                if (TextUtils.isEmpty(requestIp)) {
                    requestIp = "";
                }
                requestParams.addParam(StringDecoder.decode("", ""), sb.append(requestIp).append("").toString());
            } catch (Throwable th) {
                LogUtils.d(TAG, th.getMessage());
            }
            // The protocol type is sent only while resetOnExhausted is true, that is, after the
            // spare lists have been refilled.
            if (DomainConfig.getInstance().resetOnExhausted) {
                requestParams.addParam(StringDecoder.decode("", ""), DomainConfig.getInstance().protocolType + "");
            }
            final String appId = appID;
            final String finalAppKey = appKey;
            final Context callbackContext = context;
            JsonCallback callback = new JsonCallback() {
                @Override
                public final void onSuccess(JSONObject response) {
                    try {
                        // The URL and protocol are read before saveSetting and loadFromConfig run
                        // below, so the status report names the attempt that produced this reply.
                        String preSettingUrl = SettingsLoader.this.pickUrl();
                        int preMode = DomainConfig.getInstance().protocolType;
                        if (StringUtils2.isValid(response)) {
                            // A flag value of 1 merges the reply over the stored settings for this
                            // app; if the stored text does not parse, the reply is used as it is.
                            if (response.optInt(StringDecoder.decode("", ""), 0) == 1) {
                                String oldConfig = ConfigManager.getInstance().getStoredSetting(appId);
                                if (!TextUtils.isEmpty(oldConfig)) {
                                    try {
                                        response = ConfigManager.getInstance().merge(new JSONObject(oldConfig), response);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            try {
                                // The int is copied into an app preference: a missing field gives
                                // 0, and any exception writes 0.
                                int space2gMode = response.optInt(StringDecoder.decode("", ""), 0);
                                if (callbackContext != null) {
                                    callbackContext.getSharedPreferences(StringDecoder.decode("", ""), 0).edit().putInt(StringDecoder.decode("", ""), space2gMode).apply();
                                }
                            } catch (Exception e) {
                                if (callbackContext != null) {
                                    callbackContext.getSharedPreferences(StringDecoder.decode("", ""), 0).edit().putInt(StringDecoder.decode("", ""), 0).apply();
                                }
                            }
                            response.put(StringDecoder.decode("", ""), System.currentTimeMillis());
                            // A missing host field is filled with the host for the current mode,
                            // TCP or not, before saving.
                            if (DomainConfig.getInstance().tcpMode) {
                                if (TextUtils.isEmpty(response.optString(StringDecoder.decode("", "")))) {
                                    response.put(StringDecoder.decode("", ""), DomainConfig.getInstance().tcpSettingHost);
                                }
                            } else if (TextUtils.isEmpty(response.optString(StringDecoder.decode("", "")))) {
                                response.put(StringDecoder.decode("", ""), DomainConfig.getInstance().settingHost);
                            }
                            ConfigManager.getInstance().saveSetting(appId, response.toString());
                            DomainConfig.getInstance().loadFromConfig();
                            // The page cache fetch and the preload each start only when their
                            // field has text.
                            if (!TextUtils.isEmpty(response.optString(StringDecoder.decode("", "")))) {
                                PageCache.getInstance().fetchContent(callbackContext, response.optString(StringDecoder.decode("", "")));
                            }
                            if (!TextUtils.isEmpty(response.optString(StringDecoder.decode("", "")))) {
                                PageCacheLoader.getInstance().preload(callbackContext, response.optString(StringDecoder.decode("", "")));
                            }
                            SettingsLoader.applyOmidUrls(SettingsLoader.this, callbackContext, appId);
                        } else {
                            // An invalid reply deletes the stored settings for this app, yet the
                            // lines below still report status 1 and send the report.
                            ConfigManager.getInstance().removeSetting(appId);
                        }
                        SettingsLoader.reportStatus(SettingsLoader.this, 1, preMode, "", preSettingUrl);
                        SettingsLoader.sendReport(SettingsLoader.this);
                    } catch (Exception e) {
                        LogUtils.d(SettingsLoader.getTag(), e.getMessage());
                    }
                }

                @Override
                public final void onFailure(String message) {
                    // The URL and protocol of the failed attempt are reported before the spare
                    // index moves.
                    String preSettingUrl = SettingsLoader.this.pickUrl();
                    int preMode = DomainConfig.getInstance().protocolType;
                    SettingsLoader.reportStatus(SettingsLoader.this, 2, preMode, message, preSettingUrl);
                    // Only the index for the mode in use advances, so the next fetchConfig pass
                    // can take the next spare entry. Once spareTcpIndex reaches the list size, URL
                    // selection falls back to the default.
                    if (!DomainConfig.getInstance().tcpMode) {
                        DomainConfig.getInstance().spareSettingIndex++;
                    } else {
                        DomainConfig.getInstance().spareTcpIndex++;
                    }
                    SettingsLoader.fetchConfigFor(SettingsLoader.this, callbackContext, appId, finalAppKey);
                    SettingsLoader.sendReport(SettingsLoader.this);
                    LogUtils.d(SettingsLoader.getTag(), StringDecoder.decode("", "") + message);
                }
            };
            RequestSender sender = new DeviceInfoRequest(context);
            // The URL is chosen as in pickUrl, except that the default here is settingUrl even in
            // TCP mode.
            String tempSettingUrl = DomainConfig.getInstance().settingUrl;
            try {
                if (DomainConfig.getInstance().tcpMode && DomainConfig.getInstance().resetOnExhausted && DomainConfig.getInstance().spareTcpIndex < DomainConfig.getInstance().spareTcpSettingHosts.size()) {
                    String holder = DomainConfig.getInstance().spareTcpSettingHosts.get(DomainConfig.getInstance().spareTcpIndex);
                    if (!TextUtils.isEmpty(holder)) {
                        // A spare entry is used only when it starts with one of the two prefixes,
                        // and the suffix is then appended; any other entry keeps the default URL.
                        if (holder.startsWith(StringDecoder.decode("", "")) || holder.startsWith(StringDecoder.decode("", ""))) {
                            tempSettingUrl = holder + StringDecoder.decode("", "");
                        }
                    }
                }
            } catch (Throwable th) {
                LogUtils.d(TAG, th.getMessage());
            }
            sender.get(1, tempSettingUrl, requestParams, callback);
        }
    }

    /**
     * In TCP mode with resetOnExhausted set, an in-range spareTcpIndex and an entry with one of
     * the two prefixes, the base URL is replaced by that entry plus the suffix. Any throwable
     * keeps the base URL.
     */
    private String pickUrl() {
        String url = DomainConfig.getInstance().tcpMode ? DomainConfig.getInstance().tcpSettingUrl : DomainConfig.getInstance().settingUrl;
        try {
            if (DomainConfig.getInstance().tcpMode && DomainConfig.getInstance().resetOnExhausted && DomainConfig.getInstance().spareTcpIndex < DomainConfig.getInstance().spareTcpSettingHosts.size()) {
                String holder = DomainConfig.getInstance().spareTcpSettingHosts.get(DomainConfig.getInstance().spareTcpIndex);
                if (!TextUtils.isEmpty(holder)) {
                    if (holder.startsWith(StringDecoder.decode("", "")) || holder.startsWith(StringDecoder.decode("", ""))) {
                        url = holder + StringDecoder.decode("", "");
                    }
                }
            }
        } catch (Throwable th) {
            LogUtils.d(TAG, th.getMessage());
        }
        return url;
    }

    public final void requestUnitConfig(Context context, String appId, String appKey, final String unitId) {
        String resolvedAppId;
        String resolvedAppKey;
        // If either appId or appKey is empty, both are replaced by the pair from SdkContextHolder,
        // so the id and the key always come from the same source.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            resolvedAppId = SdkContextHolder.getInstance().getDeviceId();
            resolvedAppKey = SdkContextHolder.getInstance().getAlternateId();
        } else {
            resolvedAppId = appId;
            resolvedAppKey = appKey;
        }
        // The request is sent only when ConfigManager reports that the unit settings need an
        // update and that another request of kind 2 is allowed for this unit.
        if (ConfigManager.getInstance().needsUnitUpdate(unitId, resolvedAppId) && ConfigManager.getInstance().canRequestUnit(resolvedAppId, 2, unitId)) {
            RequestParams requestParams = new RequestParams();
            // The wrapped unit id is used for the request and for the lookup below, while saving
            // and removal use the bare unitId.
            String tempUnitId = StringDecoder.decode("", "") + unitId + StringDecoder.decode("", "");
            requestParams.addParam(StringDecoder.decode("", ""), tempUnitId);
            requestParams.addParam(StringDecoder.decode("", ""), resolvedAppId);
            requestParams.addParam(StringDecoder.decode("", ""), SameMD5.getMD5(resolvedAppId + resolvedAppKey));
            try {
                // An error in this lookup drops only this parameter.
                String requestIp = ConfigManager.getInstance().getUnitSetting(resolvedAppId, tempUnitId).getMemoryLimit();
                StringBuilder sb = new StringBuilder();
                if (TextUtils.isEmpty(requestIp)) {
                    requestIp = "";
                }
                requestParams.addParam(StringDecoder.decode("", ""), sb.append(requestIp).append("").toString());
            } catch (Throwable th) {
                LogUtils.d(TAG, th.getMessage());
            }
            final String finalAppId = resolvedAppId;
            // Unit requests always go to settingUrl with no spare-host selection, and a failure is
            // reported without a retry.
            new DeviceInfoRequest(context).get(1, DomainConfig.getInstance().settingUrl, requestParams, new JsonCallback() {
                @Override
                public final void onSuccess(JSONObject response) {
                    try {
                        if (StringUtils2.isValid(response)) {
                            String tempUnitId = response.optString(StringDecoder.decode("", ""), "");
                            // Only the first array element is stored. A missing or empty array
                            // saves nothing but is still reported as status 1.
                            JSONArray arr = response.optJSONArray(StringDecoder.decode("", ""));
                            if (arr != null && arr.length() > 0) {
                                JSONObject unitConfigObject = arr.optJSONObject(0);
                                // A flag value of 1 merges the reply over the stored unit
                                // settings, read from the cache key formed by the app id, a
                                // separator and unitId.
                                if (response.optInt(StringDecoder.decode("", ""), 0) == 1) {
                                    ConfigManager.getInstance();
                                    String oldConfig = SharedPrefsCache.getInstance().getString(finalAppId + StringDecoder.decode("", "") + unitId);
                                    if (!TextUtils.isEmpty(oldConfig)) {
                                        try {
                                            unitConfigObject = ConfigManager.getInstance().merge(new JSONObject(oldConfig), unitConfigObject);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                // Stamps the save time and the unit id returned by the server
                                // before storing.
                                unitConfigObject.put(StringDecoder.decode("", ""), System.currentTimeMillis());
                                unitConfigObject.put(StringDecoder.decode("", ""), tempUnitId);
                                ConfigManager.getInstance().saveUnitSetting(finalAppId, unitId, unitConfigObject.toString());
                            }
                        } else {
                            // An invalid reply deletes the stored settings for this unit.
                            ConfigManager.getInstance().removeUnitSetting(finalAppId, unitId);
                        }
                        SettingsLoader.reportEvent(SettingsLoader.this, 1, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public final void onFailure(String result) {
                    SettingsLoader.reportEvent(SettingsLoader.this, 2, result);
                }
            });
        }
    }

    /**
     * Uses the application context from SdkContextHolder rather than a caller's context; any error
     * is only logged.
     */
    public static void sendReport(SettingsLoader loader) {
        try {
            new CrashReporter(SdkContextHolder.getInstance().getAppContext()).send();
        } catch (Throwable th) {
            LogUtils.d(TAG, th.getMessage());
        }
    }

    /**
     * The OMID URLs are overwritten only when settings for the app exist; both scripts are loaded
     * either way, using whatever URLs are set at that moment.
     */
    public static void applyOmidUrls(SettingsLoader loader, Context context, String appId) {
        SdkConfig globalConfig;
        ConfigManager configManager = ConfigManager.getInstance();
        if (!(configManager == null || (globalConfig = configManager.getSetting(appId)) == null)) {
            MBridgeConstans.OMID_JS_SERVICE_URL = globalConfig.getDialogMessage();
            MBridgeConstans.OMID_JS_H5_URL = globalConfig.getDialogTitle();
        }
        OmidLoader.loadServiceScript(context);
        OmidLoader.loadH5Script(context);
    }

    /**
     * The callbacks pass status 1 on success and 2 on failure, together with the protocol and URL
     * captured for that attempt.
     */
    public static void reportStatus(SettingsLoader loader, int status, int protocol, String errorMessage, String url) {
        try {
            new CrashReporter(SdkContextHolder.getInstance().getAppContext()).recordSettingRequest(status, protocol, errorMessage, url);
        } catch (Throwable th) {
            LogUtils.d(TAG, th.getMessage());
        }
    }

    public static void reportEvent(SettingsLoader loader, int code, String responseBody) {
        try {
            // Unlike reportStatus, the protocol and URL are read when this runs: tcpSettingUrl in
            // TCP mode and settingUrl otherwise, with no spare entry.
            new CrashReporter(SdkContextHolder.getInstance().getAppContext()).recordSettingRequest(code, DomainConfig.getInstance().protocolType, responseBody, DomainConfig.getInstance().tcpMode ? DomainConfig.getInstance().tcpSettingUrl : DomainConfig.getInstance().settingUrl);
        } catch (Throwable th) {
            LogUtils.d(TAG, th.getMessage());
        }
    }
}
