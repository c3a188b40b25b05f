/*
 * Carries out layout commands that arrive through a web view bridge. Each public method takes the
 * call context object and a JSON request, finds a native view by id and changes it. Every method
 * takes the same path: read an instance id and an rid from the request, resolve a web view rid
 * through getRid or else from the calling web view, fetch an id-to-view map with getViewMap, act
 * on the view, then report through sendInstance and sendInstanceToTarget. A missing field, an
 * unknown id or any thrown exception is instead reported with sendErrorCallback and logged.
 */
package com.mbridge.msdk.video.bt.bridge;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.foundation.tools.ViewUtils;
import com.mbridge.msdk.mbsignalcommon.windvane.WindVaneCallContext;
import com.mbridge.msdk.mbsignalcommon.windvane.WindVaneWebView;
import com.mbridge.msdk.video.bt.module.BTBaseView;
import com.mbridge.msdk.video.bt.module.MBTempContainer;
import com.mbridge.msdk.video.bt.module.MBridgeBTContainer;
import java.util.Iterator;
import java.util.LinkedHashMap;
import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * The shown methods keep no per-call state of their own. Each call builds a fresh lookup through
 * getViewMap, so a view must already be registered there before any command can reach it.
 */
public final class BTLayoutController {
    private static int lastState;
    private static int lastMode;
    private static int lastFlags;

    private static LinkedHashMap<String, String> primaryMap = new LinkedHashMap<>();

    private static LinkedHashMap<String, String> secondaryMap = new LinkedHashMap<>();
    private static volatile int nextId = 10000;
    private static int instanceCount = 0;

    /**
     * Holder idiom: the JVM creates the shared instance only when InstanceHolder is first used,
     * and class initialisation makes that creation happen once even under concurrent first calls.
     */
    public static final class InstanceHolder {
        private static BTLayoutController instance = new BTLayoutController();

        public static BTLayoutController getInstance() {
            return instance;
        }
    }

