/*
 * Handles JavaScript bridge requests from ad web views by acting on native views and the campaign
 * store. The view handlers read fields from the request JSON and find their targets through
 * getViewMap, keyed by a view or unit id plus a request id. That request id is taken from the
 * calling CallbackContext's web view, or is empty when there is none. They answer through
 * sendInstance or sendErrorCallback, while queryCampaignStatus answers through the bridge's
 * success callback with a Base64-encoded JSON payload. Static maps keyed by instance id are shared
 * by all calls, and generateInstanceId creates the keys that preloadNativeEC registers.
 */
package com.mbridge.msdk.video.bt.bridge;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.controller.SdkContextHolder;
import com.mbridge.msdk.foundation.db.AppDatabase;
import com.mbridge.msdk.foundation.db.CampaignRecordDao;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.CampaignRecord;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.foundation.tools.PathUtils;
import com.mbridge.msdk.mbsignalcommon.windvane.CallbackContext;
import com.mbridge.msdk.mbsignalcommon.windvane.WindVaneWebView;
import com.mbridge.msdk.mbsignalcommon.windvane.WebViewBridge;
import com.mbridge.msdk.video.bt.module.MBTempContainer;
import com.mbridge.msdk.video.bt.module.MBridgeBTLayout;
import com.mbridge.msdk.video.bt.module.MBridgeBTNativeEC;
import com.mbridge.msdk.video.bt.module.MBridgeBTWebView;
import com.mbridge.msdk.video.signal.bridge.CampaignSignal;
import com.mbridge.msdk.videocommon.setting.UnitConfig;
import com.mbridge.msdk.videocommon.download.DownloadManager;
import com.mbridge.msdk.videocommon.reward.AdUnitSetting;

