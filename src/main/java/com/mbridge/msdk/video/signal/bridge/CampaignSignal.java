/*
 * Connects an embedded web page that shows ad campaigns with the native side. It turns the current
 * campaign or campaign list, device info, global and per-unit settings, and template settings into
 * JSON for the page. It handles page clicks by choosing and rewriting the campaign to act on and
 * passing it to a TrackingSender. For event type 2 it stores a SignalEntity in the report
 * database. The first getContent builds a payload string and caches it. Later calls only refresh
 * one parameter, so setters meant for the payload must run before that first call or after
 * clearCachedContent.
 */
package com.mbridge.msdk.video.signal.bridge;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.mbridge.msdk.config.ConfigManager;
import com.mbridge.msdk.config.SdkConfig;
import com.mbridge.msdk.click.TrackingSender;
import com.mbridge.msdk.foundation.controller.SdkContextHolder;
import com.mbridge.msdk.foundation.controller.SdkInitializer;
import com.mbridge.msdk.foundation.db.AppDatabase;
import com.mbridge.msdk.foundation.db.ReportDao;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.SignalEntity;
import com.mbridge.msdk.foundation.same.tasks.ThreadPools;
import com.mbridge.msdk.foundation.tools.StringUtils2;
import com.mbridge.msdk.foundation.tools.SharedPreferenceUtils;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.foundation.tools.DeviceInfoUtil;
import com.mbridge.msdk.scheme.applet.AppletModelManager;
import com.mbridge.msdk.scheme.applet.AppletsModel;
import com.mbridge.msdk.video.module.report.NativeVideoTracker;
import com.mbridge.msdk.videocommon.setting.CampaignConfig;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Fields such as unitId, customData, unitConfig, signalListener, clickController and contentLoaded
 * come from BaseSignal. This class only reads them, except for clickController, which it creates
 * on first use.
 */
public final class CampaignSignal extends BaseSignal {
    /**
     * Campaign acted on by clicks and events. click can replace it with an entry from
     * campaignList, so later clicks and database records use the replacement.
     */
    private CampaignEx campaign;
    /**
     * Starts as "" and reaches the page only through the unit info objects in buildPayload and
     * buildUnitInfoJson.
     */
    private String requestId = "";
    private Activity activity;
    /**
     * Only stored and returned here. Nothing in this class branches on it.
     */
    private int loadState;
    /**
     * Starts false and goes into the unit info of the full payload only, not into any getJsonData
     * variant.
     */
    private boolean clickEnabled = false;
    private String extraData = "";
    /**
     * May be null. When it has entries, buildPayload serializes every entry instead of campaign,
     * and click can pick campaigns from it by index.
     */
    private List<CampaignEx> campaignList;
    /**
     * Null before the first getContent and "" after clearCachedContent. TextUtils.isEmpty treats
     * both as "build again".
     */
    private String cachedContent;
    /**
     * Chooses between two constant strings written as the payload's last key.
     */
    private boolean landscape = false;
    /**
     * Stays null until setTemplateUrl gets a non-empty value.
     */
    private String templateUrl;

    /**
     * Leaves campaignList null, so payloads and clicks use only this single campaign.
     */
    public CampaignSignal(Activity activity, CampaignEx campaign) {
        this.activity = activity;
        this.campaign = campaign;
    }

    /**
     * The list takes priority over the single campaign when the payload is serialized.
     */
    public CampaignSignal(
            Activity activity, CampaignEx campaign, List<CampaignEx> campaigns) {
        this.activity = activity;
        this.campaign = campaign;
        this.campaignList = campaigns;
    }

    /**
     * Used by the Runnable in handleSignalEvent. Because it is called when the task runs, it
     * returns whatever campaign is current at that moment.
     */
    public static CampaignEx getCampaign(CampaignSignal signal) {
        return signal.campaign;
    }

    /**
     * Also used by the Runnable, to reach the Application for the report database and the type
     * name.
     */
    public static Activity getActivity(CampaignSignal signal) {
        return signal.activity;
    }

