/*
 * Carries out commands that a web page sends through a WebViewWrapper: it relays messages to
 * registered views, sets reward details on a container, pushes events into a child web view,
 * starts an offer preload, reports where cached resources live, and builds native end cards. Most
 * commands cast the wrapper, take the request id from its webView if there is one, and fetch the
 * views for a container and that id with getViewMap. They answer with sendInstanceId on success or
 * sendError on failure. Static maps shared by all calls hold request ids per generated instance
 * id, extra info, event counters and activities per unit id. A native end card becomes reachable
 * by instance id only after createNativeEndCard has registered it.
 */
package com.mbridge.msdk.video.bt.jsbridge;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.db.CampaignDao;
import com.mbridge.msdk.foundation.db.DatabaseHelper;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.CampaignRecord;
import com.mbridge.msdk.foundation.tools.CacheUtils;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.mbridge.msdk.mbsignalcommon.windvane.WindVaneWebView;
import com.mbridge.msdk.mbsignalcommon.windvane.JsCallbackManager;
import com.mbridge.msdk.mbsignalcommon.windvane.WebViewWrapper;
import com.mbridge.msdk.video.bt.module.MBTempContainer;
import com.mbridge.msdk.video.bt.module.MBridgeBTLayout;
import com.mbridge.msdk.video.bt.module.MBridgeBTNativeEC;
import com.mbridge.msdk.video.bt.module.MBridgeBTWebView;
import com.mbridge.msdk.video.signal.handler.VideoSignalHandler;
import com.mbridge.msdk.videocommon.download.DownloadManager;
import com.mbridge.msdk.videocommon.config.SettingItem;
import com.mbridge.msdk.videocommon.setting.VideoUnitSettings;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * @description: 用来处理JS调用SDK的命令
 */

public final class BTContainerManager {
    /**
     * Seed for generateInstanceId, which increments before returning, so the first id handed out
     * is "10001".
     */
    private static volatile int idCounter = 10000;
    /**
     * Maps each generated instance id to the request id its view map was registered under, written
     * by createNativeEndCard.
     */
    private static LinkedHashMap<String, String> instanceRids = new LinkedHashMap<>();
    /**
     * setRewardInfo acts only for instance ids present as keys here; this class only reads it.
     */
    private static LinkedHashMap<String, String> extraInfos = new LinkedHashMap<>();
    /**
     * Counters read by getStatus, keyed by the string passed in.
     */
    private static LinkedHashMap<String, Integer> eventCounters = new LinkedHashMap<>();
    /**
     * Activities keyed by unit id; removeActivity drops an entry.
     */
    private static LinkedHashMap<String, Activity> activityMap = new LinkedHashMap<>();
    private static int counter = 0;

    /**
     * 类加载时就初始化
     */
    public static final class SingletonHolder {
        /**
         * Built when the holder class is initialised, which happens on the first getInstance call,
         * so every caller shares one manager.
         */
        private static BTContainerManager instance = new BTContainerManager();

        public static BTContainerManager getInstance() {
            return instance;
        }
    }

