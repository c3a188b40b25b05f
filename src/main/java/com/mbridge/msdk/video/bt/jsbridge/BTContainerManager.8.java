/*
 * Manages native Android views for a JavaScript bridge. It creates layout containers on the main
 * thread after a requested delay and registers each one in a per-unit, per-rid view map under a
 * generated instance id. It can then move a registered view next to a registered sibling, with
 * margins and sizes converted from dip into layout params that match the parent type. Results go
 * back to the calling bridge object through sendInstanceId, sendUnitInstance or sendError, while
 * dispatchToWebView pushes a Base64-encoded JSON payload into a page through JsCallbackManager.
 * Click lists from the page are opened through CampaignUrlHandler, and setParams stores shared
 * layout numbers in static fields.
 */
package com.mbridge.msdk.video.bt.jsbridge;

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
import com.mbridge.msdk.click.CampaignUrlHandler;
import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.report.CampaignReporter;
import com.mbridge.msdk.foundation.tools.CommonUtils;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.mbridge.msdk.foundation.tools.ParamUtils;
import com.mbridge.msdk.foundation.tools.ViewUtils;
import com.mbridge.msdk.mbsignalcommon.windvane.JsCallbackManager;
import com.mbridge.msdk.mbsignalcommon.windvane.WebViewWrapper;
import com.mbridge.msdk.mbsignalcommon.windvane.WindVaneWebView;
import com.mbridge.msdk.video.bt.module.BTBaseView;
import com.mbridge.msdk.video.bt.module.MBridgeBTLayout;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * 容器管理类，单例
 *
 * 管理BT视图的创建、添加等操作
 */
public final class BTContainerManager {

    /**
     * Holds the one shared manager, created eagerly when the holder class initializes, and get()
     * returns that same instance on every call.
     */
    public static final class SingletonHolder {
        private static BTContainerManager instance = new BTContainerManager();

        public static BTContainerManager get() {
            return instance;
        }
    }

    private static LinkedHashMap<String, String> instanceRids = new LinkedHashMap<>();
    private static LinkedHashMap<String, String> extraInfos = new LinkedHashMap<>();
    private static LinkedHashMap<String, Integer> eventCounters = new LinkedHashMap<>();
    private static volatile int idCounter = 10000;
    /**
     * Written into every payload that dispatchToWebView builds.
     */
    private static int counter = 0;
    /**
     * Derived in setParams from its five numbers through ParamUtils.buildParamString.
     */
    private static String defaultTag = "";
    private static int loadCount;
    /**
     * This and the other static numbers below are overwritten by each setParams call and shared by
     * every user of the class.
     */
    private static int height;
    private static int colorCounter;
    private static int notchPaddingLeft;
    private static int notchPaddingRight;