    /**
     * Builds the full string that getContent caches. Any Throwable stops building, but the keys
     * already put stay in root. The page then gets partial JSON instead of an exception.
     */
    private String buildPayload() {
        JSONObject root = new JSONObject();
        DeviceInfoUtil deviceInfoUtil = new DeviceInfoUtil(SdkContextHolder.getInstance().getAppContext());

        try {
            root.put(StringDecoder.decode("", ""), unitId);

            // Collects request id, extra data, click flag and custom data into one nested object.
            JSONObject unitInfoJson = new JSONObject();
            unitInfoJson.put(StringDecoder.decode("", ""), requestId);
            unitInfoJson.put(StringDecoder.decode("", ""), extraData);
            unitInfoJson.put(StringDecoder.decode("", ""), clickEnabled);
            // This constant pair goes on root, not on unitInfoJson, even though it sits among the
            // unit info puts.
            root.put(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""));
            unitInfoJson.put(StringDecoder.decode("", ""), customData);
            root.put(StringDecoder.decode("", ""), unitInfoJson);

            root.put(StringDecoder.decode("", ""), deviceInfoUtil.getInfo());

            JSONArray campaignArray = new JSONArray();
            // Example: a list of three entries gives a three-element array, each with its ready
            // flag and spare-offer flag. A null or empty list gives one element from campaign,
            // built with the plain serializer.
            if (campaignList != null && campaignList.size() > 0) {
                for (CampaignEx ex : campaignList) {
                    campaignArray.put(
                            CampaignEx.campaignToJsonObject(ex,
                                    ex.isReady(), isSpareOffer(ex)));
                }
            } else {
                campaignArray.put(CampaignEx.campaignToJsonObject(campaign));
            }
            root.put(StringDecoder.decode("", ""), campaignArray);

            JSONObject videoJson = getVideoJsonOrEmpty();
            root.put(StringDecoder.decode("", ""), videoJson);

            String deviceId = SdkContextHolder.getInstance().getDeviceId();
            // Global settings are looked up by device id. If the string is empty, no config key is
            // added and the unit settings are skipped too.
            String configString = ConfigManager.getInstance().getSettingString(
                    deviceId);
            if (!TextUtils.isEmpty(configString)) {
                JSONObject configJson = new JSONObject(configString);
                // appendCachedInfo adds stored preference values to configJson before it is
                // attached to root.
                appendCachedInfo(configJson);
                String unitRawConfig = ConfigManager.getInstance().getUnitSettingString(
                        unitId);
                if (!TextUtils.isEmpty(unitRawConfig)) {
                    JSONObject unitRawJson = new JSONObject(unitRawConfig);
                    // Here the unit settings are nested as a parsed JSONObject. buildBasicJson
                    // instead stores the raw string.
                    configJson.put(
                            StringDecoder.decode("", ""), unitRawJson);
                }
                root.put(StringDecoder.decode("", ""), configJson);
            }

            root.put(StringDecoder.decode("", ""), buildTemplateJson());

            // The unit id is written a second time under another key, but only when it is
            // non-empty.
            if (!TextUtils.isEmpty(unitId)) {
                root.put(StringDecoder.decode("", ""), unitId);
            }
            root.put(
                    StringDecoder.decode("", ""),
                    landscape
                            ? StringDecoder.decode("", "")
                            : StringDecoder.decode("", ""));
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return root.toString();
    }

    /**
     * Created lazily with the app context and the unitId of that moment. After that the same
     * instance is reused, so it keeps the unitId it was built with.
     */
    private TrackingSender getClickController() {
        if (clickController == null) {
            clickController =
                    new TrackingSender(
                            SdkContextHolder.getInstance().getAppContext(), unitId);
        }
        return clickController;
    }