    /**
     * 将发送过来的消息广播出去
     *
     * @param object  发送过来的JSON消息
     */
    public final void broadcastMessage(Object wrapper, JSONObject object) {
        try {
            // A wrapper of another type throws ClassCastException, which the catch below turns
            // into an error reply.
            WebViewWrapper wrapper1 = (WebViewWrapper) wrapper;
            // The request id stays empty when the wrapper has no webView, so the lookup then uses
            // an empty id.
            String rid = "";
            if (wrapper1.webView != null) {
                rid = wrapper1.webView.getRid();
            }
            //containerId
            String containerId = object.optString(StringDecoder.decode("", ""));
            //消息id
            String messageId = object.optString(StringDecoder.decode("", ""));
            //消息内容
            final JSONObject data = object.optJSONObject(StringDecoder.decode("", ""));
            // Returns the views registered for this container under this request id; null or empty
            // means nothing can receive the message.
            LinkedHashMap<String, View> viewHashMap = getViewMap(containerId, rid);
            if (viewHashMap != null && viewHashMap.size() > 0) {

                Iterator<View> iterator = viewHashMap.values().iterator();

                while (iterator.hasNext()) {
                    View view = iterator.next();

                    // Each view is tested against both types independently, and a view of neither
                    // type is skipped without an error.
                    if (view instanceof MBridgeBTWebView) {
                        ((MBridgeBTWebView) view).broadcast(messageId, data);

                    }

                    if (view instanceof MBridgeBTLayout) {
                        ((MBridgeBTLayout) view).broadcast(messageId, data);

                    }


                }

                // Success carries an empty instance id because the message went to every view in
                // the container, not to one instance.
                sendInstanceId(wrapper, "");
            } else {
                sendError(wrapper, StringDecoder.decode("", ""));
            }

        } catch (Throwable e) {
            // Any failure, including a missing data object or a bad cast, is reported to the page
            // with the exception message.
            sendError(wrapper, e.getMessage());
            LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e.getMessage());
        }
    }

    /**
     * 激励视频设置用户的奖励信息
     */
    public final void setRewardInfo(Object wrapper, JSONObject object) {
        try {
            WebViewWrapper wrapper1 = (WebViewWrapper) wrapper;
            String rewardId = "";
            String rid = "";
            if (wrapper1.webView != null) {
                rid = wrapper1.webView.getRid();
            }
            //containerId
            String containerId = object.optString(StringDecoder.decode("", ""));
            //instanceId
            String instanceId = object.optString(StringDecoder.decode("", ""));
            //消息内容
            final JSONObject data = object.optJSONObject(StringDecoder.decode("", ""));
            // When the payload has no data object, this dereference throws NullPointerException,
            // which the outer catch reports as an error.
            String userId = data.optString(StringDecoder.decode("", ""));
            boolean isCampaignExpired = data.optBoolean(StringDecoder.decode("", ""));
            JSONObject rewardData = data.optJSONObject(StringDecoder.decode("", ""));
            String developerExtraData = data.optString(StringDecoder.decode("", ""));
            SettingItem settingItem = null;
            // Without a reward object, settingItem stays null and rewardId stays empty, and both
            // are still applied to the container below.
            if (rewardData != null) {
                // The reward setting is built from one string field and one int field of the
                // reward object.
                settingItem = new SettingItem(rewardData.optString(StringDecoder.decode("", "")), rewardData.optInt(StringDecoder.decode("", "")));
                rewardId = rewardData.optString(StringDecoder.decode("", ""));
            }
            LinkedHashMap<String, View> viewHashMap = getViewMap(containerId, rid);

            // Both checks must hold: the container has views, and instanceId has been recorded in
            // extraInfos.
            if (viewHashMap.size() > 0 && extraInfos.containsKey(instanceId)) {
                View view = viewHashMap.get(instanceId);


                Object mbTempContainer = null;
                // Only an MBTempContainer can take reward data; a missing instance or any other
                // view type falls to the error branch.
                if (view instanceof MBTempContainer) {
                    mbTempContainer = ((MBTempContainer) view);
                    ((MBTempContainer) mbTempContainer).setReward(settingItem);
                    ((MBTempContainer) mbTempContainer).setUserId(userId);
                    ((MBTempContainer) mbTempContainer).setRewardId(rewardId);
                    ((MBTempContainer) mbTempContainer).setCampaignExpired(isCampaignExpired);

                    // Empty extra data is not written, so any value the container already holds is
                    // kept.
                    if (!TextUtils.isEmpty(developerExtraData)) {
                        ((MBTempContainer) mbTempContainer).setDeveloperExtraData(developerExtraData);
                    }
                    // Echoes instanceId so the page can match the reply to its request.
                    sendInstanceId(wrapper, instanceId);
                    LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + instanceId);
                } else {
                    sendError(wrapper, StringDecoder.decode("", ""));
                    LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + instanceId);

                }

            } else {
                sendError(wrapper, StringDecoder.decode("", ""));
                LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + instanceId);
            }

        } catch (Throwable e) {
            sendError(wrapper, e.getMessage());
            LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e.getMessage());
        }
    }

    /**
     * Returns the stored counter for s, unboxed from the map; a key that was never stored gives 2,
     * so getStatus("x") on an empty map returns 2.
     */
    public final int getStatus(String s) {
        if (BTContainerManager.eventCounters.containsKey(s)) {
            return BTContainerManager.eventCounters.get(s);

        } else {
            return 0x2;
        }
    }


    /**
     * 发送JS给webview，这里需要判断container中是否包含该控件
     */
    public final void pushDataToWebView(Object wrapper, JSONObject object) {
        try {
            WebViewWrapper wrapper1 = (WebViewWrapper) wrapper;
            String rid = "";
            if (wrapper1.webView != null) {
                rid = wrapper1.webView.getRid();
            }

            //containerId
            String containerId = object.optString(StringDecoder.decode("", ""));
            //instanceId
            String instanceId = object.optString(StringDecoder.decode("", ""));
            //消息内容
            final JSONObject data = object.optJSONObject(StringDecoder.decode("", ""));
            // A missing data object makes this line throw, and the catch reports the failure.
            String event = data.optString(StringDecoder.decode("", ""));
            JSONObject campaignData = data.optJSONObject(StringDecoder.decode("", ""));
            // A missing campaign object becomes an empty one, so the event is still sent with "{}"
            // encoded as "e30=".
            if (campaignData == null) {
                campaignData = new JSONObject();
            }
            LinkedHashMap<String, View> viewHashMap = getViewMap(containerId, rid);
            if (viewHashMap.size() > 0) {
                // A missing instance yields null, which fails the ViewGroup test and ends in the
                // error reply below.
                View getView = viewHashMap.get(instanceId);
                if (getView instanceof ViewGroup) {
                    int count = ((ViewGroup) getView).getChildCount();
                    // Only direct children are scanned; the first WindVaneWebView gets the event
                    // and the method returns, so any later web view children get nothing.
                    for (int i = 0; i < count; i++) {
                        View childView = ((ViewGroup) getView).getChildAt(i);
                        if (childView instanceof WindVaneWebView) {
                            // The payload is the JSON text as bytes in the platform default
                            // charset, Base64-encoded with NO_WRAP so no line breaks enter the JS
                            // call.
                            JsCallbackManager.getInstance().sendEvent((WindVaneWebView) childView, event, Base64.encodeToString(campaignData.toString().getBytes(), Base64.NO_WRAP));
                            sendInstanceId(wrapper, instanceId);
                            LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + instanceId);
                            return;
                        }
                    }
                }
                // Reached when the instance is not a ViewGroup or has no WindVaneWebView among its
                // children.
                sendError(wrapper, StringDecoder.decode("", ""));
                LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + instanceId);


            } else {
                sendError(wrapper, StringDecoder.decode("", ""));
                LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }

        } catch (Throwable e) {
            sendError(wrapper, e.getMessage());
            LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e.getMessage());
        }
    }

    /**
     * 预加载offer数据
     */
    public final void preloadCampaign(Object wrapper, JSONObject object) {
        try {
            JSONObject campaignData = object.optJSONObject(StringDecoder.decode("", ""));

            // Without campaign data nothing is parsed and no thread starts.
            if (campaignData == null) {
                sendError(wrapper, StringDecoder.decode("", ""));
                return;
            }
            // The parser may return null for data it cannot use, which is reported instead of
            // being preloaded.
            final CampaignEx campaign = CampaignEx.parseCampaignWithBackData(campaignData);
            if (campaign == null) {
                sendError(wrapper, StringDecoder.decode("", ""));
                return;
            }
            // The preload runs on its own thread so the bridge call returns at once; failures
            // inside it are only logged, since the page has already had its reply.
            Thread preloadThread = new Thread(new Runnable() {
                @Override
                public final void run() {
                    try {
                        PreLoadManager.getInstance().preloadByOffer(campaign);
                    } catch (Throwable e) {
                        LogUtil.d(StringDecoder.decode("", ""), e.getMessage());
                    }
                }
            });
            preloadThread.start();
            // Success is sent right after the thread starts, before the preload has finished.
            sendInstanceId(wrapper, "");
        } catch (Throwable e) {
            sendError(wrapper, e.getMessage());
        }

    }

    /**
     * 发送H5缓存资源的命令
     */
    public final void checkResourceStatus(Object wrapper, JSONObject param) {

        // One response object serves every path; the code puts 1 in the status field on the null,
        // empty and exception paths and 0 on success.
        JSONObject responseJSObject = new JSONObject();
        // A null request gets an immediate failure callback and nothing is looked up.
        if (param == null) {
            try {
                responseJSObject.put(StringDecoder.decode("", ""), 0x1);
                responseJSObject.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                // Replies are the JSON text Base64-encoded without line wrapping, like the other
                // bridge replies.
                JsCallbackManager.getInstance().callback(wrapper, Base64.encodeToString(responseJSObject.toString().getBytes(), Base64.NO_WRAP));
            } catch (JSONException e) {
                LogUtil.d(StringDecoder.decode("", ""), e.getMessage());
            }
            return;
        }
        try {
            responseJSObject.put(StringDecoder.decode("", ""), 0);
            responseJSObject.put(StringDecoder.decode("", ""), "");
            // getJSONArray throws when the key is missing or is not an array, so such requests end
            // in the catch block's failure reply.
            JSONArray resources = param.getJSONArray(StringDecoder.decode("", ""));
            if (resources != null && resources.length() > 0) {
                JSONArray responseJSArrary = new JSONArray();
                int lenth = resources.length();
                // Each entry of type 1 to 4 with a non-empty url adds one object keyed by that
                // url; other types, empty urls and unknown type-1 urls add nothing.
                for (int i = 0; i < lenth; i++) {
                    JSONObject json = resources.getJSONObject(i);
                    String url = json.optString(StringDecoder.decode("", ""), "");
                    // getInt throws when the type is missing, which fails the whole request, not
                    // just this entry.
                    int type = json.getInt(StringDecoder.decode("", ""));
                    JSONObject result = new JSONObject();
                    if (type == 1 && !TextUtils.isEmpty(url)) {
                        JSONObject object = new JSONObject();
                        // Type 1 looks up a campaign record stored under this url in the app
                        // database.
                        CampaignRecord campaignRecord = CampaignDao.getInstance(DatabaseHelper.getInstance(AppInfoManager.getInstance().getContext())).query(url);

                        if (campaignRecord != null) {
                            LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                            object.put(StringDecoder.decode("", ""), 1);
                            object.put(StringDecoder.decode("", ""), campaignRecord.getContent());
                            String localPath = campaignRecord.getLocalPath();
                            // A record with no local path reports empty strings in both path
                            // fields rather than leaving them out.
                            if (TextUtils.isEmpty(localPath)) {
                                LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                                object.put(StringDecoder.decode("", ""), "");
                                object.put(StringDecoder.decode("", ""), "");
                            } else {
                                LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                                object.put(StringDecoder.decode("", ""), localPath);
                                object.put(StringDecoder.decode("", ""), localPath);
                            }

                            // Record state 5 sets the flag to 1; every other state sets 0.
                            if (campaignRecord.getState() == 5) {
                                object.put(StringDecoder.decode("", ""), 1);
                            } else {
                                object.put(StringDecoder.decode("", ""), 0);
                            }
                            result.put(url, object);
                            responseJSArrary.put(result);

                        } else {
                            LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                        }


                    } else if (type == 2 && !TextUtils.isEmpty(url)) {
                        JSONObject object = new JSONObject();
                        object.put(StringDecoder.decode("", ""), 2);
                        // Type 2 takes the path from DownloadManager and sends an empty string
                        // when it returns null.
                        object.put(StringDecoder.decode("", ""), DownloadManager.getInstance().getResourcePath(url) == null ? "" : DownloadManager.getInstance().getResourcePath(url));
                        result.put(url, object);
                        responseJSArrary.put(result);

                    } else if (type == 3 && !TextUtils.isEmpty(url)) {
                        // Type 3 treats the url as a local file path; path stays empty unless the
                        // file exists, is a regular file and is readable, and then gets a prefix
                        // in front of the url.
                        String path = "";
                        try {
                            File file = new File(url);
                            if (file.exists() && file.isFile() && file.canRead()) {
                                LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + url);
                                path = StringDecoder.decode("", "") + url;
                            }

                        } catch (Throwable e) {
                            if (MBridgeConstans.DEBUG) {
                                e.printStackTrace();
                            }

                        }
                        JSONObject object = new JSONObject();
                        object.put(StringDecoder.decode("", ""), 3);
                        object.put(StringDecoder.decode("", ""), path);
                        result.put(url, object);
                        responseJSArrary.put(result);

                    } else if (type == 4 && !TextUtils.isEmpty(url)) {
                        // Type 4 takes the path from CacheUtils, with null sent as an empty
                        // string.
                        JSONObject object = new JSONObject();
                        object.put(StringDecoder.decode("", ""), 4);
                        object.put(StringDecoder.decode("", ""), CacheUtils.getCachedPath(url) == null ? "" : CacheUtils.getCachedPath(url));
                        result.put(url, object);
                        responseJSArrary.put(result);
                    }


                }
                // Status stays 0 even when every entry was skipped and the array is empty.
                responseJSObject.put(StringDecoder.decode("", ""), responseJSArrary);
                JsCallbackManager.getInstance().callback(wrapper, Base64.encodeToString(responseJSObject.toString().getBytes(), Base64.NO_WRAP));
            } else {
                // An empty resource array is answered as a failure.
                try {
                    responseJSObject.put(StringDecoder.decode("", ""), 0x1);
                    responseJSObject.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    JsCallbackManager.getInstance().callback(wrapper, Base64.encodeToString(responseJSObject.toString().getBytes(), Base64.NO_WRAP));
                } catch (JSONException e) {
                    LogUtil.d(StringDecoder.decode("", ""), e.getMessage());
                }
            }

        } catch (Throwable e) {
            try {
                // Any exception in the loop replaces the reply with status 1 and the exception's
                // localized message.
                responseJSObject.put(StringDecoder.decode("", ""), 0x1);
                responseJSObject.put(StringDecoder.decode("", ""), e.getLocalizedMessage());
                JsCallbackManager.getInstance().callback(wrapper, Base64.encodeToString(responseJSObject.toString().getBytes(), Base64.NO_WRAP));
            } catch (JSONException e2) {
                LogUtil.d(StringDecoder.decode("", ""), e2.getMessage());
            }
        }

    }


    /**
     * 创建原生端卡片
     */
    public final void createNativeEndCard(Object wrapper, JSONObject object) {

        // The raw command object is logged before it is validated.
        LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + object);
        try {

            String unitId = object.optString(StringDecoder.decode("", ""));
            JSONObject campaignObject = object.optJSONObject(StringDecoder.decode("", ""));

            // Without a campaign object or a unit id, no end card is created and the page gets an
            // error.
            if (campaignObject == null || TextUtils.isEmpty(unitId)) {
                sendError(wrapper, StringDecoder.decode("", ""));
                return;

            }
            String requestId = "";

            // The campaign is parsed from a nested object and may be null; the card is still built
            // in that case.
            CampaignEx campaign = CampaignEx.parseCampaignWithBackData(campaignObject.optJSONObject(StringDecoder.decode("", "")));
            // A parsed campaign gets the unit id and supplies the initial request id.
            if (campaign != null && !TextUtils.isEmpty(unitId)) {
                campaign.setCampaignUnitId(unitId);
                requestId = campaign.getRequestId();

            }

            // Unit settings come from another nested object; if parsing gives null, setUnitId is
            // skipped and null is passed to the card.
            VideoUnitSettings unitSettings = VideoUnitSettings.parse(campaignObject.optJSONObject(StringDecoder.decode("", "")));
            if (unitSettings != null) {
                unitSettings.setUnitId(unitId);
            }
            // The card is built on the application context from AppInfoManager, not on an
            // Activity.
            MBridgeBTNativeEC nativeEC = new MBridgeBTNativeEC(AppInfoManager.getInstance().getContext());

            nativeEC.setCampaign(campaign);
            // The signal handler gets the same campaign and unit id as the card, so its calls
            // refer to this card.
            VideoSignalHandler handler = new VideoSignalHandler(null, campaign);
            handler.setUnitId(unitId);
            nativeEC.setJSCommon(handler);
            nativeEC.setUnitId(unitId);
            nativeEC.setRewardUnitSetting(unitSettings);


            WebViewWrapper wrapper1 = (WebViewWrapper) wrapper;
            // With a webView present, its rid replaces the campaign's request id, so the card is
            // registered under the creating page's id, and that webView is attached to the card.
            if (wrapper1.webView != null) {
                requestId = wrapper1.webView.getRid();
                nativeEC.setCreateWebView(wrapper1.webView);

            }

            // The unit id serves as the container id, so later commands must send the unit id as
            // containerId to reach this card.
            LinkedHashMap<String, View> viewHashMap = getViewMap(unitId, requestId);

            // The new id is recorded in instanceRids and on the card before the card goes into the
            // map, so the three stay consistent.
            String instanceId = generateInstanceId();
            instanceRids.put(instanceId, requestId);
            nativeEC.setInstanceId(instanceId);
            viewHashMap.put(instanceId, nativeEC);
            // Preloading starts even when the campaign is null.
            nativeEC.preLoadData();

            // A null campaign still leaves the card registered, but the page gets an error and
            // never learns its instance id.
            if (campaign == null) {
                sendError(wrapper, StringDecoder.decode("", ""));
                LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            } else {
                // 发送给H5创建完成的消息
                sendInstanceId(wrapper, instanceId);
                LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + instanceId);
            }


        } catch (Throwable e) {
            sendError(wrapper, e.getMessage());
            LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e.getMessage());

        }
    }

    /**
     * Pre-increment gives ids in sequence starting from the seed, so successive calls return
     * "10001" then "10002".
     */
    public final String generateInstanceId() {
        ++idCounter;
        return String.valueOf(idCounter);
    }

    /**
     * Drops the activity stored for this unit id; an absent id leaves the map unchanged.
     */
    public final void removeActivity(String unitId) {
        activityMap.remove(unitId);
    }

}
