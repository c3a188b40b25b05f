/*
 * Handles view commands sent from a web view bridge, each taking the caller object and a JSON
 * argument. Every public method follows the same path: read a unit id and an instance id, resolve
 * a rid, fetch the view map for that unit and rid from getViewMap, then change one view. On
 * success it answers through sendInstanceId and sendUnitInstance; on any failed check, or any
 * Throwable, it answers through sendError instead. appendView is the only method that changes view
 * parentage; the others adjust z-order, visibility, background or alpha of a view that is already
 * mapped.
 */
package com.mbridge.msdk.video.bt.jsbridge;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.mbridge.msdk.foundation.tools.ViewUtils;
import com.mbridge.msdk.mbsignalcommon.windvane.WebViewWrapper;
import com.mbridge.msdk.mbsignalcommon.windvane.WindVaneWebView;
import com.mbridge.msdk.video.bt.module.BTBaseView;
import com.mbridge.msdk.video.bt.module.MBTempContainer;
import com.mbridge.msdk.video.bt.module.MBridgeBTContainer;
import java.util.Iterator;
import java.util.LinkedHashMap;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class BTContainerManager {

    private static int counter;
    private static int notchPaddingRight;
    private static int colorCounter;
    /**
     * Held statically, so their entries are shared by every caller of the class and outlive any
     * one command; LinkedHashMap keeps entries in insertion order.
     */
    private static LinkedHashMap<String, String> instanceRids = new LinkedHashMap<>();
    private static LinkedHashMap<String, String> extraInfos = new LinkedHashMap<>();

    private static volatile int idCounter = 10000;
    private static int loadCount = 0;

    /**
     * Holder idiom: the JVM creates instance once, when SingletonHolder is first initialized,
     * which happens on the first getInstance call, and class initialization makes that creation
     * thread-safe without locking.
     */
    public static final class SingletonHolder {
        private static BTContainerManager instance = new BTContainerManager();

        public static BTContainerManager getInstance() {
            return instance;
        }
    }

    /**
     * Attaches the view mapped to the instance id to the view mapped to a parent id read from the
     * nested object. A temporary container goes into the first BT container in the map; any other
     * view goes straight into the parent with layout params built from the optional layout object.
     */
    public final void appendView(Object object, JSONObject jsonObject) {
        try {
            String unitId = jsonObject.optString(StringDecoder.decode("", ""));
            String instanceId = jsonObject.optString(StringDecoder.decode("", ""));
            // The cast below runs only when this lookup gives an empty rid, so a caller of another
            // type fails with a ClassCastException only on that path; the catch turns it into an
            // error reply.
            String rid = findRid(instanceId);
            // fall back to the rid of the calling web view
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView windVaneWebView = ((WebViewWrapper) object).webView;
                if (windVaneWebView != null) {
                    rid = windVaneWebView.getRid();
                }
            }
            JSONObject views = jsonObject.optJSONObject(StringDecoder.decode("", ""));
            // Both the nested object and a non-empty unit id are required before any view is
            // touched; a missing instance id is not rejected here but fails the map lookup below.
            if (views == null || TextUtils.isEmpty(unitId)) {
                sendError(object, StringDecoder.decode("", ""));
                return;
            }
            String parentId = views.optString(StringDecoder.decode("", ""));
            LinkedHashMap<String, View> viewMap = getViewMap(unitId, rid);
            // Both ids must be keys of the same map; an id mapped to null passes this check and is
            // caught by the null test that follows.
            if (viewMap.containsKey(instanceId) && viewMap.containsKey(parentId)) {
                // If the parent id maps to a view that is not a ViewGroup, this cast throws and
                // the catch sends the exception message as the error.
                ViewGroup parentView = (ViewGroup) viewMap.get(parentId);
                View childView = viewMap.get(instanceId);
                if (parentView == null || childView == null) {
                    sendError(object, StringDecoder.decode("", ""));
                    return;
                }
                JSONObject layout = views.optJSONObject(StringDecoder.decode("", ""));
                // The layout object may be null here; it is handed on to appendSubView unchanged.
                if (childView instanceof MBTempContainer) {
                    View bt = null;
                    // Walks the map in insertion order and stops at the first MBridgeBTContainer.
                    // If none exists, bt ends as the last value scanned, or null for an empty map,
                    // and the instanceof test below skips the append while the success replies
                    // still go out.
                    Iterator<View> btItem = viewMap.values().iterator();
                    while (true) {
                        if (!btItem.hasNext()) {
                            break;
                        }
                        bt = btItem.next();
                        if (bt instanceof MBridgeBTContainer) {
                            break;
                        }
                    }

                    if (bt instanceof MBridgeBTContainer) {
                        // Detaches the child from whatever parent it has before handing it to the
                        // container.
                        ViewUtils.removeFromParent(childView);
                        ((MBridgeBTContainer) bt).appendSubView((MBridgeBTContainer) bt, (MBTempContainer) childView, layout);
                    }
                } else {
                    // Without a layout object, a BTBaseView supplies its own stored rect and size;
                    // any other view gets a null rect and zero width and height.
                    Rect rect = null;
                    int viewWidth = 0;
                    int viewHeight = 0;
                    if (layout == null) {
                        if (childView instanceof BTBaseView) {
                            rect = ((BTBaseView) childView).getRect();
                            viewWidth = ((BTBaseView) childView).getViewWidth();
                            viewHeight = ((BTBaseView) childView).getViewHeight();
                        }
                    } else {
                        // Each missing edge becomes -999; for example a layout giving only the
                        // first two edges as 10 and 20 yields Rect(10, 20, -999, -999).
                        int left = layout.optInt(StringDecoder.decode("", ""), -999);
                        int top = layout.optInt(StringDecoder.decode("", ""), -999);
                        int right = layout.optInt(StringDecoder.decode("", ""), -999);
                        int bottom = layout.optInt(StringDecoder.decode("", ""), -999);
                        rect = new Rect(left, top, right, bottom);
                        // Width and height default to 0 when absent or not numeric, since optInt
                        // without a fallback returns 0.
                        viewWidth = layout.optInt(StringDecoder.decode("", ""));
                        viewHeight = layout.optInt(StringDecoder.decode("", ""));
                    }
                    // The params subclass is matched to the parent type so addView receives params
                    // that parent accepts; other ViewGroups keep the generic MATCH_PARENT params,
                    // which applyLayoutParams then adjusts from the rect and size.
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    if (parentView instanceof FrameLayout) {
                        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    } else if (parentView instanceof RelativeLayout) {
                        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    } else if (parentView instanceof LinearLayout) {
                        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    }
                    // Android's addView throws IllegalStateException when the child already has a
                    // parent; that lands in the catch and becomes an error reply.
                    parentView.addView(childView, applyLayoutParams(layoutParams, rect, viewWidth, viewHeight));
                }
                // Success replies are sent only after the view has been attached, so a failure in
                // addView produces an error reply alone.
                sendInstanceId(object, instanceId);
                sendUnitInstance(object, StringDecoder.decode("", ""), instanceId);
                LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + parentId + StringDecoder.decode("", "") + instanceId);
            } else {
                sendError(object, StringDecoder.decode("", ""));
                LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
        } catch (Throwable e) {
            // getMessage can be null, in which case sendError receives null.
            sendError(object, e.getMessage());
            LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e.getMessage());
        }
    }


    /**
     * Moves the mapped view to the top of its parent's drawing order. The view must already be
     * attached; a view with no parent gets an error reply and is left as is.
     */
    public final void bringToFront(Object object, JSONObject jsonObject) {
        try {
            String unitId = jsonObject.optString(StringDecoder.decode("", ""));
            String instanceId = jsonObject.optString(StringDecoder.decode("", ""));
            String rid = findRid(instanceId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView windVaneWebView = ((WebViewWrapper) object).webView;
                if (windVaneWebView != null) {
                    rid = windVaneWebView.getRid();
                }
            }
            // The nested object is required even though this method reads nothing from it; without
            // it the command is rejected before the map lookup.
            if (jsonObject.optJSONObject(StringDecoder.decode("", "")) == null) {
                sendError(object, StringDecoder.decode("", ""));
                return;
            }
            LinkedHashMap<String, View> viewMap = getViewMap(unitId, rid);

            if (viewMap.containsKey(instanceId)) {
                View childView = viewMap.get(instanceId);
                if (childView != null ){
                    // Only views already attached can be reordered, because bringChildToFront acts
                    // on the parent's own child list.
                    if (childView.getParent()!= null) {
                        ViewGroup parentVeiw = (ViewGroup) childView.getParent();

                        if (parentVeiw != null) {
                            // Android moves the child to the end of the parent's child list, so it
                            // is drawn after, and therefore over, its siblings, and requests a new
                            // layout.
                            parentVeiw.bringChildToFront(childView);
                            sendInstanceId(object, instanceId);
                            sendUnitInstance(object, StringDecoder.decode("", ""), instanceId);
                            LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + instanceId);
                        } else {
                            sendError(object,StringDecoder.decode("", ""));
                            LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                        }
                    } else {
                        sendError(object,StringDecoder.decode("", ""));
                        LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    }
                } else {
                    sendError(object,StringDecoder.decode("", ""));
                    LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                }
            } else {
                sendError(object,StringDecoder.decode("", ""));
                LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
        }catch (Throwable e){
            sendError(object,e.getMessage());
            LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e.getMessage());
        }
    }


    /**
     * Hides the mapped view, failing with an error reply when the instance id is unmapped or
     * mapped to null; the nested object must be present although nothing is read from it.
     */
    public final void hideView(Object object, JSONObject jsonObject) {
        try {
            String unitId = jsonObject.optString(StringDecoder.decode("", ""));
            String instanceId = jsonObject.optString(StringDecoder.decode("", ""));
            String rid = findRid(instanceId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView windVaneWebView = ((WebViewWrapper) object).webView;
                if (windVaneWebView != null) {
                    rid = windVaneWebView.getRid();
                }
            }

            if (jsonObject.optJSONObject(StringDecoder.decode("", "")) == null) {
                sendError(object, StringDecoder.decode("", ""));
                return;
            }
            LinkedHashMap<String, View> viewMap = getViewMap(unitId, rid);
            if (viewMap.containsKey(instanceId)) {
                View childView = viewMap.get(instanceId);
                if (childView != null) {
                    // GONE removes the view from layout as well as from sight, so siblings may
                    // move into the space it held; showView reverses it.
                    childView.setVisibility(View.GONE);
                    sendInstanceId(object, instanceId);
                    sendUnitInstance(object, StringDecoder.decode("", ""), instanceId);
                    LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + instanceId);
                } else {
                    sendError(object,StringDecoder.decode("", ""));
                    LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                }
            } else {
                sendError(object,StringDecoder.decode("", ""));
                LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
        } catch (Throwable e) {
            sendError(object, e.getMessage());
            LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e.getMessage());
        }
    }

    /**
     * Makes the mapped view visible, with the same required nested object and the same error paths
     * as hideView.
     */
    public final void showView(Object object, JSONObject jsonObject) {
        try {
            String unitId = jsonObject.optString(StringDecoder.decode("", ""));
            String instanceId = jsonObject.optString(StringDecoder.decode("", ""));
            String rid = findRid(instanceId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView windVaneWebView = ((WebViewWrapper) object).webView;
                if (windVaneWebView != null) {
                    rid = windVaneWebView.getRid();
                }
            }
            if (jsonObject.optJSONObject(StringDecoder.decode("", "")) == null) {
                sendError(object, StringDecoder.decode("", ""));
                return;
            }
            LinkedHashMap<String, View> viewMap = getViewMap(unitId, rid);
            if (viewMap.containsKey(instanceId)) {
                View childView = viewMap.get(instanceId);
                if (childView != null) {
                    // VISIBLE undoes both GONE and INVISIBLE, so a view hidden by hideView returns
                    // to layout and display.
                    childView.setVisibility(View.VISIBLE);
                    sendInstanceId(object, instanceId);
                    sendUnitInstance(object, StringDecoder.decode("", ""), instanceId);
                    LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + instanceId);
                } else {

                    sendError(object,StringDecoder.decode("", ""));
                    LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + instanceId);
                }
            } else {
                sendError(object,StringDecoder.decode("", ""));
                LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + instanceId);
            }

        } catch (Throwable e) {
            sendError(object, e.getMessage());
            LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e.getMessage());
        }
    }


    /**
     * Sets a background color given as a string in the nested object; an empty or missing color
     * string is rejected before any view lookup.
     */
    public final void setBackgroundColor(Object object, JSONObject jsonObject) {
        try {
            String unitId = jsonObject.optString(StringDecoder.decode("", ""));
            String instanceId = jsonObject.optString(StringDecoder.decode("", ""));
            String rid = findRid(instanceId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView windVaneWebView = ((WebViewWrapper) object).webView;
                if (windVaneWebView != null) {
                    rid = windVaneWebView.getRid();
                }
            }
            JSONObject views = jsonObject.optJSONObject(StringDecoder.decode("", ""));
            if (views == null) {
                sendError(object, StringDecoder.decode("", ""));
                return;
            }
            String backgroundColor = views.optString(StringDecoder.decode("", ""));
            // Only emptiness is checked here; the format is checked by Color.parseColor below.
            if (TextUtils.isEmpty(backgroundColor)) {
                sendError(object, StringDecoder.decode("", ""));
                return;
            }

            LinkedHashMap<String, View> viewMap = getViewMap(unitId, rid);

            if (viewMap.containsKey(instanceId)) {
                View childView = viewMap.get(instanceId);
                if (childView != null) {
                    // The instance id reply goes out before the color is parsed, so a string that
                    // Color.parseColor rejects yields this reply followed by an error reply from
                    // the catch, and the background stays unchanged.
                    sendInstanceId(object, instanceId);
                    // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and a set of
                    // color names; "#80FF0000" gives red at about half opacity, and an unknown
                    // form throws IllegalArgumentException.
                    int bgColor = Color.parseColor(backgroundColor);
                    childView.setBackgroundColor(bgColor);
                    sendUnitInstance(object, StringDecoder.decode("", ""), instanceId);
                    LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + instanceId);
                } else {
                    sendError(object, StringDecoder.decode("", ""));
                    LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + instanceId);
                }
            } else {
                sendError(object,StringDecoder.decode("", ""));
                LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + instanceId);
            }
        } catch (Throwable e) {
            sendError(object, e.getMessage());
            LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e.getMessage());
        }

    }


    /**
     * Sets the opacity of the mapped view from a number in the nested object, using the same
     * lookup and reply pattern as the other commands.
     */
    public final void setAlpha(Object object, JSONObject jsonObject) {
        try {
            String unitId = jsonObject.optString(StringDecoder.decode("", ""));
            String instanceId = jsonObject.optString(StringDecoder.decode("", ""));

            String rid = findRid(instanceId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView windVaneWebView = ((WebViewWrapper) object).webView;
                if (windVaneWebView != null) {
                    rid = windVaneWebView.getRid();
                }
            }
            JSONObject views = jsonObject.optJSONObject(StringDecoder.decode("", ""));
            if (views == null) {
                sendError(object, StringDecoder.decode("", ""));
                return;
            }

            // When the value is absent or not numeric, optDouble returns the fallback 1.0, so the
            // view is made fully opaque rather than left unchanged.
            double alpha = views.optDouble(StringDecoder.decode("", ""), 1.0);
            LinkedHashMap<String, View> viewMap = getViewMap(unitId, rid);

            if (viewMap.containsKey(instanceId)) {
                View childView = viewMap.get(instanceId);
                if (childView != null) {
                    // The double is narrowed to float as View.setAlpha needs; 0 is fully
                    // transparent and 1 fully opaque, so 0.5 draws the view at half opacity.
                    childView.setAlpha((float) alpha);
                    sendInstanceId(object, instanceId);
                    sendUnitInstance(object, StringDecoder.decode("", ""), instanceId);
                    LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + instanceId);
                } else {
                    sendError(object, StringDecoder.decode("", ""));
                    LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + instanceId);
                }
            } else {
                sendError(object,StringDecoder.decode("", ""));
                LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + instanceId);
            }
        } catch (Throwable e) {
            sendError(object, e.getMessage());
            LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e.getMessage());
        }
    }

}