    /**
     * 分发事件到指定WebView
     *
     * @param webView
     * @param methodName
     * @param param
     */
    public final void dispatchToWebView(WebView webView, String methodName, String param) {
        try {
            // Builds a payload with counter under one key and a nested object wrapping param under
            // another key.
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode("", ""), counter);
            JSONObject paramJson = new JSONObject();
            paramJson.put(StringDecoder.decode("", ""), param);
            json.put(StringDecoder.decode("", ""), paramJson);
            String jsJson = json.toString();
            // Flag 2 is Base64.NO_WRAP, so the encoded string has no line breaks and travels to
            // the page as a single argument; getBytes uses the platform default charset.
            jsJson = Base64.encodeToString(jsJson.getBytes(), 2);
            JsCallbackManager.getInstance().callJs(webView, methodName, jsJson);
        } catch (Exception e) {
            // Any failure while building or sending is passed to sendSuccess with the exception
            // message, and it is also logged.
            sendSuccess(webView, e.getMessage());
            LogUtil.d(StringDecoder.decode("", ""), e.getMessage());
        }
    }

    /**
     * 添加视图到目标视图之后
     * @param target
     * @param param
     * @param isRemove
     */
    public final void attachView(Object target, JSONObject param, boolean isRemove) {
        // The whole body sits in one try, so any Throwable becomes a sendError reply carrying its
        // message. This includes a ClassCastException when target is not a WebViewWrapper.
        try {
            String unitID = param.optString(StringDecoder.decode("", ""));
            String instanceID = param.optString(StringDecoder.decode("", ""));
            // The rid comes first from findRid by instance id. Only when that is empty does it
            // fall back to the rid of the wrapper's WebView, so target must then be a
            // WebViewWrapper.
            String rid = findRid(instanceID);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((WebViewWrapper) target).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }
            // Without a layout object nothing is moved and an error reply is sent instead.
            JSONObject layoutObject = param.optJSONObject(StringDecoder.decode("", ""));
            if (layoutObject != null) {
                String targetID = layoutObject.optString(StringDecoder.decode("", ""));
                JSONObject positionJson = layoutObject.optJSONObject(StringDecoder.decode("", ""));
                LinkedHashMap<String, View> viewMap = getViewMap(unitID, rid);
                // Both the view being moved and the target must be registered in the same unit/rid
                // map.
                if (viewMap.containsKey(instanceID) && viewMap.containsKey(targetID)) {
                    View oldView = viewMap.get(instanceID);
                    View targetView = viewMap.get(targetID);
                    // The target must already have a parent, because the moved view is inserted
                    // into that same parent.
                    if (targetView != null && targetView.getParent() != null) {
                        ViewGroup vg = (ViewGroup) targetView.getParent();
                        int index = vg.indexOfChild(targetView);
                        Rect rect = null;
                        int layoutWidth = 0;
                        int layoutHeight = 0;
                        // With no position given, a BTBaseView reuses its own rect and size. Any
                        // other view keeps rect null, which applyLayoutParams treats as all -999.
                        if (positionJson == null) {
                            if (oldView instanceof BTBaseView) {
                                rect = ((BTBaseView) oldView).getRect();
                                layoutWidth = ((BTBaseView) oldView).getViewWidth();
                                layoutHeight = ((BTBaseView) oldView).getViewHeight();
                            }
                        } else {
                            // Missing keys default to -999, so those margins are skipped. Missing
                            // width and height default to 0 and are ignored.
                            rect = new Rect(positionJson.optInt(StringDecoder.decode("", ""), -999),
                                    positionJson.optInt(StringDecoder.decode("", ""), -999),
                                    positionJson.optInt(StringDecoder.decode("", ""), -999),
                                    positionJson.optInt(StringDecoder.decode("", ""), -999));
                            layoutWidth = positionJson.optInt(StringDecoder.decode("", ""));
                            layoutHeight = positionJson.optInt(StringDecoder.decode("", ""));
                        }
                        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        // Picks params that match the parent type so that margins take effect. Any
                        // other ViewGroup keeps plain params, which applyLayoutParams returns
                        // unchanged.
                        if (vg instanceof FrameLayout) {
                            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        } else if (vg instanceof RelativeLayout) {
                            lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        } else if (vg instanceof LinearLayout) {
                            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        }
                        lp = applyLayoutParams(lp, rect, layoutWidth, layoutHeight);
                        // With isRemove set, oldView leaves its current parent first. Otherwise
                        // addView throws IllegalStateException if it still has one, and the catch
                        // turns that into an error reply.
                        if (isRemove) {
                            ViewUtils.removeFromParent(oldView);
                        }
                        // Inserts right after the target: a target at index 2 puts the view at
                        // index 3.
                        index++;
                        vg.addView(oldView, index, lp);

                        // On success the instance id is sent back, then sendUnitInstance runs with
                        // a fixed string and the same id.
                        sendInstanceId(target, instanceID);
                        sendUnitInstance(target, StringDecoder.decode("", ""), instanceID);

                        LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + instanceID + StringDecoder.decode("", "") + targetID);
                    } else {
                        // The target is missing from the map entry or has no parent.
                        sendError(target, StringDecoder.decode("", ""));

                        LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("",
                                "") + instanceID);
                    }
                } else {
                    // The instance id or the target id is not in the view map.
                    sendError(target, StringDecoder.decode("", ""));

                    LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("",
                            "") + instanceID);
                }
            } else {
                // The param had no layout object.
                sendError(target, StringDecoder.decode("", ""));
            }
        } catch (Throwable e) {
            sendError(target, e.getMessage());

            LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e.getMessage());
        }
    }

    /**
     * 添加视图到目标视图之前
     * @param target
     * @param param
     * @param isRemove
     */
    public final void attachView2(Object target, JSONObject param, boolean isRemove) {
        // Works like attachView, except the view is inserted at the position just before the
        // target's index.
        try {
            String unitID = param.optString(StringDecoder.decode("", ""));
            String instanceID = param.optString(StringDecoder.decode("", ""));
            String rid = findRid(instanceID);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((WebViewWrapper) target).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }
            JSONObject layoutObject = param.optJSONObject(StringDecoder.decode("", ""));
            if (layoutObject != null) {
                String targetID = layoutObject.optString(StringDecoder.decode("", ""));
                JSONObject positionJson = layoutObject.optJSONObject(StringDecoder.decode("", ""));
                LinkedHashMap<String, View> viewMap = getViewMap(unitID, rid);
                if (viewMap.containsKey(instanceID) && viewMap.containsKey(targetID)) {
                    View oldView = viewMap.get(instanceID);
                    View targetView = viewMap.get(targetID);
                    if (targetView != null && targetView.getParent() != null) {
                        ViewGroup vg = (ViewGroup) targetView.getParent();
                        int index = vg.indexOfChild(targetView);
                        // Assigned on every branch below, so the compiler sees it as definitely
                        // set.
                        Rect rect;
                        int layoutWidth = 0;
                        int layoutHeight = 0;
                        if (positionJson == null) {
                            if (oldView instanceof BTBaseView) {
                                rect = ((BTBaseView) oldView).getRect();
                                layoutWidth = ((BTBaseView) oldView).getViewWidth();
                                layoutHeight = ((BTBaseView) oldView).getViewHeight();
                            } else {
                                rect = null;
                            }
                        } else {
                            rect = new Rect(positionJson.optInt(StringDecoder.decode("", ""), -999),
                                    positionJson.optInt(StringDecoder.decode("", ""), -999),
                                    positionJson.optInt(StringDecoder.decode("", ""), -999),
                                    positionJson.optInt(StringDecoder.decode("", ""), -999));
                            layoutWidth = positionJson.optInt(StringDecoder.decode("", ""));
                            layoutHeight = positionJson.optInt(StringDecoder.decode("", ""));
                        }
                        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        if (vg instanceof FrameLayout) {
                            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        } else if (vg instanceof RelativeLayout) {
                            lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        } else if (vg instanceof LinearLayout) {
                            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        }
                        lp = applyLayoutParams(lp, rect, layoutWidth, layoutHeight);
                        if (isRemove)
                            ViewUtils.removeFromParent(oldView);
                        // Decrements the target's index and clamps it at 0. A target at index 2
                        // gives insertion at 1, and a target at index 0 gives -1, which becomes 0
                        // (the front).
                        vg.addView(oldView, (--index > -1) ? index : 0, lp);

                        sendInstanceId(target, instanceID);
                        sendUnitInstance(target, StringDecoder.decode("", ""), instanceID);

                        LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + instanceID);
                    } else {
                        sendError(target, StringDecoder.decode("", ""));

                        LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("",
                                "") + instanceID);
                    }
                } else {
                    sendError(target, StringDecoder.decode("", ""));

                    LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("",
                            "") + instanceID);
                }
            } else {
                sendError(target, StringDecoder.decode("", ""));
            }
        } catch (Throwable e) {
            sendError(target, e.getMessage());

            LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e.getMessage());
        }
    }

    /**
     * 延迟创建layout
     * @param target
     * @param param
     */
    public final void createLayoutDelayed(Object target, JSONObject param) {
        try {
            String unitId = param.optString(StringDecoder.decode("", ""));
            // An empty unit id sends an error and schedules nothing.
            if (TextUtils.isEmpty(unitId)) {
                sendError(target, StringDecoder.decode("", ""));
            } else {
                // If this object is absent, optInt throws NullPointerException, which is caught
                // below and reported through sendError.
                JSONObject mapObject = param.optJSONObject(StringDecoder.decode("", ""));
                // The delay is in milliseconds and defaults to 0, which still posts the work to
                // the main thread rather than running it inline.
                int delay = mapObject.optInt(StringDecoder.decode("", ""), 0);
                mapObject.optString(StringDecoder.decode("", ""));
                mapObject.optString(StringDecoder.decode("", ""));
                mapObject.optString(StringDecoder.decode("", ""));
                Rect rect = new Rect(-999, -999, -999, -999); // 特殊标识，不设置属性
                int w = 0; // 显式尺寸
                int h = 0;
                JSONObject positionJson = mapObject.optJSONObject(StringDecoder.decode("", "")); // 位置
                if (positionJson != null) {
                    rect = new Rect(positionJson.optInt(StringDecoder.decode("", ""), -999),
                            positionJson.optInt(StringDecoder.decode("", ""), -999),
                            positionJson.optInt(StringDecoder.decode("", ""), -999),
                            positionJson.optInt(StringDecoder.decode("", ""), -999));
                    w = positionJson.optInt(StringDecoder.decode("", ""));
                    h = positionJson.optInt(StringDecoder.decode("", ""));
                }
                // Copied into effectively final locals so the anonymous Runnable can capture them.
                Rect finalRect = rect;
                int finalW = w;
                int finalH = h;
                Runnable createLayoutRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Runs later on the main thread, outside the surrounding try, so
                        // exceptions here are not reported through sendError. The rid stays empty
                        // when the wrapper has no WebView.
                        String rid = "";
                        WindVaneWebView webView = ((WebViewWrapper) target).webView;
                        if (webView != null) {
                            rid = webView.getRid();
                        }
                        LinkedHashMap<String, View> viewMap = getViewMap(unitId, rid);
                        // The new id is recorded against its rid in getRidMap() before the view is
                        // registered under that id.
                        String instanceId = generateInstanceId();
                        getRidMap().put(instanceId, rid);
                        // Built with the application context from AppInfoManager.
                        MBridgeBTLayout btLayout = new MBridgeBTLayout(AppInfoManager.getInstance().getContext());
                        viewMap.put(instanceId, btLayout);
                        btLayout.setInstanceId(instanceId);
                        btLayout.setUnitId(unitId);
                        btLayout.setWebView(webView);
                        btLayout.setRect(finalRect);
                        // Applies an explicit size when either dimension is positive. For example,
                        // w=0 and h=100 still calls setLayout(0, 100).
                        if (finalW > 0 || finalH > 0) {
                            btLayout.setLayout(finalW, finalH);
                        }
                        // The id is sent back only after the delay, once the layout exists in the
                        // map.
                        sendInstanceId(target, instanceId);
                        LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + instanceId);
                    }
                };

                // Posting to the main looper keeps view creation on the UI thread, and this method
                // returns at once.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(createLayoutRunnable, delay);

            }
        } catch (Throwable e) {
            sendError(target, e.getMessage());
            LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e.getMessage());
        }
    }

    /**
     * 根据rect和宽高生成LayoutParams
     */
    private ViewGroup.LayoutParams applyLayoutParams(ViewGroup.LayoutParams layoutParams, Rect rect, int width, int height) {
        // A null rect counts as all four sides being -999, so no margins are set.
        if (rect == null) {
            rect = new Rect(-999, -999, -999, -999);
        }
        Context context = AppInfoManager.getInstance().getContext();
        // Without a context nothing can be converted, so the params passed in are returned as they
        // are.
        if (context == null)
            return layoutParams;

        // 对每一种layout分别处理
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            // Each branch builds fresh MATCH_PARENT params of the same type. Only the type of the
            // incoming params matters.
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // -999 means leave that margin at 0, and any other value goes through dip2px. For
            // example, rect (10, -999, -999, -999) sets only leftMargin.
            if (rect.left != -999) {
                flp.leftMargin = CommonUtils.dip2px(context, rect.left);
            }
            if (rect.top != -999) {
                flp.topMargin = CommonUtils.dip2px(context, rect.top);
            }
            if (rect.right != -999) {
                flp.rightMargin = CommonUtils.dip2px(context, rect.right);
            }
            if (rect.bottom != -999) {
                flp.bottomMargin = CommonUtils.dip2px(context, rect.bottom);
            }
            // Only a positive size replaces MATCH_PARENT, so 0 or a negative value keeps the full
            // parent size.
            if (width > 0) {
                flp.width = CommonUtils.dip2px(context, width);
            }
            if (height > 0) {
                flp.height = CommonUtils.dip2px(context, height);
            }
            return flp;

        } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (rect.left != -999) {
                rlp.leftMargin = CommonUtils.dip2px(context, rect.left);
            }
            if (rect.top != -999) {
                rlp.topMargin = CommonUtils.dip2px(context, rect.top);
            }
            if (rect.right != -999) {
                rlp.rightMargin = CommonUtils.dip2px(context, rect.right);
            }
            if (rect.bottom != -999) {
                rlp.bottomMargin = CommonUtils.dip2px(context, rect.bottom);
            }
            if (width > 0) {
                rlp.width = CommonUtils.dip2px(context, width);
            }
            if (height > 0) {
                rlp.height = CommonUtils.dip2px(context, height);
            }
            return rlp;

        } else if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams = llp;
            if (rect.left != -999) {
                llp.leftMargin = CommonUtils.dip2px(context, rect.left);
            }
            if (rect.top != -999) {
                llp.topMargin = CommonUtils.dip2px(context, rect.top);
            }
            if (rect.right != -999) {
                llp.rightMargin = CommonUtils.dip2px(context, rect.right);
            }
            if (rect.bottom != -999) {
                llp.bottomMargin = CommonUtils.dip2px(context, rect.bottom);
            }
            if (width > 0) {
                llp.width = CommonUtils.dip2px(context, width);
            }
            if (height > 0) {
                llp.height = CommonUtils.dip2px(context, height);
            }
            return llp;
        }
        // Plain ViewGroup.LayoutParams match none of the three types and are returned unchanged.
        return layoutParams;
    }

    /**
     * 处理点击相关的逻辑和数据
     * @param target
     * @param jsonStr
     */
    public final void handleClicks(Object target, String jsonStr) {
        // Logs the raw click string before parsing.
        LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + jsonStr);
        // An empty or null string is ignored, and no reply is sent.
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                // Expects a JSON array of objects. A non-object entry makes getJSONObject throw,
                // which stops the remaining entries and skips the reply.
                JSONArray clickArr = new JSONArray(jsonStr);
                for (int i = 0; i < clickArr.length(); i++) {
                    JSONObject clickObj = clickArr.getJSONObject(i);
                    // Any nonzero value is passed on as true.
                    int random = clickObj.optInt(StringDecoder.decode("", ""));
                    String cs = clickObj.optString(StringDecoder.decode("", ""));
                    // One query parameter of the click URL is replaced with
                    // DeviceUtils.getParamValue() converted to a string.
                    String ncaid = CommonUtils.replaceUrlParam(cs, StringDecoder.decode("", ""), "" + DeviceUtils.getParamValue());
                    int isChromeAndTab = clickObj.optInt(StringDecoder.decode("", ""));
                    // 0 opens through openClickUrl, and any other value is passed as the type to
                    // openClickUrlWithType.
                    if (isChromeAndTab == 0) {
                        CampaignUrlHandler.openClickUrl(AppInfoManager.getInstance().getContext(), null, "", ncaid, false, random != 0);
                    } else {
                        CampaignUrlHandler.openClickUrlWithType(AppInfoManager.getInstance().getContext(), null, "", ncaid, false, random != 0, isChromeAndTab);
                    }
                }
                // A single reply with an empty id follows once every entry has been opened.
                sendInstanceId(target, "");
            } catch (Throwable t) {
                // Parse or open failures are only logged; the caller gets no error reply.
                LogUtil.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""), t);
            }
        }
    }

    /**
     * 设置一些默认参数
     * @param nothPaddingLeft
     * @param notchPaddingright
     * @param laodCount
     * @param height
     * @param colorCounter
     */
    public final void setParams(int nothPaddingLeft, int notchPaddingright, int laodCount, int height, int colorCounter) {
        // Logs the five incoming values through one format string.
        LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("",
                "") +
                String.format(StringDecoder.decode("", ""), nothPaddingLeft, notchPaddingright, laodCount, height, colorCounter));

        // The tag is built from the same five numbers in the order they are received.
        defaultTag = ParamUtils.buildParamString(nothPaddingLeft, notchPaddingright, laodCount, height, colorCounter);

        // These are static fields, so the latest call overwrites the values for every holder of
        // the manager.
        this.notchPaddingLeft = nothPaddingLeft;
        this.loadCount = laodCount;
        this.notchPaddingRight = notchPaddingright;
        this.height = height;
        this.colorCounter = colorCounter;
    }

    /**
     * 上报campaign
     */
    public static void reportCampaign(BTContainerManager manager, String containerId, CampaignEx campaignEx) {
        // Reports only when CampaignReporter has a handler and the campaign id is non-empty. A
        // null campaignEx throws NullPointerException here, since getId() is called on it.
        if (CampaignReporter.handler != null && !TextUtils.isEmpty(campaignEx.getId())) {
            CampaignReporter.report(containerId, campaignEx, StringDecoder.decode("", ""));
        }
    }
}
