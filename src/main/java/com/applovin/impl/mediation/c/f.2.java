/*
 * Runs a mediated ad waterfall for one ad unit, built from the spec's JSON array of entries, each
 * turned into a queued entry that keeps its array index. run() takes one entry from the queue and
 * schedules an inner task a to load it through the third-party mediated ad loader. If a
 * bidding-path load fails, the next queued entry is scheduled, until the queue is empty. A
 * matching broadcast can also pull out an entry whose l() is true and load it outside that chain.
 * The flags loadInProgress and finished, the queue (guarded by queueLock) and responseInfos are
 * shared by all these paths, and finished lets only the first success or failure reach the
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
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class f extends com.applovin.impl.sdk.e.a implements AppLovinBroadcastManager.Receiver {

    /**
     * Static, so the alert in run() is shown at most once per process, across all instances.
     */
    private static final AtomicBoolean alertShown = new AtomicBoolean();
    private final Object queueLock = new Object();
    /**
     * Set while a load of an entry whose l() is true is claimed, so the broadcast path and run()
     * don't both start one.
     */
    private final AtomicBoolean loadInProgress = new AtomicBoolean();
    /**
     * The first of notifyAdLoaded or notifyAdFailed to flip this does the work; any later call
     * returns at once.
     */
    private final AtomicBoolean finished = new AtomicBoolean();
    /**
     * Entry count at construction; stays fixed while adQueue shrinks, so log totals keep the
     * original size.
     */
    private final int adCount;
    private final String adUnitId;
    private final MaxAdFormat adFormat;
    private final JSONObject spec;
    private final WeakReference<Context> contextRef;
    private final com.applovin.impl.mediation.ads.a.a_2 listener;
    /**
     * Entries are removed as they are tried, so after a success whatever remains was never
     * attempted.
     */
    private Queue<com.applovin.impl.mediation.a.a> adQueue;
    private long startTimeMs;
    /**
     * Filled by task a: one record per finished attempt, plus one for each untried entry on
     * success; passed into the waterfall info of either outcome.
     */
    private final List<MaxNetworkResponseInfo> responseInfos;

    public f(final String adUnitId, final MaxAdFormat adFormat, final Map<String, Object> serverParameters, final JSONObject spec, final Context context, final p sdk, final com.applovin.impl.mediation.ads.a.a_2 listener) {
        super(StringDecoder.decode("", "") + adUnitId + StringDecoder.decode("", "") + adFormat.getLabel(), sdk);

        this.adUnitId = adUnitId;
        this.adFormat = adFormat;
        this.spec = spec;
        this.listener = listener;
        this.contextRef = new WeakReference<>(context);

        // A missing array gives an empty queue, so adCount is 0 and run() goes straight to the
        // no-fill path.
        JSONArray adGroups = JsonUtils.getJSONArray(spec, StringDecoder.decode("", ""), new JSONArray());
        adQueue = new LinkedList<>();
        for (int adGroupIndex = 0; adGroupIndex < adGroups.length(); ++adGroupIndex) {
            // A non-object element yields null here, which is still passed to the factory along
            // with its index.
            JSONObject adGroup = JsonUtils.getJSONObject(adGroups, adGroupIndex, null);
            adQueue.add(com.applovin.impl.mediation.a.a.a(adGroupIndex, serverParameters, adGroup, spec, sdk));
        }
        this.adCount = adQueue.size();
        this.responseInfos = new ArrayList<>(adCount);

        // Stays registered until notifyAdLoaded or notifyAdFailed unregisters it, so broadcasts
        // can restart loads only while the waterfall is open.
        AppLovinBroadcastManager.registerReceiver(this, new IntentFilter(StringDecoder.decode("", "")));
    }

    @Override
    public void onReceive(final Intent intent, @Nullable final Map<String, Object> extraInfo) {
        // Acts only on the expected action with an extras map whose ad unit id matches this one,
        // ignoring case.
        if (!StringDecoder.decode("", "").equalsIgnoreCase(intent.getAction()))
            return;

        if (extraInfo == null)
            return;

        final String adUnitId = (String) extraInfo.get(StringDecoder.decode("", ""));
        if (!this.adUnitId.equalsIgnoreCase(adUnitId))
            return;

        // If another task is already started trying to load an ad, no-op
        if (!loadInProgress.compareAndSet(false, true))
            return;

        final com.applovin.impl.mediation.a.a ad = dequeueLoadableAd();
        if (ad == null)
            return;

        // We successfully dequeued an eligible ad, so re-attempt the load
        final a sourceTask = new a(ad, false);
        f_3.M().a(sourceTask, o.a.k);
    }

    //
    // Task
    //
    @Override
    public void run() {
        // Baseline for the total time reported by both notify methods.
        this.startTimeMs = SystemClock.elapsedRealtime();

        // The alert needs three things: the spec flag is true, f_3.av().a() is false, and no alert
        // has been shown yet.
        if (spec.optBoolean(StringDecoder.decode("", ""), false) && !f_3.av().a() && alertShown.compareAndSet(false, true)) {
            AppLovinSdkUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Utils.showAlert(StringDecoder.decode("", ""), StringDecoder.decode("", ""), f_3.x());
                }
            });
        }

        com.applovin.impl.mediation.a.a ad = null;

        // Tries an entry whose l() is true only when f_3.au().d(adUnitId) holds and no other load
        // has claimed the flag.
        if (f_3.au().d(adUnitId) && loadInProgress.compareAndSet(false, true)) {
            ad = dequeueLoadableAd();
        }

        // Falls back to the head of the queue and clears the flag, so a later broadcast can claim
        // it.
        if (ad == null) {
            ad = dequeueNextAd();
            loadInProgress.set(false);
        }

        if (ad != null) {
            if (y.a()) {
                h_3.b(g_3, StringDecoder.decode("", "") + adCount + StringDecoder.decode("", ""));
            }

            // fromBidding true: each failure schedules the next queued entry, and an empty queue
            // ends in a -5001 failure.
            final a task = new a(ad, true);
            f_3.M().a(task);
        } else {
            if (y.a()) {
                h_3.d(g_3, StringDecoder.decode("", ""));
            }

            Utils.maybeHandleNoFillResponseForPublisher(adUnitId, adFormat, spec, f_3);

            final JSONObject adResponse = JsonUtils.getJSONObject(spec, StringDecoder.decode("", ""), new JSONObject());
            // The value is read as seconds: 3 gives a 3000 ms delay before the 204 failure is
            // delivered.
            final long latencyMillis = JsonUtils.getLong(adResponse, StringDecoder.decode("", ""), 0);

            final MaxError error = new MaxErrorImpl(204, StringDecoder.decode("", ""));
            if (latencyMillis > 0) {
                final long delayMillis = TimeUnit.SECONDS.toMillis(latencyMillis);
                final Runnable notify = new Runnable() {
                    @Override
                    public void run() {
                        notifyAdFailed(error);
                    }
                };

                // The response flag picks the scheduler: com.applovin.impl.sdk.utils.f.a when
                // true, a delayed post to the UI thread otherwise.
                final boolean isCustomAdapterResponse = JsonUtils.getBoolean(adResponse, StringDecoder.decode("", ""), Boolean.FALSE);
                if (isCustomAdapterResponse) {
                    com.applovin.impl.sdk.utils.f.a(delayMillis, f_3, notify);
                } else {
                    AppLovinSdkUtils.runOnUiThreadDelayed(notify, delayMillis);
                }
            } else {
                // Zero or a negative latency reports the no-fill error at once.
                notifyAdFailed(error);
            }
        }
    }

    //
    // Helper Methods
    //
    private com.applovin.impl.mediation.a.a dequeueLoadableAd() {
        // Scans in queue order and removes the first entry whose l() is true; e.g. queue
        // [A(false), B(true), C] returns B and leaves [A, C], while no match returns null and
        // leaves the queue as it was.
        synchronized (queueLock) {
            com.applovin.impl.mediation.a.a adInfo = null;
            Iterator<com.applovin.impl.mediation.a.a> adInfoIterator = adQueue.iterator();

            while (adInfoIterator.hasNext()) {
                adInfo = adInfoIterator.next();

                if (adInfo.l()) {
                    break;
                }

                adInfo = null;
            }

            if (adInfo != null) {
                adQueue.remove(adInfo);
            }

            return adInfo;
        }
    }

    /**
     * Plain FIFO take: returns null on an empty queue, else removes and returns the head.
     */
    private com.applovin.impl.mediation.a.a dequeueNextAd() {
        synchronized (queueLock) {
            com.applovin.impl.mediation.a.a adInfo = adQueue.peek();

            // Remove from queue if it's non-null
            if (adInfo != null) {
                adQueue.remove();
            }

            return adInfo;
        }
    }

    private void notifyAdLoaded(final com.applovin.impl.mediation.a.a ad) {
        if (!finished.compareAndSet(false, true)) return;

        f_3.at().a(ad);

        // Elapsed time since run() began, covering every attempt in the waterfall.
        long timeTakenMillis = SystemClock.elapsedRealtime() - startTimeMs;

        if (y.a()) {
            h_3.c(g_3, StringDecoder.decode("", "") + timeTakenMillis + StringDecoder.decode("", "") + ad.X());
        }

        // Attaches the response records collected so far to the loaded ad before the listener sees
        // it.
        ad.a(new MaxAdWaterfallInfoImpl(ad, timeTakenMillis, responseInfos));
        k.a((MaxAdListener) listener, (MaxAd) ad);
        // After the result is delivered, later broadcasts can no longer start loads.
        AppLovinBroadcastManager.unregisterReceiver(this);
    }

    private void notifyAdFailed(final MaxError error) {
        if (!finished.compareAndSet(false, true)) return;

        // Each outcome maps to its own recorded value: 204 is no fill from run(), -5001 means the
        // bidding chain ran out of entries, and any other code shares a third value.
        if (error.getCode() == 204) {
            f_3.P().a(com.applovin.impl.sdk.d.f.r);
        } else if (error.getCode() == -5001) {
            f_3.P().a(com.applovin.impl.sdk.d.f.s);
        } else {
            f_3.P().a(com.applovin.impl.sdk.d.f.t);
        }

        // Builds a numbered summary of failed attempts only; two failures give blocks numbered 1
        // and 2, each with network name, error code and message on separate lines.
        final List<MaxNetworkResponseInfo> failedAdLoads = new ArrayList<>(responseInfos.size());

        for (final MaxNetworkResponseInfo info : responseInfos) {
            if (info.getAdLoadState() == MaxNetworkResponseInfo.AdLoadState.FAILED_TO_LOAD) {
                failedAdLoads.add(info);
            }
        }

        if (failedAdLoads.size() > 0) {

            final StringBuilder builder = new StringBuilder(StringDecoder.decode("", ""));
            builder.append("\n");

            for (int i = 0; i < failedAdLoads.size(); i++) {
                final MaxNetworkResponseInfo info = failedAdLoads.get(i);
                builder.append(i + 1);
                builder.append(StringDecoder.decode("", ""));
                builder.append(info.getMediatedNetwork().getName());
                builder.append("\n");
                builder.append(StringDecoder.decode("", ""));
                builder.append(info.getError().getCode());
                builder.append("\n");
                builder.append(StringDecoder.decode("", ""));
                builder.append(info.getError().getMessage());
                builder.append("\n");
            }

            ((MaxErrorImpl) error).setAdLoadFailureInfo(builder.toString());
        }

        long timeTakenMillis = SystemClock.elapsedRealtime() - startTimeMs;

        if (y.a()) {
            h_3.c(g_3, StringDecoder.decode("", "") + timeTakenMillis + StringDecoder.decode("", "") + error);
        }

        // noinspection ConstantConditions
        ((MaxErrorImpl) error).setWaterfall(new MaxAdWaterfallInfoImpl(null,
                JsonUtils.getString(spec, StringDecoder.decode("", ""), ""),
                JsonUtils.getString(spec, StringDecoder.decode("", ""), ""),
                timeTakenMillis, responseInfos));
        k.a(listener, adUnitId, error);
        AppLovinBroadcastManager.unregisterReceiver(this);
    }

    /**
     * Loads one queued entry and, through its callback, records the result and moves the waterfall
     * on.
     */
    public class a extends com.applovin.impl.sdk.e.a {
        private final com.applovin.impl.mediation.a.a ad;
        private final boolean fromBidding;
        /**
         * Taken at construction, so the per-attempt time also counts any wait before run().
         */
        private final long startTime = SystemClock.elapsedRealtime();

        public a(final com.applovin.impl.mediation.a.a ad, final boolean fromBidding) {
            super(f.this.g_3, f.this.f_3);
            this.ad = ad;
            this.fromBidding = fromBidding;
        }

        @Override
        public void run() {
            if (y.a()) {
                h_3.b(g_3, StringDecoder.decode("", "") + (ad.B() + 1) + StringDecoder.decode("", "") + adCount + StringDecoder.decode("", "") + ad.X());
            }

            logLoadStatus(StringDecoder.decode("", ""));

            final Context context = contextRef.get();
            // Uses the original context only if it is still held and is an Activity; otherwise
            // falls back to f_3.x().
            final Activity activity = (context instanceof Activity) ? (Activity) context : f_3.x();

            f_3.ap().loadThirdPartyMediatedAd(adUnitId, ad, activity, new com.applovin.impl.mediation.d.a(listener) {

                @Override
                public void onAdLoaded(MaxAd maxAd) {
                    logLoadStatus(StringDecoder.decode("", ""));

                    long timeTakenMillis = SystemClock.elapsedRealtime() - startTime;

                    if (y.a()) {
                        h_3.b(g_3, StringDecoder.decode("", "") + timeTakenMillis + StringDecoder.decode("", ""));
                    }

                    final com.applovin.impl.mediation.a.a mediationAdInfo = (com.applovin.impl.mediation.a.a) maxAd;
                    addResponseInfo(mediationAdInfo, MaxNetworkResponseInfo.AdLoadState.AD_LOADED, timeTakenMillis, null);

                    // Each entry still queued is recorded as not attempted, with -1 as its time.
                    for (final com.applovin.impl.mediation.a.a info : adQueue) {
                        addResponseInfo(info, MaxNetworkResponseInfo.AdLoadState.AD_LOAD_NOT_ATTEMPTED, -1, null);
                    }

                    notifyAdLoaded(mediationAdInfo);
                }

                @Override
                public void onAdLoadFailed(final String thirdPartyAdUnitId, final MaxError error) {
                    long timeTakenMillis = SystemClock.elapsedRealtime() - startTime;

                    if (y.a()) {
                        h_3.b(g_3, StringDecoder.decode("", "") + timeTakenMillis + StringDecoder.decode("", "") + error);
                    }

                    logLoadStatus(StringDecoder.decode("", "") + error.getCode());

                    // Recorded before the finished check, so an attempt that fails after the
                    // outcome is settled still adds a record.
                    addResponseInfo(ad, MaxNetworkResponseInfo.AdLoadState.FAILED_TO_LOAD, timeTakenMillis, error);

                    // Once an outcome is delivered, no further entry is scheduled.
                    if (finished.get()) return;

                    // The next entry is scheduled with a task type derived from the ad format; an
                    // empty queue ends the waterfall with -5001.
                    if (fromBidding) {
                        final com.applovin.impl.mediation.a.a fallback = dequeueNextAd();
                        if (fallback != null) {
                            final a fallbackTask = new a(fallback, true);
                            final o.a adFormatType = com.applovin.impl.mediation.d.c.a(adFormat);
                            f_3.M().a(fallbackTask, adFormatType);
                        } else {
                            final MaxError auctionTimeout = new MaxErrorImpl(-5001, StringDecoder.decode("", ""));
                            notifyAdFailed(auctionTimeout);
                        }
                    } else if (f_3.a(com.applovin.impl.sdk.c.a.Y)) {
                        loadInProgress.compareAndSet(true, false);
                    }
                }
            });
        }

        private void addResponseInfo(final com.applovin.impl.mediation.a.a mediationAdInfo, final MaxNetworkResponseInfo.AdLoadState adLoadState, final long timeTakenMillis, @Nullable final MaxError maxError) {
            // isBiddingAd is true when k() returns a valid string.
            final boolean isBiddingAd = AppLovinSdkUtils.isValidString(mediationAdInfo.k());
            final JSONObject adapterResponse = com.applovin.impl.mediation.d.c.a(mediationAdInfo.W(), f_3);

            final MaxMediatedNetworkInfoImpl mediatedNetworkInfo = new MaxMediatedNetworkInfoImpl(adapterResponse);
            final MaxNetworkResponseInfo responseInfo = new MaxNetworkResponseInfoImpl(adLoadState, mediatedNetworkInfo, mediationAdInfo.j(), isBiddingAd, timeTakenMillis, maxError);

            responseInfos.add(responseInfo);
        }

        private void logLoadStatus(final String status) {
        }
    }
}
