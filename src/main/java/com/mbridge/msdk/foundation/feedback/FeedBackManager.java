/*
 * Keeps one process-wide registry of feedback-button controllers, keyed by campaign ID, and routes
 * button, layout, listener and report calls to the matching controller. Most per-campaign methods
 * first go through getController, which treats an empty ID as the device ID and creates a
 * controller on first use, so callers get a controller rather than null. showButton gates on
 * isEnabled, detaches the button from any current parent, and attaches it to the given group or to
 * the content view of the activity found by getActivity. release drops a controller, and the
 * dialog helpers show only on a live activity.
 */
package com.mbridge.msdk.foundation.feedback;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mbridge.msdk.config.ConfigManager;
import com.mbridge.msdk.config.SdkConfig;
import com.mbridge.msdk.foundation.controller.SdkContextHolder;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.feedback.controller.FeedBackController;
import com.mbridge.msdk.foundation.same.report.ReportRequestFactory;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.foundation.tools.StringUtils2;
import com.mbridge.msdk.widget.FeedBackButton;
import com.mbridge.msdk.widget.dialog.MBFeedBackDialog;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

import unnamed.StringDecoder;

public final class FeedBackManager {

    /**
     * Read only when the singleton is constructed, to size defaultParams, so changing these after
     * the first getInstance call does not affect the default layout.
     */
    public static int defaultWidth = RelativeLayout.LayoutParams.WRAP_CONTENT;   
    public static int defaultHeight = RelativeLayout.LayoutParams.WRAP_CONTENT;
    
    /**
     * Shared across all campaigns and cleared by release, whichever campaign is released; volatile
     * so other threads see the cleared value.
     */
    public static volatile boolean isActive;

    /**
     * Holds one controller per campaign ID, or per device ID when the caller passed an empty ID;
     * entries live until release removes them.
     */
    private final ConcurrentHashMap<String, FeedBackController> feedBackButtons;
    /**
     * Overwritten on every isEnabled call, so it only holds the most recent lookup.
     */
    private SdkConfig adConfig;
    /**
     * A single instance reused by every showButton call that passes no layout params; its margins
     * are reset on each of those calls.
     */
    private final RelativeLayout.LayoutParams defaultParams;

    public static FeedBackManager getInstance() {
        return InstanceHolder.getInstance();
    }

    private FeedBackManager() {
        this.feedBackButtons = new ConcurrentHashMap<>();
        this.defaultParams = new RelativeLayout.LayoutParams(defaultWidth, defaultHeight);
    }

    /**
     * Holder idiom: the JVM creates INSTANCE when this class is first initialised, which happens
     * on the first getInstance call and is thread-safe by class-initialisation rules.
     */
    public static final class InstanceHolder {
        private static final FeedBackManager INSTANCE = new FeedBackManager();

        public static FeedBackManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Creates a controller if none exists. With no campaign set, the unit ID is empty and the ad
     * type is 0. A null or empty remark is sent as an empty string.
     */
    public final void reportEvent(String campaignID, int actionId, int code, String remark) {
        FeedBackController controller = getController(campaignID);
        CampaignEx campaignEx = controller.getCampaign();
        String unitId = campaignEx != null ? campaignEx.getCampaignUnitId() : "";
        String placement = controller.getPlacement();
        String userId = controller.getUserId();
        String ext = TextUtils.isEmpty(remark) ? "" : remark;
        int adType = campaignEx != null ? campaignEx.getAdType() : 0;
        ReportRequestFactory.report(campaignEx, unitId, placement, userId, ext, actionId, adType, code);
    }

    public final void setButtonState(String campaignID, int status) {
        FeedBackController controller = getController(campaignID);
        controller.setState(status);
    }

    /**
     * Status 1 enables the button; any other value, including 0 or negatives, disables it.
     */
    public final void setButtonStatus(String campaignID, int status) {
        FeedBackController controller = getController(campaignID);
        if (status == 1) {
            controller.enableButton();
        } else {
            controller.disableButton();
        }
    }