    /**
     * Attaches the view stored under rid to the container stored under the target id from the
     * nested request object. Placement comes from the request's own layout object or, when that is
     * absent, from the source view.
     */
    public final void addView(Object windVaneWebView, JSONObject jSONObject) {
        String instanceId;
        String rid;
        String targetInstanceId;
        try {
            instanceId = jSONObject.optString(StringDecoder.decode("", ""));
            rid = jSONObject.optString(StringDecoder.decode("", ""));
            // getRid is tried first; an empty result means the request did not resolve to a web
            // view rid.
            String webViewRid = getRid(rid);
            // Fall back to the rid of the calling web view
            if (TextUtils.isEmpty(webViewRid)) {
                // The cast assumes the bridge passes a WindVaneCallContext. Any other object
                // throws a ClassCastException, which the outer catch turns into an error callback
                // carrying the exception message.
                WindVaneCallContext callContext = (WindVaneCallContext) windVaneWebView;
                WindVaneWebView webView = callContext.webView;
                if (webView != null) {
                    webViewRid = webView.getRid();
                }
            }
            JSONObject targetParam = jSONObject.optJSONObject(StringDecoder.decode("", ""));
            // Both the nested target object and a non-empty instance id are required before the
            // map is built, so a bad request never reaches getViewMap.
            if (targetParam == null || TextUtils.isEmpty(instanceId)) {
                sendErrorCallback(windVaneWebView, StringDecoder.decode("", ""));
                return;
            }
            targetInstanceId = targetParam.optString(StringDecoder.decode("", ""));

            // Map<String, View>
            LinkedHashMap<String, View> treeMap = getViewMap(instanceId, webViewRid);

            // Both ids must be keys of the same map. A view cannot be moved into a container
            // registered under a different instance.
            if (treeMap.containsKey(rid) && treeMap.containsKey(targetInstanceId)) {
                // The cast throws if the target entry is not a ViewGroup, and the catch block then
                // reports that failure.
                ViewGroup target =  (ViewGroup) treeMap.get(targetInstanceId);
                View source = treeMap.get(rid);
                if (target == null || source == null) {
                    sendErrorCallback(windVaneWebView, StringDecoder.decode("", ""));
                    return;
                }
                JSONObject layoutParams = targetParam.optJSONObject(StringDecoder.decode("", ""));
                Rect rect = null;
                int widthInt = 0;
                int heightInt = 0;
                // A temporary container ignores the target view. It goes to the first
                // MBridgeBTContainer met in the map's insertion order, after being detached from
                // any current parent.
                if (source instanceof MBTempContainer) {
                    // Temp containers are appended to the first BT container in the map
                    Iterator<View> iterator = treeMap.values().iterator();
                    while (iterator.hasNext()) {
                        View next = iterator.next();
                        if (next instanceof MBridgeBTContainer) {
                            ViewUtils.removeFromParent(source);
                            ((MBridgeBTContainer) next).appendSubView((MBridgeBTContainer) next, (MBTempContainer) source, layoutParams);
                            break;
                        }
                    }
                } else {
                    // Without an explicit layout object, only a BTBaseView supplies geometry. For
                    // any other view, rect stays null and both sizes stay 0 when passed to
                    // buildLayoutParams.
                    if (layoutParams == null) {
                        if (source instanceof BTBaseView) {
                            BTBaseView bTBaseView = (BTBaseView) source;
                            rect = bTBaseView.getRect();
                            widthInt = bTBaseView.getViewWidth();
                            heightInt = bTBaseView.getViewHeight();
                        }
                    } else {
                        // Each edge falls back to -999 when its key is missing. For example, a
                        // layout object holding only two edges yields a Rect with -999 for the
                        // other two, and buildLayoutParams receives that Rect as is.
                        int left = layoutParams.optInt(StringDecoder.decode("", ""), -999);
                        int top = layoutParams.optInt(StringDecoder.decode("", ""), -999);
                        int right = layoutParams.optInt(StringDecoder.decode("", ""), -999);
                        int bottom = layoutParams.optInt(StringDecoder.decode("", ""), -999);
                        rect = new Rect(left, top, right, bottom);
                        // optInt without a fallback gives 0 for a missing or non-numeric size.
                        widthInt = layoutParams.optInt(StringDecoder.decode("", ""));
                        heightInt = layoutParams.optInt(StringDecoder.decode("", ""));
                    }
                    // The value -1 is MATCH_PARENT. The base params are replaced by the subclass
                    // matching the target's type, so the container receives params of its own kind
                    // before buildLayoutParams adjusts them.
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
                    if (target instanceof FrameLayout) {
                        params = new FrameLayout.LayoutParams(-1, -1);
                        
                    } else if (target instanceof RelativeLayout) {
                        params = new RelativeLayout.LayoutParams(-1, -1);
                    
                    } else if (target instanceof LinearLayout) {
                        params = new LinearLayout.LayoutParams(-1, -1);
                    }
                    // This branch does not detach source first. If source already has a parent,
                    // ViewGroup.addView throws IllegalStateException, and the catch block reports
                    // it.
                    target.addView(source, buildLayoutParams(params, rect, widthInt, heightInt));
                }
        
                // The success reports run only after the view has been placed, for both the
                // temp-container path and the plain path.
                sendInstance(windVaneWebView, rid);
                sendInstanceToTarget(windVaneWebView, StringDecoder.decode("", ""), rid);
                LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + targetInstanceId + StringDecoder.decode("", "") + rid);
            } else {
                sendErrorCallback(windVaneWebView, StringDecoder.decode("", ""));
                LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                return;
            }
        } catch (Throwable e) {
            sendErrorCallback(windVaneWebView, e.getMessage());
            LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e.getMessage());
        }
    }

    /**
     * Raises the view stored under rid to the top of its parent's child order.
     * ViewGroup.bringChildToFront moves it to the end of the child list, so it is drawn over its
     * siblings.
     */
    public final void bringToFront(Object windVaneWebView, JSONObject jSONObject) {
        String rid;
        try {
            String instanceId = jSONObject.optString(StringDecoder.decode("", ""));
            rid = jSONObject.optString(StringDecoder.decode("", ""));
            String webViewRid = getRid(rid);
            if (TextUtils.isEmpty(webViewRid)) {
                WindVaneCallContext callContext = (WindVaneCallContext) windVaneWebView;
                WindVaneWebView webView = callContext.webView;
                if (webView != null) {
                    webViewRid = webView.getRid();
                }
            }

            // The nested object must exist even though its contents are not read here; without it
            // the request is rejected before any lookup.
            if (jSONObject.optJSONObject(StringDecoder.decode("", "")) == null) {
                sendErrorCallback(windVaneWebView, StringDecoder.decode("", ""));
                return;
            }
            // Map<String, View>
            LinkedHashMap<String, View> treeMap = getViewMap(instanceId, webViewRid);
            // An rid that is not a key in the map fails here. A key mapped to null fails in the
            // next check.
            if (treeMap.containsKey(rid)) {
                View view = treeMap.get(rid);
                if (view == null) {
                    sendErrorCallback(windVaneWebView, StringDecoder.decode("", ""));
                    LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                } else if (view.getParent() == null) {
                    sendErrorCallback(windVaneWebView, StringDecoder.decode("", ""));
                    LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                } else {
                    // The cast assumes the parent is a ViewGroup. A different ViewParent type
                    // throws, and the catch block reports it.
                    ViewGroup parent = (ViewGroup) view.getParent();
                    if (parent != null) {
                        parent.bringChildToFront(view);
                        sendInstance(windVaneWebView, rid);
                        sendInstanceToTarget(windVaneWebView, StringDecoder.decode("", ""), rid);
                        LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + rid);
                    } else {
                        sendErrorCallback(windVaneWebView, StringDecoder.decode("", ""));
                        LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    }
                }
                return;
            } else {
                sendErrorCallback(windVaneWebView, StringDecoder.decode("", ""));
                LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                return;
            }
        } catch (Throwable e) {
            sendErrorCallback(windVaneWebView, e.getMessage());
            LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e.getMessage());
            return;
        }
    }


    /**
     * Hides the view stored under rid. The nested request object must exist but is not read
     * further.
     */
    public final void hideView(Object windVaneWebView, JSONObject jSONObject) {
        String rid;
        try {
            String instanceId = jSONObject.optString(StringDecoder.decode("", ""));

            rid = jSONObject.optString(StringDecoder.decode("", ""));
            
            
            String webViewRid = getRid(rid);
            if (TextUtils.isEmpty(webViewRid)) {
                WindVaneCallContext callContext = (WindVaneCallContext) windVaneWebView;
                WindVaneWebView callerWebView = callContext.webView;
                if (callerWebView != null) {
                    webViewRid = callerWebView.getRid();
                }
            }

            if (jSONObject.optJSONObject(StringDecoder.decode("", "")) == null) {
                sendErrorCallback(windVaneWebView, StringDecoder.decode("", ""));
                return;
            }
            // Map<String, View>
            LinkedHashMap<String, View> treeMap = getViewMap(instanceId, webViewRid);
            if (treeMap.containsKey(rid)) {
                View view = treeMap.get(rid);
                if (view == null) {
                    sendErrorCallback(windVaneWebView, StringDecoder.decode("", ""));
                    LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    return;
                }
                // GONE takes the view out of layout as well as hiding it, so its siblings may be
                // laid out again into the freed space. showView undoes this.
                view.setVisibility(View.GONE);
                sendInstance(windVaneWebView, rid);
                sendInstanceToTarget(windVaneWebView, StringDecoder.decode("", ""), rid);
                LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + rid);
            } else {
                sendErrorCallback(windVaneWebView, StringDecoder.decode("", ""));
                LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
        } catch (Throwable e) {
            sendErrorCallback(windVaneWebView, e.getMessage());
            LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e.getMessage());
        }
    }

    /**
     * Makes the view stored under rid visible again, reversing hideView, and uses the same request
     * checks and reports.
     */
    public final void showView(Object windVaneWebView, JSONObject jSONObject) {
        String rid;
        try {
            String instanceId = jSONObject.optString(StringDecoder.decode("", ""));
            rid = jSONObject.optString(StringDecoder.decode("", ""));
            String webViewRid = getRid(rid);
            if (TextUtils.isEmpty(webViewRid)) {
                WindVaneCallContext callContext = (WindVaneCallContext) windVaneWebView;
                WindVaneWebView callerWebView = callContext.webView;
                if (callerWebView != null) {
                    webViewRid = callerWebView.getRid();
                }
            }
            if (jSONObject.optJSONObject(StringDecoder.decode("", "")) == null) {
                sendErrorCallback(windVaneWebView, StringDecoder.decode("", ""));
                return;
            }
            // Map<String, View>
            LinkedHashMap<String, View> treeMap = getViewMap(instanceId, webViewRid);
            if (treeMap.containsKey(rid)) {
                View view = treeMap.get(rid);
                if (view == null) {
                    sendErrorCallback(windVaneWebView, StringDecoder.decode("", ""));
                    LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + rid);
                } else {
                    // VISIBLE restores both drawing and layout space, whether the view was GONE or
                    // INVISIBLE before.
                    view.setVisibility(View.VISIBLE);
                    sendInstance(windVaneWebView, rid);
                    sendInstanceToTarget(windVaneWebView, StringDecoder.decode("", ""), rid);
                    LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + rid);
                }
            } else {
                sendErrorCallback(windVaneWebView, StringDecoder.decode("", ""));
                LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + rid);
            }
        } catch (Throwable e) {
            sendErrorCallback(windVaneWebView, e.getMessage());
            LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e.getMessage());
        }
    }

    /**
     * Paints the view stored under rid with a colour string taken from the nested request object.
     */
    public final void setBackgroundColor(Object windVaneWebView, JSONObject jSONObject) {
        String rid;
        try {
            String instanceId = jSONObject.optString(StringDecoder.decode("", ""));
            rid = jSONObject.optString(StringDecoder.decode("", ""));
            String webViewRid = getRid(rid);
            if (TextUtils.isEmpty(webViewRid)) {
                WindVaneCallContext callContext = (WindVaneCallContext) windVaneWebView;
                WindVaneWebView callerWebView = callContext.webView;
                if (callerWebView != null) {
                    webViewRid = callerWebView.getRid();
                }
            }
            JSONObject jSONObject2 = jSONObject.optJSONObject(StringDecoder.decode("", ""));
            if (jSONObject2 == null) {
                sendErrorCallback(windVaneWebView, StringDecoder.decode("", ""));
                return;
            }
            String color = jSONObject2.optString(StringDecoder.decode("", ""));
            // An empty or missing colour string is rejected before the map is built, so no view is
            // touched.
            if (TextUtils.isEmpty(color)) {
                sendErrorCallback(windVaneWebView, StringDecoder.decode("", ""));
                return;
            } else {
                // Map<String, View>
                LinkedHashMap<String, View> treeMap = getViewMap(instanceId, webViewRid);
                if (treeMap.containsKey(rid)) {
                    View view = treeMap.get(rid);
                    if (view == null) {
                        sendErrorCallback(windVaneWebView, StringDecoder.decode("", ""));
                        LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + rid);
                    } else {
                        // sendInstance runs before the colour is parsed. If parsing then fails,
                        // the catch block sends an error callback after this report has already
                        // gone out.
                        sendInstance(windVaneWebView, rid);
                        // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB" and
                        // throws IllegalArgumentException on anything it cannot parse. The catch
                        // block below handles that exception.
                        view.setBackgroundColor(Color.parseColor(color));
    
                        sendInstanceToTarget(windVaneWebView, StringDecoder.decode("", ""), rid);
                        LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + rid);
                    }
                    return;
                } else {
                    sendErrorCallback(windVaneWebView, StringDecoder.decode("", ""));
                    LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + rid);
                    return;
                }
            }
        } catch (Throwable th) {
            sendErrorCallback(windVaneWebView, th.getMessage());
            LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + th.getMessage());
        }
    }

    /**
     * Sets the opacity of the view stored under rid from a number in the nested request object.
     */
    public final void setAlpha(Object windVaneWebView, JSONObject jSONObject) {
        String rid;
        try {
            String instanceId = jSONObject.optString(StringDecoder.decode("", ""));
            rid = jSONObject.optString(StringDecoder.decode("", ""));
            String webViewRid = getRid(rid);
            if (TextUtils.isEmpty(webViewRid)) {
                WindVaneCallContext callContext = (WindVaneCallContext) windVaneWebView;
                WindVaneWebView callerWebView = callContext.webView;
                if (callerWebView != null) {
                    webViewRid = callerWebView.getRid();
                }
            }
            JSONObject jSONObject2 = jSONObject.optJSONObject(StringDecoder.decode("", ""));
            if (jSONObject2 == null) {
                sendErrorCallback(windVaneWebView, StringDecoder.decode("", ""));
                return;
            }
            // optDouble returns 1.0 when the key is missing or not numeric. For example, an empty
            // nested object leaves the view fully opaque.
            double alpha = jSONObject2.optDouble(StringDecoder.decode("", ""), 1.0d);
            // Map<String, View>
            LinkedHashMap<String, View> treeMap = getViewMap(instanceId, webViewRid);
            if (treeMap.containsKey(rid)) {
                View view = treeMap.get(rid);
                if (view == null) {
                    sendErrorCallback(windVaneWebView, StringDecoder.decode("", ""));
                    LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + rid);
                    return;
                }
                // The double is narrowed to float, the type View.setAlpha takes. Opacity is
                // applied before either report is sent.
                view.setAlpha((float) alpha);
    
                sendInstance(windVaneWebView, rid);
                sendInstanceToTarget(windVaneWebView, StringDecoder.decode("", ""), rid);
                LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + rid);
            } else {
                // Reached when rid is not a key in the map. The view's alpha is left unchanged in
                // that case.
                sendErrorCallback(windVaneWebView, StringDecoder.decode("", ""));
                LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + rid);
            }
        } catch (Throwable th) {
            sendErrorCallback(windVaneWebView, th.getMessage());
            LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + th.getMessage());
        }
    }
}
