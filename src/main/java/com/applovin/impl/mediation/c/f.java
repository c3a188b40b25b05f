/*
 * Runs a mediation waterfall for one ad unit. The constructor turns each entry of a JSON array in
 * the response into a queued mediated ad, and run() starts the inner task a on the first of them.
 * Each failed preload attempt polls the next ad, so attempts go in queue order until one loads or
 * the queue empties. An empty queue at the start reports 204, possibly after a delay, and an
 * emptied queue reports -5001. The shared isFinished flag lets only the first outcome reach the
 * listener.
 */
package com.applovin.impl.mediation.c;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.applovin.impl.mediation.MaxAdWaterfallInfoImpl;
import com.applovin.impl.mediation.MaxErrorImpl;
import com.applovin.impl.mediation.MaxMediatedNetworkInfoImpl;
import com.applovin.impl.mediation.MaxNetworkResponseInfoImpl;
import com.applovin.impl.sdk.AppLovinBroadcastManager;
import com.applovin.impl.sdk.task.o;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.impl.sdk.utils.k;
import com.applovin.impl.sdk.y;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxNetworkResponseInfo;
import com.applovin.sdk.AppLovinSdkUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Also receives local broadcasts while registered, which lets an extra non-preload load start;
 * both outcome paths unregister it.
 */