    public final void setCampaign(String campaignID, CampaignEx campaign) {
        FeedBackController controller = getController(campaignID);
        controller.setCampaign(campaign);
    }

    public final void setButtonShow(String campaignID, int showPositionFlag) {
        FeedBackController controller = getController(campaignID);
        controller.setShowFlag(showPositionFlag);
    }

    /**
     * Does nothing until a button has been registered with setButton. Position 0 also shows the
     * button at once, with null params and a null listener, so the 10dp default margins and the
     * activity from getActivity are used.
     */
    public final void setButtonPosition(String campaignID, int position, ViewGroup viewGroup) {
        FeedBackController controller = getController(campaignID);
        if (controller.getButton() != null) {
            controller.setPosition(position);
            if (position == 0) {
                showButton(campaignID, SdkContextHolder.getInstance().getAppContext(), viewGroup, null, null);
            }
        }
    }

    /**
     * Sizes and margins are converted from dp to pixels with the app context; text size and radius
     * pass through unchanged. The controller takes width, height, left, top and right in that
     * order, which differs from this signature.
     */
    public final void setButtonLayout(String campaignID, int marginLeft, int marginTop, int marginRight, float sizeWidth, float sizeHeight, float textSize, 
    String imgCompleted, String imgUnCompleted, float radius, JSONArray jSONArray) {
        FeedBackController controller = getController(campaignID);
        Context context = SdkContextHolder.getInstance().getAppContext();
        controller.setLayout(StringUtils2.dip2px(context, sizeWidth), StringUtils2.dip2px(context, sizeHeight), StringUtils2.dip2px(context, marginLeft), StringUtils2.dip2px(context, marginTop),
        StringUtils2.dip2px(context, marginRight), textSize, imgCompleted, imgUnCompleted, radius, jSONArray);
    }

    public final void setButton(String campaignID, FeedBackButton feedBackButton) {
        FeedBackController controller = getController(campaignID);
        controller.setButton(feedBackButton);
    }

    public final FeedBackButton getButton(String campaignID) {
        FeedBackController controller = getController(campaignID);
        return controller.getButton();
    }

    /**
     * Looks up the config for the device ID, falling back to the default config, and reports
     * enabled when its cache size is non-zero; a zero value makes showButton a no-op.
     */
    public final boolean isEnabled() {
        adConfig = ConfigManager.getInstance().getConfig(SdkContextHolder.getInstance().getDeviceId());
        if (adConfig == null) {
            adConfig = ConfigManager.getInstance().getDefaultConfig();
        }
        return adConfig.getCacheSize() != 0;
    }

    /**
     * A null listener leaves any previously set listener in place.
     */
    public final void setListener(String campaignID, FeedBackListener listener) {
        FeedBackController controller = getController(campaignID);
        if (listener != null) {
            controller.setListener(new FeedBackController.ListenerWrapper(campaignID, listener));
        }
    }

    public final void showButton(String campaignID, Context context, ViewGroup viewGroup, ViewGroup.LayoutParams layoutParams, FeedBackListener listener) {
        if (!isEnabled()) {
            return;
        }
        FeedBackController controller = getController(campaignID);
        if (listener != null) {
            controller.setListener(new FeedBackController.ListenerWrapper(campaignID, listener));
        }
        FeedBackButton button = controller.getButton();
        if (button != null) {
            ViewGroup.LayoutParams params = layoutParams;
            // Without caller params, the shared defaultParams get 10dp, converted to pixels, on
            // all four sides.
            if (params == null) {
                int space = StringUtils2.dip2px(SdkContextHolder.getInstance().getAppContext(), 10.0f);
                defaultParams.setMargins(space, space, space, space);
                params = defaultParams;
            }
            // A view can have only one parent, and addView throws if it already has one, so the
            // button is detached first; this also lets the same button move between containers.
            ViewGroup buttonParent = (ViewGroup) button.getParent();
            if (buttonParent != null) {
                buttonParent.removeView(button);
            }
            Activity activity = getActivity(context);
            // An explicit viewGroup takes precedence; the activity's content view is used only
            // when none is given.
            ViewGroup rootView = viewGroup;
            if (activity != null && rootView == null) {
                rootView = (ViewGroup) activity.findViewById(android.R.id.content);
            }

            // If neither a group nor a live activity is found, the button stays detached and
            // nothing is shown.
            if (rootView != null) {
                rootView.removeView(button);
                rootView.addView(button, params);
            }
        }
    }

