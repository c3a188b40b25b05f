/*
 * Sends two kinds of settings request for video ads and keeps the locally stored settings JSON up
 * to date from the replies. requestCampaign works per ad key and requestUnitSettings per campaign
 * and unit. Each method builds a parameter set from the key, an MD5 of the key joined with
 * adSource, and any tag already held in local config. It then sends a VideoInfoRequest and handles
 * the reply in an anonymous callback. On success the callback either merges the reply into the
 * stored JSON or refreshes the stored copy's timestamp. Every handled reply, success or failure,
 * ends in reportResult with type 1 or 2.
 */
package com.mbridge.msdk.videocommon.request;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.cache.b_2;
import com.mbridge.msdk.foundation.same.net.f_2;
import com.mbridge.msdk.foundation.same.net.params.d;
import com.mbridge.msdk.foundation.same.report.d_2;
import com.mbridge.msdk.foundation.tools.SameMD5;
import com.mbridge.msdk.foundation.tools.ac;
import com.mbridge.msdk.foundation.tools.x;
import com.mbridge.msdk.videocommon.request.c;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class VideoCampaignLoader {
    /**
     * Log tag shared by this class and its callbacks. getTag exposes it so the anonymous callbacks
     * can read it.
     */
    private static final String TAG;

    static {
        TAG = "com.mbridge.msdk.videocommon.c.a";
    }

    public static String getTag() {
        return TAG;}

    public final void requestCampaign(Context context, String adkey, String adSource) {
        d requestParams = new d();
        requestParams.a(StringDecoder.decode("", ""), adkey);
        // The MD5 of adkey concatenated with adSource goes in as a second parameter. For example,
        // "k1" and "s1" hash the string "k1s1".
        requestParams.a(StringDecoder.decode("", ""), SameMD5.getMD5(adkey + adSource));

        try {
            com.mbridge.msdk.videocommon.d.a localConfig = null;

            // The singleton accessor is called before field a_4 is read, so the instance exists
            // first. If a_4 is null, the config is parsed from the string stored under a prefix
            // plus the controller's g() value.
            com.mbridge.msdk.videocommon.d.b.a();
            if (com.mbridge.msdk.videocommon.d.b.a_4 == null) {
                String localConfigStr = com.mbridge.msdk.foundation.a.a.a.a().b(StringDecoder.decode("", "") + com.mbridge.msdk.foundation.controller.a.d().g());
                if (!TextUtils.isEmpty(localConfigStr)) {
                    localConfig = com.mbridge.msdk.videocommon.d.a.a(localConfigStr);
                }
            } else {
                localConfig = com.mbridge.msdk.videocommon.d.b.a_4;
            }

            // Without a config, or when its tag is empty, the tag parameter is still added but
            // with an empty value, so the request always carries the key. Any Throwable from the
            // config lookup is only logged, and the request is still sent without the tag.
            if (localConfig == null) {
                requestParams.a(StringDecoder.decode("", ""), "");
            } else {
                String tag = localConfig.a();
                if (TextUtils.isEmpty(tag)) {
                    tag = "";
                }
                requestParams.a(StringDecoder.decode("", ""), tag);
            }
        } catch (Throwable e) {
            x.d(TAG, e.getMessage());
        }

        com.mbridge.msdk.foundation.same.net.g.c responseCallback = new com.mbridge.msdk.foundation.same.net.g.c() {
            @Override
            public final void a(JSONObject jsonObject) {
                try {
                    // The branch depends on ac.a(jsonObject). In both branches the stored entry
                    // for adkey gets a fresh timestamp; only this branch replaces its content with
                    // the reply.
                    if (ac.a(jsonObject)) {
                        // The manager's flag is cleared with a(false) on this success branch and
                        // in the error callback, but not on the else branch that only refreshes
                        // the timestamp.
                        com.mbridge.msdk.videocommon.d.b.a().a(false);
                        int updateType = jsonObject.optInt(StringDecoder.decode("", ""), 0);
                        // An update type of 1 asks for a merge: the stored settings are combined
                        // with the reply via b_2, with the stored JSON passed first. With any
                        // other value, or when nothing is stored, the reply replaces the stored
                        // entry as it is. If the merge throws, the unmerged reply is kept.
                        if (updateType == 1) {
                            // Merge the response into the settings cached for this key
                            com.mbridge.msdk.videocommon.d.b.a();
                            String cachedSettings = com.mbridge.msdk.foundation.a.a.a.a().b(StringDecoder.decode("", "") + adkey);
                            if (!TextUtils.isEmpty(cachedSettings)) {
                                try {
                                    jsonObject = b_2.a().a(new JSONObject(cachedSettings), jsonObject);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        try {
                            // The current time in milliseconds is written into the JSON before it
                            // is saved with b(adkey, …). That way a saved entry carries the time
                            // it was last written.
                            jsonObject.put(StringDecoder.decode("", ""), System.currentTimeMillis());
                            com.mbridge.msdk.videocommon.d.b.a().b(adkey, jsonObject.toString());
                        } catch (JSONException e) {
                            x.d(getTag(), e.getMessage());
                        }
                    } else {
                        // Refresh the timestamp of the cached settings
                        com.mbridge.msdk.videocommon.d.b configManager = com.mbridge.msdk.videocommon.d.b.a();
                        try {
                            String cachedSettings = com.mbridge.msdk.foundation.a.a.a.a().b(StringDecoder.decode("", "") + adkey);
                            // When nothing is stored for adkey there is nothing to refresh, and
                            // the reply is dropped.
                            if (!TextUtils.isEmpty(cachedSettings)) {
                                JSONObject cachedObject = new JSONObject(cachedSettings);
                                cachedObject.put(StringDecoder.decode("", ""), System.currentTimeMillis());
                                configManager.b(adkey, cachedObject.toString());
                            }
                        } catch (Throwable e) {
                            x.d(StringDecoder.decode("", ""), e.getMessage());
                        }
                    }
                    // This report runs only if the work above did not throw. A Throwable skips it
                    // and is only logged.
                    reportResult(VideoCampaignLoader.this, 1, "");
                } catch (Throwable e) {
                    x.d(getTag(), e.getMessage());
                }
            }

            @Override
            public final void a(String errorMsg) {
                // On a network or server error the flag is cleared, the message is logged, and a
                // failure (type 2) is reported with the message.
                com.mbridge.msdk.videocommon.d.b.a().a(false);
                x.d(getTag(), errorMsg);
                reportResult(VideoCampaignLoader.this, 2, errorMsg);
            }
        };

        VideoInfoRequest videoRequest = new VideoInfoRequest(context);
        // The request goes to the URL held in field s of the network config singleton.
        videoRequest.get(1, com.mbridge.msdk.foundation.same.net.f.d.a().s, requestParams, responseCallback);
    }

    /**
     * Works like requestCampaign, but settings are stored per campaignId and unitId. The result is
     * also delivered to the optional callback: a(…) when the reply is accepted, b(…) when it is
     * rejected or the request fails.
     */
    public final void requestUnitSettings(Context context, String campaignId, String adSource, String unitId, c callback) {
        d requestParams = new d();
        requestParams.a(StringDecoder.decode("", ""), campaignId);
        requestParams.a(StringDecoder.decode("", ""), SameMD5.getMD5(campaignId + adSource));
        // The unit id is sent wrapped between two decoded strings, not as a bare value.
        requestParams.a(StringDecoder.decode("", ""), StringDecoder.decode("", "") + unitId + StringDecoder.decode("", ""));
        try {
            com.mbridge.msdk.videocommon.d.b configManager = com.mbridge.msdk.videocommon.d.b.a();
            // The tag comes from the unit config returned by c(campaignId, unitId). If that config
            // is missing or its tag is empty, an empty tag parameter is sent.
            com.mbridge.msdk.videocommon.d.c unitConfig = configManager.c(campaignId, unitId);
            if (unitConfig == null) {
                requestParams.a(StringDecoder.decode("", ""), "");
            } else {
                String tag = unitConfig.j();
                if (TextUtils.isEmpty(tag)) {
                    tag = "";
                }

                requestParams.a(StringDecoder.decode("", ""), tag);
            }
        } catch (Throwable e) {
            x.d(TAG, e.getMessage());
        }

        f_2 responseCallBack = new com.mbridge.msdk.foundation.same.net.g.c() {
            @Override
            public final void a(JSONObject jsonObject) {
                try {
                    try {
                        // a(unitId) is called on the manager at the start of both the success and
                        // the error callbacks. A failure there is logged and does not stop
                        // handling of the reply.
                        com.mbridge.msdk.videocommon.d.b.a().a(this.unitId);
                    } catch (Exception e) {
                        x.d(getTag(), e.getMessage());
                    }
                    if (ac.a(jsonObject)) {
                        int updateType = jsonObject.optInt(StringDecoder.decode("", ""), 0);
                        if (updateType == 1) {
                            // Merge the response into the settings cached for this unit
                            com.mbridge.msdk.videocommon.d.b.a();
                            // The storage key for a unit joins a prefix, the campaignId, a
                            // separator and the unitId. The same key shape is used in the
                            // timestamp-refresh branch below.
                            String cachedSettings = com.mbridge.msdk.foundation.a.a.a.a().b(StringDecoder.decode("", "") + campaignId + StringDecoder.decode("", "")
                                    + this.unitId);
                            if (!TextUtils.isEmpty(cachedSettings)) {
                                try {
                                    jsonObject = b_2.a().a(new JSONObject(cachedSettings), jsonObject);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // The static check b.c on the JSON text decides whether the settings are
                        // kept. If it fails, nothing is saved and the callback receives b(…).
                        if (com.mbridge.msdk.videocommon.d.b.c(jsonObject.toString())) {
                            // If put throws here, the outer catch only logs it: the callback is
                            // not invoked and no result is reported.
                            jsonObject.put(StringDecoder.decode("", ""), System.currentTimeMillis());
                            final JSONObject settings = jsonObject;
                            Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    com.mbridge.msdk.videocommon.d.b.a().a(campaignId, unitId, settings.toString());
                                }
                            };
                            // When the controller's d() is true the save runs on the shared
                            // executor, so callback.a may fire before the write finishes.
                            // Otherwise the save runs inline first.
                            if (com.mbridge.msdk.foundation.controller.b.a().d()) {
                                com.mbridge.msdk.foundation.same.f.b.a().execute(runnable);
                            } else {
                                runnable.run();
                            }
                            if (callback != null) {
                                callback.a(StringDecoder.decode("", ""));
                            }
                        } else {
                            if (callback != null) {
                                callback.b(StringDecoder.decode("", ""));
                            }
                        }
                    } else {
                        // Refresh the timestamp of the cached unit settings
                        com.mbridge.msdk.videocommon.d.b configManager = com.mbridge.msdk.videocommon.d.b.a();
                        String currentUnitId = this.unitId;
                        try {
                            String cachedSettings = com.mbridge.msdk.foundation.a.a.a.a().b(StringDecoder.decode("", "") + campaignId + StringDecoder.decode("", "")
                                    + currentUnitId);
                            if (!TextUtils.isEmpty(cachedSettings)) {
                                JSONObject cachedObject = new JSONObject(cachedSettings);
                                cachedObject.put(StringDecoder.decode("", ""), System.currentTimeMillis());
                                configManager.a(campaignId, currentUnitId, cachedObject.toString());
                            }
                        } catch (Throwable e) {
                            x.d(StringDecoder.decode("", ""), e.getMessage());
                        }
                    }
                    reportResult(VideoCampaignLoader.this, 1, "");
                } catch (Throwable e) {
                    x.d(getTag(), e.getMessage());
                }
            }

            @Override
            public final void a(String errorMsg) {
                try {
                    com.mbridge.msdk.videocommon.d.b.a().a(this.unitId);
                } catch (Exception e) {
                    x.d(getTag(), e.getMessage());
                }
                // A non-empty error message is passed to the callback as it is; otherwise a fixed
                // decoded message is sent. The failure report always uses the original errorMsg.
                if (!TextUtils.isEmpty(errorMsg)) {
                    if (callback != null) {
                        callback.b(errorMsg);
                    }
                } else if (callback != null) {
                    callback.b(StringDecoder.decode("", ""));
                }

                reportResult(VideoCampaignLoader.this, 2, errorMsg);
            }
        };

        // setUnitId must run before get, because both callbacks read this.unitId.
        responseCallBack.setUnitId(unitId);
        VideoInfoRequest videoRequest = new VideoInfoRequest(context);
        videoRequest.get(1, com.mbridge.msdk.foundation.same.net.f.d.a().s, requestParams, responseCallBack);
    }

    /**
     * Reports the outcome of a settings request.
     * @param type 1 on success, 2 on failure
     */
    public static void reportResult(VideoCampaignLoader loader, int type, String errorMsg) {
        try {
            d_2 crashReporter = new d_2(com.mbridge.msdk.foundation.controller.a.d().f());

            // The report URL depends on the config flag i: field v when it is set, field q
            // otherwise. It is passed along with type, field j and the message to the reporter
            // built from the controller's f(). Any Throwable is only logged.
            String url = com.mbridge.msdk.foundation.same.net.f.d.a().i
                    ? com.mbridge.msdk.foundation.same.net.f.d.a().v
                    : com.mbridge.msdk.foundation.same.net.f.d.a().q;

            crashReporter.a(type, com.mbridge.msdk.foundation.same.net.f.d.a().j, errorMsg, url);
        } catch (Throwable e) {
            x.d(TAG, e.getMessage());
        }
    }
}
