/*
 * Keeps a registry of native ad views that a JavaScript bridge asks for, and answers every bridge
 * call with a Base64-encoded JSON reply through JsCallbackManager. preloadWebView and
 * createVideoView build an MBridgeBTWebView or MBridgeBTVideoView, give it a new instance id and
 * record which request id it belongs to. They then file the view in the per-unit, per-request map
 * returned by getViewMap. updateLayout and removeView later find the view by that instance id, so
 * a view must be created before it can be laid out or removed. All of this state lives in static
 * maps shared by every caller.
 */
package com.mbridge.msdk.video.bt.jsbridge;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.mbridge.msdk.mbsignalcommon.windvane.JsCallbackManager;
import com.mbridge.msdk.mbsignalcommon.windvane.WebViewWrapper;
import com.mbridge.msdk.mbsignalcommon.windvane.WindVaneWebView;
import com.mbridge.msdk.video.bt.module.MBridgeBTVideoView;
import com.mbridge.msdk.video.bt.module.MBridgeBTWebView;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class BTContainerManager {

    /**
     * Outer key is the ad unit id joined to the request id by a fixed separator (see getViewMap).
     * Each inner map goes from instance id to the view, in insertion order.
     */
    private static ConcurrentHashMap<String, LinkedHashMap<String, View>> containerViews = new ConcurrentHashMap<>();

    /**
     * Instance id to request id, filled when a view is created or through putRid. This lets later
     * calls that carry only an instance id find the right inner map.
     */
    private static LinkedHashMap<String, String> instanceRids = new LinkedHashMap<>();

    private static LinkedHashMap<String, String> extraInfos = new LinkedHashMap<>();

    /**
     * Written only through putInt; a second put for the same type replaces the earlier value.
     */
    private static LinkedHashMap<String, Integer> eventCounters = new LinkedHashMap<>();

    /**
     * Instance id to Activity, filled through putActivity.
     */
    private static LinkedHashMap<String, Activity> activityMap = new LinkedHashMap<>();

    /**
     * Starting value for instance ids; volatile so a write from one thread is seen by others.
     */
    private static volatile int idCounter = 10000;

    // code sent back to JS on success
    private static int counter = 0;

    // code sent back to JS on failure
    private static int failureCode = 1;

    public static final class SingletonHolder {
        private static BTContainerManager instance = new BTContainerManager();
        public static BTContainerManager getInstance() {
            return instance;
        }
    }

    /**
     * Moves or resizes an existing view. The request id comes from the instance-to-request map,
     * falling back to the calling web view's own rid when none was recorded. A wrapper object that
     * is not a WebViewWrapper throws on the cast, and the outer catch reports it as an error.
     */
    public final void updateLayout(Object winWebView, JSONObject configObj) {
        try {
            String adUnitId = configObj.optString(StringDecoder.decode("", ""));
            String siId = configObj.optString(StringDecoder.decode("", ""));
            String rId = findRid(siId);
            if (TextUtils.isEmpty(rId)) {
                WindVaneWebView windVaneWebView = ((WebViewWrapper) winWebView).webView;
                if (windVaneWebView != null) {
                    rId = windVaneWebView.getRid();
                }
            }
            // Both the layout object and the rect nested inside it are required, and each absence
            // gets its own error reply.
            JSONObject layoutObj = configObj.optJSONObject(StringDecoder.decode("", ""));
            if (layoutObj == null) {
                sendError(winWebView, StringDecoder.decode("", ""));
                return;
            }
            JSONObject rectObj = layoutObj.optJSONObject(StringDecoder.decode("", ""));
            if (rectObj == null) {
                sendError(winWebView, StringDecoder.decode("", ""));
                return;
            }
            LinkedHashMap<String, View> viewMap = getViewMap(adUnitId, rId);
            // A missing side becomes -999, so a rect holding only left 10 and top 20 gives
            // Rect(10, 20, -999, -999). Width and height default to 0 instead.
            int left = rectObj.optInt(StringDecoder.decode("", ""), -999);
            int top = rectObj.optInt(StringDecoder.decode("", ""), -999);
            int right = rectObj.optInt(StringDecoder.decode("", ""), -999);
            int bottom = rectObj.optInt(StringDecoder.decode("", ""), -999);
            Rect newRect = new Rect(left, top, right, bottom);
            int width = rectObj.optInt(StringDecoder.decode("", ""));
            int height = rectObj.optInt(StringDecoder.decode("", ""));
            // An instance id that is unknown for this unit and request pair, or that maps to null,
            // gets an error instead of a layout change.
            if (viewMap.containsKey(siId)) {
                View childView = viewMap.get(siId);
                if (childView != null) {
                    // An attached view is relaid at once. A detached view only stores the rect and
                    // size, which take effect when it is later added to a parent.
                    if (childView.getParent() != null) {
                        childView.setLayoutParams(applyLayoutParams(childView.getLayoutParams(), newRect, width, height));
                        childView.requestLayout();
                    } else {
                        if (childView instanceof MBridgeBTWebView) {
                            ((MBridgeBTWebView)childView).setRect(newRect);
                            ((MBridgeBTWebView)childView).setLayout(width, height);
                        }
                        if (childView instanceof MBridgeBTVideoView) {
                            ((MBridgeBTVideoView)childView).setRect(newRect);
                            ((MBridgeBTVideoView)childView).setLayout(width, height);
                        }
                    }
                    // On success the caller gets both a direct callback with the instance id and a
                    // named event carrying the same id.
                    sendInstanceId(winWebView, siId);
                    sendUnitInstance(winWebView, StringDecoder.decode("", ""), siId);
                    LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + siId);
                } else {
                    sendError(winWebView, StringDecoder.decode("", ""));
                    LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                }
            } else {
                sendError(winWebView, StringDecoder.decode("", ""));
                LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
        } catch (Throwable th) {
            sendError(winWebView, th.getMessage());
            LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + th.getMessage());
        }
    }

    /**
     * Detaches a view from its parent. The rect object is only checked for presence and its values
     * are not used. The entry stays in the view map, so a later updateLayout on the same id still
     * finds the view and takes the detached branch.
     */
    public final void removeView(Object winWebView, JSONObject configObj) {
        try {
            String adUnitId = configObj.optString(StringDecoder.decode("", ""));
            String siId = configObj.optString(StringDecoder.decode("", ""));
            String rId = findRid(siId);
            if (TextUtils.isEmpty(rId)) {
                WindVaneWebView windVaneWebView = ((WebViewWrapper) winWebView).webView;
                if (windVaneWebView != null) {
                    rId = windVaneWebView.getRid();
                }
            }
            JSONObject rectObj = configObj.optJSONObject(StringDecoder.decode("", ""));
            if (rectObj == null) {
                sendError(winWebView, StringDecoder.decode("", ""));
                return;
            }
            LinkedHashMap<String, View> viewMap = getViewMap(adUnitId, rId);
            if (viewMap.containsKey(siId)) {
                View childView = viewMap.get(siId);
                // A view that exists but has no parent counts as a failure, so removing the same
                // view twice gives an error the second time.
                if (childView != null && childView.getParent() != null) {
                    ViewGroup parentView = (ViewGroup) childView.getParent();
                    if (parentView != null) {
                        parentView.removeView(childView);
                        sendInstanceId(winWebView, siId);
                        sendUnitInstance(winWebView, StringDecoder.decode("", ""), siId);
                        LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + siId);
                    } else {
                        sendError(winWebView, StringDecoder.decode("", ""));
                        LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + siId);
                    }
                } else {
                    sendError(winWebView, StringDecoder.decode("", ""));
                    LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + siId);
                }
            } else {
                sendError(winWebView, StringDecoder.decode("", ""));
                LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + siId);
            }
        } catch (Throwable th) {
            sendError(winWebView, th.getMessage());
            LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + th.getMessage());
        }
    }

    /**
     * Builds a reply with the failure code, the message and an empty data object. Flag 2 is
     * Base64.NO_WRAP, which keeps the encoded reply on one line. A null message from a Throwable
     * is put as is.
     */
    private void sendError(Object winWebView, String msg) {
        try {
            JSONObject resultJson = new JSONObject();
            resultJson.put(StringDecoder.decode("", ""), failureCode);
            resultJson.put(StringDecoder.decode("", ""), msg);
            resultJson.put(StringDecoder.decode("", ""), new JSONObject());
            JsCallbackManager.getInstance().callback(winWebView, Base64.encodeToString(resultJson.toString().getBytes(), 2));
        } catch (Exception e) {
            LogUtil.log(StringDecoder.decode("", ""), e.getMessage());
        }
    }

    /**
     * Lets other code record the request id for an instance id created elsewhere; a repeated
     * instance id replaces the earlier mapping.
     */
    public final void putRid(String siId, String rId) {
        instanceRids.put(siId, rId);
    }

    public final void putActivity(String siId, Activity activity) {
        activityMap.put(siId, activity);
    }

    /**
     * Returns the inner map for a unit and request pair, creating and storing an empty one on
     * first use. The method is synchronized so that two threads, such as the main-looper task in
     * preloadWebView and a caller thread, cannot each create a separate map for the same key. An
     * empty request id still forms a valid key that ends in the separator.
     */
    public final synchronized LinkedHashMap<String, View> getViewMap(String adUnitId, String rId) {
        if (containerViews.containsKey(adUnitId + StringDecoder.decode("", "") + rId)) {
            return containerViews.get(adUnitId + StringDecoder.decode("", "") + rId);
        } else {
            LinkedHashMap<String, View> viewMap = new LinkedHashMap<>();
            containerViews.put(adUnitId + StringDecoder.decode("", "") + rId, viewMap);
            return viewMap;
        }
    }

    public final void putInt(String type, int value) {
        eventCounters.put(type, value);
    }

    /**
     * Same reply shape as sendError, but it takes a WebView and any caller-supplied message.
     */
    public final void sendSuccess(WebView winWebView, String msg) {
        try {
            JSONObject resultJson = new JSONObject();
            resultJson.put(StringDecoder.decode("", ""), failureCode);
            resultJson.put(StringDecoder.decode("", ""), msg);
            resultJson.put(StringDecoder.decode("", ""), new JSONObject());
            JsCallbackManager.getInstance().callback(winWebView, Base64.encodeToString(resultJson.toString().getBytes(), 2));
        } catch (Exception e) {
            LogUtil.log(StringDecoder.decode("", ""), e.getMessage());
        }
    }

    /**
     * Requires the work object to be present, then echoes the given instance id back without
     * checking that any view is registered under it.
     */
    public final void reportInstance(Object winWebView, JSONObject configObj) {
        try {
            String adUnitId = configObj.optString(StringDecoder.decode("", ""));
            String siId = configObj.optString(StringDecoder.decode("", ""));
            JSONObject workObj = configObj.optJSONObject(StringDecoder.decode("", ""));
            if (workObj == null) {
                sendError(winWebView, StringDecoder.decode("", ""));
                return;
            }
            sendInstanceId(winWebView, siId);
        } catch (Throwable th) {
            sendError(winWebView, th.getMessage());
        }
    }

    /**
     * Schedules creation and preloading of a web view on the main looper. Creation is delayed by
     * the work object's delay value in milliseconds, 0 when absent. The ad unit id is required. If
     * the work object is absent, the first optInt call throws and the catch below replies with the
     * exception message.
     */
    public final void preloadWebView(final Object winWebView, JSONObject configObj) {
        try {
            final String adUnitId = configObj.optString(StringDecoder.decode("", ""));
            if (TextUtils.isEmpty(adUnitId)) {
                sendError(winWebView, StringDecoder.decode("", ""));
                return;
            }
            JSONObject workObj = configObj.optJSONObject(StringDecoder.decode("", ""));
            int delay = workObj.optInt(StringDecoder.decode("", ""), 0);
            final String fileUrl = workObj.optString(StringDecoder.decode("", ""));
            final String filePath = workObj.optString(StringDecoder.decode("", ""));
            final String html = workObj.optString(StringDecoder.decode("", ""));
            JSONObject rectObj = workObj.optJSONObject(StringDecoder.decode("", ""));
            int width = 0;
            int height = 0;
            // All sides start at -999 and keep that value when no rect is sent. Width and height
            // stay 0 in that case.
            final Rect layoutRect = new Rect(-999, -999, -999, -999);
            if (rectObj != null) {
                layoutRect.left = rectObj.optInt(StringDecoder.decode("", ""), -999);
                layoutRect.top = rectObj.optInt(StringDecoder.decode("", ""), -999);
                layoutRect.right = rectObj.optInt(StringDecoder.decode("", ""), -999);
                layoutRect.bottom = rectObj.optInt(StringDecoder.decode("", ""), -999);
                width = rectObj.optInt(StringDecoder.decode("", ""));
                height = rectObj.optInt(StringDecoder.decode("", ""));
            }
            final int layoutWidth = width;
            final int layoutHeight = height;
            // The reply is sent from inside the posted task, so the caller hears back only after
            // the delay. An exception thrown inside the task is not caught by the surrounding try,
            // because that try has already finished.
            Handler handler = new Handler(Looper.getMainLooper());
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    WindVaneWebView windVaneWebView = ((WebViewWrapper) winWebView).webView;
                    String rId;
                    // Without an underlying web view the request id is the empty string, so the
                    // view is filed under the unit id plus the separator alone.
                    if (windVaneWebView != null) {
                        rId = windVaneWebView.getRid();
                    } else {
                        rId = "";
                        windVaneWebView = null;
                    }
                    LinkedHashMap<String, View> viewMap = getViewMap(adUnitId, rId);
                    String siId = generateInstanceId();
                    // The instance is registered in both maps before preload runs. Any lookup by
                    // this instance id can then find the view as soon as the task has run.
                    BTContainerManager.getInstanceRids().put(siId, rId);
                    MBridgeBTWebView webView = new MBridgeBTWebView(AppInfoManager.getInstance().getContext());
                    viewMap.put(siId, webView);
                    webView.setInstanceId(siId);
                    webView.setUnitId(adUnitId);
                    webView.setFileURL(fileUrl);
                    webView.setFilePath(filePath);
                    webView.setHtml(html);
                    webView.setRect(layoutRect);
                    webView.setWebViewRid(rId);
                    webView.setCreateWebView(windVaneWebView);
                    // A size is applied only when at least one side is positive, so 0 by 0 leaves
                    // the view's own layout in place.
                    if (layoutWidth > 0 || layoutHeight > 0) {
                        webView.setLayout(layoutWidth, layoutHeight);
                    }
                    // 进行预加载
                    webView.preload();
                    // 成功，返回siId
                    sendInstanceId(winWebView, siId);
                    LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + siId);
                }
            };
            handler.postDelayed(runnable, delay);
        } catch (Throwable th) {
            sendError(winWebView, th.getMessage());
            LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + th.getMessage());
        }
    }

    /**
     * Builds a video view from the campaign data in the config object. It registers the view like
     * preloadWebView does, and hands it to BTVideoController.
     */
    public final void createVideoView(Object winWebView, JSONObject adBean) {
        try {
            String adUnitId = adBean.optString(StringDecoder.decode("", ""));
            JSONObject configObj = adBean.optJSONObject(StringDecoder.decode("", ""));
            if (configObj == null || TextUtils.isEmpty(adUnitId)) {
                sendError(winWebView, StringDecoder.decode("", ""));
                return;
            }
            CampaignEx campaign = CampaignEx.parseCampaignWithBackData(configObj.optJSONObject(StringDecoder.decode("", "")));
            String rId = "";
            // The campaign's request id is used only when no underlying web view exists. Otherwise
            // the web view's rid below replaces it, so both views from one page share an inner
            // map.
            if (campaign != null && !TextUtils.isEmpty(adUnitId)) {
                campaign.setCampaignUnitId(adUnitId);
                rId = campaign.getRequestId();

            }
            // Display options default to 0, except orientation, which defaults to 1.
            int showTime = configObj.optInt(StringDecoder.decode("", ""), 0);
            int showMute = configObj.optInt(StringDecoder.decode("", ""), 0);
            int showClose = configObj.optInt(StringDecoder.decode("", ""), 0);
            int orientation = configObj.optInt(StringDecoder.decode("", ""), 1);
            int progressBarState = configObj.optInt(StringDecoder.decode("", ""), 0);
            MBridgeBTVideoView videoView = new MBridgeBTVideoView(AppInfoManager.getInstance().getContext());
            videoView.setCampaign(campaign);
            videoView.setUnitId(adUnitId);
            videoView.setShowMute(showMute);
            videoView.setShowTime(showTime);
            videoView.setShowClose(showClose);
            videoView.setOrientation(orientation);
            videoView.setProgressBarState(progressBarState);
            WindVaneWebView windVaneWebView = ((WebViewWrapper) winWebView).webView;
            if (windVaneWebView != null) {
                rId = windVaneWebView.getRid();
                videoView.setCreateWebView(windVaneWebView);
            }
            LinkedHashMap<String, View> viewMap = getViewMap(adUnitId, rId);
            // The view is registered and preloaded even when the campaign failed to parse. In that
            // case the caller receives an error, yet the instance id still lives in the maps and
            // the player is still added below.
            String siId = generateInstanceId();
            instanceRids.put(siId, rId);
            videoView.setInstanceId(siId);
            viewMap.put(siId, videoView);
            videoView.preLoadData();
            if (campaign == null) {
                sendError(winWebView, StringDecoder.decode("", ""));
                LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            } else {
                sendInstanceId(winWebView, siId);
                LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + siId);
            }
            BTVideoController.getInstance().addPlayer(siId, videoView);
        } catch (Throwable th) {
            sendError(winWebView, th.getMessage());
            LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + th.getMessage());
        }
    }

    /**
     * Replies with the success code and a data object holding the instance id. If building the
     * reply fails, an error reply is sent instead.
     */
    public final void sendInstanceId(Object winWebView, String instanceId) {
        try {
            JSONObject resultJson = new JSONObject();
            resultJson.put(StringDecoder.decode("", ""), counter);
            JSONObject dataObj = new JSONObject();
            dataObj.put(StringDecoder.decode("", ""), instanceId);
            resultJson.put(StringDecoder.decode("", ""), dataObj);
            JsCallbackManager.getInstance().callback(winWebView, Base64.encodeToString(resultJson.toString().getBytes(), 2));
        } catch (Exception e) {
            sendError(winWebView, e.getMessage());
            LogUtil.log(StringDecoder.decode("", ""), e.getMessage());
        }
    }

    /**
     * Same payload as sendInstanceId, but delivered as a named event through fireEvent rather than
     * as the pending callback.
     */
    private void sendUnitInstance(Object winWebView, String onCallBackName, String instanceId) {
        try {
            JSONObject resultJson = new JSONObject();
            resultJson.put(StringDecoder.decode("", ""), counter);
            JSONObject dataObj = new JSONObject();
            dataObj.put(StringDecoder.decode("", ""), instanceId);
            resultJson.put(StringDecoder.decode("", ""), dataObj);
            JsCallbackManager.getInstance().fireEvent(winWebView, onCallBackName, Base64.encodeToString(resultJson.toString().getBytes(), 2));
        } catch (Exception e) {
            sendError(winWebView, e.getMessage());
            LogUtil.log(StringDecoder.decode("", ""), e.getMessage());
        }
    }

}
