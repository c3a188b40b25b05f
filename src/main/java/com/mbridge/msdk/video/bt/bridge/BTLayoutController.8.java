/*
 * Carries out layout and tracking commands that arrive from a web-view bridge: it creates layout
 * views after a delay on the main thread, moves registered views next to a reference view, fires
 * click-tracking URLs, records screen layout values and reports campaign events. Views are looked
 * up in a map chosen by unit id and rid. The rid comes from the view's instance id or, failing
 * that, from the calling context's web view. Each command answers its caller through
 * sendInstance-style callbacks on success or sendErrorCallback on failure, and most catch
 * Throwable so a bad payload turns into an error callback rather than a crash. The controller
 * keeps its settings in static fields, so every caller shares them, and InstanceHolder supplies
 * the single instance.
 */
package com.mbridge.msdk.video.bt.bridge;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.mbridge.msdk.click.TrackingSender;
import com.mbridge.msdk.foundation.controller.SdkContextHolder;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.report.CampaignEventReporter;
import com.mbridge.msdk.foundation.tools.DeviceStateUtils;
import com.mbridge.msdk.foundation.tools.LayoutValueUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.foundation.tools.StringUtils2;
import com.mbridge.msdk.foundation.tools.ViewUtils;
import com.mbridge.msdk.mbsignalcommon.windvane.CallContext;
import com.mbridge.msdk.mbsignalcommon.windvane.WebViewBridge;
import com.mbridge.msdk.mbsignalcommon.windvane.WindVaneWebView;
import com.mbridge.msdk.video.bt.module.BTBaseView;
import com.mbridge.msdk.video.bt.module.MBridgeBTLayout;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * All fields are static, so values written through any instance, including the one held by
 * InstanceHolder, are seen by every caller.
 */
public final class BTLayoutController {

    private static LinkedHashMap<String, String> rids = new LinkedHashMap<>();
    /**
     * Replaced on each saveLayoutValues call with the string LayoutValueUtils builds from the five
     * layout values.
     */
    private static String defaultRid = "";
    private static LinkedHashMap<String, String> cachedValues = new LinkedHashMap<>();
    private static LinkedHashMap<String, Integer> containerIndexes = new LinkedHashMap<>();
    private static volatile int idGenerator = 10000;
    /**
     * Written into every payload that sendCallback builds, beside the result instance id.
     */
    private static int sKey = 0;
    /**
     * This and the four fields below hold the last values passed to saveLayoutValues, in parameter
     * order.
     */
    private static int screenOrientation = 0;
    private static int screenWidth1 = 0;
    private static int screenHeight1 = 0;
    private static int screenWidth;
    private static int screenHeight;


