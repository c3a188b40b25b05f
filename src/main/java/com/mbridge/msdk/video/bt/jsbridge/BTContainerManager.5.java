/*
 * Handles bridge commands that act on views registered by unit id, rid and instance id: scaling a
 * view, moving it next to another view, configuring and loading a web view, reloading it, and
 * stepping back in its history. All five command methods follow one path: read the unit id and
 * instance id from the JSON body, resolve the rid through findRid or else from the calling
 * WebViewWrapper's web view, require a data object, fetch the view from the map getViewMap
 * returns, then act. Results go back to the caller through sendInstanceId (plus sendUnitInstance
 * for scale and reparent) or sendError. Any Throwable is caught and its message is sent as an
 * error, so no command throws to its caller.
 */
package com.mbridge.msdk.video.bt.jsbridge;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.mbridge.msdk.mbsignalcommon.windvane.WebViewWrapper;
import com.mbridge.msdk.video.bt.module.BTBaseView;
import com.mbridge.msdk.video.bt.module.MBridgeBTWebView;
import com.mbridge.msdk.videocommon.setting.VideoUnitSettings;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Callers reach the shared object through SingletonHolder.getInstance rather than building their
 * own.
 */
public final class BTContainerManager {
    /**
     * Static, so this map is shared by every caller in the process; LinkedHashMap keeps entries in
     * insertion order.
     */
    private static LinkedHashMap<String, String> instanceRids = new LinkedHashMap<>();
    private static LinkedHashMap<String, String> extraInfos = new LinkedHashMap<>();
    /**
     * Starts at 10000; volatile makes a write by one thread visible to reads on other threads.
     */
    private static volatile int idCounter = 10000;
    private static int counter = 0;

    public static final class SingletonHolder {

        /**
         * The JVM initializes this holder class once, on first use, so every getInstance call
         * returns this same object.
         */
        private static BTContainerManager instance = new BTContainerManager();

        public static BTContainerManager getInstance() {
            return instance;
        }
    }

    /**
     * Sets the horizontal and vertical scale of the registered view; View scaling is applied
     * around the view's pivot and does not change its layout bounds.
     */
    public final void scaleView(Object target, JSONObject jsonBody) {
        try {
            String unitId = jsonBody.optString(StringDecoder.decode("", ""));
            String instanceId = jsonBody.optString(StringDecoder.decode("", ""));
            // The rid comes from findRid first; only when that is empty is target cast to
            // WebViewWrapper, and a ClassCastException there is caught below and sent as an error.
            String rid = findRid(instanceId);
            if (TextUtils.isEmpty(rid)) {
                if (((WebViewWrapper) target).webView != null) {
                    // If the wrapper holds no web view, rid stays empty and the view map is still
                    // looked up with it.
                    rid = ((WebViewWrapper) target).webView.getRid();
                }
            }

            JSONObject data = jsonBody.optJSONObject(StringDecoder.decode("", ""));

            // Without a data object the command stops here with an error and no view is touched.
            if (data == null) {
                sendError(target, StringDecoder.decode("", ""));
                return;
            }
            // A missing or non-numeric value falls back to 1, so data holding only one scale key
            // of 0.5 halves that axis and leaves the other at full size.
            double scaleY = data.optDouble(StringDecoder.decode("", ""), (double) 1);
            double scaleX = data.optDouble(StringDecoder.decode("", ""), (double) 1);
            LinkedHashMap<String, View> adViews = getViewMap(unitId, rid);
            // containsKey and the null check below are separate so that an unknown id and an id
            // mapped to null give different error replies.
            if (adViews.containsKey(instanceId)) {
                View view = adViews.get(instanceId);
                if (view != null) {
                    view.setScaleX((float) scaleX);
                    view.setScaleY((float) scaleY);
                    // Success is reported twice: first the bare instance id, then a unit-instance
                    // message with a fixed first argument.
                    sendInstanceId(target, instanceId);
                    sendUnitInstance(target, StringDecoder.decode("", ""), instanceId);
                    LogUtil.d(StringDecoder.decode("", ""),
                            StringDecoder.decode("", "") + instanceId);
                } else {
                    sendError(target, StringDecoder.decode("", ""));
                    LogUtil.d(StringDecoder.decode("", ""),
                            StringDecoder.decode("", "") + instanceId);
                }
            } else {
                sendError(target, StringDecoder.decode("", ""));
                LogUtil.d(StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + instanceId);
            }
        } catch (Throwable e) {
            // getMessage can be null for exceptions built without a message, and that null is what
            // sendError receives.
            sendError(target, e.getMessage());
            LogUtil.d(StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + e.getMessage());
        }
    }

