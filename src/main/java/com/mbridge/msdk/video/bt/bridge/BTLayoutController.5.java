/*
 * Carries out view commands that arrive as a call context plus a JSON target. Each public method
 * reads a unit id and a view id, then resolves a rid. It finds the view map for that unit and rid,
 * acts on the named view and answers through sendInstance on success or sendErrorCallback on
 * failure. The rid comes from getRid for the view id, or from the calling web view when that
 * lookup is empty. The commands scale a view, insert a view after a reference view, and load,
 * reload or go back in a bridge web view; each catches Throwable, so any failure becomes an error
 * callback with the exception message.
 */
package com.mbridge.msdk.video.bt.bridge;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.mbsignalcommon.windvane.WindVaneCallContext;
import com.mbridge.msdk.mbsignalcommon.windvane.WindVaneWebView;
import com.mbridge.msdk.video.bt.module.BTBaseView;
import com.mbridge.msdk.video.bt.module.MBridgeBTWebView;
import com.mbridge.msdk.videocommon.setting.UnitConfig;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class BTLayoutController {
    /**
     * Static, so it is shared by every instance of the controller; LinkedHashMap keeps entries in
     * insertion order.
     */
    private static LinkedHashMap<String, String> rids = new LinkedHashMap<>();
    private static LinkedHashMap<String, String> cachedValues = new LinkedHashMap<>();
    /**
     * Declared volatile, so a write made on one thread is visible to later reads on other threads;
     * it starts at 10000.
     */
    private static volatile int baseId = 10000;
    private static int sequence = 0;

    /**
     * Holder idiom: the JVM builds the single controller when this nested class is first
     * initialized, which happens on the first getInstance call rather than when the outer class
     * loads.
     */
    public static final class InstanceHolder {
        private static BTLayoutController instance = new BTLayoutController();

        public static BTLayoutController getInstance() {
            return instance;
        }
    }

    /**
     * Sets the horizontal and vertical scale of a mapped view from a nested scale object and
     * reports the view id both to the caller and, under a fixed key, to a target. The call context
     * must be a WindVaneCallContext, or the cast throws and the catch turns it into an error
     * callback.
     */
    public final void setViewScale(Object obj, JSONObject target) {
        try {
            String unitId = target.optString(StringDecoder.decode("", ""));
            String viewId = target.optString(StringDecoder.decode("", ""));
            // The view id's own rid wins; the context web view's rid is only a fallback, and if
            // both are missing the rid stays empty and is still passed to getViewMap.
            String rid = getRid(viewId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((WindVaneCallContext) obj).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }
            // Without the nested scale object nothing is changed and the caller gets an error at
            // once.
            JSONObject scaleOfView = target.optJSONObject(StringDecoder.decode("", ""));
            if (scaleOfView == null) {
                sendErrorCallback(obj, StringDecoder.decode("", ""));
                return;
            }
            // A missing factor defaults to 1.0, which leaves that axis unscaled; for example,
            // giving only the first key as 2.0 doubles the height and keeps the width.
            double y = scaleOfView.optDouble(StringDecoder.decode("", ""), 1.0);
            double x = scaleOfView.optDouble(StringDecoder.decode("", ""), 1.0);
            LinkedHashMap<String, View> viewMap = getViewMap(unitId, rid);
            // A key that is absent and a key mapped to null are reported as separate errors, so
            // the map may hold ids whose view is null.
            if (viewMap.containsKey(viewId)) {
                View view = viewMap.get(viewId);
                if (view != null) {
                    view.setScaleX((float) x);
                    view.setScaleY((float) y);
                    sendInstance(obj, viewId);
                    sendInstanceToTarget(obj, StringDecoder.decode("", ""), viewId);
                    LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + viewId);
                } else {
                    sendErrorCallback(obj, StringDecoder.decode("", ""));
                    LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + viewId);
                }
            } else {
                sendErrorCallback(obj, StringDecoder.decode("", ""));
                LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + viewId);
            }
        } catch (Throwable th) {
            // getMessage can be null, in which case the error callback receives null as its
            // message.
            sendErrorCallback(obj, th.getMessage());
            LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + th.getMessage());
        }
    }

    /**
     * Adds the view named by the view id to the parent of a reference view, placing it directly
     * after the reference, then reports success. Both ids must be present in the same unit and rid
     * map, and the reference must already be attached to a parent.
     */
    public final void addViewAtIndex(Object obj, JSONObject target) {
        try {
            String unitId = target.optString(StringDecoder.decode("", ""));
            String viewId = target.optString(StringDecoder.decode("", ""));
            String rid = getRid(viewId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((WindVaneCallContext) obj).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }
            JSONObject insertView = target.optJSONObject(StringDecoder.decode("", ""));
            if (insertView == null) {
                sendErrorCallback(obj, StringDecoder.decode("", ""));
                return;
            }
            String referenceId = insertView.optString(StringDecoder.decode("", ""));
            JSONObject layoutParams = insertView.optJSONObject(StringDecoder.decode("", ""));
            LinkedHashMap<String, View> viewMap = getViewMap(unitId, rid);
            // Success needs both keys; if either is missing, control falls through to the single
            // error callback below.
            if (viewMap.containsKey(viewId) && viewMap.containsKey(referenceId)) {
                View contentView = viewMap.get(viewId);
                View referenceView = viewMap.get(referenceId);
                // A detached reference has no parent to insert into, so the call stops here; the
                // cast below also assumes the parent is a ViewGroup, and any other parent throws
                // into the catch.
                if (referenceView == null || referenceView.getParent() == null) {
                    sendErrorCallback(obj, StringDecoder.decode("", ""));
                    LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + viewId);
                    return;
                }
                ViewGroup parent = (ViewGroup) referenceView.getParent();
                // The new view goes at indexOfChild + 1. If the reference sits at index 2, the new
                // view takes index 3 and the former index-3 child moves to 4. If the content view
                // already has a parent, Android's addView throws IllegalStateException, which the
                // catch reports.
                int indexOfChild = parent.indexOfChild(referenceView);
                Rect rect = null;
                int viewHeight = 0;
                int viewWidth;

                // With no layout object in the request, position and size come from the view
                // itself when it is a BTBaseView. Any other view gets a null rect and zero width
                // and height.
                if (layoutParams == null) {
                    if (contentView instanceof BTBaseView) {
                        rect = ((BTBaseView) contentView).getRect();
                        viewWidth = ((BTBaseView) contentView).getViewWidth();
                        viewHeight = ((BTBaseView) contentView).getViewHeight();
                    } else {
                        viewWidth = 0;
                    }
                } else {
                    // Each missing edge defaults to -999 rather than 0, so a real zero offset
                    // stays distinct from an edge that was not given.
                    int left = layoutParams.optInt(StringDecoder.decode("", ""), -999);
                    int top = layoutParams.optInt(StringDecoder.decode("", ""), -999);
                    int right = layoutParams.optInt(StringDecoder.decode("", ""), -999);
                    int bottom = layoutParams.optInt(StringDecoder.decode("", ""), -999);

                    rect = new Rect(left, top, right, bottom);
                    // Width and height default to 0 when absent, unlike the edges.
                    viewWidth = layoutParams.optInt(StringDecoder.decode("", ""));
                    viewHeight = layoutParams.optInt(StringDecoder.decode("", ""));
                }

                // Layout params matching the parent's type
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
                // The params class must match the parent type for the parent to accept them; -1 is
                // MATCH_PARENT on both axes, and any other parent type keeps plain
                // ViewGroup.LayoutParams.
                if (parent instanceof FrameLayout) {
                    params = new FrameLayout.LayoutParams(-1, -1);
                } else if (parent instanceof RelativeLayout) {
                    params = new RelativeLayout.LayoutParams(-1, -1);
                } else if (parent instanceof LinearLayout) {
                    params = new LinearLayout.LayoutParams(-1, -1);
                }
                // The rect and size are applied to the chosen params by buildLayoutParams, and the
                // returned object is what the view is added with.
                params = buildLayoutParams(params, rect, viewWidth, viewHeight);

                // Insert right after the reference view
                parent.addView(contentView, indexOfChild + 1, params);
                // Success is reported twice: to the calling context, and under a fixed key to a
                // target.
                sendInstance(obj, viewId);
                sendInstanceToTarget(obj, StringDecoder.decode("", ""), viewId);
                LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + viewId + StringDecoder.decode("", "") + referenceId);
                return;
            }
            sendErrorCallback(obj, StringDecoder.decode("", ""));
            LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + viewId);
        } catch (Throwable th) {
            sendErrorCallback(obj, th.getMessage());
            LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + th.getMessage());
        }
    }

    /**
     * Configures a mapped bridge web view from a nested content object and starts loading it. The
     * content can hold a URL, a file path, HTML, campaign records, a unit setting and a page
     * progress value; layout numbers are read from the top-level target, not from the content.
     */
    public final void loadWebViewContent(Object obj, JSONObject target) {
        try {
            String unitId = target.optString(StringDecoder.decode("", ""));
            String viewId = target.optString(StringDecoder.decode("", ""));
            String rid = getRid(viewId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((WindVaneCallContext) obj).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }
            // Both the outer value object and its inner content object are required; each missing
            // one gets its own early error.
            JSONObject value = target.optJSONObject(StringDecoder.decode("", ""));
            if (value == null) {
                sendErrorCallback(obj, StringDecoder.decode("", ""));
                return;
            }
            JSONObject content = value.optJSONObject(StringDecoder.decode("", ""));
            if (content == null) {
                sendErrorCallback(obj, StringDecoder.decode("", ""));
                return;
            }
            String url = content.optString(StringDecoder.decode("", ""));
            String filePath = content.optString(StringDecoder.decode("", ""));
            String html = content.optString(StringDecoder.decode("", ""));
            // At least one source is needed; an empty URL, file path and HTML together leave
            // nothing to load.
            if (TextUtils.isEmpty(url) && TextUtils.isEmpty(filePath) && TextUtils.isEmpty(html)) {
                sendErrorCallback(obj, StringDecoder.decode("", ""));
                return;
            }
            JSONArray campaignsJson = content.optJSONArray(StringDecoder.decode("", ""));
            List<CampaignEx> allCampaigns = new ArrayList<>();
            int i;
            // A missing or empty campaign array gives an empty list, which is still passed to the
            // web view.
            if (campaignsJson != null && campaignsJson.length() > 0) {
                int length = campaignsJson.length();
                for (i = 0; i < length; i++) {
                    // Records that fail to parse are skipped, so three entries with one unreadable
                    // give a list of two. An element that is not a JSON object makes getJSONObject
                    // throw, and the whole command fails through the catch.
                    CampaignEx campaignEx = CampaignEx.parseCampaignWithBackData(campaignsJson.getJSONObject(i));
                    if (campaignEx != null) {
                        campaignEx.setCampaignUnitId(unitId);
                        allCampaigns.add(campaignEx);
                    }
                }
            }
            // The raw setting string is attached only when the parsed setting is not null; a null
            // setting is still handed to the web view as is.
            String settingString = content.optString(StringDecoder.decode("", ""));
            JSONObject settingObj = content.optJSONObject(StringDecoder.decode("", ""));
            UnitConfig rewardSetting = UnitConfig.parse(settingObj);
            if (rewardSetting != null) {
                rewardSetting.setSettingString(settingString);
            }
            JSONObject layoutParams = target.optJSONObject(StringDecoder.decode("", ""));
            // Without a layout object, all four edges keep the -999 marker and the size stays 0 by
            // 0, matching the defaults used when individual keys are missing.
            Rect rect = new Rect(-999, -999, -999, -999);
            int viewWidth = 0;
            int viewHeight = 0;
            if (layoutParams != null) {
                int left = layoutParams.optInt(StringDecoder.decode("", ""), -999);
                int top = layoutParams.optInt(StringDecoder.decode("", ""), -999);
                int right = layoutParams.optInt(StringDecoder.decode("", ""), -999);
                int bottom = layoutParams.optInt(StringDecoder.decode("", ""), -999);

                rect = new Rect(left, top, right, bottom);
                viewWidth = layoutParams.optInt(StringDecoder.decode("", ""));
                viewHeight = layoutParams.optInt(StringDecoder.decode("", ""));
            }
            // Page progress defaults to 0 when the key is absent.
            int pageProgress = content.optInt(StringDecoder.decode("", ""), 0);
            LinkedHashMap<String, View> viewMap = getViewMap(unitId, rid);
            if (viewMap.containsKey(viewId)) {
                View view = viewMap.get(viewId);
                // A null view also fails this instanceof test, so it takes the error path below.
                if (view instanceof MBridgeBTWebView) {
                    MBridgeBTWebView webView2 = (MBridgeBTWebView) view;
                    // Every setter runs before webviewLoad, so the load sees the new sources,
                    // layout, campaigns and setting. Empty sources are set as well, replacing
                    // earlier values.
                    webView2.setHtml(html);
                    webView2.setFilePath(filePath);
                    webView2.setFileURL(url);
                    webView2.setRect(rect);
                    webView2.setLayout(viewWidth, viewHeight);
                    webView2.setCampaigns(allCampaigns);
                    webView2.setRewardUnitSetting(rewardSetting);
                    webView2.webviewLoad(pageProgress);
                    // Only the calling context is told of success here; no second report goes to a
                    // target.
                    sendInstance(obj, viewId);
                    LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + viewId);
                    return;
                }
                sendErrorCallback(obj, StringDecoder.decode("", ""));
                LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + viewId);
                return;
            }
            // Reached only when the view id is not a key in the map.
            sendErrorCallback(obj, StringDecoder.decode("", ""));
            LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + viewId);
        } catch (Throwable th) {
            sendErrorCallback(obj, th.getMessage());
            LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + th.getMessage());
        }
    }

    /**
     * Reloads a mapped bridge web view and reports success only when webviewReload returns true.
     */
    public final void reloadWebView(Object obj, JSONObject target) {
        try {
            String unitId = target.optString(StringDecoder.decode("", ""));
            String viewId = target.optString(StringDecoder.decode("", ""));
            String rid = getRid(viewId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView curWindVaneWebView = ((WindVaneCallContext) obj).webView;
                if (curWindVaneWebView != null) {
                    rid = curWindVaneWebView.getRid();
                }
            }
            // A nested object must be present for the command to proceed, though its contents are
            // not read.
            if (target.optJSONObject(StringDecoder.decode("", "")) == null) {
                sendErrorCallback(obj, StringDecoder.decode("", ""));
                return;
            }
            LinkedHashMap<String, View> viewMap = getViewMap(unitId, rid);
            if (!viewMap.containsKey(viewId)) {
                sendErrorCallback(obj, StringDecoder.decode("", ""));
                LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + viewId);
                return;
            }
            View view = viewMap.get(viewId);
            if (view instanceof MBridgeBTWebView) {
                // A false return from the reload is reported as an error rather than as success.
                boolean reload = ((MBridgeBTWebView) view).webviewReload();
                if (reload) {
                    sendInstance(obj, viewId);
                    LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + viewId);
                    return;
                }
                sendErrorCallback(obj, StringDecoder.decode("", ""));
                LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + viewId);
                return;
            }
            // Reached when the mapped view is null or not a bridge web view.
            sendErrorCallback(obj, StringDecoder.decode("", ""));
            LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + viewId);
        } catch (Throwable th) {
            sendErrorCallback(obj, th.getMessage());
            LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + th.getMessage());
        }
    }

    /**
     * Moves a mapped bridge web view back one step in its history, using the same checks and
     * callbacks as reloadWebView.
     */
    public final void goBackWebView(Object obj, JSONObject target) {
        try {
            String unitId = target.optString(StringDecoder.decode("", ""));
            String viewId = target.optString(StringDecoder.decode("", ""));
            String rid = getRid(viewId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView curWindVaneWebView = ((WindVaneCallContext) obj).webView;
                if (curWindVaneWebView != null) {
                    rid = curWindVaneWebView.getRid();
                }
            }
            // As with reload, only the presence of this nested object is checked.
            if (target.optJSONObject(StringDecoder.decode("", "")) == null) {
                sendErrorCallback(obj, StringDecoder.decode("", ""));
                return;
            }
            LinkedHashMap<String, View> viewMap = getViewMap(unitId, rid);
            if (!viewMap.containsKey(viewId)) {
                sendErrorCallback(obj, StringDecoder.decode("", ""));
                LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + viewId);
                return;
            }
            View view = viewMap.get(viewId);
            if (view instanceof MBridgeBTWebView) {
                // The boolean from webviewGoBack decides the callback: true reports the view id,
                // false sends an error.
                boolean goBack = ((MBridgeBTWebView) view).webviewGoBack();
                if (goBack) {
                    sendInstance(obj, viewId);
                    LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + viewId);
                    return;
                }
                sendErrorCallback(obj, StringDecoder.decode("", ""));
                LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + viewId);
                return;
            }
            // Reached when the mapped view is null or not a bridge web view.
            sendErrorCallback(obj, StringDecoder.decode("", ""));
            LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + viewId);
        } catch (Throwable th) {
            sendErrorCallback(obj, th.getMessage());
            LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + th.getMessage());
        }
    }
}