import java.io.File;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class BTLayoutController {
    /**
     * Instance id to the request id it was registered under; preloadNativeEC adds an entry for
     * each view it creates.
     */
    private static LinkedHashMap<String, String> rids = new LinkedHashMap<>();
    /**
     * Only read here, as a membership test in setRewardInfo: an instance id missing from this map
     * makes that call fail even when its view exists.
     */
    private static LinkedHashMap<String, String> cachedValues = new LinkedHashMap<>();
    /**
     * Read by getStatus; a key with no entry there yields 2.
     */
    private static LinkedHashMap<String, Integer> containerIndexes = new LinkedHashMap<>();
    private static LinkedHashMap<String, Activity> activities = new LinkedHashMap<>();
    private static volatile int baseId = 10000;
    private static int sequence = 0;

    // -------------------------------------------------------------------------
    // Singleton holder
    // -------------------------------------------------------------------------

    public static final class InstanceHolder {
        /**
         * Created eagerly when the holder class loads, so getInstance returns this same object on
         * every call.
         */
        private static BTLayoutController instance = new BTLayoutController();

        public static BTLayoutController getInstance() {
            return instance;
        }
    }


    /**
     * Sends one named event with a JSON value to every view registered for the view id and request
     * id. Only MBridgeBTWebView and MBridgeBTLayout views receive it; views of other types are
     * skipped without error.
     */
    public final void broadcastToViews(Object param, JSONObject obj) {
        try {
            // The param must be a CallbackContext; any other type throws a ClassCastException,
            // which the catch turns into an error callback.
            String rid = ((CallbackContext) param).webView != null ? ((CallbackContext) param).webView.getRid() : "";
            String viewId = obj.optString(StringDecoder.decode("", ""));
            String jsName = obj.optString(StringDecoder.decode("", ""));
            JSONObject jsValue = obj.optJSONObject(StringDecoder.decode("", ""));
            LinkedHashMap<String, View> viewMap = getViewMap(viewId, rid);
            // A null or empty map means nothing is sent, and the caller gets an error instead of
            // an instance reply.
            if (viewMap != null && viewMap.size() > 0) {
                for (View view : viewMap.values()) {
                    // The two type checks are separate ifs rather than else-if, so a view matching
                    // both would receive the event twice.
                    if (view instanceof MBridgeBTWebView) {
                        ((MBridgeBTWebView) view).broadcast(jsName, jsValue);
                    }
                    if (view instanceof MBridgeBTLayout) {
                        ((MBridgeBTLayout) view).broadcast(jsName, jsValue);
                    }
                }
                // Success is answered with an empty instance id, whatever number of views actually
                // received the event.
                sendInstance(param, "");
            } else {
                sendErrorCallback(param, StringDecoder.decode("", ""));
            }
        } catch (Throwable e) {
            // getMessage() can be null, in which case the error callback receives a null message.
            sendErrorCallback(param, e.getMessage());
            LogUtils.debug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e.getMessage());
        }
    }


    /**
     * Copies reward settings from the nested data object onto the one MBTempContainer registered
     * under instanceId.
     */
    public final void setRewardInfo(Object param, JSONObject obj) {
        MBTempContainer tempcontainer;
        try {
            String rid = ((CallbackContext) param).webView != null ? ((CallbackContext) param).webView.getRid() : "";
            String viewId = obj.optString(StringDecoder.decode("", ""));
            String instanceId = obj.optString(StringDecoder.decode("", ""));

            // If the data object is absent, data is null and the next line throws; the catch then
            // answers with that exception's message.
            JSONObject data = obj.optJSONObject(StringDecoder.decode("", ""));
            String userId = data.optString(StringDecoder.decode("", ""));
            boolean isExpired = data.optBoolean(StringDecoder.decode("", ""));
            JSONObject rewardInfo = data.optJSONObject(StringDecoder.decode("", ""));
            String dateExtraData = data.optString(StringDecoder.decode("", ""));

            AdUnitSetting setting = null;
            String rewardId = "";

            // Without reward info, setting stays null and rewardId stays empty, and these values
            // are still passed to the container below.
            if (rewardInfo != null) {
                setting = new AdUnitSetting(rewardInfo.optString(StringDecoder.decode("", "")), rewardInfo.optInt(StringDecoder.decode("", "")));
                rewardId = rewardInfo.optString(StringDecoder.decode("", ""));
            }

            LinkedHashMap<String, View> viewMap = getViewMap(viewId, rid);
            // Both conditions are needed: the view map is non-empty and the instance id has an
            // entry in cachedValues. For example, a view "10001" present in the map but absent
            // from cachedValues goes to the error branch.
            if (viewMap.size() > 0 && BTLayoutController.cachedValues.containsKey(instanceId)) {
                View view = viewMap.get(instanceId);
                // A view that exists under instanceId but is not an MBTempContainer gets the error
                // answer without any setters being called.
                if (view instanceof MBTempContainer) {
                    tempcontainer = (MBTempContainer) view;
                    tempcontainer.setReward(setting);
                    tempcontainer.setUserId(userId);
                    tempcontainer.setRewardId(rewardId);
                    tempcontainer.setCampaignExpired(isExpired);
                    // 设置开发者透传的参数
                    if (!TextUtils.isEmpty(dateExtraData)){
                        tempcontainer.setDeveloperExtraData(dateExtraData);
                    }
                    sendInstance(param, instanceId);
                    LogUtils.debug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + instanceId);
                } else {
                    sendErrorCallback(param, StringDecoder.decode("", ""));
                    LogUtils.debug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + instanceId);
                }
            } else {
                sendErrorCallback(param, StringDecoder.decode("", ""));
                LogUtils.debug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + instanceId);
            }
        } catch (Throwable e) {
            sendErrorCallback(param, e.getMessage());
            LogUtils.debug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e.getMessage());
        }

    }


    /**
     * Calls a named JavaScript method inside an instance's container, passing the params object as
     * Base64-encoded JSON text.
     */
    public final void sendDataToWebView(Object param, JSONObject obj) {
        try {
            String rid = ((CallbackContext) param).webView != null ? ((CallbackContext) param).webView.getRid() : "";
            String viewId = obj.optString(StringDecoder.decode("", ""));
            String instanceId = obj.optString(StringDecoder.decode("", ""));
            JSONObject data = obj.optJSONObject(StringDecoder.decode("", ""));
            String methodName = data.optString(StringDecoder.decode("", ""));
            JSONObject params = data.optJSONObject(StringDecoder.decode("", ""));
            // A missing params object is replaced by an empty one, so the script receives the
            // Base64 of "{}", which is "e30=".
            if (params == null) {
                params = new JSONObject();
            }

            LinkedHashMap<String, View> viewMap = getViewMap(viewId, rid);
            if (viewMap.size() > 0) {
                View view = viewMap.get(instanceId);
                if (view instanceof ViewGroup) {
                    ViewGroup viewGroup = ((ViewGroup) view);
                    int count = viewGroup.getChildCount();
                    // Only direct children are scanned. The loop returns at the first web view
                    // child, so only that one is called and only one success answer is sent.
                    for (int i = 0; i < count; i++) {
                        View childView = viewGroup.getChildAt(i);
                        if (childView instanceof WindVaneWebView) {
                            // NO_WRAP keeps the encoded text on one line. getBytes() uses the
                            // platform default charset.
                            WebViewBridge.getInstance().callJs(((WindVaneWebView) childView), methodName, Base64.encodeToString(params.toString().getBytes(), Base64.NO_WRAP));
                            sendInstance(param, instanceId);
                            LogUtils.debug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + instanceId);
                            return;
                        }
                    }
                }
                // Reached when the instance view is missing, is not a ViewGroup, or has no web
                // view among its direct children.
                sendErrorCallback(param, StringDecoder.decode("", ""));
                LogUtils.debug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + instanceId);
            } else {
                sendErrorCallback(param, StringDecoder.decode("", ""));
                LogUtils.debug(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
        } catch (Throwable e) {
            sendErrorCallback(param, e.getMessage());
            LogUtils.debug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e.getMessage());
        }

    }


    /**
     * Parses a campaign from the request's data object and saves it to the local campaign store.
     */
    public final void loadCampaignData(Object param, JSONObject obj) {
        try {
            JSONObject data = obj.optJSONObject(StringDecoder.decode("", ""));
            if (data == null) {
                sendErrorCallback(param, StringDecoder.decode("", ""));
                return;
            }
            CampaignEx campaignEx = CampaignEx.parseCampaignWithBackData(data);
            if (campaignEx == null) {
                sendErrorCallback(param, StringDecoder.decode("", ""));
                return;
            }

            // store the campaign off the calling thread
            new Thread(new Runnable() {
                @Override
                public void run() {
                    CampaignRecordDao.getInstance(
                            AppDatabase.getInstance(SdkContextHolder.getInstance().getAppContext())).save(campaignEx);
                }
            }).start();
            // Success is answered right after the thread starts, so the caller may query the
            // record before the save has finished.
            sendInstance(param, "");
        } catch (Throwable e) {
            sendErrorCallback(param, e.getMessage());
        }

    }


    /**
     * Reports a status for each requested item, chosen by its numeric status code. Codes 1 to 4
     * are handled; an item with any other code, or with an empty id, adds nothing to the result.
     */
    public final void queryCampaignStatus(Object param, JSONObject obj) {
        JSONObject resultJson = new JSONObject();

        // A null request still goes through callbackSuccess, carrying code 1 and a message, so the
        // script tells failure apart by that code field and not by which callback fires.
        if (obj == null) {
            try {
                resultJson.put(StringDecoder.decode("", ""), 1);
                resultJson.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                WebViewBridge.getInstance().callbackSuccess(param, Base64.encodeToString(resultJson.toString().getBytes(), Base64.NO_WRAP));

            } catch (JSONException e) {
                LogUtils.debug(StringDecoder.decode("", ""), e.getMessage());
            }
            return;
        }

        try {
            // Code 0 and an empty message are set first; a later failure overwrites them with code
            // 1.
            resultJson.put(StringDecoder.decode("", ""), 0);
            resultJson.put(StringDecoder.decode("", ""), "");

            // getJSONArray throws instead of returning null when the key is missing or not an
            // array, and the outer catch handles that case. The else branch below therefore only
            // sees an empty array.
            JSONArray jsonArrayTemp = obj.getJSONArray(StringDecoder.decode("", ""));
            if (jsonArrayTemp != null && jsonArrayTemp.length() > 0) {
                JSONArray resultArray = new JSONArray();
                String status;
                int statusInt;
                JSONObject itemResult;
                for (int i = 0; i < jsonArrayTemp.length(); i++) {
                    JSONObject itemJson = jsonArrayTemp.getJSONObject(i);
                    String id = itemJson.optString(StringDecoder.decode("", ""), "");
                    // getInt throws when an item lacks a numeric status, which aborts the whole
                    // reply into the catch and drops results already built.
                    statusInt = itemJson.getInt(StringDecoder.decode("", ""));
                    itemResult = new JSONObject();
                    // Status 1 looks the id up in the campaign store. A found record yields code
                    // 1, its content and its path (stored under two keys). A missing record is
                    // only logged, so that id is absent from the reply.
                    if (statusInt == 1 && !TextUtils.isEmpty(id)) {
                        JSONObject readyResult = new JSONObject();
                        CampaignRecord tempCampaign = CampaignRecordDao.getInstance(
                                AppDatabase.getInstance(SdkContextHolder.getInstance().getAppContext())).query(id);
                        if (tempCampaign != null) {
                            LogUtils.debug(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                            readyResult.put(StringDecoder.decode("", ""), 1);
                            readyResult.put(StringDecoder.decode("", ""), tempCampaign.getContent());
                            String imgUrl = tempCampaign.getPath();
                            // An empty stored path writes empty strings under both path keys
                            // rather than leaving them out.
                            if (TextUtils.isEmpty(imgUrl)) {
                                LogUtils.debug(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                                readyResult.put(StringDecoder.decode("", ""), "");
                                readyResult.put(StringDecoder.decode("", ""), "");
                            } else {
                                LogUtils.debug(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                                readyResult.put(StringDecoder.decode("", ""), imgUrl);
                                readyResult.put(StringDecoder.decode("", ""), imgUrl);
                            }
                            // Record state 5 maps to 1; every other state maps to 0.
                            readyResult.put(StringDecoder.decode("", ""), tempCampaign.getState() == 5 ? 1 : 0);
                            // Each reply entry is an object whose only key is the requested id,
                            // e.g. [{"abc": {...}}].
                            itemResult.put(id, readyResult);
                            resultArray.put(itemResult);
                        } else {
                            LogUtils.debug(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                        }
                    } else {
                        if (statusInt == 2 && !TextUtils.isEmpty(id)) {
                            JSONObject downloadResult = new JSONObject();
                            downloadResult.put(StringDecoder.decode("", ""), statusInt);
                            // Status 2 reports the download manager's info for the id, with an
                            // empty string when it returns null.
                            downloadResult.put(StringDecoder.decode("", ""), DownloadManager.getInstance().getDownloadInfo(id) == null ? "" : DownloadManager.getInstance().getDownloadInfo(id));
                            itemResult.put(id, downloadResult);
                            resultArray.put(itemResult);
                        } else if (statusInt == 3 && !TextUtils.isEmpty(id)) {
                            status = "";
                            try {
                                // Status 3 treats the id as a file path. An existing, readable
                                // regular file gives a status string that ends with the path;
                                // otherwise the status stays empty. An exception during the check
                                // also leaves it empty and is printed only in debug builds.
                                File fileTemp = new File(id);
                                if (fileTemp.exists() && fileTemp.isFile() && fileTemp.canRead()) {
                                    LogUtils.debug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + id);
                                    status = StringDecoder.decode("", "") + id;
                                }
                            } catch (Throwable e) {
                                if (MBridgeConstans.DEBUG) {
                                    e.printStackTrace();
                                }
                            }
                            JSONObject finishResult = new JSONObject();
                            finishResult.put(StringDecoder.decode("", ""), statusInt);
                            finishResult.put(StringDecoder.decode("", ""), status);
                            itemResult.put(id, finishResult);
                            resultArray.put(itemResult);
                        } else if (statusInt == 4 && !TextUtils.isEmpty(id)) {
                            JSONObject installResult = new JSONObject();
                            installResult.put(StringDecoder.decode("", ""), 4);
                            // Status 4 reports the PathUtils lookup for the id, with an empty
                            // string when the lookup returns null.
                            installResult.put(StringDecoder.decode("", ""), PathUtils.lookup(id) == null ? "" : PathUtils.lookup(id));
                            itemResult.put(id, installResult);
                            resultArray.put(itemResult);
                        }
                    }
                }
                // The array is attached with code 0 even when every item was skipped and it is
                // empty.
                resultJson.put(StringDecoder.decode("", ""), resultArray);
                WebViewBridge.getInstance().callbackSuccess(param, Base64.encodeToString(resultJson.toString().getBytes(), Base64.NO_WRAP));
            } else {
                // An empty request array is answered with code 1 and a message.
                try {
                    resultJson.put(StringDecoder.decode("", ""), 1);
                    resultJson.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    WebViewBridge.getInstance().callbackSuccess(param, Base64.encodeToString(resultJson.toString().getBytes(), Base64.NO_WRAP));
                } catch (JSONException e) {
                    LogUtils.debug(StringDecoder.decode("", ""), e.getMessage());
                }
            }
        } catch (Throwable e) {
            // Any other failure becomes code 1 with the exception's localized message. If building
            // even that reply fails, it is only logged and no callback is sent.
            try {
                resultJson.put(StringDecoder.decode("", ""), 1);
                resultJson.put(StringDecoder.decode("", ""), e.getLocalizedMessage());

                WebViewBridge.getInstance().callbackSuccess(param, Base64.encodeToString(resultJson.toString().getBytes(), Base64.NO_WRAP));
            } catch (JSONException ex) {
                LogUtils.debug(StringDecoder.decode("", ""), ex.getMessage());
            }
        }


    }


    /**
     * Builds an MBridgeBTNativeEC for a unit from the campaign and unit settings in the request.
     * It registers the view under a new instance id, starts its preload, and answers with that id.
     */
    public final void preloadNativeEC(Object param, JSONObject object) {
        LogUtils.debug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + object);
        try {
            String unitID = object.optString(StringDecoder.decode("", ""));
            JSONObject info = object.optJSONObject(StringDecoder.decode("", ""));

            // Both the unit id and the info object are required; without either, nothing is
            // created or registered.
            if (info == null || TextUtils.isEmpty(unitID)) {
                sendErrorCallback(param, StringDecoder.decode("", ""));
                return;
            }

            String requestId = "";
            CampaignEx campaignEx = CampaignEx.parseCampaignWithBackData(info.optJSONObject(StringDecoder.decode("", "")));
            if (campaignEx != null) {
                if (!TextUtils.isEmpty(unitID)) {
                    campaignEx.setCampaignUnitId(unitID);
                    requestId = campaignEx.getRequestId();
                }
            }
            // A null parsed config is still passed to setRewardUnitSetting below.
            UnitConfig config = UnitConfig.parse(info.optJSONObject(StringDecoder.decode("", "")));
            if (config != null) {
                config.setUnitId(unitID);
            }

            MBridgeBTNativeEC nativeEC = new MBridgeBTNativeEC(SdkContextHolder.getInstance().getAppContext());
            nativeEC.setCampaign(campaignEx);
            CampaignSignal jSCommon = new CampaignSignal(null, campaignEx);
            jSCommon.setUnitId(unitID);
            nativeEC.setJSCommon(jSCommon);
            nativeEC.setUnitId(unitID);
            nativeEC.setRewardUnitSetting(config);
            WindVaneWebView webView = ((CallbackContext) param).webView;
            // When the calling context has a web view, its request id replaces the campaign's, so
            // the view is registered under the web view's request id.
            if (webView != null) {
                requestId = webView.getRid();
                nativeEC.setCreateWebView(webView);
            }

            LinkedHashMap<String, View> viewMap = getViewMap(unitID, requestId);
            // For example, with baseId at 10000 the view gets id "10001", and rids maps "10001" to
            // the request id.
            String viewId = generateInstanceId();
            rids.put(viewId, requestId);
            nativeEC.setInstanceId(viewId);
            // Registration happens even when the campaign failed to parse, so a view with a null
            // campaign remains in the map although the caller gets an error.
            viewMap.put(viewId, nativeEC);

            // Preload starts before the campaign null check, so it also runs for a view created
            // without a campaign.
            nativeEC.preLoadData();
            if (campaignEx == null) {
                sendErrorCallback(param, StringDecoder.decode("", ""));
                LogUtils.debug(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            } else {
                sendInstance(param, viewId);
                LogUtils.debug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + viewId);
            }
        } catch (Throwable e) {
            sendErrorCallback(param, e.getMessage());
            LogUtils.debug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e.getMessage());
        }
    }


    // -------------------------------------------------------------------------
    // Helpers
    // -------------------------------------------------------------------------


    /**
     * Generates a new monotonically increasing instance ID string.
     */
    public final String generateInstanceId() {
        // Pre-increment makes the first id "10001" and the next one "10002".
        baseId++;
        return String.valueOf(baseId);
    }


    /**
     * Removes the recorded {@link Activity} for a given instance key.
     *
     * @param key the instance key
     */
    public final void removeActivity(String key) {
        // Removing a key that has no entry has no effect.
        activities.remove(key);
    }


    /**
     * Returns the cached status/index integer for a given instance key,
     * or 2 if no entry exists.
     *
     * @param key the instance key
     * @return stored status code
     */
    public final int getStatus(String key) {
        if (containerIndexes.containsKey(key)) {
            // A key that is present but mapped to null would throw a NullPointerException while
            // unboxing to int.
            return containerIndexes.get(key);
        }
        return 2;
    }

}