    /**
     * Inserts the view instanceId into the same ViewGroup that holds the anchor view
     * parentInstanceId, placed directly after the anchor.
     */
    public final void reparentView(Object target, JSONObject jsonBody) {
        try {
            String unitId = jsonBody.optString(StringDecoder.decode("", ""));
            String instanceId = jsonBody.optString(StringDecoder.decode("", ""));
            String rid = findRid(instanceId);
            if (TextUtils.isEmpty(rid)) {
                if (((WebViewWrapper) target).webView != null) {
                    rid = ((WebViewWrapper) target).webView.getRid();
                }
            }
            JSONObject data = jsonBody.optJSONObject(StringDecoder.decode("", ""));
            if (data == null) {
                sendError(target, StringDecoder.decode("", ""));
                return;
            }

            String parentInstanceId = data.optString(StringDecoder.decode("", ""));
            JSONObject rectJo = data.optJSONObject(StringDecoder.decode("", ""));

            LinkedHashMap<String, View> adViews = getViewMap(unitId, rid);

            // Both the moved view and the anchor must be registered in the same map for this unit
            // id and rid.
            if (adViews.containsKey(instanceId) && adViews.containsKey(parentInstanceId)) {
                View advivew = adViews.get(instanceId);
                View parent = adViews.get(parentInstanceId);
                // The anchor must already be attached to a parent, since that parent is where the
                // moved view is added.
                if (parent != null && parent.getParent() != null) {
                    ViewGroup oldParent = (ViewGroup) parent.getParent();
                    // The anchor's position sets the insert point: an anchor at child index 2 puts
                    // the moved view at index 3, shifting later children up by one.
                    int index = oldParent.indexOfChild(parent);
                    Rect rect = null;
                    int w = 0;
                    int h = 0;
                    // With no rect object in data, a BTBaseView supplies its own stored rect,
                    // width and height; any other view type leaves rect null and both sizes 0.
                    if (rectJo == null) {
                        if (advivew instanceof BTBaseView) {
                            rect = ((BTBaseView) advivew).getRect();
                            w = ((BTBaseView) advivew).getViewWidth();
                            h = ((BTBaseView) advivew).getViewHeight();
                        }

                    } else {
                        // Each coordinate falls back to -999 when absent, so an object with only
                        // two of the four keys still builds a Rect, with -999 in the other two
                        // slots.
                        int x = rectJo.optInt(StringDecoder.decode("", ""), -999);
                        int y = rectJo.optInt(StringDecoder.decode("", ""), -999);
                        int width = rectJo.optInt(StringDecoder.decode("", ""), -999);
                        int height = rectJo.optInt(StringDecoder.decode("", ""), -999);
                        // The four values fill Rect's left, top, right and bottom in that order.
                        rect = new Rect(x, y, width, height);
                        // These optInt calls have no fallback, so a missing width or height key
                        // gives 0.
                        w = rectJo.optInt(StringDecoder.decode("", ""));
                        h = rectJo.optInt(StringDecoder.decode("", ""));
                    }
                    // The params class follows the anchor's parent: FrameLayout, RelativeLayout
                    // and LinearLayout get their own subclass, and any other ViewGroup keeps these
                    // plain MATCH_PARENT params.
                    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    if (oldParent instanceof FrameLayout) {
                        lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    } else if (oldParent instanceof RelativeLayout) {
                        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    } else if (oldParent instanceof LinearLayout) {
                        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    }

                    // The returned params replace lp, so the rect and sizes read above take effect
                    // only through applyLayoutParams.
                    lp = applyLayoutParams(lp, rect, w, h);
                    // insert right after the anchor view in its parent
                    oldParent.addView(advivew, index + 1, lp);
                    sendInstanceId(target, instanceId);
                    sendUnitInstance(target, StringDecoder.decode("", ""), instanceId);
                    LogUtil.d(StringDecoder.decode("", ""),
                            StringDecoder.decode("", "") + instanceId + StringDecoder.decode("", "") + parentInstanceId);
                } else {
                    // Reached when the anchor is null or not attached to any parent.
                    sendError(target, StringDecoder.decode("", ""));
                    LogUtil.d(StringDecoder.decode("", ""),
                            StringDecoder.decode("", "") + instanceId);
                }
            } else {
                sendError(target, StringDecoder.decode("", ""));
                LogUtil.d(StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + instanceId);
            }
        } catch (Throwable e) {
            sendError(target, e.getMessage());
            LogUtil.d(StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + e.getMessage());
        }
    }

