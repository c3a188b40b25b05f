/*
 * Bridges a web-side signal channel to an ad container view and the activity that hosts it.
 * getSignalData packs the container's campaign, its unit id, the unit's config and the app-level
 * settings into one JSON string through buildCampaignJson. It falls back to the parent's data when
 * there is no container or a step before that call throws. The message, command and close-button
 * callbacks first pass to the parent, then act on the activity or the container: sendMessage sets
 * screen orientation, sendCommand forwards a playable error, onMessage triggers the close button
 * for one exact value, and the close-button calls are relayed as they are. Activity and container
 * are assigned only in the constructor and may be null, so each callback checks the one it uses.
 */
package com.mbridge.msdk.video.signal.bridge;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.config.ConfigManager;
import com.mbridge.msdk.foundation.controller.SdkContextHolder;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.DeviceInfoProvider;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.foundation.tools.PreferenceUtils;
import com.mbridge.msdk.video.module.MBridgeContainerView;
import com.mbridge.msdk.videocommon.setting.UnitConfig;
import com.mbridge.msdk.videocommon.setting.UnitConfigManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ContainerSignalHandler extends EndCardSignalLogger {
    private Activity activity;
    private MBridgeContainerView containerView;

    public ContainerSignalHandler(Activity activity2, MBridgeContainerView mBridgeContainerView) {
        this.activity = activity2;
        this.containerView = mBridgeContainerView;
    }

    @Override
    public final String getSignalData() {
        if (this.containerView != null) {
            try {
                // The list always holds exactly one entry, the container's current campaign, which
                // may itself be null. buildCampaignJson only requires the list to be non-empty.
                List<CampaignEx> campaigns = new ArrayList<>();
                campaigns.add(this.containerView.getCampaign());
                String unitID = this.containerView.getUnitID();
                String mode = StringDecoder.decode("", "");
                UnitConfig unitConfig;
                // The unit config is looked up by app id plus unit id. A missing manager or config
                // gives an empty settings object, so the settings key is still written.
                if (UnitConfigManager.getInstance() == null) {
                    unitConfig = null;
                } else {
                    unitConfig = UnitConfigManager.getInstance().getUnitConfig(SdkContextHolder.getInstance().getAppId(), unitID);
                }
                JSONObject settingJson = unitConfig != null ? unitConfig.toJSONObject() : new JSONObject();
                String tag = StringDecoder.decode("", "");
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(StringDecoder.decode("", ""));
                stringBuilder.append(this.containerView.getCampaign());
                LogUtils.d(tag, stringBuilder.toString());
                // buildCampaignJson catches its own exceptions and then returns null, so a failure
                // inside it yields null here rather than the parent's data.
                return buildCampaignJson(campaigns, unitID, mode, settingJson);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        } else {
            super.getSignalData();
        }
        // Reached when the container is null or any step in the try block threw.
        return super.getSignalData();
    }

    @Override
    public final void sendMessage(String str) {
        super.sendMessage(str);
        try {
            Activity currentActivity = this.activity;
            if (currentActivity != null && !TextUtils.isEmpty(str)) {
                if (str.equals(StringDecoder.decode("", ""))) {
                    // The values follow ActivityInfo: 0 is landscape and 1 is portrait. Any other
                    // message leaves the orientation unchanged.
                    this.activity.setRequestedOrientation(0);
                } else if (str.equals(StringDecoder.decode("", ""))) {
                    this.activity.setRequestedOrientation(1);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public final void sendCommand(String str) {
        super.sendCommand(str);
        try {
            Activity currentActivity = this.activity;
            // The activity must be non-null even though only the container is used, so a handler
            // built without an activity never forwards commands.
            if (currentActivity != null && !TextUtils.isEmpty(str)) {
                MBridgeContainerView mBridgeContainerView = this.containerView;
                if (mBridgeContainerView != null) {
                    mBridgeContainerView.handlerPlayableException(str);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public final void notifyCloseBtn(int i) {
        super.notifyCloseBtn(i);
        // Unlike the message handlers, close-button state reaches the container even when the
        // activity is null.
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

    @Override
    public final void onMessage(String str) {
        super.onMessage(str);
        try {
            Activity currentActivity = this.activity;
            // Only one exact message value triggers closing, and that same value is passed on to
            // the container.
            if (currentActivity != null && !TextUtils.isEmpty(str) && str.equals(StringDecoder.decode("", ""))) {
                MBridgeContainerView mBridgeContainerView = this.containerView;
                if (mBridgeContainerView != null) {
                    mBridgeContainerView.triggerCloseBtn(str);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Returns null when the list is null or empty, or when any JSON step throws. str is the unit
     * id and str2 the mode string; both go into the top-level object beside the campaign array,
     * device info and unit settings.
     */
    private String buildCampaignJson(List<CampaignEx> list, String str, String str2, JSONObject settingJson) {
        String result = null;
        if (list != null) {
            try {
                if (list.size() > 0) {
                    DeviceInfoProvider deviceInfoProvider = new DeviceInfoProvider(SdkContextHolder.getInstance().getContext());
                    JSONArray campaignArray = CampaignEx.parseCamplistToJson(list);
                    JSONObject json = new JSONObject();
                    json.put(StringDecoder.decode("", ""), campaignArray);
                    json.put(StringDecoder.decode("", ""), deviceInfoProvider.getDeviceInfo());
                    json.put(StringDecoder.decode("", ""), str);
                    json.put(StringDecoder.decode("", ""), str2);
                    json.put(StringDecoder.decode("", ""), settingJson);
                    // App settings are attached only when ConfigManager exists and returns
                    // non-empty settings for the app id. Otherwise the result has no such key, and
                    // the unit settings are left out as well.
                    if (ConfigManager.getInstance() != null) {
                        String appSetting = ConfigManager.getInstance().getAppSettingJson(SdkContextHolder.getInstance().getAppId());
                        if (!TextUtils.isEmpty(appSetting)) {
                            JSONObject appJson = new JSONObject(appSetting);
                            // A failure while reading preferences is caught here, so the unit
                            // settings and the app object are still added.
                            try {
                                // Stored values are keyed by a prefix plus the unit id.
                                Context context = SdkContextHolder.getInstance().getContext();
                                String str3 = PreferenceUtils.get(context, StringDecoder.decode("", "") + str, "").toString();
                                String str4 = PreferenceUtils.get(context, StringDecoder.decode("", "") + str, "").toString();
                                String str5 = PreferenceUtils.get(context, StringDecoder.decode("", "") + str, "").toString();
                                String str6 = PreferenceUtils.get(context, StringDecoder.decode("", "") + str, "").toString();
                                // Each preference read defaults to an empty string, and empty
                                // values are skipped. A key with no stored value therefore keeps
                                // whatever the stored app settings already held, while a stored
                                // value overrides it.
                                if (!TextUtils.isEmpty(str3)) {
                                    appJson.put(StringDecoder.decode("", ""), str3);
                                }
                                if (!TextUtils.isEmpty(str4)) {
                                    appJson.put(StringDecoder.decode("", ""), str4);
                                }
                                if (!TextUtils.isEmpty(str5)) {
                                    appJson.put(StringDecoder.decode("", ""), str5);
                                }
                                if (!TextUtils.isEmpty(str6)) {
                                    appJson.put(StringDecoder.decode("", ""), str6);
                                }
                                if (!TextUtils.isEmpty(str6)) {
                                    appJson.put(StringDecoder.decode("", ""), str6);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The unit settings are nested inside the app settings object rather
                            // than the top-level one, under their own key.
                            String unitSetting = ConfigManager.getInstance().getUnitSettingJson(str);
                            if (!TextUtils.isEmpty(unitSetting)) {
                                JSONObject unitJson = new JSONObject(unitSetting);
                                appJson.put(StringDecoder.decode("", ""), unitJson);
                            }
                            json.put(StringDecoder.decode("", ""), appJson);
                        }
                    }
                    result = json.toString();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return result;
    }
}
