/*
 * Fetches remote SDK settings over HTTP, stores them through ConfigCache and fails over across
 * spare setting hosts when a request fails. requestSettings sends the signed parameters; on
 * success the JSON may be merged with the cached copy, then stamped, saved, passed to the two
 * config handlers and used to reset the OMID script URLs. On failure it advances the spare index
 * for the current transport and calls loadConfig, which moves to the next host or loads a spare
 * host list and retries. updateSettings runs a similar per-entry fetch behind interval and
 * frequency gates. All shared state sits in the DomainConfig singleton: useTcp, spareExhausted,
 * the spare host lists and indexes, and hostType.
 */
package com.mbridge.msdk.cache;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.c.device.DeviceInfoRequest;
import com.mbridge.msdk.cache.handler.PrimaryConfigHandler;
import com.mbridge.msdk.cache.handler.SecondaryConfigHandler;
import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.same.net.callback.StringRequestListener;
import com.mbridge.msdk.foundation.same.net.helper.DomainConfig;
import com.mbridge.msdk.foundation.same.net.params.HttpRequestSender;
import com.mbridge.msdk.foundation.same.net.params.JsonRequestListener;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.same.report.CrashReporter;
import com.mbridge.msdk.foundation.storage.KeyValueStore;
import com.mbridge.msdk.foundation.tools.JsonUtil;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.mbridge.msdk.foundation.tools.SameMD5;
import com.mbridge.msdk.omid.OmidScriptLoader;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Holds no instance fields, so every call works only on the ConfigCache, DomainConfig and
 * KeyValueStore singletons.
 */
public class SettingsLoader {
    private static final String TAG = "";

    public static String getTag() {
        return TAG;
    }

    // Prefers a spare TCP setting host when spare hosts are loaded and one is still unused.
    private String resolveUrl() {
        // The default depends on transport: tcpSettingUrl when useTcp is set, settingUrl
        // otherwise. It is returned unchanged unless a spare host qualifies.
        String activeUrl = DomainConfig.getInstance().useTcp ? DomainConfig.getInstance().tcpSettingUrl : DomainConfig.getInstance().settingUrl;
        try {
            // Spare hosts count only with TCP on and spareExhausted set. An index at or past the
            // list size keeps the default URL.
            if (DomainConfig.getInstance().useTcp && DomainConfig.getInstance().spareExhausted) {
                if (DomainConfig.getInstance().spareTcpSettingIndex < DomainConfig.getInstance().spareTcpSettingHosts.size()) {
                    String settingHost = DomainConfig.getInstance().spareTcpSettingHosts.get(DomainConfig.getInstance().spareTcpSettingIndex);
                    // The host must start with one of two decoded prefixes, or it is skipped and
                    // the default stays.
                    if (!TextUtils.isEmpty(settingHost) && (settingHost.startsWith(StringDecoder.decode("", "")) || settingHost.startsWith(StringDecoder.decode("", "")))) {
                        activeUrl = settingHost + StringDecoder.decode("", "");
                    }
                }
            }
        } catch (Throwable e) {
            // Any throw while reading the spare list is logged, and the default URL is still
            // returned.
            LogUtil.error(TAG, e.getMessage());
        }
        return activeUrl;
    }

