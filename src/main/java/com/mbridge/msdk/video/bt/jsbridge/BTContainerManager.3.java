/*
 * Places native views inside one another on request from web content, and keeps per-rid data in
 * static maps. addView, insertView and attachView each read a unit id and a tag from the JSON
 * body, resolve a rid from that tag or from the calling WebViewWrapper, fetch a tag-to-view map
 * with getViewMap, and put one mapped view inside another. An MBTempContainer child goes to the
 * first MBridgeBTContainer in that map through appendSubView; any other child is added directly
 * with layout params built from a layout object or from the BTBaseView itself. A successful call
 * answers the web side with sendInstanceId and sendUnitInstance, and each early return or thrown
 * error answers with sendError. All state is static, so every instance shares it, including the
 * one SingletonHolder hands out.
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
import com.mbridge.msdk.foundation.tools.ViewUtils;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.mbridge.msdk.mbsignalcommon.windvane.WebViewWrapper;
import com.mbridge.msdk.video.bt.module.BTBaseView;
import com.mbridge.msdk.video.bt.module.MBTempContainer;
import com.mbridge.msdk.video.bt.module.MBridgeBTContainer;
import com.mbridge.msdk.videocommon.setting.UnitSetting;
import java.util.Iterator;
import java.util.LinkedHashMap;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class BTContainerManager {
    /**
     * The four maps below are keyed by rid and are cleared together by removeAll; LinkedHashMap
     * keeps entries in insertion order.
     */
    private static LinkedHashMap<String, String> roles = new LinkedHashMap<String, String>();
    private static LinkedHashMap<String, CampaignEx> campaignInfos = new LinkedHashMap<String, CampaignEx>();
    private static LinkedHashMap<String, UnitSetting> roleInfos = new LinkedHashMap<String, UnitSetting>();
    private static LinkedHashMap<String, String> orientations = new LinkedHashMap<String, String>();
    /**
     * Keyed by rid like the maps above, but removeAll leaves it alone, so it is cleared only
     * through removeInteger.
     */
    private static LinkedHashMap<String, Integer> endcard_choosed = new LinkedHashMap<String, Integer>();
    private static volatile int ID_COUNT = 10000;
    private static int counter = 0;
    private static String lastValue = "";
    /**
     * These five static values, with height below, are handed as they stand to setNotchPadding on
     * each MBTempContainer that addView or attachView places.
     */
    private static int notchPaddingLeft = 0;
    private static int notchPaddingRight = 0;
    private static int loadCount = 0;
    private static int height = 0;
    private static int colorCounter = 0;

    /**
     * Holder-class singleton: the JVM creates the instance when SingletonHolder is first
     * initialized, which is on the first getInstance call.
     */
    public static final class SingletonHolder {
        private static BTContainerManager holder = new BTContainerManager();

        public static BTContainerManager getInstance() {
            return holder;
        }
    }

    /**
     * Drops the rid's entries from the orientation, unit setting, campaign and role maps; a rid
     * missing from a map leaves that map unchanged, and the integer map is not touched here.
     */
    public final void removeAll(String rid) {
        if (orientations.containsKey(rid)) {
            orientations.remove(rid);
        }
        if (roleInfos.containsKey(rid)) {
            roleInfos.remove(rid);
        }
        if (campaignInfos.containsKey(rid)) {
            campaignInfos.remove(rid);
        }
        if (roles.containsKey(rid)) {
            roles.remove(rid);
        }
    }

    /**
     * Clears only the integer stored for the rid, so a full cleanup needs both removeAll and this
     * call.
     */
    public final void removeInteger(String rid) {
        if (endcard_choosed.containsKey(rid)) {
            endcard_choosed.remove(rid);
        }
    }

    /**
     * Moves the view named inside the nested object into the view named by the top-level tag,
     * detaching it from any current parent first; the parent tag is also the one reported back.
     */
    public final void addView(Object webView, JSONObject body) {
        try {
            String unitId = body.optString(StringDecoder.decode("", ""));
            String parentTag = body.optString(StringDecoder.decode("", ""));
            // Example: if findRid gives an empty result for the parent tag, the rid of the calling
            // wrapper's web view is used instead. Casting webView to WebViewWrapper throws when it
            // is another type, and the catch below reports that as an error.
            String rid = findRid(parentTag);

            // fall back to the rid of the calling web view
            if (TextUtils.isEmpty(rid) && ((WebViewWrapper) webView).webView != null) {
                rid = ((WebViewWrapper) webView).webView.getRid();
            }

            JSONObject jSONObject = body.optJSONObject(StringDecoder.decode("", ""));
            // Without the nested object there is no child tag or layout, so the call stops with an
            // error reply.
            if (jSONObject == null) {
                sendError(webView, StringDecoder.decode("", ""));
                return;
            }
            String addTag = jSONObject.optString(StringDecoder.decode("", ""));
            LinkedHashMap<String, View> viewRef = getViewMap(unitId, rid);
            // Both tags must be keys of the same unit and rid map; a tag from another rid's map is
            // refused here.
            if (!viewRef.containsKey(addTag) || !viewRef.containsKey(parentTag)) {
                sendError(webView, StringDecoder.decode("", ""));
                LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                return;
            }
            // The cast throws ClassCastException if the parent tag names a plain View; the catch
            // turns that into an error reply.
            ViewGroup holderView = (ViewGroup) viewRef.get(parentTag);
            View addView = viewRef.get(addTag);

            // Detaching before the checks means the child has already left its old parent even
            // when the null check below then stops the call.
            ViewUtils.removeFromParent(addView);

            if (holderView == null || addView == null) {
                sendError(webView, StringDecoder.decode("", ""));
                return;
            }
            JSONObject LayoutJsonObject = jSONObject
                    .optJSONObject(StringDecoder.decode("", ""));
            // A temporary container ignores holderView: it is handed to the first
            // MBridgeBTContainer met in the map's insertion order. If the map has no such
            // container nothing is attached, yet the success replies are still sent.
            if (addView instanceof MBTempContainer) {
                Iterator<View> iterator = viewRef.values().iterator();
                // Inside this branch height is the static field, because the local height exists
                // only in the else branch.
                LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + String.format(StringDecoder.decode("", ""), notchPaddingLeft, loadCount, notchPaddingRight, height, colorCounter));
                ((MBTempContainer) addView).setNotchPadding(notchPaddingLeft, loadCount, notchPaddingRight, height, colorCounter);
                while (iterator.hasNext()) {
                    View parent = iterator.next();
                    if (parent instanceof MBridgeBTContainer) {
                        ViewUtils.removeFromParent(addView);
                        ((MBridgeBTContainer) parent).appendSubView((MBridgeBTContainer) parent, (MBTempContainer) addView, LayoutJsonObject);
                        break;
                    }
                }
            } else {
                Rect rect = null;
                int height = 0;
                int width = 0;
                // With no layout object, position and size come from the view itself when it is a
                // BTBaseView; otherwise rect stays null and both sizes stay 0.
                if (LayoutJsonObject == null) {
                    if (addView instanceof BTBaseView) {
                        rect = ((BTBaseView) addView).getRect();
                        width = ((BTBaseView) addView).getViewWidth();
                        height = ((BTBaseView) addView).getViewHeight();
                    }

                } else {
                    // Each key that is missing yields -999. Example: an empty layout object gives
                    // a Rect built from four -999 values, with width and height 0, since those
                    // optInt calls default to 0.
                    int left = LayoutJsonObject.optInt(StringDecoder.decode("", ""), -999);
                    int right = LayoutJsonObject.optInt(StringDecoder.decode("", ""), -999);
                    int top = LayoutJsonObject.optInt(StringDecoder.decode("", ""), -999);
                    int bottom = LayoutJsonObject.optInt(StringDecoder.decode("", ""), -999);
                    rect = new Rect(left, right, top, bottom);
                    width = LayoutJsonObject.optInt(StringDecoder.decode("", ""));
                    height = LayoutJsonObject.optInt(StringDecoder.decode("", ""));
                }

                // The params start as MATCH_PARENT in the parent's own LayoutParams subtype, so a
                // FrameLayout, RelativeLayout or LinearLayout parent receives the type it expects;
                // other parents get the base type.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                if (holderView instanceof FrameLayout) {
                    layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                } else if (holderView instanceof RelativeLayout) {
                    layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                } else if (holderView instanceof LinearLayout) {
                    layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                // The result of applyLayoutParams replaces the MATCH_PARENT params, so the rect
                // and sizes gathered above take effect only through it.
                layoutParams = applyLayoutParams(layoutParams,
                        rect, width, height);


                // Detaching again right before adding keeps ViewGroup.addView from throwing
                // IllegalStateException for a child that still has a parent.
                ViewUtils.removeFromParent(addView);

                holderView.addView(addView, layoutParams);
            }
            // Success is reported with the parent tag, not the child tag.
            sendInstanceId(webView, parentTag);
            sendUnitInstance(webView, StringDecoder.decode("", ""), parentTag);
            LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + parentTag
                    + StringDecoder.decode("", "") + addTag);
        } catch (Throwable e) {
            // Any Throwable, including a failed cast or an error from Android's addView, ends
            // here; its message goes back to the web side.
            sendError(webView, e.getMessage());
            LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e.getMessage());
        }

    }

    /**
     * Works like addView with the tag roles swapped: the top-level tag names the child, the tag in
     * the nested object names the parent, and the rid is resolved from the child's tag.
     */
    public final void insertView(Object webView, JSONObject body) {
        try {
            String unitId = body.optString(StringDecoder.decode("", ""));
            String childTag = body.optString(StringDecoder.decode("", ""));
            String rid = findRid(childTag);
            // fall back to the rid of the calling web view
            if (TextUtils.isEmpty(rid) && ((WebViewWrapper) webView).webView != null) {
                rid = ((WebViewWrapper) webView).webView.getRid();
            }

            JSONObject jSONObject = body.optJSONObject(StringDecoder.decode("", ""));
            // Unlike the other two methods, an empty unit id is also refused before any lookup.
            if (jSONObject == null || TextUtils.isEmpty(unitId)) {
                sendError(webView, StringDecoder.decode("", ""));
                return;
            }
            String insertTag = jSONObject.optString(StringDecoder.decode("", ""));
            LinkedHashMap<String, View> instances = getViewMap(unitId, rid);

            if (!instances.containsKey(childTag) || !instances.containsKey(insertTag)) {
                sendError(webView, StringDecoder.decode("", ""));
                LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                return;
            }

            // insertTag is cast to ViewGroup here, so it must name a container; childTag names the
            // view being moved.
            ViewGroup parentView = (ViewGroup) instances.get(insertTag);
            View insertView = instances.get(childTag);

            ViewUtils.removeFromParent(insertView);

            if (parentView == null || insertView == null) {
                sendError(webView, StringDecoder.decode("", ""));
                return;
            }
            JSONObject LayoutJsonObject = jSONObject
                    .optJSONObject(StringDecoder.decode("", ""));
            // Temporary containers take the same first-MBridgeBTContainer route as in addView, but
            // setNotchPadding is not called on this path.
            if (insertView instanceof MBTempContainer) {
                Iterator<View> iterator = instances.values().iterator();

                while (iterator.hasNext()) {
                    View child = iterator.next();
                    if (child instanceof MBridgeBTContainer) {
                        ViewUtils.removeFromParent(insertView);

                        ((MBridgeBTContainer) child).appendSubView((MBridgeBTContainer) child, (MBTempContainer) insertView, LayoutJsonObject);
                        break;
                    }
                }
            } else {
                Rect rect = null;
                int width = 0;
                int height = 0;
                if (LayoutJsonObject == null) {
                    if (insertView instanceof BTBaseView) {
                        rect = ((BTBaseView) insertView).getRect();
                        width = ((BTBaseView) insertView).getViewWidth();
                        height = ((BTBaseView) insertView).getViewHeight();
                    }

                } else {
                    int left = LayoutJsonObject.optInt(StringDecoder.decode("", ""), -999);
                    int right = LayoutJsonObject.optInt(StringDecoder.decode("", ""), -999);
                    int top = LayoutJsonObject.optInt(StringDecoder.decode("", ""), -999);
                    int bottom = LayoutJsonObject.optInt(StringDecoder.decode("", ""), -999);
                    rect = new Rect(left, right, top, bottom);
                    width = LayoutJsonObject.optInt(StringDecoder.decode("", ""));
                    height = LayoutJsonObject.optInt(StringDecoder.decode("", ""));
                }

                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                if (parentView instanceof FrameLayout) {
                    layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                } else if (parentView instanceof RelativeLayout) {
                    layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                } else if (parentView instanceof LinearLayout) {
                    layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }

                layoutParams = applyLayoutParams(layoutParams,
                        rect, width, height);


                ViewUtils.removeFromParent(insertView);

                parentView.addView(insertView, layoutParams);
            }
            // The reply carries the child tag, which here is the top-level tag of the request.
            sendInstanceId(webView, childTag);
            sendUnitInstance(webView, StringDecoder.decode("", ""), childTag);
            LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + insertTag
                    + StringDecoder.decode("", "") + childTag);
        } catch (Throwable e) {
            sendError(webView, e.getMessage());
            LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e.getMessage());
        }

    }


    /**
     * Same lookup and layout steps as addView, but the child is not detached first on the
     * direct-add path. A child that already has a parent makes ViewGroup.addView throw
     * IllegalStateException, which the catch reports through sendError.
     */
    public final void attachView(Object webView, JSONObject body) {
        try {
            String unitId = body.optString(StringDecoder.decode("", ""));
            String parentTag = body.optString(StringDecoder.decode("", ""));
            String rid = findRid(parentTag);
            // fall back to the rid of the calling web view
            if (TextUtils.isEmpty(rid) && ((WebViewWrapper) webView).webView != null) {
                rid = ((WebViewWrapper) webView).webView.getRid();
            }

            JSONObject jSONObject = body.optJSONObject(StringDecoder.decode("", ""));
            if (jSONObject == null) {
                sendError(webView, StringDecoder.decode("", ""));
                return;
            }
            String addTag = jSONObject.optString(StringDecoder.decode("", ""));
            LinkedHashMap<String, View> viewRef = getViewMap(unitId, rid);
            if (!viewRef.containsKey(addTag) || !viewRef.containsKey(parentTag)) {
                sendError(webView, StringDecoder.decode("", ""));
                LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                return;
            }
            ViewGroup holderView = (ViewGroup) viewRef.get(parentTag);
            View addView = viewRef.get(addTag);

            // No view has been detached yet at this point, so an early return here leaves the view
            // hierarchy unchanged.
            if (holderView == null || addView == null) {
                sendError(webView, StringDecoder.decode("", ""));
                return;
            }
            JSONObject LayoutJsonObject = jSONObject
                    .optJSONObject(StringDecoder.decode("", ""));
            if (addView instanceof MBTempContainer) {
                Iterator<View> iterator = viewRef.values().iterator();
                LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + String.format(StringDecoder.decode("", ""), notchPaddingLeft, loadCount, notchPaddingRight, height, colorCounter));
                ((MBTempContainer) addView).setNotchPadding(notchPaddingLeft, loadCount, notchPaddingRight, height, colorCounter);

                while (iterator.hasNext()) {
                    View next = iterator.next();
                    if (next instanceof MBridgeBTContainer) {
                        // Only the temporary container path detaches the child, just before
                        // appendSubView.
                        ViewUtils.removeFromParent(addView);

                        ((MBridgeBTContainer) next).appendSubView((MBridgeBTContainer) next, (MBTempContainer) addView, LayoutJsonObject);
                        break;
                    }
                }
            } else {
                Rect rect = null;
                int height = 0;
                int width = 0;
                if (LayoutJsonObject == null) {
                    if (addView instanceof BTBaseView) {
                        rect = ((BTBaseView) addView).getRect();
                        width = ((BTBaseView) addView).getViewWidth();
                        height = ((BTBaseView) addView).getViewHeight();
                    }

                } else {
                    int left = LayoutJsonObject.optInt(StringDecoder.decode("", ""), -999);
                    int right = LayoutJsonObject.optInt(StringDecoder.decode("", ""), -999);
                    int top = LayoutJsonObject.optInt(StringDecoder.decode("", ""), -999);
                    int bottom = LayoutJsonObject.optInt(StringDecoder.decode("", ""), -999);
                    rect = new Rect(left, right, top, bottom);
                    width = LayoutJsonObject.optInt(StringDecoder.decode("", ""));
                    height = LayoutJsonObject.optInt(StringDecoder.decode("", ""));
                }

                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                if (holderView instanceof FrameLayout) {
                    layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                } else if (holderView instanceof RelativeLayout) {
                    layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                } else if (holderView instanceof LinearLayout) {
                    layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }

                layoutParams = applyLayoutParams(layoutParams,
                        rect, width, height);
                // Unlike addView and insertView, there is no removeFromParent before this call, so
                // the child must have no parent.
                holderView.addView(addView, layoutParams);
            }
            // As in addView, the reply names the parent tag.
            sendInstanceId(webView, parentTag);
            sendUnitInstance(webView, StringDecoder.decode("", ""), parentTag);
            LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + parentTag
                    + StringDecoder.decode("", "") + addTag);
        } catch (Throwable e) {
            sendError(webView, e.getMessage());
            LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e.getMessage());
        }

    }

}
