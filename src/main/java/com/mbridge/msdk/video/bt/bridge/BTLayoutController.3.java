/*
 * Moves views, looked up by string id in a per-campaign, per-rid view map, under a parent view for
 * a WindVane web-view call, and clears per-unit cache entries. Each placement method reads ids and
 * an optional offsets object from the JSON data, resolves the rid from getRid or the calling web
 * view, and checks that both views are in the map. A child that is an MBTempContainer is appended
 * to the first MBridgeBTContainer found in the map; any other child is added to the parent with
 * layout params matched to the parent's type. Success goes out through sendInstance and
 * sendInstanceToTarget, and failures or thrown exceptions through sendErrorCallback. All maps and
 * counters are static, so every instance, including the InstanceHolder singleton, shares them.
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
import com.mbridge.msdk.foundation.tools.ViewUtils;
import com.mbridge.msdk.mbsignalcommon.windvane.WindVaneCallInfo;
import com.mbridge.msdk.mbsignalcommon.windvane.WindVaneWebView;
import com.mbridge.msdk.video.bt.module.BTBaseView;
import com.mbridge.msdk.video.bt.module.MBTempContainer;
import com.mbridge.msdk.video.bt.module.MBridgeBTContainer;
import com.mbridge.msdk.videocommon.settings.UnitSetting;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class BTLayoutController {

    /**
     * These five ints are passed, in this order, to MBTempContainer.setNotchPadding by
     * placeViewInGroup and placeViewWithoutRefresh; the methods here only read them, so a new
     * value reaches the next MBTempContainer placed, not ones already placed.
     */
    private static int notchLeft;

    private static int minId;

    private static int errorCount;

    private static int loadCount;

    private static int flushCount;

    /**
     * Per-unit map keyed by unit id; removeFromCaches drops a unit from this map and from
     * campaigns, containerCache and cachedValues in one call.
     */
    private static LinkedHashMap<String, String> rids = new LinkedHashMap<>();

    private static LinkedHashMap<String, CampaignEx> campaigns = new LinkedHashMap<>();

    private static LinkedHashMap<String, UnitSetting> containerCache = new LinkedHashMap<>();

    private static LinkedHashMap<String, String> cachedValues = new LinkedHashMap<>();

    /**
     * Per-unit counters keyed by unit id, cleared only by removeCounter, so removeFromCaches
     * leaves a unit's counter in place.
     */
    private static LinkedHashMap<String, Integer> containerIndexes = new LinkedHashMap<>();

    private static volatile int idBase = 10000;

    private static int SEQUENCE = 0;

    private static String defaultRid = "";

    /**
     * Holder-class singleton: INSTANCE is created when InstanceHolder is first initialised, which
     * happens on the first getInstance call, with no explicit locking.
     */
    public static final class InstanceHolder {

        private static BTLayoutController INSTANCE = new BTLayoutController();

        public static BTLayoutController getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 清理各种缓存
     *
     * @param unitId
     */
    public final void removeFromCaches(final String unitId) {
        // Each map is checked on its own, so a unit present in some maps and absent from others is
        // still removed where it exists; LinkedHashMap accepts a null key, so a null unitId is
        // handled like any other key.
        if (cachedValues.containsKey(unitId)) {
            cachedValues.remove(unitId);
        }
        if (containerCache.containsKey(unitId)) {
            containerCache.remove(unitId);
        }
        if (campaigns.containsKey(unitId)) {
            campaigns.remove(unitId);
        }
        if (rids.containsKey(unitId)) {
            rids.remove(unitId);
        }
    }

    /**
     * 清理容器CAMPAIGN的自增Id
     *
     * @param unitId
     */
    public final void removeCounter(final String unitId) {
        // Removing a unit with no counter is a no-op.
        if (containerIndexes.containsKey(unitId)) {
            containerIndexes.remove(unitId);
        }
    }

    /**
     * 添加VIEW到父容器
     *
     * @param windVaneWebView js对象
     * @param data            信息
     */
    public final void placeViewInGroup(final Object windVaneWebView, final JSONObject data) {
        try {
            // campaignStr and c1 come from the top level of data; c1 is the id of the parent,
            // which must be a ViewGroup, and optString yields an empty string when a key is
            // missing.
            String campaignStr = data.optString(StringDecoder.decode("", ""));
            String c1 = data.optString(StringDecoder.decode("", ""));
            // When getRid gives an empty rid, the rid of the calling web view is used instead; if
            // both are empty the lookup below runs with an empty rid.
            String viewRid = this.getRid(c1);
            if (TextUtils.isEmpty(viewRid)) {
                // The caller object must be a WindVaneCallInfo; any other type throws
                // ClassCastException, which the catch at the end turns into an error callback.
                WindVaneWebView webView = ((WindVaneCallInfo) windVaneWebView).webView;
                if (webView != null) {
                    viewRid = webView.getRid();
                }
            }

            // The child's id and its offsets sit in a nested object; without it nothing is moved
            // and only an error is sent.
            JSONObject c2asJson = data.optJSONObject(StringDecoder.decode("", ""));
            if (c2asJson == null) {
                this.sendErrorCallback(windVaneWebView, StringDecoder.decode("", ""));
                return;
            }
            String c2 = c2asJson.optString(StringDecoder.decode("", ""));
            LinkedHashMap<String, View> viewMap = getViewMap(campaignStr, viewRid);
            // Both ids must be keys of the map for this campaign and rid; if either is absent the
            // else branch reports an error and no view changes.
            boolean exists = viewMap.containsKey(c2) && viewMap.containsKey(c1);
            if (exists) {
                // A parent that is not a ViewGroup throws ClassCastException here and ends in the
                // catch block.
                ViewGroup c1View = (ViewGroup) viewMap.get(c1);
                View c2View = viewMap.get(c2);
                // The child is detached before the null check, so a child that fails the check
                // below is already removed from its old parent.
                ViewUtils.detachFromParent(c2View);
                // containsKey only proves the keys exist, so a key mapped to null is caught here.
                if (c1View == null || c2View == null) {
                    sendErrorCallback(windVaneWebView, StringDecoder.decode("", ""));
                    return;
                }
                JSONObject offsets = c2asJson.optJSONObject(StringDecoder.decode("", ""));
                int c2Width = 0;
                // An MBTempContainer child gets the shared padding values and is not added to the
                // parent c1View; it goes to the first MBridgeBTContainer instead.
                if (c2View instanceof MBTempContainer) {
                    LogUtils.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + String.format(StringDecoder.decode("", ""), notchLeft, minId, errorCount, loadCount, flushCount));
                    ((MBTempContainer) c2View).setNotchPadding(notchLeft, minId, errorCount, loadCount, flushCount);
                    // 挂到第一个BT容器下
                    Collection<View> values = viewMap.values();
                    // LinkedHashMap iterates in insertion order, so the earliest inserted
                    // MBridgeBTContainer is chosen; if none exists nothing is appended, yet the
                    // success callbacks below still run.
                    Iterator<View> iterator = values.iterator();
                    while (iterator.hasNext()) {
                        View next = iterator.next();
                        if (next instanceof MBridgeBTContainer) {
                            ViewUtils.detachFromParent(c2View);
                            ((MBridgeBTContainer) next).appendSubView((MBridgeBTContainer) next, (MBTempContainer) c2View, offsets);
                            break;
                        }
                    }

                } else {
                    Rect rect = null;
                    int c2Height;
                    // With no offsets, a BTBaseView supplies its own rect and size; any other view
                    // gets a null rect and 0 by 0.
                    if (offsets == null) {
                        if (c2View instanceof BTBaseView) {
                            BTBaseView c2Render = (BTBaseView) c2View;
                            rect = c2Render.getRect();
                            c2Width = c2Render.getViewWidth();
                            c2Height = c2Render.getViewHeight();
                        } else {
                            c2Height = 0;
                        }
                    } else {
                        // Each edge defaults to -999 when its key is missing, so offsets holding
                        // only the first edge as 20 give Rect(20, -999, -999, -999).
                        int left = offsets.optInt(StringDecoder.decode("", ""), -999);
                        int top = offsets.optInt(StringDecoder.decode("", ""), -999);
                        int right = offsets.optInt(StringDecoder.decode("", ""), -999);
                        int bottom = offsets.optInt(StringDecoder.decode("", ""), -999);
                        rect = new Rect(left, top, right, bottom);
                        // optInt returns 0 for a missing width or height key.
                        c2Width = offsets.optInt(StringDecoder.decode("", ""));
                        c2Height = offsets.optInt(StringDecoder.decode("", ""));
                    }

                    // -1 is MATCH_PARENT; the params class is picked to match the parent's type so
                    // addView receives params of the parent's own kind, with plain ViewGroup
                    // params as the fallback.
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
                    if (c1View instanceof FrameLayout) {
                        params = new FrameLayout.LayoutParams(-1, -1);
                    } else if (c1View instanceof RelativeLayout) {
                        params = new RelativeLayout.LayoutParams(-1, -1);
                    } else if (c1View instanceof LinearLayout) {
                        params = new LinearLayout.LayoutParams(-1, -1);
                    }
                    // The rect and size are applied to the chosen params by buildLayoutParams
                    // before the child is added.
                    ViewGroup.LayoutParams line = buildLayoutParams(params, rect, c2Width, c2Height);

                    // addView throws IllegalStateException for a child that still has a parent, so
                    // the child is detached again right before adding.
                    ViewUtils.detachFromParent(c2View);
                    c1View.addView(c2View, line);
                }

                // Success reports the parent id c1, not the child id.
                sendInstance(windVaneWebView, c1);
                sendInstanceToTarget(windVaneWebView, StringDecoder.decode("", ""), c1);
                LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + c1 + StringDecoder.decode("", "") + c2);
            } else {
                // Reached when either id is missing from the view map.
                sendErrorCallback(windVaneWebView, StringDecoder.decode("", ""));
                LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
        } catch (Throwable ex) {
            // Any exception in the steps above, including bad casts and addView failures, is
            // reported with its message instead of being thrown to the caller.
            sendErrorCallback(windVaneWebView, ex.getMessage());
            LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + ex.getMessage());
        }
    }

    /**
     * 添加VIEW
     *
     * @param windVaneWebView js对象
     * @param data            信息
     */
    public final void placeViewFromTarget(final Object windVaneWebView, final JSONObject data) {
        try {
            String campaignStr = data.optString(StringDecoder.decode("", ""));
            // Here the child id c2 is read from the top level of data and the parent id from the
            // nested object, the reverse of placeViewInGroup.
            String c2 = data.optString(StringDecoder.decode("", ""));
            String viewRid = this.getRid(c2);
            if (TextUtils.isEmpty(viewRid)) {
                WindVaneWebView webView = ((WindVaneCallInfo) windVaneWebView).webView;
                if (webView != null) {
                    viewRid = webView.getRid();
                }
            }
            JSONObject parentAsJson = data.optJSONObject(StringDecoder.decode("", ""));
            // Unlike placeViewInGroup, an empty campaignStr is also rejected before any lookup.
            if (parentAsJson == null || TextUtils.isEmpty(campaignStr)) {
                this.sendErrorCallback(windVaneWebView, StringDecoder.decode("", ""));
                return;
            }
            String parentStr = parentAsJson.optString(StringDecoder.decode("", ""));

            LinkedHashMap<String, View> viewMap = getViewMap(campaignStr, viewRid);
            // Both the child and the parent id must be keys of the map, otherwise an error is
            // reported and nothing moves.
            boolean exists = viewMap.containsKey(c2) && viewMap.containsKey(parentStr);
            if (exists) {
                ViewGroup parentView = (ViewGroup) viewMap.get(parentStr);
                View c2All = viewMap.get(c2);
                // The child leaves its old parent even if the null check below then fails.
                ViewUtils.detachFromParent(c2All);
                if (parentView == null || c2All == null) {
                    sendErrorCallback(windVaneWebView, StringDecoder.decode("", ""));
                    return;
                }
                JSONObject offsets = parentAsJson.optJSONObject(StringDecoder.decode("", ""));
                // This method never calls setNotchPadding; an MBTempContainer child is appended
                // with its offsets as they are.
                if (!(c2All instanceof MBTempContainer)) {
                    Rect rect = null;
                    int c2Width = 0;
                    int c2Height;
                    // Without offsets only a BTBaseView provides a rect and size; other views get
                    // a null rect and 0 by 0.
                    if (offsets == null) {
                        if (c2All instanceof BTBaseView) {
                            BTBaseView c2Render = (BTBaseView) c2All;
                            rect = c2Render.getRect();
                            c2Width = c2Render.getViewWidth();
                            c2Height = c2Render.getViewHeight();
                        } else {
                            c2Height = 0;
                        }
                    } else {
                        // Missing edge keys become -999 and a missing width or height key becomes
                        // 0.
                        int left = offsets.optInt(StringDecoder.decode("", ""), -999);
                        int top = offsets.optInt(StringDecoder.decode("", ""), -999);
                        int right = offsets.optInt(StringDecoder.decode("", ""), -999);
                        int bottom = offsets.optInt(StringDecoder.decode("", ""), -999);
                        rect = new Rect(left, top, right, bottom);
                        c2Width = offsets.optInt(StringDecoder.decode("", ""));
                        c2Height = offsets.optInt(StringDecoder.decode("", ""));
                    }

                    // The params class follows the parent's type, defaulting to plain ViewGroup
                    // params with MATCH_PARENT on both axes.
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
                    if (parentView instanceof FrameLayout) {
                        params = new FrameLayout.LayoutParams(-1, -1);
                    } else if (parentView instanceof RelativeLayout) {
                        params = new RelativeLayout.LayoutParams(-1, -1);
                    } else if (parentView instanceof LinearLayout) {
                        params = new LinearLayout.LayoutParams(-1, -1);
                    }
                    ViewGroup.LayoutParams line = buildLayoutParams(params, rect, c2Width, c2Height);

                    // Detaching again keeps addView from throwing IllegalStateException for a
                    // child that already has a parent.
                    ViewUtils.detachFromParent(c2All);
                    parentView.addView(c2All, line);
                } else {
                    // 挂到第一个BT容器下
                    Collection<View> values = viewMap.values();
                    // The first MBridgeBTContainer in insertion order receives the child; with
                    // none present nothing is appended, yet success is still reported.
                    Iterator<View> iterator = values.iterator();
                    while (iterator.hasNext()) {
                        View next = iterator.next();
                        if (next instanceof MBridgeBTContainer) {
                            ViewUtils.detachFromParent(c2All);
                            ((MBridgeBTContainer) next).appendSubView((MBridgeBTContainer) next, (MBTempContainer) c2All, offsets);
                            break;
                        }
                    }

                }
                // Success reports the child id c2, where the other two methods report the parent
                // id.
                sendInstance(windVaneWebView, c2);
                sendInstanceToTarget(windVaneWebView, StringDecoder.decode("", ""), c2);
                LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + parentStr + StringDecoder.decode("", "") + c2);
            } else {
                sendErrorCallback(windVaneWebView, StringDecoder.decode("", ""));
                LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
        } catch (Throwable ex) {
            // Any exception, including a caller that is not a WindVaneCallInfo, ends as an error
            // callback carrying the exception message.
            sendErrorCallback(windVaneWebView, ex.getMessage());
            LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + ex.getMessage());
        }
    }

    /**
     * 添加VIEW到父容器，普通VIEW添加前不从原父容器移除
     *
     * @param windVaneWebView js对象
     * @param data            信息
     */
    public final void placeViewWithoutRefresh(final Object windVaneWebView, final JSONObject data) {
        try {
            String campaignStr = data.optString(StringDecoder.decode("", ""));
            String c1 = data.optString(StringDecoder.decode("", ""));
            String viewRid = this.getRid(c1);
            if (TextUtils.isEmpty(viewRid)) {
                WindVaneWebView webView = ((WindVaneCallInfo) windVaneWebView).webView;
                // The calling web view's rid is the fallback when getRid gives an empty value for
                // c1.
                if (webView != null) {
                    viewRid = webView.getRid();
                }
            }

            JSONObject c2asJson = data.optJSONObject(StringDecoder.decode("", ""));
            // Without the nested child object nothing is placed and an error is sent.
            if (c2asJson == null) {
                this.sendErrorCallback(windVaneWebView, StringDecoder.decode("", ""));
                return;
            }
            String c2 = c2asJson.optString(StringDecoder.decode("", ""));
            LinkedHashMap<String, View> viewMap = getViewMap(campaignStr, viewRid);
            boolean exists = viewMap.containsKey(c2) && viewMap.containsKey(c1);
            if (exists) {
                ViewGroup c1View = (ViewGroup) viewMap.get(c1);
                View c2View = viewMap.get(c2);
                // Unlike placeViewInGroup, the child is not detached before this check, so a null
                // entry leaves every view where it was.
                if (c1View == null || c2View == null) {
                    sendErrorCallback(windVaneWebView, StringDecoder.decode("", ""));
                    return;
                }
                JSONObject offsets = c2asJson.optJSONObject(StringDecoder.decode("", ""));
                int c2Width = 0;
                // An MBTempContainer child is still detached and moved to the first
                // MBridgeBTContainer; only ordinary views skip the detach.
                if (c2View instanceof MBTempContainer) {
                    LogUtils.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + String.format(StringDecoder.decode("", ""), notchLeft, minId, errorCount, loadCount, flushCount));
                    ((MBTempContainer) c2View).setNotchPadding(notchLeft, minId, errorCount, loadCount, flushCount);
                    // 挂到第一个BT容器下
                    Collection<View> values = viewMap.values();
                    Iterator<View> iterator = values.iterator();
                    while (iterator.hasNext()) {
                        View next = iterator.next();
                        if (next instanceof MBridgeBTContainer) {
                            ViewUtils.detachFromParent(c2View);
                            ((MBridgeBTContainer) next).appendSubView((MBridgeBTContainer) next, (MBTempContainer) c2View, offsets);
                            break;
                        }
                    }

                } else {
                    Rect rect = null;
                    int c2Height;
                    // With no offsets, only a BTBaseView supplies a rect and size.
                    if (offsets == null) {
                        if (c2View instanceof BTBaseView) {
                            BTBaseView c2Render = (BTBaseView) c2View;
                            rect = c2Render.getRect();
                            c2Width = c2Render.getViewWidth();
                            c2Height = c2Render.getViewHeight();
                        } else {
                            c2Height = 0;
                        }
                    } else {
                        // Missing edges default to -999, so an empty offsets object gives
                        // Rect(-999, -999, -999, -999) with width and height 0.
                        int left = offsets.optInt(StringDecoder.decode("", ""), -999);
                        int top = offsets.optInt(StringDecoder.decode("", ""), -999);
                        int right = offsets.optInt(StringDecoder.decode("", ""), -999);
                        int bottom = offsets.optInt(StringDecoder.decode("", ""), -999);
                        rect = new Rect(left, top, right, bottom);
                        c2Width = offsets.optInt(StringDecoder.decode("", ""));
                        c2Height = offsets.optInt(StringDecoder.decode("", ""));
                    }

                    // MATCH_PARENT params of the parent's type are the base that buildLayoutParams
                    // adjusts.
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
                    if (c1View instanceof FrameLayout) {
                        params = new FrameLayout.LayoutParams(-1, -1);
                    } else if (c1View instanceof RelativeLayout) {
                        params = new RelativeLayout.LayoutParams(-1, -1);
                    } else if (c1View instanceof LinearLayout) {
                        params = new LinearLayout.LayoutParams(-1, -1);
                    }

                    // The child is added without being detached, so it must have no parent
                    // already; otherwise addView throws IllegalStateException and the catch sends
                    // its message as an error.
                    c1View.addView(c2View, buildLayoutParams(params, rect, c2Width, c2Height));
                }

                // Success reports the parent id c1, as placeViewInGroup does.
                sendInstance(windVaneWebView, c1);
                sendInstanceToTarget(windVaneWebView, StringDecoder.decode("", ""), c1);
                LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + c1 + StringDecoder.decode("", "") + c2);
            } else {
                // Reached when either id is missing from the view map for this campaign and rid.
                sendErrorCallback(windVaneWebView, StringDecoder.decode("", ""));
                LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
        } catch (Throwable ex) {
            // Any exception in the steps above is sent to the caller as an error and logged rather
            // than thrown.
            sendErrorCallback(windVaneWebView, ex.getMessage());
            LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + ex.getMessage());
        }
    }
}
