/*
 * Fetches campaign-level and unit-level settings from the secondary settings URL and keeps the
 * copies held in shared-preference storage current. Each request carries the campaign id, an MD5
 * of the campaign id joined with the unit ids, and the extra value from any previously cached
 * config. The listener then merges, timestamps and saves the result through the video setting
 * manager. A non-empty response with status 1 is merged with the JSON already stored for that key,
 * while an empty response only re-saves the stored JSON with a fresh timestamp. Completed handling
 * reports code 1 through reportStatus, and failures report code 2.
 */
package com.mbridge.msdk.videocommon.cache;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.config.ConfigManager;
import com.mbridge.msdk.foundation.controller.SdkContextHolder;
import com.mbridge.msdk.foundation.controller.SdkInitializer;
import com.mbridge.msdk.foundation.same.net.DownloadCallback;
import com.mbridge.msdk.foundation.same.net.helper.DomainConfig;
import com.mbridge.msdk.foundation.same.net.params.JsonResponseListener;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.same.report.CrashReporter;
import com.mbridge.msdk.foundation.same.tasks.ThreadPools;
import com.mbridge.msdk.foundation.kvcache.SharedPrefsCache;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.foundation.tools.SameMD5;
import com.mbridge.msdk.foundation.tools.StringUtils2;
import com.mbridge.msdk.videocommon.setting.CampaignConfig;
import com.mbridge.msdk.videocommon.setting.UnitConfig;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class CampaignCacheLoader {
    /**
     * Tag for most log calls in this class; the anonymous listeners reach it through getLogTag.
     */
    private final static String logTag = "com.mbridge.msdk.videocommon.c.a";

    public static String getLogTag() {
        return logTag;
    }

    /**
     * Sends the campaign settings request and returns nothing; the outcome is visible only through
     * the storage writes and the report made in the listener.
     */
    public final void requestCampaign(final Context context, final String campaignId, String unitIds) {
        final RequestParams params = new RequestParams();
        params.add(StringDecoder.decode("", ""), campaignId);
        // The hash input is the two strings joined with no separator, so campaign "c1" with units
        // "u1,u2" hashes the string "c1u1,u2".
        params.add(StringDecoder.decode("", ""), SameMD5.getMD5(campaignId + unitIds));

        try {
            // The instance returned here is discarded; only the static globalConfig field is read
            // next.
            com.mbridge.msdk.videocommon.setting.ConfigManager.getInstance();
            CampaignConfig cachedConfig = com.mbridge.msdk.videocommon.setting.ConfigManager.globalConfig;
            // When no config is held in memory, fall back to the copy saved under a fixed prefix
            // plus the device id, parsed with CampaignConfig.parse.
            if (cachedConfig == null) {
                String saved = SharedPrefsCache.getInstance().getString(StringDecoder.decode("", "") + SdkContextHolder.getInstance().getDeviceId());
                if (!TextUtils.isEmpty(saved)) {
                    cachedConfig = CampaignConfig.parse(saved);
                }
            }
            // The extra field is sent as an empty string when there is no config or no extra
            // value; if an exception is thrown inside this try, it is logged and the request goes
            // out without the field.
            if (cachedConfig != null) {
                String extra = cachedConfig.getExtra();
                params.add(StringDecoder.decode("", ""), !TextUtils.isEmpty(extra) ? extra : "");
            } else {
                params.add(StringDecoder.decode("", ""), "");
            }
        } catch (Throwable e) {
            LogUtils.d(logTag, e.getMessage());
        }

        JsonResponseListener listener = new JsonResponseListener() {
            @Override
            public final void onSuccess(JSONObject response) {
                try {
                    // A non-empty response is treated as new settings; an empty one keeps the
                    // stored settings and only refreshes their timestamp.
                    if (StringUtils2.isNotEmpty(response)) {
                        // The reported flag is also cleared in onFailure, so every completed
                        // request resets it.
                        com.mbridge.msdk.videocommon.setting.ConfigManager.getInstance().setReported(false);
                        int status = response.optInt(StringDecoder.decode("", ""), 0);
                        // Only status 1 triggers a merge with the JSON already stored for this
                        // campaign; any other status is saved as received.
                        if (status == 1) {
                            com.mbridge.msdk.videocommon.setting.ConfigManager.getInstance();
                            String cached = SharedPrefsCache.getInstance().getString(StringDecoder.decode("", "") + campaignId);
                            if (!TextUtils.isEmpty(cached)) {
                                try {
                                    com.mbridge.msdk.config.ConfigManager instance = com.mbridge.msdk.config.ConfigManager.getInstance();
                                    response = instance.merge(new JSONObject(cached), response);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        try {
                            // The current time in milliseconds is written into the JSON before
                            // saving; the empty-response branch stamps the stored JSON the same
                            // way.
                            response.put(StringDecoder.decode("", ""), System.currentTimeMillis());
                            com.mbridge.msdk.videocommon.setting.ConfigManager.getInstance().saveGlobalConfig(campaignId, response.toString());
                        } catch (JSONException e) {
                            LogUtils.d(getLogTag(), e.getMessage());
                        }
                    } else {
                        com.mbridge.msdk.videocommon.setting.ConfigManager settingManager = com.mbridge.msdk.videocommon.setting.ConfigManager.getInstance();
                        String str = campaignId;
                        try {
                            JSONObject cachedJson;
                            String cached = SharedPrefsCache.getInstance().getString(StringDecoder.decode("", "") + str);
                            if (!TextUtils.isEmpty(cached)) {
                                cachedJson = new JSONObject(cached);
                                cachedJson.put(StringDecoder.decode("", ""), System.currentTimeMillis());
                                settingManager.saveGlobalConfig(str, cachedJson.toString());
                            }
                        } catch (Throwable e) {
                            LogUtils.d(StringDecoder.decode("", ""), e.getMessage());
                        }
                    }

                    // Reached only if no exception escapes the steps above; otherwise the outer
                    // catch logs it and no report is made.
                    reportStatus(CampaignCacheLoader.this, 1, "");
                } catch (Throwable e) {
                    LogUtils.d(getLogTag(), e.getMessage());
                }
            }

            @Override
            public final void onFailure(String str) {
                com.mbridge.msdk.videocommon.setting.ConfigManager.getInstance().setReported(false);
                LogUtils.d(getLogTag(), str);
                // Reports status 2 with the failure message as the log text.
                reportStatus(CampaignCacheLoader.this, 2, str);
            }
        };
        // DeviceInfoRequest overrides addExtraParams to append device and app fields to the
        // request parameters.
        new DeviceInfoRequest(context).get(1, DomainConfig.getInstance().settingUrlSecondary, params, listener);

    }

    /**
     * Follows the same flow as requestCampaign, but for one unit: the cached unit config supplies
     * the extra field, the storage keys combine campaignId and unitId, and the optional callback
     * is told the outcome.
     */
    public final void requestUnit(final Context context, final String campaignId, String unitIds, final String unitId, final ConfigCallback callback) {
        RequestParams requestParams = new RequestParams();
        requestParams.add(StringDecoder.decode("", ""), campaignId);
        requestParams.add(StringDecoder.decode("", ""), SameMD5.getMD5(campaignId + unitIds));
        // The unit id is wrapped between two fixed strings before being sent.
        requestParams.add(StringDecoder.decode("", ""), StringDecoder.decode("", "") + unitId + StringDecoder.decode("", ""));
        
        try {
        	
        	// A null result from getUnitConfig for this campaign and unit sends an empty extra
        	// value.
        	UnitConfig cachedConfig = com.mbridge.msdk.videocommon.setting.ConfigManager.getInstance().getUnitConfig(campaignId, unitId);
            if (cachedConfig == null) {
                requestParams.add(StringDecoder.decode("", ""), "");
            } else {
                String extra = cachedConfig.getExtra();
                requestParams.add(StringDecoder.decode("", ""), !TextUtils.isEmpty(extra) ? extra : "");
            }
            
        } catch (Throwable e) {
            LogUtils.d(logTag, e.getMessage());
        }
        // Both callbacks use the listener's own unitId field as this.unitId, and that field is
        // filled by setUnitId before the request is sent.
        DownloadCallback listener = new JsonResponseListener() {
            @Override
            public final void onSuccess(JSONObject response) {
                int status;
                try {
                    try {
                        // markDone runs first in both onSuccess and onFailure, and its exceptions
                        // are logged so they do not stop the rest of the handling.
                        com.mbridge.msdk.videocommon.setting.ConfigManager.getInstance().markDone(this.unitId);
                    } catch (Exception e) {
                        LogUtils.d(getLogTag(), e.getMessage());
                    }
                    if (StringUtils2.isNotEmpty(response)) {
                        status = response.optInt(StringDecoder.decode("", ""), 0);
                        if (status == 1) {
                            com.mbridge.msdk.videocommon.setting.ConfigManager.getInstance();
                            String cached = SharedPrefsCache.getInstance().getString(StringDecoder.decode("", "") + campaignId + StringDecoder.decode("", "") + this.unitId);
                            if (!TextUtils.isEmpty(cached)) {
                                try {
                                    response = ConfigManager.getInstance().merge(new JSONObject(cached), response);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Only responses that pass hasValidUnits are timestamped and saved;
                        // otherwise the callback gets a failure and nothing is stored, yet status
                        // 1 is still reported below.
                        if (com.mbridge.msdk.videocommon.setting.ConfigManager.hasValidUnits(response.toString())) {
                            response.put(StringDecoder.decode("", ""), System.currentTimeMillis());
                            // A final copy is needed because response may be reassigned above and
                            // the Runnable captures it.
                            final JSONObject settings = response;

                            // Stores the received unit settings
                            Runnable saveTask = new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        com.mbridge.msdk.videocommon.setting.ConfigManager.getInstance().saveUnitConfig(campaignId, unitId, settings.toString());
                                    } catch (Throwable th) {
                                        LogUtils.d(getLogTag(), th.getMessage());
                                    }
                                }
                            };

                            // On the first run the save is handed to the default thread pool, so
                            // the callback below may fire before the save finishes; on later runs
                            // the save completes before the callback.
                            if (SdkInitializer.getInstance().isFirstRun()) {
                                ThreadPools.getDefaultPool().execute(saveTask);
                            } else {
                                saveTask.run();
                            }

                            if (callback != null) {
                                callback.onSuccess(StringDecoder.decode("", ""));
                            }

                    } else if (callback != null) {
                        callback.onFailure(StringDecoder.decode("", ""));
                    }

                    } else {
                        // For an empty response, the stored unit JSON, if any, gets a fresh
                        // timestamp, and the callback is told success even when nothing was
                        // stored.
                        com.mbridge.msdk.videocommon.setting.ConfigManager settingManager = com.mbridge.msdk.videocommon.setting.ConfigManager.getInstance();
                        String str = campaignId;
                        String str2 = this.unitId;
                        try {
                            JSONObject cachedJson;
                            String cached = SharedPrefsCache.getInstance().getString(StringDecoder.decode("", "") + str + StringDecoder.decode("", "") + str2);
                            if (!TextUtils.isEmpty(cached)) {
                                cachedJson = new JSONObject(cached);
                                cachedJson.put(StringDecoder.decode("", ""), System.currentTimeMillis());
                                settingManager.saveUnitConfig(str, str2, cachedJson.toString());
                            }
                        } catch (Throwable e) {
                            LogUtils.d(StringDecoder.decode("", ""), e.getMessage());
                        }
                        if (callback != null) {
                            callback.onSuccess(StringDecoder.decode("", ""));
                        }
                    }

                    reportStatus(CampaignCacheLoader.this, 1, "");
                } catch (Throwable e) {
                    LogUtils.d(getLogTag(), e.getMessage());
                }
            }

            @Override
            public final void onFailure(String str) {
                try {
                    com.mbridge.msdk.videocommon.setting.ConfigManager.getInstance().markDone(this.unitId);
                } catch (Exception e) {
                    LogUtils.d(getLogTag(), e.getMessage());
                }
                // A non-empty failure message goes to the callback as is; a null or empty message
                // is replaced by a fixed string.
                if (!TextUtils.isEmpty(str)) {
                	if(callback != null) {
	                    callback.onFailure(str);
	                }
                } else if (callback != null) {
                    callback.onFailure(StringDecoder.decode("", ""));
                }
                reportStatus(CampaignCacheLoader.this, 2, str);
            }
        };
        // This must happen before get, because the callbacks read this id back.
        listener.setUnitId(unitId);
        new DeviceInfoRequest(context).get(1, DomainConfig.getInstance().settingUrlSecondary, requestParams, listener);
    }
	
	// Reports the outcome of a setting request
	public static void reportStatus(CampaignCacheLoader loader, int status, String log) {
        // A new CrashReporter is built on each call and given the TCP setting URL when TCP mode is
        // on, otherwise the regular setting URL; any failure is logged and swallowed, so reporting
        // never throws into the listeners.
        try {
            CrashReporter reporter = new CrashReporter(SdkContextHolder.getInstance().getAppContext());
            String url = DomainConfig.getInstance().tcpMode ? DomainConfig.getInstance().tcpSettingUrl : DomainConfig.getInstance().settingUrl;
            reporter.report(status, DomainConfig.getInstance().protocolType, log, url);
        } catch (Throwable e) {
            LogUtils.d(logTag, e.getMessage());
        }
    }
}