    /**
     * Copies web view content, campaigns, unit settings and geometry onto a registered
     * MBridgeBTWebView and then starts its load.
     */
    public final void setupWebView(Object target, JSONObject jsonBody) {
        try {
            String unitId = jsonBody.optString(StringDecoder.decode("", ""));
            String instanceId = jsonBody.optString(StringDecoder.decode("", ""));
            String rid = findRid(instanceId);
            if (TextUtils.isEmpty(rid)) {
                if (((WebViewWrapper) target).webView != null) {
                    rid = ((WebViewWrapper) target).webView.getRid();
                }
            }
            // 获取配置数据
            JSONObject data = jsonBody.optJSONObject(StringDecoder.decode("", ""));
            if (data == null) {
                sendError(target, StringDecoder.decode("", ""));
                return;
            }
            // The web view settings sit in a nested object inside data; without it the command
            // ends with an error.
            JSONObject webviewJo = data.optJSONObject(StringDecoder.decode("", ""));
            if (webviewJo == null) {
                sendError(target, StringDecoder.decode("", ""));
                return;
            }
            String fileurl = webviewJo.optString(StringDecoder.decode("", ""));
            String filepath = webviewJo.optString(StringDecoder.decode("", ""));
            String html = webviewJo.optString(StringDecoder.decode("", ""));
            // At least one of the three content sources must be non-empty: any single one passes
            // this check, and only all three empty is rejected.
            if (TextUtils.isEmpty(fileurl) && TextUtils.isEmpty(filepath) && TextUtils.isEmpty(html)) {
                sendError(target, StringDecoder.decode("", ""));
                return;
            }
            // campaigns
            JSONArray campaignJarray = webviewJo.optJSONArray(StringDecoder.decode("", ""));
            List<CampaignEx> campaigns = new ArrayList<CampaignEx>();
            // Each array entry must be a JSON object, or getJSONObject throws and the whole
            // command ends through the catch; entries that parse to null are skipped.
            if (campaignJarray != null && campaignJarray.length() > 0) {
                int camsize = campaignJarray.length();
                for (int z = 0; z < camsize; z++) {
                    JSONObject jsonobj = campaignJarray.getJSONObject(z);
                    CampaignEx campaign = CampaignEx.parseCampaignWithBackData(jsonobj);
                    if (campaign != null) {
                        // Every parsed campaign is tagged with the unit id from the top-level
                        // body.
                        campaign.setCampaignUnitId(unitId);
                        campaigns.add(campaign);
                    }
                }
            }
            // setting
            String settingUnitid = webviewJo.optString(StringDecoder.decode("", ""));
            VideoUnitSettings rewardSetting = VideoUnitSettings.fromJson(webviewJo.optJSONObject(StringDecoder.decode("", "")));
            // When fromJson yields null, no unit id is set and null is still passed to the view
            // below.
            if (rewardSetting != null) {
                rewardSetting.setUnitId(settingUnitid);
            }
            //  从 jsonbody 获取 rect
            JSONObject rectJo = jsonBody.optJSONObject(StringDecoder.decode("", ""));
            // The default is a Rect of four -999 values rather than null, so the view always
            // receives a Rect even when the body has no rect object.
            Rect rect = new Rect(-999, -999, -999, -999);
            int w = 0;
            int h = 0;
            if (rectJo != null) {
                int x = rectJo.optInt(StringDecoder.decode("", ""), -999);
                int y = rectJo.optInt(StringDecoder.decode("", ""), -999);
                int width = rectJo.optInt(StringDecoder.decode("", ""), -999);
                int height = rectJo.optInt(StringDecoder.decode("", ""), -999);
                rect = new Rect(x, y, width, height);
                w = rectJo.optInt(StringDecoder.decode("", ""));
                h = rectJo.optInt(StringDecoder.decode("", ""));
            }

            // Defaults to 0 when absent and is handed unchanged to webviewLoad.
            int sleep = webviewJo.optInt(StringDecoder.decode("", ""), 0);
            LinkedHashMap<String, View> adViews = getViewMap(unitId, rid);
            if (adViews.containsKey(instanceId)) {
                View view = adViews.get(instanceId);
                // All setters run before webviewLoad so every value is in place when the load is
                // called; a registered view of any other type is rejected with an error.
                if (view instanceof MBridgeBTWebView) {
                    ((MBridgeBTWebView) view).setHtml(html);
                    ((MBridgeBTWebView) view).setFilePath(filepath);
                    ((MBridgeBTWebView) view).setFileURL(fileurl);
                    ((MBridgeBTWebView) view).setRect(rect);
                    ((MBridgeBTWebView) view).setLayout(w, h);
                    ((MBridgeBTWebView) view).setCampaigns(campaigns);
                    ((MBridgeBTWebView) view).setRewardUnitSetting(rewardSetting);
                    ((MBridgeBTWebView) view).webviewLoad(sleep);
                    // Only the instance id is reported here; no unit-instance message is sent,
                    // unlike scaleView and reparentView.
                    sendInstanceId(target, instanceId);
                    LogUtil.d(StringDecoder.decode("", ""),
                            StringDecoder.decode("", "") + instanceId);
                } else {
                    sendError(target, StringDecoder.decode("", ""));
                    LogUtil.d(StringDecoder.decode("", ""),
                            StringDecoder.decode("", "") + instanceId);
                }
            } else {
                sendError(target, StringDecoder.decode("", ""));
                LogUtil.d(StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + instanceId);
            }
        } catch (Throwable e) {
            sendError(target, e.getMessage());
            LogUtil.d(StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + e.getMessage());
        }
    }