    /**
     * Called after a failed request. If switchToNextHost reports another host, the request is
     * retried at once. If not, the first call with spareExhausted false loads the spare host list
     * and recurses. Once the flag is already set, a call does nothing, so retries stop there.
     */
    private void loadConfig(Context context, String str, String str2) {
        if (!DomainConfig.getInstance().switchToNextHost()) {
            try {
                if (!DomainConfig.getInstance().spareExhausted) {
                    // The flag is raised before the async load so later failures don't start a
                    // second load. Each failure path below lowers it again.
                    DomainConfig.getInstance().spareExhausted = true;
                    // 86400000 ms is 24 hours. A list saved at time T is reused until T+24h; at
                    // T+25h the CDN is queried instead.
                    if (System.currentTimeMillis() < KeyValueStore.getInstance().getLong(StringDecoder.decode("", "")) + 86400000) {
                        String string = KeyValueStore.getInstance().getString(StringDecoder.decode("", ""));
                        if (!TextUtils.isEmpty(string)) {
                            // The stored list is newline-separated. Each trimmed, non-empty host
                            // not already in spareSettingHosts is appended to both spare lists.
                            for (String trim : string.split("\n")) {
                                if (!TextUtils.isEmpty(trim.trim()) && !DomainConfig.getInstance().spareSettingHosts.contains(trim.trim())) {
                                    DomainConfig.getInstance().spareSettingHosts.add(trim.trim());
                                    DomainConfig.getInstance().spareTcpSettingHosts.add(trim.trim());
                                }
                            }
                            // With the flag now set, this recursion cannot reload the list. It
                            // either retries through requestSettings or stops.
                            loadConfig(context, str, str2);
                            return;
                        }
                    }
                    Context applicationContext = context.getApplicationContext();
                    // Requests the spare host list from cdnSpareSettingUrl with empty parameters.
                    // The result arrives only in the callbacks below.
                    new HttpRequestSender(applicationContext).get(0, DomainConfig.getInstance().cdnSpareSettingUrl, new RequestParams(), new StringRequestListener() {
                        @Override
                        public final void onFailure(String response) {
                            // Lowering the flag lets a later failure try the CDN again.
                            DomainConfig.getInstance().spareExhausted = false;
                            LogUtil.debug(SettingsLoader.getTag(), StringDecoder.decode("", "") + response);
                        }

                        @Override
                        public final void onSuccess(String response) {
                            LogUtil.debug(SettingsLoader.getTag(), StringDecoder.decode("", "") + response);
                            // An empty body stores nothing and leaves the flag set, so no further
                            // load or retry happens from here.
                            if (!TextUtils.isEmpty(response)) {
                                // The timestamp and the body are saved together, so the 24-hour
                                // check above can reuse this list without a network call.
                                KeyValueStore.getInstance().putLong(StringDecoder.decode("", ""), System.currentTimeMillis());
                                KeyValueStore.getInstance().putString(StringDecoder.decode("", ""), response);
                                for (String trim : response.split("\n")) {
                                    if (!TextUtils.isEmpty(trim.trim()) && !DomainConfig.getInstance().spareSettingHosts.contains(trim.trim())) {
                                        DomainConfig.getInstance().spareSettingHosts.add(trim.trim());
                                        DomainConfig.getInstance().spareTcpSettingHosts.add(trim.trim());
                                    }
                                }
                                // Retries host selection now that the new hosts are merged in.
                                SettingsLoader.this.loadConfig(context, str, str2);
                            }
                        }
                    });
                }
            } catch (Throwable th) {
                // Any throw during the cached read or the request setup lowers the flag so a later
                // failure can try again.
                DomainConfig.getInstance().spareExhausted = false;
                LogUtil.error(TAG, th.getMessage());
            }
        } else {
            requestSettings(context, str, str2);
        }
    }