    /**
     * Inserts the registered view named by the payload into the parent of a reference view, at the
     * reference's index minus one, clamped at 0. A reference at index 0 gives index 0. Geometry
     * comes from the payload's rect object if present, otherwise from the view itself.
     */
    public final void addViewBefore(Object target, JSONObject data, boolean canRemove) {
        try {
            String unitId = data.optString(StringDecoder.decode("", ""));
            String viewInstanceId = data.optString(StringDecoder.decode("", ""));
            // The rid picks which view map is searched. When no rid is known for this instance id,
            // the rid of the calling web view is used instead.
            String rid = getRid(viewInstanceId);
            if(TextUtils.isEmpty(rid)){
                // Assumes target is a CallContext; any other type throws ClassCastException, which
                // the outer catch turns into an error callback.
                WindVaneWebView webView = ((CallContext) target).webView;
                if(webView != null){
                    rid = webView.getRid();
                }
            }
            // Without a reference object there is nothing to place against, so the command fails
            // with an error callback.
            JSONObject referenceView = data.optJSONObject(StringDecoder.decode("", ""));
            if (referenceView != null) {
                String referViewInstance = referenceView.optString(StringDecoder.decode("", ""));
                JSONObject rectJSON = referenceView.optJSONObject(StringDecoder.decode("", ""));
                LinkedHashMap<String, View> viewMap = getViewMap(unitId, rid);
                // Both the moved view and the reference must already be registered in the same
                // unit-and-rid map, or the command fails.
                if(viewMap.containsKey(viewInstanceId) && viewMap.containsKey(referViewInstance)) {
                    View actualView = viewMap.get(viewInstanceId);
                    View referView = viewMap.get(referViewInstance);
                    // Only an attached reference has a parent to insert into; a detached one
                    // yields an error callback.
                    if (referView != null && referView.getParent() != null) {
                        ViewGroup parentVG = (ViewGroup) referView.getParent();
                        int index = parentVG.indexOfChild(referView);
                        Rect bounds = null;
                        int width = 0;
                        int height = 0;
                        // With no rect in the payload, a BTBaseView supplies its own stored rect
                        // and size. Any other view keeps bounds null and size 0, which
                        // buildLayoutParams reads as no margins and MATCH_PARENT.
                        if (rectJSON == null) {
                            if(actualView instanceof BTBaseView) {
                                bounds = ((BTBaseView) actualView).getRect();
                                width = ((BTBaseView) actualView).getViewWidth();
                                height = ((BTBaseView) actualView).getViewHeight();
                            }
                        } else {
                            // Missing edge keys fall back to -999, the "edge not set" marker
                            // buildLayoutParams skips, while missing width or height fall back to
                            // 0, which is also skipped.
                            int left = rectJSON.optInt(StringDecoder.decode("", ""), -999);
                            int top = rectJSON.optInt(StringDecoder.decode("", ""), -999);
                            int right = rectJSON.optInt(StringDecoder.decode("", ""), -999);
                            int bottom = rectJSON.optInt(StringDecoder.decode("", ""), -999);
                            bounds = new Rect(left, top, right, bottom);
                            width = rectJSON.optInt(StringDecoder.decode("", ""));
                            height = rectJSON.optInt(StringDecoder.decode("", ""));
                        }
                        // The params subclass must match the parent's type, because
                        // buildLayoutParams picks its branch from it. A parent of another type
                        // keeps plain ViewGroup params, which come back without margins or sizes.
                        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        if (parentVG instanceof FrameLayout) {
                            lp = new FrameLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        } else if (parentVG instanceof RelativeLayout) {
                            lp = new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        } else if (parentVG instanceof LinearLayout) {
                            lp = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        }
                        lp = buildLayoutParams(lp, bounds, width, height);
                        // Android's addView throws IllegalStateException for a view that already
                        // has a parent, so without removal an attached view ends in the catch and
                        // an error callback.
                        if(canRemove) {
                            ViewUtils.removeFromParent(actualView);
                        }
                        parentVG.addView(actualView, (index - 1) > -1 ? index - 1 : 0, lp);
                        // On success the caller gets the view's id back twice: through
                        // sendInstance and through sendInstanceToTarget with an event name.
                        sendInstance(target, viewInstanceId);

                        sendInstanceToTarget(target, StringDecoder.decode("", ""), viewInstanceId);
                        LogUtils.debug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + viewInstanceId);
                    } else {
                        sendErrorCallback(target, StringDecoder.decode("", ""));
                        LogUtils.debug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + viewInstanceId);
                    }
                } else {
                    sendErrorCallback(target, StringDecoder.decode("", ""));
                    LogUtils.debug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + viewInstanceId);
                }
            }else {
                sendErrorCallback(target, StringDecoder.decode("", ""));
            }
        } catch (Throwable e) {
            // getMessage() can be null, so the error callback may carry no text.
            sendErrorCallback(target, e.getMessage());
            LogUtils.debug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e.getMessage());
        }
    }

    /**
     * Builds a JSON object holding sKey and an inner object with resultInstanceId, then sends it
     * Base64-encoded with NO_WRAP (one line, no newlines) to the callback id through
     * WebViewBridge.
     */
    public final void sendCallback(WebView webView, String callbackInstanceId, String resultInstanceId) {
        try {
            JSONObject new_jsonObject = new JSONObject();
            new_jsonObject.put(StringDecoder.decode("", ""), sKey);

            JSONObject innerJsonObject = new JSONObject();
            innerJsonObject.put(StringDecoder.decode("", ""), resultInstanceId);
            new_jsonObject.put(StringDecoder.decode("", ""), innerJsonObject);
            WebViewBridge.getInstance().sendResult(webView, callbackInstanceId, Base64.encodeToString(new_jsonObject.toString().getBytes(), Base64.NO_WRAP));
        } catch (Exception e) {
            // A failure while building or sending is reported to the web view itself instead of
            // being thrown.
            sendWebViewMessage(webView, e.getMessage());
            LogUtils.debug(StringDecoder.decode("", ""), e.getMessage());
        }
    }

    /**
     * Checks the payload now but builds the layout later. After the delay given in the layout
     * object, a new MBridgeBTLayout is created on the main thread, registered under a fresh
     * instance id and returned to the caller.
     */
    public final void createLayoutDelayed(Object target, JSONObject data) {
        try {
            String unitId = data.optString(StringDecoder.decode("", ""));
            // A unit id is required because it selects the view map the new layout is stored in.
            if(TextUtils.isEmpty(unitId)){
                sendErrorCallback(target, StringDecoder.decode("", ""));
                return;
            }
            // If the layout object is absent this is null, and the next line throws
            // NullPointerException, which the catch reports as an error callback.
            JSONObject layoutJSON = data.optJSONObject(StringDecoder.decode("", ""));

            // Delay in milliseconds, default 0. Even 0 posts the work, so it runs on a later
            // main-loop turn, never within this call.
            int delay = layoutJSON.optInt(StringDecoder.decode("", ""), 0);
            layoutJSON.optString(StringDecoder.decode("", ""));
            layoutJSON.optString(StringDecoder.decode("", ""));
            layoutJSON.optString(StringDecoder.decode("", ""));
            JSONObject rectJSON = layoutJSON.optJSONObject(StringDecoder.decode("", ""));
            // Starts with every edge at the -999 unset marker, so a payload without a rect gives a
            // layout with no edge set.
            Rect rect = new Rect(-999, -999, -999, -999);
            int width = 0;
            int height = 0;
            if(rectJSON != null) {
                rect = new Rect(
                        rectJSON.optInt(StringDecoder.decode("", ""), -999),
                        rectJSON.optInt(StringDecoder.decode("", ""), -999),
                        rectJSON.optInt(StringDecoder.decode("", ""), -999),
                        rectJSON.optInt(StringDecoder.decode("", ""), -999));
                width = rectJSON.optInt(StringDecoder.decode("", ""));
                height = rectJSON.optInt(StringDecoder.decode("", ""));
            }
            // Effectively final copies, so the anonymous Runnable below can capture them.
            int finalWidth = width;
            int finalHeight = height;
            Rect finalRect = rect;

            // The layout is created on the main thread after the requested delay
            Runnable layoutRunnable = new Runnable() {
                @Override
                public void run() {
                    // Runs on the main thread after this method has returned. Exceptions thrown in
                    // here happen outside the surrounding try and never reach its error callback.
                    WindVaneWebView webView = ((CallContext) target).webView;
                    String rid = "";
                    if(webView!= null) {
                        rid = webView.getRid();
                    }
                    // The rid stays empty when the context has no web view, so the layout is
                    // stored in the map for that unit and an empty rid.
                    LinkedHashMap<String, View> viewMap = getViewMap(unitId, rid);
                    String instanceId = generateInstanceId();
                    // Records which rid the new id belongs to, in the map returned by
                    // getInstanceRids.
                    getInstanceRids().put(instanceId, rid);
                    MBridgeBTLayout btv = new MBridgeBTLayout(SdkContextHolder.getInstance().getAppContext());
                    viewMap.put(instanceId, btv);
                    btv.setInstanceId(instanceId);
                    btv.setUnitId(unitId);
                    btv.setWebView(webView);
                    btv.setRect(finalRect);
                    // Size is applied when at least one side is positive. For example width 300
                    // with height 0 still calls setLayout(300, 0).
                    if (finalWidth > 0 || finalHeight > 0) {
                        btv.setLayout(finalWidth, finalHeight);
                    }
                    // The caller learns the new id only here, once the delay has passed.
                    sendInstance(target, instanceId);

                    LogUtils.debug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + instanceId);
                }
            };
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(layoutRunnable, delay);
        }catch (Throwable e) {
            sendErrorCallback(target, e.getMessage());
            LogUtils.debug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e.getMessage());
        }
    }

    // -999 marks an edge of the rect that is not set; sizes are only applied when positive
    private ViewGroup.LayoutParams buildLayoutParams(ViewGroup.LayoutParams layoutParams, Rect rect, int width, int height) {
        // A null rect is handled as all four edges unset, so only width and height can change the
        // result.
        if(rect == null){
            rect = new Rect(-999, -999, -999, -999);
        }
        // Without an application context nothing can be converted, and the params come back
        // exactly as passed.
        Context context = SdkContextHolder.getInstance().getAppContext();
        if(context == null){
            return layoutParams;
        }
        // The input only chooses the subclass. A fresh MATCH_PARENT instance is filled from the
        // rect: each edge not equal to -999 becomes a margin converted through
        // StringUtils2.dip2px, and positive width or height replace MATCH_PARENT. Example: rect
        // (10, -999, -999, 20) with width 0 gives only leftMargin dip2px(10) and bottomMargin
        // dip2px(20), and the width stays MATCH_PARENT.
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutParams1 =  new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if(rect.left != -999){
                layoutParams1.leftMargin = StringUtils2.dip2px(context, rect.left);
            }
            if(rect.top != -999){
                layoutParams1.topMargin = StringUtils2.dip2px(context, rect.top);
            }
            if(rect.right != -999){
                layoutParams1.rightMargin = StringUtils2.dip2px(context, rect.right);
            }
            if(rect.bottom != -999){
                layoutParams1.bottomMargin = StringUtils2.dip2px(context, rect.bottom);
            }
            if(width > 0){
                layoutParams1.width = StringUtils2.dip2px(context, width);
            }
            if(height > 0){
                layoutParams1.height = StringUtils2.dip2px(context, height);
            }
            layoutParams = layoutParams1;
        } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams1 =  new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if(rect.left != -999){
                layoutParams1.leftMargin = StringUtils2.dip2px(context, rect.left);
            }
            if(rect.top != -999){
                layoutParams1.topMargin = StringUtils2.dip2px(context, rect.top);
            }
            if(rect.right != -999){
                layoutParams1.rightMargin = StringUtils2.dip2px(context, rect.right);
            }
            if(rect.bottom != -999){
                layoutParams1.bottomMargin = StringUtils2.dip2px(context, rect.bottom);
            }
            if(width > 0){
                layoutParams1.width = StringUtils2.dip2px(context, width);
            }
            if(height > 0){
                layoutParams1.height = StringUtils2.dip2px(context, height);
            }
            layoutParams = layoutParams1;
        } else if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams layoutParams1 =  new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if(rect.left != -999){
                layoutParams1.leftMargin = StringUtils2.dip2px(context, rect.left);
            }
            if(rect.top != -999){
                layoutParams1.topMargin = StringUtils2.dip2px(context, rect.top);
            }
            if(rect.right != -999){
                layoutParams1.rightMargin = StringUtils2.dip2px(context, rect.right);
            }
            if(rect.bottom != -999){
                layoutParams1.bottomMargin = StringUtils2.dip2px(context, rect.bottom);
            }
            if(width > 0){
                layoutParams1.width = StringUtils2.dip2px(context, width);
            }
            if(height > 0){
                layoutParams1.height = StringUtils2.dip2px(context, height);
            }
            layoutParams = layoutParams1;
        }
        // Params of any other type pass through untouched.
        return layoutParams;
    }

    /**
     * Treats data as a JSON array of objects and sends one tracking request per element. Each
     * element's URL gets an extra parameter whose value is DeviceStateUtils.currentValue(). Null
     * or empty data does nothing and sends no callback.
     */
    public final void handleClickUrls(Object target, String data) {
        LogUtils.debug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + data);
        if(!TextUtils.isEmpty(data)) {
            try {
                JSONArray jsonArray = new JSONArray(data);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // getJSONObject throws for an element that is not an object. That stops the
                    // loop, keeps the requests already sent and skips the final callback; only an
                    // error log remains.
                    JSONObject object = jsonArray.getJSONObject(i);
                    int unExpectedCode = object.optInt(StringDecoder.decode("", ""));
                    String clickURL = StringUtils2.addUrlParam( object.optString(StringDecoder.decode("", "")), StringDecoder.decode("", ""), DeviceStateUtils.currentValue() + "");
                    int type = object.optInt(StringDecoder.decode("", ""));
                    // Type 0 uses the shorter sendUrl overload, and any other type is passed on as
                    // an extra argument. A nonzero code from the element becomes the boolean flag
                    // in both calls.
                    if(type == 0) {
                        TrackingSender.sendUrl(SdkContextHolder.getInstance().getAppContext(),
                                null, "", clickURL, false, unExpectedCode != 0);
                    }else{
                        TrackingSender.sendUrl(SdkContextHolder.getInstance().getAppContext(),
                                null, "", clickURL, false, unExpectedCode != 0, type);
                    }
                }
                // The empty id only signals that all URLs in the array were dispatched.
                sendInstance(target, "");
            } catch (Throwable e) {
                LogUtils.error(StringDecoder.decode("", ""), StringDecoder.decode("", ""), e);
            }
        }
    }

    /**
     * Mirror of addViewBefore with the same lookup, geometry and error handling, except the view
     * goes directly after the reference. A reference at index 2 puts the view at index 3.
     */
    public final void addViewAfter(Object target, JSONObject data, boolean canRemove) {
        try {
            String unitId = data.optString(StringDecoder.decode("", ""));
            String viewInstanceId = data.optString(StringDecoder.decode("", ""));
            // The rid from the instance id wins, and the calling web view's rid is used only when
            // that is empty.
            String rid = getRid(viewInstanceId);
            if(TextUtils.isEmpty(rid)){
                WindVaneWebView webView = ((CallContext) target).webView;
                if(webView != null){
                    rid = webView.getRid();
                }
            }
            JSONObject referenceView = data.optJSONObject(StringDecoder.decode("", ""));
            if (referenceView != null) {
                String referViewInstance = referenceView.optString(StringDecoder.decode("", ""));
                JSONObject rectJSON = referenceView.optJSONObject(StringDecoder.decode("", ""));
                LinkedHashMap<String, View> viewMap = getViewMap(unitId, rid);
                if(viewMap.containsKey(viewInstanceId) && viewMap.containsKey(referViewInstance)) {
                    View actualView = viewMap.get(viewInstanceId);
                    View referView = viewMap.get(referViewInstance);
                    if (referView != null && referView.getParent() != null) {
                        ViewGroup parentVG = (ViewGroup) referView.getParent();
                        int index = parentVG.indexOfChild(referView);
                        Rect bounds = null;
                        int width = 0;
                        int height = 0;
                        // With no payload rect, a BTBaseView supplies its stored rect and size.
                        // Other views get no margins and MATCH_PARENT.
                        if (rectJSON == null) {
                            if(actualView instanceof BTBaseView) {
                                bounds = ((BTBaseView) actualView).getRect();
                                width = ((BTBaseView) actualView).getViewWidth();
                                height = ((BTBaseView) actualView).getViewHeight();
                            }
                        } else {
                            int left = rectJSON.optInt(StringDecoder.decode("", ""), -999);
                            int top = rectJSON.optInt(StringDecoder.decode("", ""), -999);
                            int right = rectJSON.optInt(StringDecoder.decode("", ""), -999);
                            int bottom = rectJSON.optInt(StringDecoder.decode("", ""), -999);
                            bounds = new Rect(left, top, right, bottom);
                            width = rectJSON.optInt(StringDecoder.decode("", ""));
                            height = rectJSON.optInt(StringDecoder.decode("", ""));
                        }
                        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        if (parentVG instanceof FrameLayout) {
                            lp = new FrameLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        } else if (parentVG instanceof RelativeLayout) {
                            lp = new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        } else if (parentVG instanceof LinearLayout) {
                            lp = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        }
                        lp = buildLayoutParams(lp, bounds, width, height);
                        // Detaching first avoids the IllegalStateException addView raises for a
                        // view that still has a parent.
                        if(canRemove) {
                            ViewUtils.removeFromParent(actualView);
                        }
                        // index+1 never needs clamping, because indexOfChild returned the
                        // reference's real position in this parent.
                        parentVG.addView(actualView, index+1, lp);
                        sendInstance(target, viewInstanceId);

                        sendInstanceToTarget(target, StringDecoder.decode("", ""), viewInstanceId);
                        LogUtils.debug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + viewInstanceId + StringDecoder.decode("", "") + referViewInstance);
                    } else {
                        sendErrorCallback(target, StringDecoder.decode("", ""));
                        LogUtils.debug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + viewInstanceId);
                    }
                } else {
                    sendErrorCallback(target, StringDecoder.decode("", ""));
                    LogUtils.debug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + viewInstanceId);
                }
            }else {
                sendErrorCallback(target, StringDecoder.decode("", ""));
            }
        } catch (Throwable e) {
            sendErrorCallback(target, e.getMessage());
            LogUtils.debug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e.getMessage());
        }
    }

    /**
     * Stores five layout values, orientation first and then two width and height pairs, and turns
     * all five into the defaultRid string through LayoutValueUtils.
     */
    public final void saveLayoutValues(int str, int object, int object2, int object3, int object4) {
        LogUtils.debug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + String.format(StringDecoder.decode("", ""), str, object, object2, object3, object4));
        defaultRid = LayoutValueUtils.toValueString(str, object, object2, object3, object4);
        screenOrientation = str;
        screenWidth1 = object;
        screenHeight1 = object2;
        screenWidth = object3;
        screenHeight = object4;
    }

    /**
     * Reports only when CampaignEventReporter has a handler and the campaign has a non-empty id.
     * The campaign must not be null, because its id is read without a check.
     */
    public static void reportEvent(BTLayoutController controller, String rid, CampaignEx campaign) {
        if(CampaignEventReporter.handler != null) {
            if(!TextUtils.isEmpty(campaign.getId())) {
                CampaignEventReporter.report(rid, campaign, StringDecoder.decode("", ""));
            }
        }
    }

    /**
     * Holder idiom: the JVM creates the instance when InstanceHolder is first initialized, and
     * that class initialization is thread-safe, so every getInstance call returns the same object.
     */
    public static final class InstanceHolder{
        private static BTLayoutController instance =
                new BTLayoutController();

        public static BTLayoutController getInstance(){
            return instance;
        }
    }
}
