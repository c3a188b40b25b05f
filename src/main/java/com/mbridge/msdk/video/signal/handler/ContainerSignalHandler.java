/*
 * Answers calls from a web page shown inside an ad container by passing them on to the hosting
 * Activity and container view, and builds a JSON string that describes the current campaign.
 * getTitle collects the container's campaign, its unit ID and that unit's settings from
 * ConfigManager, then hands them to buildReportJson. That method adds device info and, when a
 * cached config exists for the advertising ID, stored per-unit preference values. The
 * close-button, orientation and exception methods first call the parent's version, then act only
 * when the needed Activity or view is present. Most methods print failures and carry on rather
 * than throw.
 */
package com.mbridge.msdk.video.signal.handler;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.cache.ConfigCache;
import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.DeviceInfo;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.mbridge.msdk.foundation.tools.SharedPreferencesUtil;
import com.mbridge.msdk.video.module.MBridgeContainerView;
import com.mbridge.msdk.videocommon.setting.ConfigManager;
import com.mbridge.msdk.videocommon.setting.VideoUnitSettings;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ContainerSignalHandler extends LoggingWebSignalListener {
    /**
     * Either field may be null; each method null-checks the field it uses before calling it.
     */
    private Activity activity;
    private MBridgeContainerView containerView;

    public ContainerSignalHandler(Activity activity2, MBridgeContainerView mBridgeContainerView) {
        this.activity = activity2;
        this.containerView = mBridgeContainerView;
    }

    /**
     * Returns the report JSON when the container view exists, and the parent's title when it is
     * null or a step here throws. buildReportJson catches its own errors and returns null, and
     * that null is passed back as is.
     */
    @Override
    public final String getTitle() {
        if (this.containerView != null) {
            try {
                ArrayList<CampaignEx> arrayList = new ArrayList<>();
                // The list always holds exactly one entry, the container's current campaign, even
                // if that is null, so the size check in buildReportJson passes.
                arrayList.add(this.containerView.getCampaign());
                String unitID = this.containerView.getUnitID();
                String str = StringDecoder.decode("", "");
                // Settings are looked up by advertising ID and unit ID. When ConfigManager has no
                // instance or finds nothing, an empty JSON object is sent instead, so the report
                // always carries a settings object.
                VideoUnitSettings videoUnitSettings = null;
                if (ConfigManager.getInstance() != null) {
                    videoUnitSettings = ConfigManager.getInstance().getCampaign(AppInfoManager.getInstance().getAdvertisingId(), unitID);
                }
                JSONObject jSONObject = new JSONObject();
                if (videoUnitSettings != null) {
                    jSONObject = videoUnitSettings.toJson();
                }
                JSONObject jSONObject2 = jSONObject;
                LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + this.containerView.getCampaign());
                return buildReportJson(arrayList, unitID, str, jSONObject2);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } else {
            super.getTitle();
        }
        return super.getTitle();
    }

    /**
     * One specific string requests orientation 0 (landscape) and another requests 1 (portrait) on
     * the Activity. An empty or unmatched string leaves the orientation as it is.
     */
    @Override
    public final void setOrientation(String str) {
        super.setOrientation(str);
        try {
            if (this.activity != null) {
                if (!TextUtils.isEmpty(str)) {
                    if (str.equals(StringDecoder.decode("", ""))) {
                        this.activity.setRequestedOrientation(0);
                    } else if (str.equals(StringDecoder.decode("", ""))) {
                        this.activity.setRequestedOrientation(1);
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * The message reaches the container only when the Activity is set, the message is non-empty
     * and the container exists, even though only the container is used.
     */
    @Override
    public final void handlePlayableException(String str) {
        super.handlePlayableException(str);
        try {
            if (this.activity != null) {
                if (!TextUtils.isEmpty(str) && this.containerView != null) {
                    this.containerView.handlerPlayableException(str);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Unlike the string-based handlers, this method and toggleCloseBtn have no Activity check and
     * no try block; the int goes to the container unchanged.
     */
    @Override
    public final void notifyCloseBtn(int i) {
        super.notifyCloseBtn(i);
        MBridgeContainerView mBridgeContainerView = this.containerView;
        if (mBridgeContainerView != null) {
            mBridgeContainerView.notifyCloseBtn(i);
        }
    }

    @Override
    public final void toggleCloseBtn(int i) {
        super.toggleCloseBtn(i);
        MBridgeContainerView mBridgeContainerView = this.containerView;
        if (mBridgeContainerView != null) {
            mBridgeContainerView.toggleCloseBtn(i);
        }
    }

    /**
     * Only one exact string value is forwarded; any other non-empty value is seen by the parent
     * and then ignored here.
     */
    @Override
    public final void triggerCloseBtn(String str) {
        super.triggerCloseBtn(str);
        try {
            if (this.activity != null && !TextUtils.isEmpty(str) && str.equals(StringDecoder.decode("", "")) && this.containerView != null) {
                this.containerView.triggerCloseBtn(str);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Returns the JSON text of an object holding the campaign array, device info, unit ID, the
     * extra string and the unit settings, each under its own key. Returns null when the list is
     * null or empty, or when any step throws an exception.
     */
    private String buildReportJson(List<CampaignEx> list, String str, String str2, JSONObject jSONObject) {
        String str3 = null;
        if (list != null) {
            try {
                if (list.size() > 0) {
                    DeviceInfo deviceInfo = new DeviceInfo(AppInfoManager.getInstance().getContext());
                    JSONArray parseCamplistToJson = CampaignEx.parseCamplistToJson(list);
                    JSONObject jSONObject2 = new JSONObject();
                    jSONObject2.put(StringDecoder.decode("", ""), parseCamplistToJson);
                    jSONObject2.put(StringDecoder.decode("", ""), deviceInfo.getInfo());
                    jSONObject2.put(StringDecoder.decode("", ""), str);
                    jSONObject2.put(StringDecoder.decode("", ""), str2);
                    jSONObject2.put(StringDecoder.decode("", ""), jSONObject);
                    // The cached config for the advertising ID is attached only when it is
                    // non-empty. If it is malformed JSON, the outer catch makes the whole result
                    // null.
                    if (ConfigCache.getInstance() != null) {
                        String readString = ConfigCache.getInstance().readString(AppInfoManager.getInstance().getAdvertisingId());
                        if (!TextUtils.isEmpty(readString)) {
                            JSONObject jSONObject3 = new JSONObject(readString);
                            // Preference failures are caught here, so the cached config is still
                            // attached, just without these per-unit overrides.
                            try {
                                Context context = AppInfoManager.getInstance().getContext();
                                // Each of the four entries is read under a key made of a prefix
                                // plus the unit ID, and defaults to "" so that missing entries are
                                // skipped below.
                                String obj = SharedPreferencesUtil.get(context, StringDecoder.decode("", "") + str, "").toString();
                                String obj2 = SharedPreferencesUtil.get(context, StringDecoder.decode("", "") + str, "").toString();
                                String obj3 = SharedPreferencesUtil.get(context, StringDecoder.decode("", "") + str, "").toString();
                                String obj4 = SharedPreferencesUtil.get(context, StringDecoder.decode("", "") + str, "").toString();
                                if (!TextUtils.isEmpty(obj)) {
                                    jSONObject3.put(StringDecoder.decode("", ""), obj);
                                }
                                if (!TextUtils.isEmpty(obj2)) {
                                    jSONObject3.put(StringDecoder.decode("", ""), obj2);
                                }
                                if (!TextUtils.isEmpty(obj3)) {
                                    jSONObject3.put(StringDecoder.decode("", ""), obj3);
                                }
                                if (!TextUtils.isEmpty(obj4)) {
                                    jSONObject3.put(StringDecoder.decode("", ""), obj4);
                                }
                                if (!TextUtils.isEmpty(obj4)) {
                                    jSONObject3.put(StringDecoder.decode("", ""), obj4);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The per-unit cached value is parsed and nested inside the config.
                            // Malformed JSON here also falls through to the outer catch and yields
                            // null.
                            String readPrefixedValue = ConfigCache.getInstance().readPrefixedValue(str);
                            if (!TextUtils.isEmpty(readPrefixedValue)) {
                                JSONObject jSONObject4 = new JSONObject(readPrefixedValue);
                                jSONObject3.put(StringDecoder.decode("", ""), jSONObject4);
                            }
                            jSONObject2.put(StringDecoder.decode("", ""), jSONObject3);
                        }
                    }
                    str3 = jSONObject2.toString();
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
        return str3;
    }
}
