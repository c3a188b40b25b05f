/*
 * Loads a mediated ad by walking a waterfall of network entries parsed from a JSON response,
 * trying one entry at a time and stopping at the first that loads. run() records the start time
 * and queues a task of the inner class for index 0. Each task asks for its own entry and, on
 * failure, queues a task for the next index. Every network result is appended to the shared
 * networkResponses list. The outcome reaches the listener through onWaterfallAdLoaded or
 * onWaterfallFailed, and both attach waterfall info built from that list and from the latency
 * since run().
 */
package com.applovin.impl.mediation.c;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.applovin.impl.mediation.MaxAdWaterfallInfoImpl;
import com.applovin.impl.mediation.MaxErrorImpl;
import com.applovin.impl.mediation.MaxMediatedNetworkInfoImpl;
import com.applovin.impl.mediation.MaxNetworkResponseInfoImpl;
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
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class e
    extends com.applovin.impl.sdk.e.a
{
    /**
     * Static, so one flag is shared by every instance in the process. Only the first compareAndSet
     * wins, and nothing in this class sets it back to false.
     */
    private static final AtomicBoolean loadInProgress = new AtomicBoolean();
    private final com.applovin.impl.mediation.ads.a.a_2 adListener;
    private final String adUnitId;
    private final MaxAdFormat adFormat;
    /**
     * Holds one entry per element of the response's JSON array, in array order. Each entry's
     * position is passed to the factory as its index.
     */
    private final List<com.applovin.impl.mediation.a.a> waterfallAds;
    private final JSONObject responseJson;
    /**
     * Inner tasks append to this list in waterfall order, including entries marked as not
     * attempted. The success and failure paths both hand it to the waterfall info.
     */
    private final List<MaxNetworkResponseInfo> networkResponses;
    /**
     * Held weakly so a queued task does not keep the context alive. It is resolved only when a
     * task runs, with a fallback if it is gone or is not an Activity.
     */
    private final WeakReference<Context> contextRef;
    /**
     * Set at the start of run(); both outcome methods measure total waterfall latency from it.
     */
    private long startTimeMillis;

    public e(String adUnitId, MaxAdFormat adFormat, Map<String, Object> serverParameters, JSONObject responseJson, Context context, p sdk, com.applovin.impl.mediation.ads.a.a_2 listener)
    {
        super(StringDecoder.decode("", "") + adUnitId + StringDecoder.decode("", "") + adFormat.getLabel(), sdk);

        this.adUnitId = adUnitId;
        this.adFormat = adFormat;
        this.responseJson = responseJson;
        this.adListener = listener;

        contextRef = new WeakReference<>(context);

        // A missing array defaults to an empty one, so the loop adds nothing and run() takes the
        // no-fill branch.
        JSONArray waterfalls = JsonUtils.getJSONArray(responseJson, StringDecoder.decode("", ""), new JSONArray());
        waterfallAds = new ArrayList<>(waterfalls.length());
        for ( int i = 0; i < waterfalls.length(); i++ )
        {
            com.applovin.impl.mediation.a.a info = com.applovin.impl.mediation.a.a.a(i, serverParameters, JsonUtils.getJSONObject(waterfalls, i, null), responseJson, sdk);
            waterfallAds.add(info);
        }

        // Sized for one recorded response per waterfall entry.
        networkResponses = new ArrayList<>(waterfallAds.size());
    }

    @Override
    public void run()
    {
        startTimeMillis = SystemClock.elapsedRealtime();

        // The alert is shown at most once per process
        boolean alertEnabled = responseJson.optBoolean(StringDecoder.decode("", ""), false);
        if ( alertEnabled && !f_3.av().a() )
        {
            // Shows the alert only if the flag was still false. Concurrent callers cannot both
            // pass.
            if ( loadInProgress.compareAndSet(false, true) )
            {
                AppLovinSdkUtils.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        Utils.showAlert(StringDecoder.decode("", ""), StringDecoder.decode("", ""), f_3.x());
                    }
                });
            }
        }

        // Only index 0 is queued here; later entries are reached by each failed task queuing the
        // next one.
        if ( waterfallAds.size() > 0 )
        {

            if ( y.a() )
            {
                h_3.b(g_3, StringDecoder.decode("", "") + waterfallAds.size() + StringDecoder.decode("", ""));
            }
            a task = new a(0, waterfallAds);
            f_3.M().a(task);
        }
        else
        {
            if ( y.a() )
            {
                h_3.d(g_3, StringDecoder.decode("", ""));
            }
            Utils.maybeHandleNoFillResponseForPublisher(adUnitId, adFormat, responseJson, f_3);

            JSONObject settings = JsonUtils.getJSONObject(responseJson, StringDecoder.decode("", ""), new JSONObject());
            // Delay in seconds, defaulting to 0 when the settings object or key is absent.
            long delaySeconds = JsonUtils.getLong(settings, StringDecoder.decode("", ""), 0);
            final MaxError error = new MaxErrorImpl(204, StringDecoder.decode("", ""));

            // Without a delay the error is reported immediately; otherwise it is reported once the delay has passed
            if ( delaySeconds > 0 )
            {
                // For example, a delay of 3 seconds becomes 3000 ms.
                final long delayMillis = TimeUnit.SECONDS.toMillis(delaySeconds);
                final Runnable notifyTask = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        onWaterfallFailed(error);
                    }
                };

                // The settings decide whether the delayed report is scheduled through the SDK or on the UI thread
                boolean scheduleWithSdk = JsonUtils.getBoolean(settings, StringDecoder.decode("", ""), Boolean.FALSE);
                if ( scheduleWithSdk )
                {
                    com.applovin.impl.sdk.utils.f.a(delayMillis, f_3, notifyTask);
                }
                else
                {
                    AppLovinSdkUtils.runOnUiThreadDelayed(notifyTask, delayMillis);
                }
            }
            else
            {
                // With a delay of zero or less, the failure is reported right away on the current
                // thread.
                onWaterfallFailed(error);
            }
        }
    }

    /**
     * Called by a waterfall task once its entry loads. Latency runs from run() to now; for
     * example, a start at 1000 ms and a load at 1450 ms gives 450 ms.
     */
    private void onWaterfallAdLoaded(com.applovin.impl.mediation.a.a ad)
    {
        f_3.at().a(ad);

        long waterfallLatencyMillis = SystemClock.elapsedRealtime() - startTimeMillis;

        if ( y.a() )
        {
            h_3.c(g_3, StringDecoder.decode("", "") + waterfallLatencyMillis + StringDecoder.decode("", "") + ad.X());
        }

        // Update ad info to include all network responses.
        MaxAdWaterfallInfoImpl adWaterfallInfo = new MaxAdWaterfallInfoImpl(ad, waterfallLatencyMillis, networkResponses);
        ad.a(adWaterfallInfo);

        // The listener is told only after the waterfall info is set on the ad, so the ad already
        // carries every recorded response.
        k.a((MaxAdListener) adListener, (MaxAd) ad);
    }

    /**
     * Maps the no-entries code 204 and the all-failed code -5001 to two distinct values; any other
     * code maps to a third.
     */
    private void onWaterfallFailed(MaxError error)
    {
        if ( error.getCode() == 204 )
        {
            f_3.P().a(com.applovin.impl.sdk.d.f.r);
        }
        else if ( error.getCode() == -5001 )
        {
            f_3.P().a(com.applovin.impl.sdk.d.f.s);
        }
        else
        {
            f_3.P().a(com.applovin.impl.sdk.d.f.t);
        }

        // Update error with detailed error information from failed network responses.
        // We filter to include only failed networks for the detailed error message.
        List<MaxNetworkResponseInfo> failedNetworkResponses = new ArrayList<>(networkResponses.size());
        // Responses marked as loaded or not attempted are left out, so only real failures appear
        // in the detail text.
        for ( MaxNetworkResponseInfo networkResponse : networkResponses )
        {
            if ( networkResponse.getAdLoadState() == MaxNetworkResponseInfo.AdLoadState.FAILED_TO_LOAD )
            {
                failedNetworkResponses.add(networkResponse);
            }
        }

        // Convert failure information into a numbered string in waterfall order
        if ( failedNetworkResponses.size() > 0 )
        {
            // Builds a block of lines for each failed network: its number, name, error code and
            // error message. Numbering starts at 1 through i + 1, so with two failures the blocks
            // are numbered 1 and 2.
            final StringBuilder failureInformationBuilder = new StringBuilder(StringDecoder.decode("", ""));
            failureInformationBuilder.append("\n");
            for ( int i = 0; i < failedNetworkResponses.size(); ++i )
            {
                MaxNetworkResponseInfo failedResponse = failedNetworkResponses.get(i);
                failureInformationBuilder.append(i + 1);
                failureInformationBuilder.append(StringDecoder.decode("", ""));
                failureInformationBuilder.append(failedResponse.getMediatedNetwork().getName());
                failureInformationBuilder.append("\n");
                failureInformationBuilder.append(StringDecoder.decode("", ""));
                failureInformationBuilder.append(failedResponse.getError().getCode());
                failureInformationBuilder.append("\n");
                failureInformationBuilder.append(StringDecoder.decode("", ""));
                failureInformationBuilder.append(failedResponse.getError().getMessage());
                failureInformationBuilder.append("\n");
            }

            // Requires a MaxErrorImpl; both error sources in this class create one.
            MaxErrorImpl errorImpl = (MaxErrorImpl) error;
            errorImpl.setAdLoadFailureInfo(failureInformationBuilder.toString());
        }

        long waterfallLatencyMillis = SystemClock.elapsedRealtime() - startTimeMillis;
        if ( y.a() )
        {
            h_3.c(g_3, StringDecoder.decode("", "") + waterfallLatencyMillis + StringDecoder.decode("", "") + error);
        }

        MaxErrorImpl errorImpl = (MaxErrorImpl) error;
        // No ad is passed because none loaded. Both strings are read from the response and default
        // to empty.
        MaxAdWaterfallInfoImpl waterfallInfo = new MaxAdWaterfallInfoImpl((com.applovin.impl.mediation.a.a) null, JsonUtils.getString(responseJson, StringDecoder.decode("", ""), ""), JsonUtils.getString(responseJson, StringDecoder.decode("", ""), ""), waterfallLatencyMillis, networkResponses);
        errorImpl.setWaterfall(waterfallInfo);

        k.a(adListener, adUnitId, error);
    }

    /**
     * A task for a single waterfall position. It loads currentAd; on success it marks every later
     * entry as not attempted, and on failure it queues a task for the next index or ends the
     * waterfall.
     */
    public class a
        extends com.applovin.impl.sdk.e.a
    {
        private final int waterfallIndex;
        private final List<com.applovin.impl.mediation.a.a> ads;
        private final com.applovin.impl.mediation.a.a currentAd;
        /**
         * Taken in the constructor, so a task's latency also counts the time it waited in the
         * queue.
         */
        private final long startTime;

        public a(int waterfallIndex, List<com.applovin.impl.mediation.a.a> ads)
        {
            super(e.this.g_3, e.this.f_3);
            startTime = SystemClock.elapsedRealtime();
            this.waterfallIndex = waterfallIndex;
            // Throws if the index is out of range. Callers create a task only for index 0 of a
            // non-empty list, or for index + 1 after checking it is below size - 1.
            currentAd = ads.get(waterfallIndex);
            this.ads = ads;
        }

        @Override
        public void run()
        {
            if ( y.a() )
            {
                h_3.b(g_3, StringDecoder.decode("", "") + (waterfallIndex + 1) + StringDecoder.decode("", "") + ads.size()
                    + StringDecoder.decode("", "") + currentAd.X());
            }

            logStatus(StringDecoder.decode("", ""));

            Context context = contextRef.get();
            // Falls back to an activity from f_3 when the context was collected or is not an
            // Activity.
            Activity activity = (context instanceof Activity) ? (Activity) context : f_3.x();

            f_3.ap().loadThirdPartyMediatedAd(adUnitId, currentAd, activity, new com.applovin.impl.mediation.d.a(adListener)
            {
                @Override
                public void onAdLoaded(MaxAd ad)
                {
                    logStatus(StringDecoder.decode("", ""));
                    long adLatencyMillis = SystemClock.elapsedRealtime() - startTime;

                    if ( y.a() )
                    {
                        a.this.h_3.b(a.this.g_3, StringDecoder.decode("", "") + adLatencyMillis + StringDecoder.decode("", ""));
                    }
                    // Records the ad returned by the callback, cast to the waterfall entry type,
                    // rather than currentAd.
                    notifyNetworkResult((com.applovin.impl.mediation.a.a) ad, MaxNetworkResponseInfo.AdLoadState.AD_LOADED, adLatencyMillis, null);

                    // For example, with four entries and a load at index 1, indexes 2 and 3 are
                    // recorded as not attempted with latency -1.
                    for ( int i = waterfallIndex + 1; i < ads.size(); i++ )
                    {
                        notifyNetworkResult(ads.get(i), MaxNetworkResponseInfo.AdLoadState.AD_LOAD_NOT_ATTEMPTED, -1, null);
                    }

                    // Called last, so the waterfall info built there includes the success and
                    // every not-attempted entry.
                    onWaterfallAdLoaded((com.applovin.impl.mediation.a.a) ad);
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error)
                {
                    long adLatencyMillis = SystemClock.elapsedRealtime() - startTime;

                    if ( y.a() )
                    {
                        a.this.h_3.b(a.this.g_3, StringDecoder.decode("", "") + adLatencyMillis + StringDecoder.decode("", "") + error);
                    }
                    logStatus(StringDecoder.decode("", "") + error.getCode());
                    notifyNetworkResult(currentAd, MaxNetworkResponseInfo.AdLoadState.FAILED_TO_LOAD, adLatencyMillis, error);

                    // For example, with three entries, index 2 is the last one (2 < 2 is false),
                    // so the waterfall fails with -5001 instead of queuing more work.
                    if ( waterfallIndex < ads.size() - 1 )
                    {
                        a nextTask = e.this.new a(waterfallIndex + 1, ads);
                        // The next task is queued with a priority derived from the ad format,
                        // unlike the first task, which run() queues without one.
                        o.a priority = com.applovin.impl.mediation.d.c.a(adFormat);
                        a.this.f_3.M().a(nextTask, priority);
                    }
                    else
                    {
                        // This was the last network in the waterfall and no ad was loaded
                        MaxErrorImpl noAdError = new MaxErrorImpl(-5001, StringDecoder.decode("", ""));
                        onWaterfallFailed(noAdError);
                    }
                }
            });
        }

        private void notifyNetworkResult(com.applovin.impl.mediation.a.a ad, MaxNetworkResponseInfo.AdLoadState responseState, long adLatencyMillis, @Nullable MaxError error)
        {
            // An entry counts as bidding when ad.k() returns a valid string.
            boolean isBidding = AppLovinSdkUtils.isValidString(ad.k());
            JSONObject adapterConfigurationObject = com.applovin.impl.mediation.d.c.a(ad.W(), f_3);
            MaxMediatedNetworkInfoImpl mediatedNetworkInfo = new MaxMediatedNetworkInfoImpl(adapterConfigurationObject);

            // Create and record network response
            MaxNetworkResponseInfoImpl response = new MaxNetworkResponseInfoImpl(responseState, mediatedNetworkInfo, ad.j(), isBidding, adLatencyMillis, error);
            // Appends to the outer instance's list, which all tasks of one waterfall share, so
            // entries keep the order in which the results arrived.
            networkResponses.add(response);
        }

        // Status updates are not recorded
        private void logStatus(String status)
        {
        }
    }
}