    /**
     * Does nothing when context is null. The signature parameter is MD5 of str concatenated with
     * str2; for str "a" and str2 "b" it hashes "ab".
     */
    public final void requestSettings(final Context context, final String str, final String str2) {
        if (context != null) {
            final RequestParams requestParams = new RequestParams();
            requestParams.put(StringDecoder.decode("", ""), str);
            requestParams.put(StringDecoder.decode("", ""), SameMD5.getMD5(str + str2));
            try {
                // Sends the remark cached for this id, or "" when it is empty. If the lookup
                // throws, it is logged and the parameter is left out.
                String remark = ConfigCache.getInstance().getUnitSettingsOrDefault(str).getRemark();
                requestParams.put(StringDecoder.decode("", ""), TextUtils.isEmpty(remark) ? "" : remark);
            } catch (Throwable e) {
                LogUtil.error(TAG, e.getMessage());
            }
            // hostType is sent only once spare mode is on.
            if (DomainConfig.getInstance().spareExhausted) {
                requestParams.put(StringDecoder.decode("", ""), "" + DomainConfig.getInstance().hostType);
            }
            JsonRequestListener listener = new JsonRequestListener() {
                @Override
                public final void onSuccess(JSONObject jSONObject) {
                    try {
                        // URL and hostType are read before processing, so the report describes the
                        // host that answered, not one changed during handling.
                        String resolveUrl = SettingsLoader.this.resolveUrl();
                        int i = DomainConfig.getInstance().hostType;
                        if (JsonUtil.isValid(jSONObject)) {
                            // A flag value of 1 merges the cached JSON with the response through
                            // mergeJson. If the cache is empty or fails to parse, the raw response
                            // is used.
                            if (jSONObject.optInt(StringDecoder.decode("", ""), 0) == 1) {
                                String readString = ConfigCache.getInstance().readString(str);
                                if (!TextUtils.isEmpty(readString)) {
                                    try {
                                        jSONObject = ConfigCache.getInstance().mergeJson(new JSONObject(readString), jSONObject);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            try {
                                // The int is written to SharedPreferences with apply(). If reading
                                // or writing throws, 0 is written instead.
                                int optInt = jSONObject.optInt(StringDecoder.decode("", ""), 0);
                                if (context != null) {
                                    context.getSharedPreferences(StringDecoder.decode("", ""), 0).edit().putInt(StringDecoder.decode("", ""), optInt).apply();
                                }
                            } catch (Exception e2) {
                                if (context != null) {
                                    context.getSharedPreferences(StringDecoder.decode("", ""), 0).edit().putInt(StringDecoder.decode("", ""), 0).apply();
                                }
                            }
                            // Records the fetch time inside the JSON that is about to be saved.
                            jSONObject.put(StringDecoder.decode("", ""), System.currentTimeMillis());
                            // If the server left the host field empty, it is filled from the host
                            // of the current transport.
                            if (DomainConfig.getInstance().useTcp) {
                                if (TextUtils.isEmpty(jSONObject.optString(StringDecoder.decode("", "")))) {
                                    jSONObject.put(StringDecoder.decode("", ""), DomainConfig.getInstance().tcpSettingHost);
                                }
                            } else if (TextUtils.isEmpty(jSONObject.optString(StringDecoder.decode("", "")))) {
                                jSONObject.put(StringDecoder.decode("", ""), DomainConfig.getInstance().settingHost);
                            }
                            // The save comes before updateFromConfig and applyServiceUrls, which
                            // both read the new configuration afterward.
                            ConfigCache.getInstance().saveConfig(str, jSONObject.toString());
                            DomainConfig.getInstance().updateFromConfig();
                            // Each handler runs only when its string field is non-empty.
                            if (!TextUtils.isEmpty(jSONObject.optString(StringDecoder.decode("", "")))) {
                                PrimaryConfigHandler.getInstance().handle(context, jSONObject.optString(StringDecoder.decode("", "")));
                            }
                            if (!TextUtils.isEmpty(jSONObject.optString(StringDecoder.decode("", "")))) {
                                SecondaryConfigHandler.getInstance().handle(context, jSONObject.optString(StringDecoder.decode("", "")));
                            }
                            SettingsLoader.applyServiceUrls(SettingsLoader.this, context, str);
                        } else {
                            // A response that fails JsonUtil.isValid replaces nothing; only the
                            // cache stamp is refreshed, and it is still reported with code 1.
                            ConfigCache.getInstance().stampValue(str);
                        }
                        // Code 1 marks a received response and code 2 a failure. If an exception
                        // occurs before this point, the report and sendReport are skipped.
                        SettingsLoader.reportEvent(SettingsLoader.this, 1, i, "", resolveUrl);
                        SettingsLoader.sendReport(SettingsLoader.this);
                    } catch (Exception e3) {
                        LogUtil.error(SettingsLoader.getTag(), e3.getMessage());
                    }
                }

                @Override
                public final void onFailure(String errorMessage) {
                    String resolveUrl = SettingsLoader.this.resolveUrl();
                    int i = DomainConfig.getInstance().hostType;
                    SettingsLoader.reportEvent(SettingsLoader.this, 2, i, errorMessage, resolveUrl);
                    // Advances the index of the list for the current transport, so the next URL
                    // choice moves past the failed spare host.
                    if (!DomainConfig.getInstance().useTcp) {
                        DomainConfig.getInstance().spareSettingIndex++;
                    } else {
                        DomainConfig.getInstance().spareTcpSettingIndex++;
                    }
                    // loadConfig decides whether any retry happens. sendReport runs whether or not
                    // one does.
                    SettingsLoader.this.loadConfig(context, str, str2);
                    SettingsLoader.sendReport(SettingsLoader.this);
                    LogUtil.error(SettingsLoader.getTag(), StringDecoder.decode("", "") + errorMessage);
                }
            };
            HttpRequestSender sender = new DeviceInfoRequest(context);
            // Starts from settingUrl even when useTcp is set. It is swapped for a spare TCP host
            // under the same conditions resolveUrl uses.
            String requestUrl = DomainConfig.getInstance().settingUrl;
            try {
                if (DomainConfig.getInstance().useTcp && DomainConfig.getInstance().spareExhausted
                        && DomainConfig.getInstance().spareTcpSettingIndex < DomainConfig.getInstance().spareTcpSettingHosts.size()) {
                    String settingHost = DomainConfig.getInstance().spareTcpSettingHosts.get(DomainConfig.getInstance().spareTcpSettingIndex);
                    if (!TextUtils.isEmpty(settingHost) && (settingHost.startsWith(StringDecoder.decode("", "")) || settingHost.startsWith(StringDecoder.decode("", "")))) {
                        requestUrl = settingHost + StringDecoder.decode("", "");
                    }
                }
            } catch (Throwable e) {
                LogUtil.error(TAG, e.getMessage());
            }
            sender.get(1, requestUrl, requestParams, listener);
        }
    }

    public final void updateSettings(Context context, String str, String str2, final String str3) {
        // If either id is empty, both are replaced by the advertising id and the device id.
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
            str = AppInfoManager.getInstance().getAdvertisingId();
            str2 = AppInfoManager.getInstance().getDeviceId();
        }
        // The frequency check runs only after the interval check passes, because &&
        // short-circuits.
        if (ConfigCache.getInstance().checkEntryInterval(str3, str) && ConfigCache.getInstance().tryAcquireFrequency(str, 2, str3)) {
            RequestParams requestParams = new RequestParams();
            // str3 is wrapped in decoded text. The result is sent as a parameter and used as the
            // peekEntry key.
            final String str5 = StringDecoder.decode("", "") + str3 + StringDecoder.decode("", "");
            requestParams.put(StringDecoder.decode("", ""), str5);
            requestParams.put(StringDecoder.decode("", ""), str);
            requestParams.put(StringDecoder.decode("", ""), SameMD5.getMD5(str + str2));
            try {
                String remark = ConfigCache.getInstance().peekEntry(str, str5).getUnitRemark();
                requestParams.put(StringDecoder.decode("", ""), TextUtils.isEmpty(remark) ? "" : remark);
            } catch (Throwable e) {
                LogUtil.error(TAG, e.getMessage());
            }
            // Copied into final locals because str was reassigned above and the anonymous listener
            // needs effectively final values.
            final String str6 = str;
            final String str7 = str3;
            // Always targets settingUrl, with no spare-host substitution and no failover on
            // failure.
            new DeviceInfoRequest(context).get(1, DomainConfig.getInstance().settingUrl, requestParams, new JsonRequestListener() {
                @Override
                public final void onSuccess(JSONObject jSONObject) {
                    try {
                        if (JsonUtil.isValid(jSONObject)) {
                            String optString = jSONObject.optString(StringDecoder.decode("", ""), "");
                            JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode("", ""));
                            // Only the first array element is used. A missing or empty array saves
                            // nothing but is still reported as success.
                            if (optJSONArray != null && optJSONArray.length() > 0) {
                                JSONObject optJSONObject = optJSONArray.optJSONObject(0);
                                if (jSONObject.optInt(StringDecoder.decode("", ""), 0) == 1) {
                                    ConfigCache.getInstance();
                                    String str = str6;
                                    String str2 = str7;
                                    // The cached copy is keyed by the id, a decoded separator and
                                    // str7.
                                    String str4 = KeyValueStore.getInstance().getString(str + StringDecoder.decode("", "") + str2);
                                    if (!TextUtils.isEmpty(str4)) {
                                        try {
                                            optJSONObject = ConfigCache.getInstance().mergeJson(new JSONObject(str4), optJSONObject);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                optJSONObject.put(StringDecoder.decode("", ""), System.currentTimeMillis());
                                // The top-level string from the response is copied into the saved
                                // entry next to the fetch time.
                                optJSONObject.put(StringDecoder.decode("", ""), optString);
                                ConfigCache.getInstance().saveEntry(str6, str7, optJSONObject.toString());
                            }
                        } else {
                            // An invalid response only refreshes the entry's stamp.
                            ConfigCache.getInstance().stampEntry(str6, str7);
                        }
                        SettingsLoader.reportError(SettingsLoader.this, 1, "");
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }

                @Override
                public final void onFailure(String errorMessage) {
                    SettingsLoader.reportError(SettingsLoader.this, 2, errorMessage);
                }
            });
        }
    }

    /**
     * A new CrashReporter is built on each call. Any throw is logged rather than passed to the
     * network callback.
     */
    public static void sendReport(SettingsLoader settingsLoader) {
        try {
            new CrashReporter(AppInfoManager.getInstance().getContext()).report();
        } catch (Throwable e) {
            LogUtil.error(TAG, e.getMessage());
        }
    }

    /**
     * Takes the OMID service URL from the secondary label and the H5 URL from the primary label.
     * Both scripts load even when no settings are found, using whatever URLs the constants already
     * hold.
     */
    public static void applyServiceUrls(SettingsLoader settingsLoader, Context context, String str) {
        ConfigCache instance = ConfigCache.getInstance();
        if (instance != null) {
            SdkSettings loadUnitSettings = instance.loadUnitSettings(str);
            if (loadUnitSettings != null) {
                MBridgeConstans.OMID_JS_SERVICE_URL = loadUnitSettings.getSecondaryLabel();
                MBridgeConstans.OMID_JS_H5_URL = loadUnitSettings.getPrimaryLabel();
            }
        }
        OmidScriptLoader.loadServiceScript(context);
        OmidScriptLoader.loadH5Script(context);
    }

    /**
     * i is the outcome code (1 success, 2 failure) and i2 the hostType captured by the caller.
     * Reporting errors are only logged.
     */
    public static void reportEvent(SettingsLoader settingsLoader, int i, int i2, String str, String str2) {
        try {
            new CrashReporter(AppInfoManager.getInstance().getContext()).reportSettingLoad(i, i2, str, str2);
        } catch (Throwable th) {
            LogUtil.error(TAG, th.getMessage());
        }
    }

    public static void reportError(SettingsLoader settingsLoader, int i, String str) {
        try {
            CrashReporter crashReporter = new CrashReporter(AppInfoManager.getInstance().getContext());
            // The URL is chosen by transport alone, without the spare-host substitution that
            // requestSettings reports through resolveUrl.
            String settingUrl = DomainConfig.getInstance().useTcp ? DomainConfig.getInstance().tcpSettingUrl : DomainConfig.getInstance().settingUrl;
            crashReporter.reportSettingLoad(i, DomainConfig.getInstance().hostType, str, settingUrl);
        } catch (Throwable th) {
            LogUtil.error(TAG, th.getMessage());
        }
    }
}