    /**
     * Asks a registered MBridgeBTWebView to reload and reports the outcome.
     */
    public final void reloadWebView(Object target, JSONObject jsonBody) {
        try {
            String unitId = jsonBody.optString(StringDecoder.decode("", ""));
            String instanceId = jsonBody.optString(StringDecoder.decode("", ""));
            String rid = findRid(instanceId);
            if (TextUtils.isEmpty(rid)) {
                if (((WebViewWrapper) target).webView != null) {
                    rid = ((WebViewWrapper) target).webView.getRid();
                }
            }
            // The data object is only checked for presence and never read afterwards; if it is
            // missing, nothing is reloaded.
            JSONObject data = jsonBody.optJSONObject(StringDecoder.decode("", ""));
            if (data == null) {
                sendError(target, StringDecoder.decode("", ""));
                return;
            }
            LinkedHashMap<String, View> adViews = getViewMap(unitId, rid);

            if (adViews.containsKey(instanceId)) {
                View view = adViews.get(instanceId);
                if (view instanceof MBridgeBTWebView) {
                    // Success is reported only when webviewReload returns true; false sends an
                    // error with the same instance id logged.
                    boolean isSuccess = ((MBridgeBTWebView) view).webviewReload();
                    if (isSuccess) {
                        sendInstanceId(target, instanceId);
                        LogUtil.d(StringDecoder.decode("", ""),
                                StringDecoder.decode("", "") + instanceId);
                    } else {
                        sendError(target, StringDecoder.decode("", ""));
                        LogUtil.d(StringDecoder.decode("", ""),
                                StringDecoder.decode("", "") + instanceId);
                    }
                } else {
                    sendError(target, StringDecoder.decode("", ""));
                    LogUtil.d(StringDecoder.decode("", ""),
                            StringDecoder.decode("", "") + instanceId);
                }
            } else {
                sendError(target, StringDecoder.decode("", ""));
                LogUtil.d(StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + instanceId);
            }
        } catch (Throwable e) {
            sendError(target, e.getMessage());
            LogUtil.d(StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + e.getMessage());
        }
    }

    // 返回后退操作
    public final void goBackWebView(Object target, JSONObject jsonBody) {
        // Same path as reloadWebView, with webviewGoBack in place of the reload call.
        try {
            String unitId = jsonBody.optString(StringDecoder.decode("", ""));
            String instanceId = jsonBody.optString(StringDecoder.decode("", ""));
            String rid = findRid(instanceId);
            if (TextUtils.isEmpty(rid)) {
                if (((WebViewWrapper) target).webView != null) {
                    rid = ((WebViewWrapper) target).webView.getRid();
                }
            }
            // As in reloadWebView, data must be present but none of its fields are used.
            JSONObject data = jsonBody.optJSONObject(StringDecoder.decode("", ""));
            if (data == null) {
                sendError(target, StringDecoder.decode("", ""));
                return;
            }
            LinkedHashMap<String, View> adViews = getViewMap(unitId, rid);

            if (adViews.containsKey(instanceId)) {
                View view = adViews.get(instanceId);
                if (view instanceof MBridgeBTWebView) {
                    // A false result from webviewGoBack is reported as an error, so the caller
                    // learns whether the step back happened.
                    boolean isSuccess = ((MBridgeBTWebView) view).webviewGoBack();
                    if (isSuccess) {
                        sendInstanceId(target, instanceId);
                        LogUtil.d(StringDecoder.decode("", ""),
                                StringDecoder.decode("", "") + instanceId);
                    } else {
                        sendError(target, StringDecoder.decode("", ""));
                        LogUtil.d(StringDecoder.decode("", ""),
                                StringDecoder.decode("", "") + instanceId);
                    }
                } else {
                    sendError(target, StringDecoder.decode("", ""));
                    LogUtil.d(StringDecoder.decode("", ""),
                            StringDecoder.decode("", "") + instanceId);
                }
            } else {
                // Reached when the instance id is not registered under this unit id and rid.
                sendError(target, StringDecoder.decode("", ""));
                LogUtil.d(StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + instanceId);
            }
        } catch (Throwable e) {
            sendError(target, e.getMessage());
            LogUtil.d(StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + e.getMessage());
        }
    }

}
