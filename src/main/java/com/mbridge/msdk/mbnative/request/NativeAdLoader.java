/*
 * Wraps a NativeController behind a public facade: callers set the load and tracking listeners,
 * then createController builds the controller from them, and later load, cache and view calls are
 * forwarded to it. The listeners must be set before createController, because the controller
 * receives them only when it is constructed; later setter calls change only this loader's fields.
 * While no controller exists, the view methods return silently, getSessionId returns an empty
 * string and notifyResult does nothing. Load results go through notifyResult, which either reports
 * an error on the main thread when the listener says a load is already running, or resets the
 * listener and starts the controller's load.
 */
package com.mbridge.msdk.mbnative.request;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.mbridge.msdk.foundation.tools.FileUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.foundation.tools.StringUtils2;
import com.mbridge.msdk.mbnative.controller.NativeController;
import com.mbridge.msdk.mbnative.controller.PreloadController;
import com.mbridge.msdk.mbnative.listener.NativeLoadListener;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.NativeListener;

import java.util.List;
import java.util.Map;

import unnamed.StringDecoder;

public class NativeAdLoader {

    /**
     * Checked by notifyResult through isLoading and reset, and handed to the controller when
     * createController runs.
     */
    private NativeLoadListener loadListener;
    private NativeListener.NativeTrackingListener trackingListener;
    /**
     * Null until createController runs; every method that uses it checks for null first, except
     * prepareCache.
     */
    private NativeController controller;

    /**
     * Bound to the main looper when the loader is constructed, so notifyResult can post the error
     * callback from any thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public NativeAdLoader() {
    }

    public NativeAdLoader(NativeLoadListener loadListener, NativeListener.NativeTrackingListener trackingListener) {
        this.loadListener = loadListener;
        this.trackingListener = trackingListener;
    }

    /**
     * Static, so it uses its own PreloadController and does not depend on any loader instance or
     * its controller.
     */
    public static void preload(Map<String, Object> reqMap, int adNum) {
        LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        PreloadController controller = new PreloadController();
        controller.preload(reqMap, adNum);
    }

    /**
     * Exceptions from the file cleanup are logged and swallowed rather than passed to the caller.
     */
    public final void initSdk() {
        try {
            FileUtils.cleanUp();
        } catch (Exception e) {
            LogUtils.logError(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }
    }

    /**
     * If createController has not run, calling prepareCache on the null controller throws a
     * NullPointerException, which is caught and logged like any other failure.
     */
    public final void prepareCache() {
        try {
            controller.prepareCache();
        } catch (Exception e) {
            LogUtils.logError(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }
    }

    /**
     * Passes result code 1 to controller.load, while finishLoad and finishLoadWithMessage pass 0.
     */
    public final void failLoad() {
        notifyResult(1, "");
    }

    public final void finishLoad() {
        notifyResult(0, "");
    }

    public final void finishLoadWithMessage(String message) {
        notifyResult(0, message);
    }

    public final String getSessionId() {
        if (controller != null) {
            return controller.getSessionId();
        }
        return "";
    }

    public final void setLoadListener(NativeLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public final void setTrackingListener(NativeListener.NativeTrackingListener trackingListener) {
        this.trackingListener = trackingListener;
    }

    /**
     * Captures the listeners as they are at this moment, so the setters must be called before
     * this.
     */
    public final void createController(Context context, Resources resources, Map<String, Object> reqMap) {
        controller = new NativeController(loadListener, trackingListener, reqMap, context);
    }

    public final void registerViewWithList(View view, List<View> list, Campaign campaign) {

        LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

        if (controller == null) {
            return;
        }

        controller.registerViewWithList(campaign, view, list);
    }

    public final void bindViewWithList(View view, List<View> list, Campaign campaign) {
        if (controller == null) {
            return;
        }
        controller.bindViewWithList(campaign, view, list);
    }

    public final void bindView(View view, Campaign campaign) {
        LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        if (controller == null) {
            return;
        }

        controller.bindView(campaign, view);
    }

    public final void registerView(View view, Campaign campaign) {
        LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

        if (controller == null) {
            return;
        }

        controller.registerView(campaign, view);
    }

    /**
     * Example: if the listener reports isLoading as true on a worker thread, onAdLoadError is
     * posted to mainHandler and controller.load is not called. If isLoading is false or there is
     * no listener, the listener is reset when present and then controller.load(resultCode,
     * message) runs.
     */
    private void notifyResult(final int resultCode, final String message) {
        if (controller != null) {
            boolean loading = loadListener != null && loadListener.isLoading();
            if (loading) {
                // the error callback has to run on the main thread
                if (StringUtils2.isMainThread()) {
                    notifyLoadError();
                } else {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            notifyLoadError();
                        }
                    });
                }
            } else {
                if (loadListener != null) {
                    loadListener.reset();
                }
                controller.load(resultCode, message);
            }
        }
    }

    /**
     * Expects a non-null loadListener, which holds here because notifyResult only reaches this
     * after calling isLoading on it. The listener is reset after the error is reported.
     */
    private void notifyLoadError() {
        loadListener.onAdLoadError(StringDecoder.decode("", ""));
        loadListener.reset();
    }

}