    /**
     * Empty or null IDs share the device-ID entry, which is the same key release uses.
     */
    public final FeedBackController getController(String campaignID) {
        String cid = campaignID;
        if (TextUtils.isEmpty(campaignID)) {
            cid = SdkContextHolder.getInstance().getDeviceId();
        }

        FeedBackController controller;
        if (!feedBackButtons.containsKey(cid)) {
            controller = new FeedBackController(cid);
            feedBackButtons.put(cid, controller);
        } else {
            controller = feedBackButtons.get(cid);
        }
        // Covers an entry removed between containsKey and get, for example by release on another
        // thread, so the method still returns a controller.
        if (controller == null) {
            controller = new FeedBackController(cid);
            feedBackButtons.put(cid, controller);
        }
        return controller;
    }

    /**
     * Uses the same empty-ID fallback as getController and releases the controller if one is
     * present. The key is removed even when no controller was found. Exceptions are printed rather
     * than thrown.
     */
    public final void release(String campaignID) {
        FeedBackController controller = null;
        try {
            String cid = null;
            if (TextUtils.isEmpty(campaignID)) {
                cid = SdkContextHolder.getInstance().getDeviceId();
            } else {
                cid = campaignID;
            }
            if (feedBackButtons.containsKey(cid)) {
                controller = feedBackButtons.get(cid);
            }
            if (controller != null) {
                controller.release();
            }
            feedBackButtons.remove(cid);
            isActive = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null dialog is logged and gives false; otherwise the result of showDialog is returned.
     */
    public final boolean showFeedBackDialog(String campaignID, Context context, MBFeedBackDialog MBFeedBackDialog) {
        if (MBFeedBackDialog == null) {
            LogUtils.error("", StringDecoder.decode("", ""));
            return false;
        }
        return showDialog(context, MBFeedBackDialog);
    }

    private boolean showDialog(Context context, MBFeedBackDialog MBFeedBackDialog) {
        Activity activity = getActivity(context);
        boolean result = false;
        if (activity != null && MBFeedBackDialog != null) {
            // isDestroyed exists only from API 17; on older versions only isFinishing is checked
            // below.
            if (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed()) {
                return false;
            }
            try {
                // Skips a dialog that is already showing and a finishing activity; an exception
                // from show() leaves the result false.
                if (!MBFeedBackDialog.isShowing() && !activity.isFinishing()) {
                    MBFeedBackDialog.show();
                    result = true;
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return result;
    }

    // Later candidates win: stored context, then the given context, then the tracked current activity.
    public final Activity getActivity(Context context) {
        // Only the final check filters out finishing activities, so a dead winner gives null even
        // when an earlier candidate was alive. For example, a live stored activity plus a
        // finishing given activity, with no tracked one, yields null.
        Context context2 = SdkContextHolder.getInstance().getContext();
        Activity activity = null;
        Activity activity2 = null;
            try {
                if (context2 instanceof Activity) {
                    activity2 = (Activity) context2;
                }
                if (context instanceof Activity && (Build.VERSION.SDK_INT < 17 || !((Activity) context).isDestroyed())) {
                    activity2 = (Activity) context;
                }
                WeakReference<Activity> activityWeakReference = SdkContextHolder.getInstance().getActivityRef();
                if (activityWeakReference != null && (activity = activityWeakReference.get()) != null && !activity.isFinishing() && (Build.VERSION.SDK_INT < 17 || !activity.isDestroyed())) {
                    activity2 = activity;
                }
                Activity result = null;
                if (activity2 != null && !activity2.isFinishing() && (Build.VERSION.SDK_INT < 17 || !activity2.isDestroyed())) {
                    result = activity2;
                }
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return activity2;
            }
    }
}