    /**
     * Backs getJsonData for any type other than 1 to 6. Compared with buildPayload, unit info
     * holds only custom data, only the single campaign is serialized even if a list is set, and
     * there is no unit id or orientation key.
     */
    private JSONObject buildBasicJson() {
        JSONObject json = new JSONObject();
        DeviceInfoUtil deviceInfoUtil = new DeviceInfoUtil(SdkContextHolder.getInstance().getAppContext());
        try {
            JSONObject unitInfo = new JSONObject();
            unitInfo.put(StringDecoder.decode("", ""), customData);
            json.put(StringDecoder.decode("", ""), unitInfo);

            json.put(StringDecoder.decode("", ""), deviceInfoUtil.getInfo());

            JSONArray campaignArray = new JSONArray();
            campaignArray.put(CampaignEx.campaignToJsonObject(this.campaign));
            json.put(StringDecoder.decode("", ""), campaignArray);

            JSONObject videoJson = getVideoJsonOrEmpty();
            json.put(StringDecoder.decode("", ""), videoJson);

            String cid = SdkContextHolder.getInstance().getDeviceId();
            String configString = ConfigManager.getInstance().getSettingString(cid);
            if (!TextUtils.isEmpty(configString)) {
                JSONObject configJson = new JSONObject(configString);
                appendCachedInfo(configJson);

                String unitRawConfig = ConfigManager.getInstance().getUnitSettingString(unitId);
                if (!TextUtils.isEmpty(unitRawConfig)) {
                    // The unit settings go in as an unparsed string.
                    configJson.put(StringDecoder.decode("", ""), unitRawConfig);
                }
                // The config is stored as its string form, so the page gets a JSON string value
                // here, not a nested object.
                json.put(StringDecoder.decode("", ""), configJson.toString());
            }

            json.put(StringDecoder.decode("", ""), buildTemplateJson());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Answers getJsonData type 1 with one constant key/value pair.
     */
    private JSONObject buildStubJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Returns {} when unitId is empty or null, because TextUtils.isEmpty covers both.
     */
    private JSONObject buildIdJson() {
        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(unitId)) {
                json.put(StringDecoder.decode("", ""), unitId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * The extra Throwable catch means any failure, not only bad JSON, yields {} or whatever was
     * already put.
     */
    private JSONObject buildConfigJson() {
        JSONObject json = new JSONObject();
        try {
            String cid = SdkContextHolder.getInstance().getDeviceId();
            String configString = ConfigManager.getInstance().getSettingString(cid);
            if (!TextUtils.isEmpty(configString)) {
                json.put(StringDecoder.decode("", ""), new JSONObject(configString));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Throwable ignored) {
        }
        return json;
    }

    /**
     * Returns {} when unitConfig is null.
     */
    private JSONObject buildVideoInfoJson() {
        JSONObject json = new JSONObject();
        try {
            if (unitConfig != null) {
                json.put(StringDecoder.decode("", ""), unitConfig.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Wraps device info under a single key for getJsonData type 5.
     */
    private JSONObject buildDeviceInfoJson() {
        JSONObject json = new JSONObject();
        try {
            DeviceInfoUtil deviceInfoUtil =
                    new DeviceInfoUtil(
                            SdkContextHolder.getInstance().getAppContext());
            json.put(StringDecoder.decode("", ""), deviceInfoUtil.getInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Gives the page custom data and request id under one nested key for type 6.
     */
    private JSONObject buildUnitInfoJson() {
        JSONObject json = new JSONObject();
        try {
            JSONObject unitInfo = new JSONObject();
            unitInfo.put(StringDecoder.decode("", ""), customData);
            unitInfo.put(StringDecoder.decode("", ""), requestId);
            json.put(StringDecoder.decode("", ""), unitInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /** Returns video JSON or empty object if unavailable. */
    private JSONObject getVideoJsonOrEmpty() {
        // Shared by buildPayload and buildBasicJson, so both send the same video settings object.
        JSONObject result = new JSONObject();
        if (unitConfig != null) {
            result = unitConfig.toJson();
        }
        return result;
    }

    /** Returns the campaign config JSON or an empty object if unavailable. */
    private JSONObject buildTemplateJson() {
        JSONObject json = new JSONObject();
        // Uses the videocommon ConfigManager, which has the same simple name as the imported
        // config ConfigManager. That is why it is written with its full name.
        CampaignConfig cfg =
                com.mbridge.msdk.videocommon.setting.ConfigManager.getInstance()
                        .getCampaignConfig();
        if (cfg != null) {
            json = cfg.toJson();
        }
        return json;
    }

    public final void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    @Override
    public final void click(int type, String rawParam) {
        super.click(type, rawParam);

        // Only for campaigns whose dynamic template code is 5 and that have a non-empty list. The
        // page picks which list entry becomes current.
        if (campaign != null && campaign.getDynamicTempCode() == 5 && this.campaign != null) {
            if (campaignList != null && campaignList.size() != 0) {
                try {
                    JSONObject obj = new JSONObject(rawParam);
                    if (obj.has(StringDecoder.decode("", ""))) {
                        // Example: if the integer under this key is 2 and the list has three
                        // entries, the third entry replaces campaign. It stays current for later
                        // clicks and events.
                        int index = obj.getInt(StringDecoder.decode("", ""));
                        this.campaign = campaignList.get(index);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Type 1 performs the click. Type 3 may install a callback and then runs type 1. Other
        // types only get the superclass handling.
        switch (type) {
            case 1:
                try {
                    // With no current campaign, the first list entry is used. With neither, the
                    // click is dropped silently.
                    if (campaign == null && campaignList != null && campaignList.size() > 0) {
                        campaign = campaignList.get(0);
                    }

                    if (campaign == null) {
                        return;
                    }
                    // Returns either campaign itself or a rewritten copy carrying the page's click
                    // parameters. See resolveCampaign.
                    CampaignEx resolvedCampaign = resolveCampaign(rawParam, campaign);

                    if (null != resolvedCampaign) {
                        // Marks the applet model for this campaign as user-clicked and stores it
                        // back. Later lookups of the model then see the click.
                        AppletsModel appletsModel =
                                AppletModelManager.getInstance().get(resolvedCampaign);
                        if (appletsModel != null) {
                            appletsModel.setUserClick(true);
                            AppletModelManager.getInstance()
                                    .replace(appletsModel, resolvedCampaign);
                        }
                    }

                    // The link type comes from a query parameter of the notice URL. A missing,
                    // empty or non-numeric value, or an unparseable URL, leaves it at 0.
                    String adUrlList = resolvedCampaign.getNoticeUrl();
                    int linkType = 0;
                    try {
                        String lkcoutnum =
                                Uri.parse(adUrlList)
                                        .getQueryParameter(
                                                com.mbridge.msdk.foundation.same.Constants.LINK_TYPE);
                        if (!TextUtils.isEmpty(lkcoutnum)) {
                            linkType = Integer.parseInt(lkcoutnum);
                        }
                    } catch (Throwable throwable) {
                        LogUtils.error(
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                        throwable);
                    }
                    // Example: a notice URL whose link-type parameter is 2 sets the flag to true.
                    // Any other value sets it to false.
                    signalListener.setLinkFlag(linkType == 2);
                    // The listener is attached before the click so the sender reports this click
                    // to it.
                    getClickController().setListener(signalListener);
                    TrackingSender trackingSender = getClickController();
                    trackingSender.click(resolvedCampaign);
                    // After the TrackingSender click, the click is also reported to
                    // NativeVideoTracker with the same resolved campaign.
                    NativeVideoTracker.trackClick(
                            SdkContextHolder.getInstance().getAppContext(), resolvedCampaign);
                } catch (Throwable e) {
                    LogUtils.error(
                            StringDecoder.decode("", ""),
                            e.getMessage(),
                            e);
                }
                return;
            case 3:
                try {
                    // Example: a campaign cbd of 3 is used as is. A campaign cbd of -2 with a
                    // unitConfig cbd of -1 gives -1. No campaign and no unitConfig keep the
                    // default 1.
                    int cbd = 1;
                    if (campaign != null && campaign.getCbd() > -2) {
                        cbd = campaign.getCbd();
                    } else if (unitConfig != null) {
                        cbd = unitConfig.getCbd();
                    }

                    if (cbd == -1) {
                        // Installed before the recursive click, so the callback is already in
                        // place when the type 1 path runs.
                        setCallback(new Callback(this, signalListener));
                    }
                    // The recursive call runs super.click a second time, now with type 1, and
                    // reruns the index switch.
                    click(1, rawParam);
                } catch (Throwable e) {
                    LogUtils.error(
                            StringDecoder.decode("", ""),
                            e.getMessage(),
                            e);
                }
                return;
            default:
        }
    }

    public final void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    @Override
    public final void release() {
        super.release();
        if (signalListener != null) {
            signalListener.onRelease();
        }
    }

    @Override
    public final String getJsonData(int type) {
        String jsonData;
        switch (type) {
            case 1:
                jsonData = buildStubJson().toString();
                break;
            case 2:
                jsonData = buildIdJson().toString();
                break;
            case 3:
                jsonData = buildConfigJson().toString();
                break;
            case 4:
                jsonData = buildVideoInfoJson().toString();
                break;
            case 5:
                jsonData = buildDeviceInfoJson().toString();
                break;
            case 6:
                jsonData = buildUnitInfoJson().toString();
                break;
            default:
                jsonData = buildBasicJson().toString();
                break;
        }
        return jsonData;
    }

    @Override
    public final void handlerH5Exception(int exType, String msg) {
        super.handlerH5Exception(exType, msg);
        try {
            signalListener.onH5Exception(exType, msg);
        } catch (Throwable e) {
            LogUtils.error(
                    StringDecoder.decode("", ""),
                    e.getMessage(),
                    e);
        }
    }

    public final void setLoadState(int loadState) {
        this.loadState = loadState;
    }

    public final void clearCachedContent() {
        // Setting "" rather than null still counts as empty, so the next getContent rebuilds the
        // payload with current field values.
        cachedContent = "";
    }

    public final int getLoadState() {
        return loadState;
    }

    /**
     * Decides the spare-offer flag for each list entry in buildPayload. The global interval is
     * multiplied by 1000L, so the product is a long. For example, 30 becomes 30000. A missing
     * setting or campaign config leaves its value at 0.
     */
    private boolean isSpareOffer(CampaignEx campaign) {
        try {
            String cid = SdkContextHolder.getInstance().getDeviceId();
            long tsL = 0;
            if (!TextUtils.isEmpty(cid)) {
                SdkConfig config = ConfigManager.getInstance().getSetting(cid);
                if (config != null) {
                    tsL = config.getSpareOfferInterval() * 1000L;
                }
            }
            long cacheTime = 0;
            CampaignConfig campaignConfig =
                    com.mbridge.msdk.videocommon.setting.ConfigManager.getInstance().getCampaignConfig();
            if (campaignConfig != null) {
                cacheTime = campaignConfig.getCacheTime();
            }
            if (campaign != null) {
                // The parameter shadows the campaign field, so this checks the list entry being
                // serialized.
                return campaign.isSpareOffer(cacheTime, tsL);
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    public final void setCampaign(CampaignEx campaign) {
        this.campaign = campaign;
    }

    public final void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * Read only when buildPayload runs, so a change after the first getContent needs
     * clearCachedContent to show up.
     */
    public final void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    @Override
    public final String getTemplateUrl() {
        // Logs a fixed message, then returns the last non-empty value from setTemplateUrl, or
        // null.
        LogUtils.log(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        return templateUrl;
    }

    public final void setCampaignList(List<CampaignEx> campaignList) {
        this.campaignList = campaignList;
    }

    /** Builds the payload once; later calls only refresh one value in the cached copy. */
    @Override
    public final String getContent() {
        signalListener.onLoad();
        contentLoaded = true;
        // On a cached hit only one parameter is rewritten, with DeviceUtils.getStateValue() as a
        // string. Every other value stays as it was at build time.
        if (!TextUtils.isEmpty(cachedContent)) {
            cachedContent =
                    StringUtils2.replaceParam(
                            cachedContent,
                            StringDecoder.decode("", ""),
                            DeviceUtils.getStateValue() + "");
            return cachedContent;
        }
        cachedContent = buildPayload();
        return cachedContent;
    }

    @Override
    public final void onClose() {
        super.onClose();
        try {
            if (activity != null) {
                activity.finish();
            }
        } catch (Throwable e) {
            LogUtils.error(
                    StringDecoder.decode("", ""),
                    e.getMessage(),
                    e);
        }
    }

    /** Appends cached unit info values from storage. */
    private void appendCachedInfo(JSONObject json) {
        try {
            Context ctx = SdkContextHolder.getInstance().getAppContext();
            String cls =
                    SharedPreferenceUtils.get(
                                    ctx,
                                    StringDecoder.decode("", "")
                                            + this.unitId,
                                    "")
                            .toString();
            String cnm =
                    SharedPreferenceUtils.get(
                                    ctx,
                                    StringDecoder.decode("", "")
                                            + this.unitId,
                                    "")
                            .toString();
            String sap =
                    SharedPreferenceUtils.get(
                                    ctx,
                                    StringDecoder.decode("", "")
                                            + this.unitId,
                                    "")
                            .toString();
            String mti =
                    SharedPreferenceUtils.get(
                                    ctx,
                                    StringDecoder.decode("", "")
                                            + this.unitId,
                                    "")
                            .toString();

            // Only non-empty values are added, so missing preferences leave json unchanged.
            if (!TextUtils.isEmpty(cls)) {
                json.put(StringDecoder.decode("", ""), cls);
            }
            if (!TextUtils.isEmpty(cnm)) {
                json.put(StringDecoder.decode("", ""), cnm);
            }
            if (!TextUtils.isEmpty(sap)) {
                json.put(StringDecoder.decode("", ""), sap);
            }
            if (!TextUtils.isEmpty(mti)) {
                json.put(StringDecoder.decode("", ""), mti);
            }
            if (!TextUtils.isEmpty(mti)) {
                json.put(StringDecoder.decode("", ""), mti);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Merges the click parameters sent by the page into a copy of the campaign. */
    private CampaignEx resolveCampaign(String rawParams, CampaignEx defaultCampaign) {
        CampaignEx selected = defaultCampaign;
        if (TextUtils.isEmpty(rawParams)) {
            return selected;
        }

        if ((!TextUtils.isEmpty(rawParams)) || (defaultCampaign != null)) {
            if (rawParams.contains(StringDecoder.decode("", ""))) {
                try {
                    JSONObject selectedJson = CampaignEx.campaignToJsonObject(defaultCampaign);
                    JSONObject incomingJson = new JSONObject(rawParams);
                    try {
                        // When the page omits this key, the serialized campaign's value for it is
                        // cleared to "" before the merge.
                        if (!incomingJson.has(StringDecoder.decode("", ""))) {
                            selectedJson.put(StringDecoder.decode("", ""), "");
                        }
                    } catch (Exception ignored) {
                    }
                    Iterator<String> keyIterator = incomingJson.keys();
                    while (keyIterator.hasNext()) {
                        String key = keyIterator.next();
                        // Each incoming value is copied as its string form and overwrites the
                        // campaign field of the same name. The merged JSON is then parsed back
                        // into a new CampaignEx.
                        String value = incomingJson.getString(key);
                        selectedJson.put(key, value);
                    }
                    CampaignEx overrideCampaign =
                            CampaignEx.parseCampaignWithBackData(selectedJson);
                    applyCampaignUnitId(selectedJson, overrideCampaign);
                    selected = overrideCampaign;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    JSONObject selectedJson = CampaignEx.campaignToJsonObject(defaultCampaign);
                    CampaignEx parsedCampaign = CampaignEx.parseCampaignWithBackData(selectedJson);
                    // If parsing the serialized copy fails to give a campaign, the original
                    // default is modified instead.
                    if (parsedCampaign == null) {
                        parsedCampaign = defaultCampaign;
                    }
                    if (!TextUtils.isEmpty(rawParams)) {
                        applyCampaignUnitId(selectedJson, parsedCampaign);
                        JSONObject clickObject = new JSONObject(rawParams);
                        // Without this click-extra object, the two coordinate strings keep their
                        // defaults and the notice URL stays unchanged.
                        JSONObject reportJson =
                                clickObject.optJSONObject(com.mbridge.msdk.foundation.same.Constants.CLICK_EXTRA);
                        String clickDur = StringDecoder.decode("", "");
                        String reqDur = StringDecoder.decode("", "");
                        if (reportJson != null) {
                            // The coordinate text is parsed as an int and converted with the
                            // activity. Non-numeric text throws, and the Throwable catch then
                            // returns the default campaign, not parsedCampaign.
                            clickDur =
                                    String.valueOf(
                                                    StringUtils2.convertDimension(
                                                            activity,
                                                            Integer.valueOf(
                                                                            reportJson.getString(
                                                                                    com.mbridge
                                                                                            .msdk
                                                                                            .foundation
                                                                                            .same
                                                                                            .Constants
                                                                                            .CLICK_X))
                                                                    .intValue()));
                            reqDur =
                                    String.valueOf(
                                                    StringUtils2.convertDimension(
                                                            activity,
                                                            Integer.valueOf(
                                                                            reportJson.getString(
                                                                                    com.mbridge
                                                                                            .msdk
                                                                                            .foundation
                                                                                            .same
                                                                                            .Constants
                                                                                            .CLICK_Y))
                                                                    .intValue()));
                        }
                        String clickUrl = parsedCampaign.getClickURL();
                        // The click URL gets both converted coordinate strings, and the result
                        // replaces the copy's click URL.
                        String clickUrlFinal =
                                com.mbridge.msdk.click.ClickUrlHelper.appendClickPosition(clickUrl, clickDur, reqDur);
                        parsedCampaign.setClickURL(clickUrlFinal);
                        String adImpressions = parsedCampaign.getNoticeUrl();
                        if (reportJson != null) {
                            Iterator<String> it = reportJson.keys();
                            // Every entry in the click-extra object becomes separator, key,
                            // joiner, value. Coordinate keys get the same dimension conversion,
                            // and all other values are appended as they are.
                            StringBuilder sb = new StringBuilder();
                            while (it.hasNext()) {
                                sb.append(StringDecoder.decode("", ""));
                                String key = it.next();
                                String value = reportJson.optString(key);
                                if (com.mbridge.msdk.foundation.same.Constants.CLICK_X.equals(key)
                                        || com.mbridge.msdk.foundation.same.Constants.CLICK_Y.equals(key)) {
                                    value =
                                            String.valueOf(
                                                    StringUtils2.convertDimension(
                                                            activity,
                                                            Integer.valueOf(value).intValue()));
                                }
                                sb.append(key);
                                sb.append(StringDecoder.decode("", ""));
                                sb.append(value);
                            }
                            // The whole built string is appended to the existing notice URL of the
                            // copy.
                            adImpressions += sb;
                            parsedCampaign.setNoticeUrl(adImpressions);
                        }
                    }
                    selected = parsedCampaign;
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } else {
            selected = null;
        }
        return selected;
    }

    /** Applies campaignUnitId from JSON when present. */
    private void applyCampaignUnitId(JSONObject json, CampaignEx campaign) {
        try {
            String id = json.optString(StringDecoder.decode("", ""));
            if (!TextUtils.isEmpty(id)) {
                campaign.setCampaignUnitId(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void setTemplateUrl(String templateUrl) {
        // Null or empty input is ignored, so an earlier template URL is never cleared.
        if (!TextUtils.isEmpty(templateUrl)) {
            this.templateUrl = templateUrl;
        }
    }

    @Override
    public final void handleSignalEvent(int eventType, String data) {
        super.handleSignalEvent(eventType, data);
        final String currentPackageName;
        final String clickTime;
        final String requestTime;
        final String showTime;
        final int noticeUrlType;
        switch (eventType) {
            case 2:
                try {
                    JSONObject obj = new JSONObject(data);
                    currentPackageName =
                            obj.optString(
                                    StringDecoder.decode("", ""),
                                    StringDecoder.decode("", ""));
                    clickTime =
                            obj.optString(
                                    StringDecoder.decode("", ""),
                                    StringDecoder.decode("", ""));
                    requestTime =
                            obj.optString(
                                    StringDecoder.decode("", ""),
                                    StringDecoder.decode("", ""));
                    // This value falls back to unitId, while the others fall back to constant
                    // strings.
                    showTime = obj.optString(StringDecoder.decode("", ""), this.unitId);
                    // Computed on the calling thread before the task is scheduled. Only the type
                    // name is looked up inside the task.
                    noticeUrlType = DeviceUtils.getTypeCode(activity.getApplication());
                    Runnable task =
                            new Runnable() {
                                @Override
                                public final void run() {
                                    // The campaign id and activity are read when the task runs. If
                                    // a click switches the campaign first, the record gets the new
                                    // id.
                                    SignalEntity entity =
                                            new SignalEntity(
                                                    StringDecoder.decode("", ""),
                                                    currentPackageName,
                                                    clickTime,
                                                    requestTime,
                                                    showTime,
                                                    getCampaign(CampaignSignal.this).getId(),
                                                    noticeUrlType,
                                                    DeviceUtils.getTypeName(
                                                            getActivity(CampaignSignal.this)
                                                                    .getApplication(),
                                                            noticeUrlType));
                                    ReportDao dao =
                                            ReportDao.getInstance(
                                                    AppDatabase.getInstance(
                                                            getActivity(CampaignSignal.this)
                                                                    .getApplication()));
                                    dao.insert(entity);
                                }
                            };
                    // With async enabled, the database insert runs on the shared pool. Otherwise
                    // it runs inline on the caller's thread.
                    if (SdkInitializer.getInstance().isAsyncEnabled()) {
                        ThreadPools.getInstance().execute(task);
                    } else {
                        task.run();
                    }
                } catch (Throwable e) {
                    LogUtils.error(
                            StringDecoder.decode("", ""),
                            e.getMessage(),
                            e);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void setActivity(Activity activity) {
        this.activity = activity;
    }
}