public class f
        extends com.applovin.impl.sdk.e.a
        implements AppLovinBroadcastManager.Receiver {

    /**
     * Static, so across all instances in the process the alert in run() is shown at most once.
     */
    private static final AtomicBoolean noFillAlertShown = new AtomicBoolean();
    private final Object queueLock = new Object();
    /**
     * Set while a load taken by dequeueLoadableAd is in flight; compareAndSet(false, true) lets
     * only one such load start at a time.
     */
    private final AtomicBoolean isLoading = new AtomicBoolean();
    /**
     * Flipped once by whichever of onAdLoaded or onLoadFailed runs first; every later result is
     * dropped at their first line.
     */
    private final AtomicBoolean isFinished = new AtomicBoolean();
    /**
     * Held weakly so this task does not keep the caller's context alive; the load task falls back
     * when it has been cleared.
     */
    private final WeakReference<Context> contextRef;
    private final JSONObject responseJson;
    private final com.applovin.impl.mediation.ads.a.a_2 listener;
    private final int adCount;
    private final String adUnitId;
    private final MaxAdFormat adFormat;
    /**
     * Filled by recordNetworkResponse as attempts end, then handed to the waterfall info on either
     * outcome.
     */
    private final List<MaxNetworkResponseInfo> networkResponses;
    /**
     * Set at the start of run(); both outcome paths measure total load time from it.
     */
    private long startTimeMs;
    /**
     * Read and changed under queueLock in dequeueLoadableAd and pollNextAd.
     */
    private Queue<com.applovin.impl.mediation.a.a> adQueue;

    public f(String adUnitId,
             MaxAdFormat adFormat,
             Map<String, Object> map,
             JSONObject responseJson,
             Context context,
             p sdk,
             com.applovin.impl.mediation.ads.a.a_2 listener) {

        super(StringDecoder.decode("", "") + adUnitId + StringDecoder.decode("", "") + adFormat.getLabel(), sdk);

        this.adUnitId = adUnitId;
        this.adFormat = adFormat;
        this.responseJson = responseJson;
        this.listener = listener;
        this.contextRef = new WeakReference<>(context);

        // create ad queue
        JSONArray jsonArray = JsonUtils.getJSONArray(responseJson, StringDecoder.decode("", ""), new JSONArray());
        // Entries keep the array order and each is built with its index i, so the queue head is
        // the first array entry; a missing array leaves the queue empty and run() reports no fill.
        adQueue = new LinkedList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            adQueue.add(com.applovin.impl.mediation.a.a.a(i, map, JsonUtils.getJSONObject(jsonArray, i, null), responseJson, sdk));
        }

        // Fixed here and not reduced as ads are removed, so the logs show positions out of the
        // original total.
        adCount = adQueue.size();


        networkResponses = new ArrayList<>(adCount);

        // Registered here and unregistered in onAdLoaded or onLoadFailed; while registered,
        // onReceive may start a load.
        AppLovinBroadcastManager.registerReceiver(this, new IntentFilter(StringDecoder.decode("", "")));
    }

    @Override
    public void onReceive(Intent intent, @Nullable Map<String, Object> map) {
        // Broadcasts with another action, a null extras map or a different ad unit id (compared
        // ignoring case) are ignored.
        if (!StringDecoder.decode("", "").equalsIgnoreCase(intent.getAction())) {
            return;
        }

        if (null == map) {
            return;
        }

        String targetAdUnitId = (String) map.get(StringDecoder.decode("", ""));
        if (!adUnitId.equalsIgnoreCase(targetAdUnitId)) {
            return;
        }

        // A second matching broadcast while a broadcast-started load runs is dropped here.
        if (!isLoading.compareAndSet(false, true)) {
            return;
        }

        com.applovin.impl.mediation.a.a ad = dequeueLoadableAd();
        if (ad == null) {
            return;
        }

        // The task gets isPreload false, so its failure does not advance the waterfall; it runs
        // with priority o.a.k.
        f_3.M().a(new a(ad, false), o.a.k);
    }

    @Override
    public void run() {

        startTimeMs = SystemClock.elapsedRealtime();

        // The alert needs the response flag true and the av() check false; compareAndSet comes
        // last so the static flag is claimed only when both hold.
        if (responseJson.optBoolean(StringDecoder.decode("", ""), false) && !f_3.av().a() && noFillAlertShown.compareAndSet(false, true)) {
            AppLovinSdkUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Utils.showAlert(StringDecoder.decode("", ""), StringDecoder.decode("", ""), f_3.x());
                }
            });
        }

        com.applovin.impl.mediation.a.a processingAd = null;
        // When the au() check passes for this ad unit and no broadcast load is running, the first
        // ad passing l() is taken and isLoading stays claimed.
        if (f_3.au().d(adUnitId) && isLoading.compareAndSet(false, true)) {
            processingAd = dequeueLoadableAd();
        }

        // Otherwise the queue head is taken and isLoading is cleared, which also releases the flag
        // if the check above claimed it but found no ad.
        if (processingAd == null) {
            processingAd = pollNextAd();
            isLoading.set(false);
        }

        if (processingAd != null) {
            if (y.a()) {
                h_3.b(g_3, StringDecoder.decode("", "")
                        + adCount + StringDecoder.decode("", ""));
            }
            // The first attempt runs with isPreload true, so a failure continues down the queue.
            f_3.M().a(new a(processingAd, true));
        } else {
            if (y.a()) {
                h_3.d(g_3, StringDecoder.decode("", ""));
            }

            Utils.maybeHandleNoFillResponseForPublisher(adUnitId, adFormat, responseJson, f_3);

            // The no-fill error is reported after the configured delay (in seconds), if any
            JSONObject settings = JsonUtils.getJSONObject(responseJson, StringDecoder.decode("", ""), new JSONObject());
            // The value is read as seconds: 3 becomes a 3000 ms delay below, while 0 or a missing
            // key reports the failure at once.
            final long timeoutMillis = JsonUtils.getLong(settings, StringDecoder.decode("", ""), 0);

            // Code 204 is counted under statistic r in onLoadFailed.
            final MaxError noFillError = new MaxErrorImpl(204,
                    StringDecoder.decode("", ""));

            if (timeoutMillis > 0) {
                final long delayMillis = TimeUnit.SECONDS.toMillis(timeoutMillis);

                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        onLoadFailed(noFillError);
                    }
                };

                // The flag picks where the delayed failure runs: through
                // com.applovin.impl.sdk.utils.f.a when true, otherwise on the UI thread.
                boolean shouldBackgroundCallbacks = JsonUtils.getBoolean(settings, StringDecoder.decode("", ""), Boolean.FALSE);
                if (shouldBackgroundCallbacks) {
                    com.applovin.impl.sdk.utils.f.a(delayMillis, f_3, runnable);
                } else {
                    AppLovinSdkUtils.runOnUiThreadDelayed(runnable, delayMillis);
                }
            } else {
                onLoadFailed(noFillError);
            }
        }

    }

    /**
     * Scans in queue order and removes only the first ad whose l() returns true; ads before it
     * stay queued in place. Returns null when none passes.
     */
    private com.applovin.impl.mediation.a.a dequeueLoadableAd() {
        synchronized (queueLock) {
            com.applovin.impl.mediation.a.a foundAd = null;
            for (com.applovin.impl.mediation.a.a mediatedAd : adQueue) {
                if (!mediatedAd.l()) {
                    continue;
                }

                foundAd = mediatedAd;
                break;
            }

            if (foundAd != null) {
                adQueue.remove(foundAd);
                return foundAd;
            } else {
                return null;
            }
        }
    }

    /**
     * Removes and returns the head, or null on an empty queue; the lock keeps it from interleaving
     * with dequeueLoadableAd.
     */
    private com.applovin.impl.mediation.a.a pollNextAd() {
        synchronized (queueLock) {
            com.applovin.impl.mediation.a.a ad = adQueue.peek();
            if (ad != null) {
                adQueue.remove();
            }
            return ad;
        }
    }

    private void onAdLoaded(final com.applovin.impl.mediation.a.a ad) {
        // A late success after a failure, or a second success, returns here without notifying the
        // listener.
        if (!isFinished.compareAndSet(false, true)) return;

        f_3.at().a(ad);

        // Measured from run(), so it covers every attempt, not just the one that loaded.
        final long loadTimeMs = SystemClock.elapsedRealtime() - startTimeMs;
        if (y.a()) {
            h_3.c(g_3, StringDecoder.decode("", "")
                    + +loadTimeMs + StringDecoder.decode("", "")
                    + ad.X());
        }

        // networkResponses already holds the winning and not-attempted entries, since the load
        // callback records them before calling here.
        MaxAdWaterfallInfoImpl adWaterfallInfo = new MaxAdWaterfallInfoImpl(ad, loadTimeMs, networkResponses);
        ad.a(adWaterfallInfo);

        k.a((MaxAdListener) listener, (MaxAd) ad);

        AppLovinBroadcastManager.unregisterReceiver(this);
    }

    private void onLoadFailed(MaxError adError) {
        if (!isFinished.compareAndSet(false, true)) return;

        // Count the failure by its error code
        if (adError.getCode() == 204) {
            // 204 comes from run() when nothing was queued, -5001 from an emptied queue; any other
            // code falls under t.
            f_3.P().a(com.applovin.impl.sdk.d.f.r);
        } else if (adError.getCode() == -5001) {
            f_3.P().a(com.applovin.impl.sdk.d.f.s);
        } else {
            f_3.P().a(com.applovin.impl.sdk.d.f.t);
        }

        // Include any network failures in the MAX error's load failure info
        List<MaxNetworkResponseInfo> failedAdLoadNetworks = new ArrayList<>(networkResponses.size());
        for (MaxNetworkResponseInfo network : networkResponses) {
            if (network.getAdLoadState() == MaxNetworkResponseInfo.AdLoadState.FAILED_TO_LOAD) {
                failedAdLoadNetworks.add(network);
            }
        }

        // For two failed networks the text holds the heading line, then per network its position
        // from 1 and three lines with name, error code and message.
        if (failedAdLoadNetworks.size() > 0) {
            StringBuilder errorMessage = new StringBuilder(StringDecoder.decode("", ""));
            errorMessage.append("\n");
            for (int i = 0; i < failedAdLoadNetworks.size(); i++) {
                MaxNetworkResponseInfo failedAdLoadNetwork = failedAdLoadNetworks.get(i);
                errorMessage.append(i + 1);
                errorMessage.append(StringDecoder.decode("", ""))
                        .append(failedAdLoadNetwork.getMediatedNetwork().getName())
                        .append("\n");
                errorMessage.append(StringDecoder.decode("", ""))
                        .append(failedAdLoadNetwork.getError().getCode())
                        .append("\n");
                errorMessage.append(StringDecoder.decode("", ""))
                        .append(failedAdLoadNetwork.getError().getMessage())
                        .append("\n");
            }

            ((MaxErrorImpl) adError).setAdLoadFailureInfo(errorMessage.toString());
        }

        final long loadTimeMs = SystemClock.elapsedRealtime() - startTimeMs;
        if (y.a()) {
            h_3.c(g_3, StringDecoder.decode("", "") + loadTimeMs + StringDecoder.decode("", "") + adError);
        }

        // With no ad, the waterfall info takes two string fields of the response instead, each
        // defaulting to an empty string.
        MaxAdWaterfallInfoImpl waterfallInfo = new MaxAdWaterfallInfoImpl(null, JsonUtils.getString(responseJson, StringDecoder.decode("", ""), ""), JsonUtils.getString(responseJson, StringDecoder.decode("", ""), ""), loadTimeMs, networkResponses);

        ((MaxErrorImpl) adError).setWaterfall(waterfallInfo);

        k.a(listener, adUnitId, adError);

        AppLovinBroadcastManager.unregisterReceiver(this);
    }

    /**
     * Loads one queued ad through the mediation layer and reports back to the outer task;
     * isPreload decides whether a failure moves to the next ad.
     */
    public class a
            extends com.applovin.impl.sdk.e.a {

        /**
         * Per-attempt start, separate from the outer startTimeMs, so each network response carries
         * its own load time.
         */
        private final long startTimeMs;

        private final com.applovin.impl.mediation.a.a loadedAd;
        private final boolean isPreload;

        public a(com.applovin.impl.mediation.a.a loadedAd, boolean isPreload) {
            // Shares the outer task's name and sdk, so log lines and scheduling match it.
            super(f.this.g_3, f.this.f_3);
            this.startTimeMs = SystemClock.elapsedRealtime();
            this.loadedAd = loadedAd;
            this.isPreload = isPreload;
        }

        @Override
        public void run() {
            // Logs B() + 1 against adCount, for example B() = 1 with five queued ads gives 2 and
            // 5.
            if (y.a())
                h_3.b(g_3, StringDecoder.decode("", "")
                        + (loadedAd.B() + 1) + StringDecoder.decode("", "") + adCount + StringDecoder.decode("", "") + loadedAd.X());

            logStatus(StringDecoder.decode("", ""));

            Context currentContext = contextRef.get();
            // Uses the caller's context only if it is still alive and is an Activity; otherwise
            // falls back to f_3.x().
            Activity activity = currentContext instanceof Activity ? (Activity) currentContext : f_3.x();

            f_3.ap().loadThirdPartyMediatedAd(adUnitId, loadedAd, activity, new com.applovin.impl.mediation.d.a(listener) {
                @Override
                public void onAdLoadFailed(String adUnitIdentifier, MaxError adError) {
                    final long loadTimeMs = SystemClock.elapsedRealtime() - startTimeMs;
                    if (y.a()) {
                        h_3.b(g_3, StringDecoder.decode("", "")
                                + loadTimeMs + StringDecoder.decode("", "") + adError);
                    }

                    logStatus(StringDecoder.decode("", "") + adError.getCode());

                    // Recorded before the finished check, so late failures still appear in the
                    // shared list.
                    recordNetworkResponse(loadTimeMs, a.this.loadedAd, MaxNetworkResponseInfo.AdLoadState.FAILED_TO_LOAD, adError);

                    if (isFinished.get()) {
                        // The waterfall has already finished, so this failure is ignored
                        return;
                    }

                    // Broadcast-started attempts stop here; when setting Y is true, isLoading is
                    // released so a later broadcast can start another load.
                    if (!isPreload) {
                        if (f_3.a(com.applovin.impl.sdk.c.a.Y).booleanValue())
                        // Notify ad queue that its ad load finished
                            isLoading.compareAndSet(true, false);
                        return;
                    }

                    // Preload attempts advance: the next queue head gets its own task with a
                    // priority chosen from the ad format.
                    com.applovin.impl.mediation.a.a nextAd = pollNextAd();
                    if (nextAd != null) {
                        a loadTask = new a(nextAd, true);

                        o.a priority = com.applovin.impl.mediation.d.c.a(adFormat);
                        f_3.M().a(loadTask, priority);
                    } else {
                        MaxErrorImpl maxError = new MaxErrorImpl(-5001,
                                StringDecoder.decode("", ""));
                        onLoadFailed(maxError);
                    }
                }

                @Override
                public void onAdLoaded(MaxAd ad) {
                    logStatus(StringDecoder.decode("", ""));

                    final long loadTimeMs = SystemClock.elapsedRealtime() - startTimeMs;
                    if (y.a()) {
                        h_3.b(g_3, StringDecoder.decode("", "")
                                + loadTimeMs
                                + StringDecoder.decode("", ""));
                    }

                    // The callback's ad is cast back to the mediated ad type so it can be recorded
                    // and passed to the outer onAdLoaded.
                    com.applovin.impl.mediation.a.a loadedAd = (com.applovin.impl.mediation.a.a) ad;
                    recordNetworkResponse(loadTimeMs, loadedAd, MaxNetworkResponseInfo.AdLoadState.AD_LOADED, null);

                    // The ads still in the queue were never attempted
                    for (com.applovin.impl.mediation.a.a mediatedAd : adQueue) {
                        // Load time -1 marks these entries; they are recorded before onAdLoaded
                        // builds the waterfall info, so the list is complete then.
                        recordNetworkResponse(-1, mediatedAd, MaxNetworkResponseInfo.AdLoadState.AD_LOAD_NOT_ATTEMPTED, null);
                    }

                    f.this.onAdLoaded(loadedAd);
                }
            });
        }

        private void recordNetworkResponse(long loadTimeMs, com.applovin.impl.mediation.a.a ad, MaxNetworkResponseInfo.AdLoadState adLoadState, @Nullable MaxError error) {
            // Depends only on whether k() is a valid string, separately from adLoadState.
            boolean wasLoadAttempted = AppLovinSdkUtils.isValidString(ad.k());
            JSONObject adapterInfo = com.applovin.impl.mediation.d.c.a(ad.W(), f_3);
            MaxMediatedNetworkInfoImpl mediatedNetworkInfo = new MaxMediatedNetworkInfoImpl(adapterInfo);
            MaxNetworkResponseInfoImpl networkResponse = new MaxNetworkResponseInfoImpl(adLoadState, mediatedNetworkInfo, ad.j(), wasLoadAttempted, loadTimeMs, error);
            // Adds to the outer task's shared list from load callbacks.
            networkResponses.add(networkResponse);
        }

        private void logStatus(String status) {
        }
    }
}
