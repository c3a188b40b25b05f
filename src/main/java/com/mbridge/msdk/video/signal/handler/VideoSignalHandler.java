/*
 * Connects a video ad's web layer to native code. It builds JSON payloads describing the unit,
 * session, device, campaigns and stored configuration, saves reported events to the event
 * database, and turns click requests into a campaign that carries the click details before passing
 * it to a ClickManager. It also closes the host Activity on request. The activity, campaign and
 * campaign-list fields are shared by all of these paths, and unitId, sdkState, unitSetting and
 * signalListener come from SignalBase. The full init payload is built once and then kept, so
 * values set afterwards only appear after clearCachedData and a new getInitData call.
 */
package com.mbridge.msdk.video.signal.handler;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.mbridge.msdk.click.ClickManager;
import com.mbridge.msdk.click.ClickUrlHelper;
import com.mbridge.msdk.cache.ConfigCache;
import com.mbridge.msdk.config.UnitSettings;
import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.controller.InitController;
import com.mbridge.msdk.foundation.db.DatabaseHelper;
import com.mbridge.msdk.foundation.db.EventDao;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.SignalRecord;
import com.mbridge.msdk.foundation.same.CommonConst;
import com.mbridge.msdk.foundation.same.thread.ThreadPools;
import com.mbridge.msdk.foundation.tools.CommonUtil;
import com.mbridge.msdk.foundation.tools.DeviceInfo;
import com.mbridge.msdk.foundation.tools.DeviceUtil;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.mbridge.msdk.foundation.tools.PreferenceUtil;
import com.mbridge.msdk.scheme.applet.AppletModelManager;
import com.mbridge.msdk.scheme.applet.AppletsModel;
import com.mbridge.msdk.video.module.report.VideoTrackingReporter;
import com.mbridge.msdk.videocommon.setting.RewardSetting;
import com.mbridge.msdk.videocommon.setting.RewardSettingManager;
import com.mbridge.msdk.videocommon.setting.RewardUnitSetting;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class VideoSignalHandler extends SignalBase {
    private Activity activity;
    private CampaignEx campaign;
    /**
     * When non-empty, buildFullJson serializes every entry instead of the single campaign, and
     * click can pick the active campaign from it by index or fall back to its first entry.
     */
    private List<CampaignEx> campaignList;
    private String extraData;
    private String extraInfo;
    private boolean clickable;
    private boolean portrait;
    /**
     * Only stored and read back through setMode and getMode; nothing in this class acts on it.
     */
    private int mode;
    /**
     * Holds the full init payload after the first getInitData call. An empty or null value means
     * it must be rebuilt, which clearCachedData forces.
     */
    private String cachedData;
    private String sessionId;

    /**
     * sessionId and extraData start as empty strings rather than null, so buildFullJson always
     * writes text values for them. campaignList stays null here, so the single campaign is what
     * gets serialized.
     */
    public VideoSignalHandler(Activity activity, CampaignEx campaignEx) {
        this.sessionId = "";
        this.extraData = "";
        this.clickable = false;
        this.portrait = false;
        this.activity = activity;
        this.campaign = campaignEx;
    }

    /**
     * Same defaults as the single-campaign constructor, but with a list that buildFullJson and
     * click will prefer when it is non-empty.
     */
    public VideoSignalHandler(Activity activity, CampaignEx campaignEx, List<CampaignEx> list) {
        this.sessionId = "";
        this.extraData = "";
        this.clickable = false;
        this.portrait = false;
        this.activity = activity;
        this.campaign = campaignEx;
        this.campaignList = list;
    }

    @Override
    public final void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void reportData(int i, String str) {
        super.reportData(i, str);
        if (i != 2) {
            return;
        }
        Runnable runnable;
        try {
            JSONObject optJSONObject = new JSONObject(str);
            String optString = optJSONObject.optString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            String optString2 = optJSONObject.optString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            String optString3 = optJSONObject.optString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            final String optString4 = optJSONObject.optString(StringDecoder.decode("", ""), this.unitId);
            // The network type is read on the caller's thread, so the record reflects the
            // connection at report time rather than at insert time.
            final int networkType = DeviceUtil.getNetworkType(this.activity.getApplication());
            final String str2 = optString;
            runnable = new Runnable() {
                @Override
                public final void run() {
                    // The campaign and activity are read through the static accessors when the
                    // task runs, so a setCampaign between scheduling and running changes which
                    // campaign id is recorded.
                    SignalRecord signalRecord = new SignalRecord(StringDecoder.decode("", ""), str2, optString2, optString3, optString4, VideoSignalHandler.getCampaign(VideoSignalHandler.this).getId(), networkType, DeviceUtil.getNetworkTypeName(VideoSignalHandler.getActivity(VideoSignalHandler.this).getApplication(), networkType));
                    EventDao.getInstance(DatabaseHelper.getInstance(VideoSignalHandler.getActivity(VideoSignalHandler.this).getApplication())).insert(signalRecord);
                }
            };
            // The database insert runs on the default pool when the init controller asks for it,
            // and otherwise inline on the caller's thread.
            if (InitController.getInstance().useThreadPool()) {
                ThreadPools.getDefaultPool().execute(runnable);
            } else {
                runnable.run();
            }
        } catch (Throwable e) {
            LogUtil.e(StringDecoder.decode("", ""), e.getMessage(), e);
        }
    }

    /**
     * Static accessors that let the anonymous Runnable in reportData read the current fields when
     * it executes.
     */
    public static CampaignEx getCampaign(VideoSignalHandler videoSignalHandler) {
        return videoSignalHandler.campaign;
    }

    public static Activity getActivity(VideoSignalHandler videoSignalHandler) {
        return videoSignalHandler.activity;
    }

    /**
     * Payload for getData(1): a single fixed key and value, independent of any state.
     */
    private JSONObject buildBasicJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject;
    }

    /**
     * Payload for getData(2). An empty or null unitId yields an empty object instead of a blank
     * entry.
     */
    private JSONObject buildIdJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(this.unitId)) {
                jSONObject.put(StringDecoder.decode("", ""), this.unitId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject;
    }

    /**
     * Payload for getData(3). It reads the configuration cached under the advertising id and nests
     * it as an object. If nothing is cached, or the text is not valid JSON, an empty object is
     * returned.
     */
    private JSONObject buildSettingJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            String advertisingId = AppInfoManager.getInstance().getAdvertisingId();
            String readString = ConfigCache.getInstance().readString(advertisingId);
            if (!TextUtils.isEmpty(readString)) {
                jSONObject.put(StringDecoder.decode("", ""), new JSONObject(readString));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Throwable unused) {
        }
        return jSONObject;
    }

    private JSONObject buildUnitJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put(StringDecoder.decode("", ""), this.sdkState);
            jSONObject2.put(StringDecoder.decode("", ""), this.sessionId);
            jSONObject.put(StringDecoder.decode("", ""), jSONObject2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject;
    }

    /**
     * Default payload for getData. It has the same sections as buildFullJson but always holds only
     * the single campaign. The cached configuration is nested as a string, and the prefixed value
     * is stored raw rather than parsed. Any failure part-way returns the object filled up to that
     * point.
     */
    private JSONObject buildCampaignJson() {
        JSONObject jSONObject = new JSONObject();
        DeviceInfo deviceInfo = new DeviceInfo(AppInfoManager.getInstance().getContext());
        try {
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put(StringDecoder.decode("", ""), this.sdkState);
            jSONObject.put(StringDecoder.decode("", ""), jSONObject2);
            jSONObject.put(StringDecoder.decode("", ""), deviceInfo.toJson());
            JSONArray jSONArray = new JSONArray();
            jSONArray.put(CampaignEx.campaignToJsonObject(this.campaign));
            jSONObject.put(StringDecoder.decode("", ""), jSONArray);
            JSONObject jSONObjectbuildVideoInfoJson = buildVideoInfoJson();
            jSONObject.put(StringDecoder.decode("", ""), jSONObjectbuildVideoInfoJson);
            String advertisingId = AppInfoManager.getInstance().getAdvertisingId();
            String readString = ConfigCache.getInstance().readString(advertisingId);
            if (!TextUtils.isEmpty(readString)) {
                JSONObject jSONObject3 = new JSONObject(readString);
                putStoredInfo(jSONObject3);
                // The per-unit prefixed value is added to the configuration copy before that copy
                // is serialized, so it ends up inside the string.
                String readPrefixedValue = ConfigCache.getInstance().readPrefixedValue(this.unitId);
                if (!TextUtils.isEmpty(readPrefixedValue)) {
                    jSONObject3.put(StringDecoder.decode("", ""), readPrefixedValue);
                }
                jSONObject.put(StringDecoder.decode("", ""), jSONObject3.toString());
            }
            jSONObject.put(StringDecoder.decode("", ""), buildCommonJson());
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return jSONObject;
    }

    /**
     * Payload for getData(4): the unit setting under one key, or an empty object when no unit
     * setting is set.
     */
    private JSONObject buildVideoJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            if (this.unitSetting != null) {
                jSONObject.put(StringDecoder.decode("", ""), this.unitSetting.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject;
    }

    /**
     * Payload for getData(5): a fresh device snapshot built from the application context on every
     * call.
     */
    private JSONObject buildDeviceJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(StringDecoder.decode("", ""), new DeviceInfo(AppInfoManager.getInstance().getContext()).toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject;
    }

    /**
     * Returns the unit setting's own JSON object when present, so callers receive that object
     * directly rather than a copy.
     */
    private JSONObject buildVideoInfoJson() {
        JSONObject jSONObject = new JSONObject();
        RewardUnitSetting setting = this.unitSetting;
        return setting != null ? setting.toJson() : jSONObject;
    }

    /**
     * Global reward settings, or an empty object when none are loaded yet.
     */
    private JSONObject buildCommonJson() {
        JSONObject jSONObject = new JSONObject();
        RewardSetting rewardSetting = RewardSettingManager.getInstance().getSetting();
        return rewardSetting != null ? rewardSetting.toJson() : jSONObject;
    }

    @Override
    public final String getInitData() {
        this.signalListener.onInit();
        initCalled = true;
        if (TextUtils.isEmpty(this.cachedData)) {
            this.cachedData = buildFullJson();
            return this.cachedData;
        }
        // Later calls only refresh one value inside the cached data
        String str = this.cachedData;
        String key = StringDecoder.decode("", "");
        StringBuilder sb = new StringBuilder();
        // The orientation is an int and is turned into text here. For example, a value of 2 is
        // written as the string "2".
        sb.append(DeviceUtil.getOrientation());
        this.cachedData = CommonUtil.replaceJsonValue(str, key, sb.toString());
        return this.cachedData;
    }

    /**
     * Builds the complete init payload: unit id, a session object, device info, a campaign array,
     * video settings, stored configuration, common reward settings and an orientation flag.
     * Because each put can throw, a failure stops the build, and the object is returned with
     * whatever sections were already added.
     */
    private String buildFullJson() {
        JSONObject jSONObject = new JSONObject();
        DeviceInfo deviceInfo = new DeviceInfo(AppInfoManager.getInstance().getContext());
        try {
            jSONObject.put(StringDecoder.decode("", ""), this.unitId);
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put(StringDecoder.decode("", ""), this.sessionId);
            jSONObject2.put(StringDecoder.decode("", ""), this.extraData);
            jSONObject2.put(StringDecoder.decode("", ""), this.clickable);
            String str = StringDecoder.decode("", "");
            jSONObject.put(StringDecoder.decode("", ""), str);
            jSONObject2.put(StringDecoder.decode("", ""), this.sdkState);
            jSONObject.put(StringDecoder.decode("", ""), jSONObject2);
            jSONObject.put(StringDecoder.decode("", ""), deviceInfo.toJson());
            JSONArray jSONArray = new JSONArray();
            List<CampaignEx> list = this.campaignList;
            // A null or empty list serializes the single campaign. Otherwise each list entry is
            // written with its ready state and spare-offer flag, and the single campaign field is
            // left out of the array.
            if (list == null || list.size() <= 0) {
                jSONArray.put(CampaignEx.campaignToJsonObject(this.campaign));
            } else {
                for (CampaignEx campaignEx : this.campaignList) {
                    jSONArray.put(CampaignEx.campaignToJsonObject(campaignEx, campaignEx.isReady(), checkSpareOffer(campaignEx)));
                }
            }
            jSONObject.put(StringDecoder.decode("", ""), jSONArray);
            JSONObject jSONObjectbuildVideoInfoJson = buildVideoInfoJson();
            jSONObject.put(StringDecoder.decode("", ""), jSONObjectbuildVideoInfoJson);
            String advertisingId = AppInfoManager.getInstance().getAdvertisingId();
            String readString = ConfigCache.getInstance().readString(advertisingId);
            if (!TextUtils.isEmpty(readString)) {
                JSONObject jSONObject3 = new JSONObject(readString);
                putStoredInfo(jSONObject3);
                String readPrefixedValue = ConfigCache.getInstance().readPrefixedValue(this.unitId);
                if (!TextUtils.isEmpty(readPrefixedValue)) {
                    // Unlike buildCampaignJson, the prefixed value is parsed as JSON here. If it
                    // is not valid JSON, the exception skips the common settings, the second unit
                    // id and the orientation flag.
                    jSONObject3.put(StringDecoder.decode("", ""), new JSONObject(readPrefixedValue));
                }
                jSONObject.put(StringDecoder.decode("", ""), jSONObject3);
            }
            jSONObject.put(StringDecoder.decode("", ""), buildCommonJson());
            // unitId was already written once at the top without a check. This second key is only
            // added when it is non-empty.
            if (!TextUtils.isEmpty(this.unitId)) {
                jSONObject.put(StringDecoder.decode("", ""), this.unitId);
            }
            // The portrait flag picks between two decoded values. It is read only when the payload
            // is rebuilt, so setPortrait after caching has no effect until clearCachedData.
            jSONObject.put(StringDecoder.decode("", ""), this.portrait ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return jSONObject.toString();
    }

    /**
     * Changes the given object in place. It reads four preference entries whose keys are a decoded
     * prefix followed by unitId. Missing entries default to the empty string and are skipped, so
     * only saved values are copied across.
     */
    private void putStoredInfo(JSONObject jSONObject) {
        try {
            Context context = AppInfoManager.getInstance().getContext();
            String str = PreferenceUtil.get(context, StringDecoder.decode("", "") + this.unitId, "").toString();
            String str2 = PreferenceUtil.get(context, StringDecoder.decode("", "") + this.unitId, "").toString();
            String str3 = PreferenceUtil.get(context, StringDecoder.decode("", "") + this.unitId, "").toString();
            String str4 = PreferenceUtil.get(context, StringDecoder.decode("", "") + this.unitId, "").toString();
            if (!TextUtils.isEmpty(str)) {
                jSONObject.put(StringDecoder.decode("", ""), str);
            }
            if (!TextUtils.isEmpty(str2)) {
                jSONObject.put(StringDecoder.decode("", ""), str2);
            }
            if (!TextUtils.isEmpty(str3)) {
                jSONObject.put(StringDecoder.decode("", ""), str3);
            }
            if (!TextUtils.isEmpty(str4)) {
                jSONObject.put(StringDecoder.decode("", ""), str4);
            }
            // The last value is stored under a second key as well
            if (!TextUtils.isEmpty(str4)) {
                jSONObject.put(StringDecoder.decode("", ""), str4);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final String getExtraInfo() {
        LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        return this.extraInfo;
    }

    @Override
    public final void setExtraInfo(String str) {
        if (!TextUtils.isEmpty(str)) {
            this.extraInfo = str;
        }
    }

    @Override
    public final String getData(int i) {
        if (i == 1) {
            return buildBasicJson().toString();
        }
        if (i == 2) {
            return buildIdJson().toString();
        }
        if (i == 3) {
            return buildSettingJson().toString();
        }
        if (i == 4) {
            return buildVideoJson().toString();
        }
        if (i != 5) {
            if (i != 6) {
                return buildCampaignJson().toString();
            }
            return buildUnitJson().toString();
        }
        return buildDeviceJson().toString();
    }

    /**
     * Takes effect on the next full rebuild and on the next click that selects by index or falls
     * back to the first entry.
     */
    public final void setCampaignList(List<CampaignEx> list) {
        this.campaignList = list;
    }

    /**
     * Produces the campaign to hand to the click manager. Null or empty click data returns the
     * given campaign unchanged. Otherwise the result depends on whether the data contains a
     * decoded marker: either the data is merged over the campaign's fields, or the click position
     * is appended to its URLs. Any JSON failure returns the original campaign.
     */
    private CampaignEx resolveCampaign(String str, CampaignEx campaignEx) {
        if (TextUtils.isEmpty(str)) {
            return campaignEx;
        }
        if (TextUtils.isEmpty(str) && campaignEx == null) {
            return null;
        }
        if (str.contains(StringDecoder.decode("", ""))) {
            // The click data replaces the campaign's own fields
            try {
                JSONObject jSONObjectCampaignToJsonObject = CampaignEx.campaignToJsonObject(campaignEx);
                JSONObject jSONObject = new JSONObject(str);
                try {
                    if (!jSONObject.has(StringDecoder.decode("", ""))) {
                        // When the click data lacks this key, the campaign copy gets it as an
                        // empty string, so the parsed result carries no stale value from the
                        // original.
                        jSONObjectCampaignToJsonObject.put(StringDecoder.decode("", ""), "");
                    }
                } catch (Exception ignored) {
                }
                Iterator<String> itKeys = jSONObject.keys();
                while (itKeys.hasNext()) {
                    String next = itKeys.next();
                    // Every key in the click data overwrites the campaign field with its string
                    // form, so a later key always wins over the campaign's own value.
                    jSONObjectCampaignToJsonObject.put(next, jSONObject.getString(next));
                }
                CampaignEx campaignExParseCampaignWithBackData = CampaignEx.parseCampaignWithBackData(jSONObjectCampaignToJsonObject);
                applyUnitId(jSONObjectCampaignToJsonObject, campaignExParseCampaignWithBackData);
                return campaignExParseCampaignWithBackData;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // The click position is added to the click and notice URLs
            try {
                JSONObject jSONObjectCampaignToJsonObject2 = CampaignEx.campaignToJsonObject(campaignEx);
                // The campaign is round-tripped through JSON, so URL edits land on a copy. If
                // parsing yields null, the original campaign is edited directly instead.
                CampaignEx campaignExParseCampaignWithBackData = CampaignEx.parseCampaignWithBackData(jSONObjectCampaignToJsonObject2);
                if (campaignExParseCampaignWithBackData == null) {
                    campaignExParseCampaignWithBackData = campaignEx;
                }
                if (!TextUtils.isEmpty(str)) {
                    applyUnitId(jSONObjectCampaignToJsonObject2, campaignExParseCampaignWithBackData);
                    JSONObject jSONObjectOptJSONObject = new JSONObject(str).optJSONObject(CommonConst.CLICK_INFO);
                    String positionX = StringDecoder.decode("", "");
                    String positionY = StringDecoder.decode("", "");
                    if (jSONObjectOptJSONObject != null) {
                        // Positions must be whole-number strings. A value such as "12.5" makes
                        // Integer.valueOf throw, the Throwable catch ends the branch, and the
                        // original campaign is returned.
                        positionX = String.valueOf(CommonUtil.pxToDp(this.activity, Integer.valueOf(jSONObjectOptJSONObject.getString(CommonConst.POSITION_X)).intValue()));
                        positionY = String.valueOf(CommonUtil.pxToDp(this.activity, Integer.valueOf(jSONObjectOptJSONObject.getString(CommonConst.POSITION_Y)).intValue()));
                    }
                    // If there is no click info object, the decoded default coordinates are
                    // appended instead.
                    campaignExParseCampaignWithBackData.setClickURL(ClickUrlHelper.appendPosition(campaignExParseCampaignWithBackData.getClickURL(), positionX, positionY));
                    String noticeUrl = campaignExParseCampaignWithBackData.getNoticeUrl();
                    if (jSONObjectOptJSONObject != null) {
                        Iterator<String> itKeys2 = jSONObjectOptJSONObject.keys();
                        StringBuilder sb = new StringBuilder();
                        // Each click-info key and value is appended to the notice URL in the
                        // object's key order, with decoded separators. Only the two position keys
                        // are converted from pixels, and every other value is copied as given.
                        while (itKeys2.hasNext()) {
                            sb.append(StringDecoder.decode("", ""));
                            String next2 = itKeys2.next();
                            String strOptString = jSONObjectOptJSONObject.optString(next2);
                            if (CommonConst.POSITION_X.equals(next2) || CommonConst.POSITION_Y.equals(next2)) {
                                strOptString = String.valueOf(CommonUtil.pxToDp(this.activity, Integer.valueOf(strOptString).intValue()));
                            }
                            sb.append(next2);
                            sb.append(StringDecoder.decode("", ""));
                            sb.append(strOptString);
                        }
                        campaignExParseCampaignWithBackData.setNoticeUrl(noticeUrl + ((Object) sb));
                    }
                }
                campaignEx = campaignExParseCampaignWithBackData;
            } catch (JSONException e2) {
                e2.printStackTrace();
            } catch (Throwable th2) {
                th2.printStackTrace();
            }
        }
        return campaignEx;
    }

    /**
     * Copies a non-empty unit id from the campaign JSON onto the campaign. An empty value leaves
     * the campaign's existing unit id in place.
     */
    private void applyUnitId(JSONObject jSONObject, CampaignEx campaignEx) {
        try {
            String strOptString = jSONObject.optString(StringDecoder.decode("", ""));
            if (!TextUtils.isEmpty(strOptString)) {
                campaignEx.setCampaignUnitId(strOptString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setMode(int i) {
        this.mode = i;
    }

    /**
     * Empties the cache, so the next getInitData rebuilds the full payload with the current
     * fields.
     */
    public final void clearCachedData() {
        this.cachedData = "";
    }

    public final int getMode() {
        return this.mode;
    }

    public final void setSessionId(String str) {
        this.sessionId = str;
    }

    public final void setExtraData(String str) {
        this.extraData = str;
    }

    public final void setClickable(boolean z) {
        this.clickable = z;
    }

    public final void setPortrait(boolean z) {
        this.portrait = z;
    }

    @Override
    public final void click(int i, String str) {
        super.click(i, str);
        if (this.campaign != null && this.campaign.getDynamicTempCode() == 5 && this.campaign != null && this.campaignList != null && this.campaignList.size() != 0) {
            try {
                JSONObject jSONObject = new JSONObject(str);
                String indexKey = StringDecoder.decode("", "");
                if (jSONObject.has(indexKey)) {
                    this.campaign = this.campaignList.get(jSONObject.getInt(indexKey));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            if (i != 1) {
                if (i != 3) {
                    return;
                }
                // Type 3 works out a cbd value before being handled as type 1. The campaign's
                // value is used when it is above -2, otherwise the unit setting's value, and
                // otherwise 1. For example, a campaign cbd of -2 with a unit-setting cbd of -1
                // registers the listener wrapper first.
                int cbd = 1;
                if (this.campaign != null && this.campaign.getCbd() > -2) {
                    cbd = this.campaign.getCbd();
                } else if (this.unitSetting != null) {
                    cbd = this.unitSetting.getCbd();
                }
                if (cbd == -1) {
                    registerListener(new SignalBase.ListenerWrapper(this, this.signalListener));
                }
                click(1, str);
                return;
            }
            // With no campaign set, the first list entry becomes the active campaign and stays set
            // afterwards.
            if (this.campaign == null && this.campaignList != null && this.campaignList.size() > 0) {
                this.campaign = this.campaignList.get(0);
            }
            if (this.campaign == null) {
                return;
            }
            CampaignEx campaignExResolveCampaign = resolveCampaign(str, this.campaign);
            if (campaignExResolveCampaign != null) {
                // An applet model tied to the resolved campaign is marked as user-clicked and
                // stored again under that campaign.
                AppletsModel model = AppletModelManager.getInstance().get(campaignExResolveCampaign);
                if (model != null) {
                    model.setUserClick(true);
                    AppletModelManager.getInstance().replace(model, campaignExResolveCampaign);
                }
            }
            String noticeUrl = campaignExResolveCampaign.getNoticeUrl();
            int i2 = 0;
            try {
                // The click type comes from the notice URL query. A value of "2" sets the click
                // flag, while a missing or non-numeric value leaves 0, so the flag is false.
                String queryParameter = Uri.parse(noticeUrl).getQueryParameter(CommonConst.CLICK_TYPE_PARAM);
                if (!TextUtils.isEmpty(queryParameter)) {
                    i2 = Integer.parseInt(queryParameter);
                }
            } catch (Throwable th) {
                LogUtil.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""), th);
            }
            this.signalListener.setClickFlag(i2 == 2);
            // The listener is attached before handleClick so that the click manager's callbacks
            // reach it. The impression is reported after the click is dispatched.
            getClickManager().setSignalListener(this.signalListener);
            getClickManager().handleClick(campaignExResolveCampaign);
            VideoTrackingReporter.reportVideoImpression(AppInfoManager.getInstance().getContext(), campaignExResolveCampaign);
        } catch (Throwable th2) {
            LogUtil.e(StringDecoder.decode("", ""), th2.getMessage(), th2);
        }
    }

    @Override
    public final void close() {
        super.close();
        try {
            if (this.activity != null) {
                this.activity.finish();
            }
        } catch (Throwable th) {
            LogUtil.e(StringDecoder.decode("", ""), th.getMessage(), th);
        }
    }

    /**
     * Created once, on first use, with the application context and the unitId current at that
     * moment. Later unitId changes do not reach the existing instance.
     */
    private ClickManager getClickManager() {
        if (this.clickManager == null) {
            this.clickManager = new ClickManager(AppInfoManager.getInstance().getContext(), this.unitId);
        }
        return this.clickManager;
    }

    @Override
    public final void notifyFinish() {
        super.notifyFinish();
        if (this.signalListener != null) {
            this.signalListener.onFinish();
        }
    }

    public final void setCampaign(CampaignEx campaignEx) {
        this.campaign = campaignEx;
    }

    @Override
    public final void handlerH5Exception(int i, String str) {
        super.handlerH5Exception(i, str);
        try {
            this.signalListener.onH5Exception(i, str);
        } catch (Throwable th) {
            LogUtil.e(StringDecoder.decode("", ""), th.getMessage(), th);
        }
    }

    /**
     * Works out whether a campaign counts as a spare offer. The unit TTL is converted from seconds
     * to milliseconds, so a TTL of 3600 gives 3,600,000. The cache time comes from the reward
     * setting and defaults to 0. A null campaign, or any exception along the way, yields false.
     */
    private boolean checkSpareOffer(CampaignEx campaignEx) {
        try {
            String advertisingId = AppInfoManager.getInstance().getAdvertisingId();
            long cacheExpiredTime = 0;
            if (!TextUtils.isEmpty(advertisingId)) {
                UnitSettings unitSettings = ConfigCache.getInstance().loadUnitSettings(advertisingId);
                cacheExpiredTime = unitSettings != null ? unitSettings.getTtlSeconds() * 1000L : 0L;
            }
            RewardSetting rewardSetting = RewardSettingManager.getInstance().getSetting();
            long cacheTime = 0;
            if (rewardSetting != null) {
                cacheTime = rewardSetting.getCacheTime();
            }
            if (campaignEx != null) {
                return campaignEx.isSpareOffer(cacheTime, cacheExpiredTime);
            }
            return false;
        } catch (Exception unused) {
            return false;
        }
    }
}
