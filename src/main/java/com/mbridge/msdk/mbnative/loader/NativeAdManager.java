/*
 * Wraps one NativeController behind null-checked calls for loading, view registration and
 * tracking, plus a static preload that needs no instance. The controller is built only in
 * initController, from the callback and tracking listener held at that moment, so the setters must
 * run first to reach it. Every load goes through dispatchLoad, which lets the callback veto the
 * request and reports a veto on the main thread. Before initController, loads, registration and
 * tracking do nothing, getRequestId returns an empty string, and activate logs the caught
 * exception.
 */
package com.mbridge.msdk.mbnative.loader;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.mbridge.msdk.foundation.tools.FileIoUtils;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.mbridge.msdk.foundation.tools.ThreadUtils;
import com.mbridge.msdk.mbnative.callback.NativeLoadCallback;
import com.mbridge.msdk.mbnative.controller.CampaignPreloader;
import com.mbridge.msdk.mbnative.controller.NativeController;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.NativeListener;

import java.util.List;
import java.util.Map;

import unnamed.StringDecoder;

public class NativeAdManager {
    private NativeController controller;
    private NativeLoadCallback callback;
    private NativeListener.NativeTrackingListener trackingListener;
    /**
     * Bound to the main looper so that dispatchLoad can move error reports from a worker thread
     * onto the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public NativeAdManager(NativeLoadCallback callback, NativeListener.NativeTrackingListener trackingListener) {
        this.callback = callback;
        this.trackingListener = trackingListener;
    }

    public NativeAdManager() {
    }

    public final void setCallback(NativeLoadCallback callback) {
        this.callback = callback;
    }

    public final void setTrackingListener(NativeListener.NativeTrackingListener trackingListener) {
        this.trackingListener = trackingListener;
    }

    public final void initController(Context context, Resources resources, Map<String, Object> properties) {
        // The controller gets the references held now; a later setCallback changes only this
        // manager's field, which dispatchLoad still reads.
        controller = new NativeController(callback, trackingListener, properties, context);
    }

    public final void initialize() {
        try {
            // A failure here is logged and swallowed, so the caller gets no signal that
            // initialisation failed.
            FileIoUtils.init();
        } catch (Exception e) {
            LogUtil.error(StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""));
        }
    }

    public final void activate() {
        try {
            // Without a prior initController, controller is null and the resulting
            // NullPointerException is caught and logged here.
            controller.activate();
        } catch (Exception e) {
            LogUtil.error(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }
    }

    public final void load() {
        // Load type 0 with an empty message; loadSecondary sends type 1 instead.
        dispatchLoad(0, "");
    }

    /**
     * 获取当前的requestId
     */
    public final String getRequestId() {
        if (controller != null) {
            return controller.getRequestId();
        } else {
            return "";
        }
    }

    public final void trackCampaignView(View trackingView, Campaign campaign) {
        LogUtil.debug(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        if (controller == null) {
            return;
        }
        controller.trackView(campaign, trackingView);
    }

    /**
     * 载入相关
     */
    public final void loadWithMessage(String message) {
        dispatchLoad(0, message);
    }

    /**
     * 请求预加载
     */
    public static void preload(Map<String, Object> properties, int loadNum) {
        LogUtil.debug(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        CampaignPreloader preloader = new CampaignPreloader();
        // A fresh preloader is made on each call, so nothing is shared with any manager's
        // controller.
        preloader.preload(properties, loadNum);
    }

    public final void registerCampaignViews(View container, List<View> clickViews, Campaign campaign) {
        LogUtil.debug(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        if (controller == null) {
            return;
        }
        controller.registerView(campaign, container, clickViews);
    }

    public final void registerCampaignView(View container, Campaign campaign) {
        LogUtil.debug(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        if (controller == null) {
            return;
        }
        controller.registerView(campaign, container);
    }

    public final void trackCampaignViews(View container, List<View> clickViews, Campaign campaign) {
        if (controller == null) {
            return;
        }
        controller.trackView(campaign, container, clickViews);
    }

    public final void loadSecondary() {
        dispatchLoad(1, "");
    }

    // 回调拒绝加载时，在主线程报告错误；否则交给控制类加载
    private void dispatchLoad(int loadType, String loadMsg) {
        if (controller != null) {
            // The veto is only checked when a callback is set; with no callback the load goes
            // straight to the controller.
            if (callback != null && callback.shouldRejectLoad()) {
                // On the main thread the error is reported at once; otherwise it is posted to the
                // main-looper handler and runs later.
                if (ThreadUtils.isMainThread()) {
                    notifyLoadError();
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public final void run() {
                            notifyLoadError();
                        }
                    });
                }
            } else {
                if (callback != null) {
                    // onLoadDispatched fires before controller.load starts, and the rejected path
                    // also ends with it, so the callback sees it on both outcomes.
                    callback.onLoadDispatched();
                }
                controller.load(loadType, loadMsg);
            }
        }
    }

    private void notifyLoadError() {
        // Reached only from the branch that found callback non-null.
        callback.onAdLoadError(StringDecoder.decode("", ""));
        callback.onLoadDispatched();
    }
}
