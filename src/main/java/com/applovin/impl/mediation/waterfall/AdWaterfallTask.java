/*
 * Runs an ad-loading waterfall for one ad unit and format, trying mediated ad entries in list
 * order until one loads or all fail. The constructor turns a JSON array from the response into
 * that ordered list. run() either reports a 204 no-fill (now or after a delay) or starts a
 * NetworkLoadTask at index 0. Each attempt records one MaxNetworkResponseInfo into the shared
 * networkResponses list. A failure chains the next index, and a success records the remaining
 * entries as not attempted. The outcome is delivered with the elapsed time since run() and every
 * recorded response.
 */
package com.applovin.impl.mediation.waterfall;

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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class AdWaterfallTask
    extends com.applovin.impl.sdk.e.a
{

    /**
     * Ordered as in the JSON array; each NetworkLoadTask's index points into this list.
     */
    private final List<com.applovin.impl.mediation.a.a> ads;
    private final JSONObject json;
    /**
     * Used both as a failure target and, through a cast in notifyAdLoaded, as a MaxAdListener, so
     * it must be both.
     */
    private final com.applovin.impl.mediation.ads.a.a_2 listener;
    /**
     * Only a weak reference is kept; if it is cleared or is not an Activity, attempts fall back to
     * f_3.x().
     */
    private final WeakReference<Context> contextRef;
    private final String adUnitId;
    private final MaxAdFormat adFormat;
    /**
     * Static, so the alert is shown at most once per process across all waterfall instances.
     */
    private static final AtomicBoolean alertShown = new AtomicBoolean();
    /**
     * Filled by recordResult in the order attempts finish. The same list is handed to the
     * waterfall info objects.
     */
    private final List<MaxNetworkResponseInfo> networkResponses;
    private long startTime;

    /**
     * The task name joins the ad unit id with the format label. The map and the whole response are
     * passed along to build each ad entry.
     */
    public AdWaterfallTask(String s, MaxAdFormat maxadformat, Map<String, Object> map, JSONObject jsonobject, Context context, p coresdk, 
            com.applovin.impl.mediation.ads.a.a_2 adloadlistener)
    {
        super((new StringBuilder()).append(StringDecoder.decode("", "")).append(s).append(StringDecoder.decode("", "")).append(maxadformat.getLabel()).toString(), coresdk);
        adUnitId = s;
        adFormat = maxadformat;
        json = jsonobject;
        listener = adloadlistener;
        contextRef = new WeakReference<>(context);
        // A missing array becomes an empty one, which leads run() down the no-fill path.
        JSONArray jsonarray = JsonUtils.getJSONArray(jsonobject, StringDecoder.decode("", ""), new JSONArray());
        ads = new ArrayList<>(jsonarray.length());
        for(int i = 0; i < jsonarray.length(); i++)
        {
            ads.add(com.applovin.impl.mediation.a.a.a(i, map, JsonUtils.getJSONObject(jsonarray, i, null), jsonobject, coresdk));
        }

        // Presized for one record per ad, since each entry is recorded at most once.
        networkResponses = new ArrayList<>(ads.size());
    }

    @Override
    public void run()
    {
        // Total latency reported to the listener is measured from here, not from construction.
        startTime = SystemClock.elapsedRealtime();
        // compareAndSet comes last, so the once-only flag is consumed only when the first two
        // conditions hold.
        if(json.optBoolean(StringDecoder.decode("", ""), false) && !f_3.av().a() && alertShown.compareAndSet(false, true))
        {
            AppLovinSdkUtils.runOnUiThread(new Runnable() {

                @Override
                public void run()
                {
                    Utils.showAlert(StringDecoder.decode("", ""), StringDecoder.decode("", ""), f_3.x());
                }
            });
        }
        // A non-empty list starts the chain at index 0. The return keeps the no-fill path from
        // also running.
        if(ads.size() > 0)
        {
            if(y.a())
            {
                h_3.b(g_3, (new StringBuilder()).append(StringDecoder.decode("", "")).append(ads.size()).append(StringDecoder.decode("", "")).toString());
            }
            NetworkLoadTask networkloadtask = new NetworkLoadTask(0, ads);
            f_3.M().a(networkloadtask);
            return;
        }
        if(y.a())
        {
            h_3.d(g_3, StringDecoder.decode("", ""));
        }
        Utils.maybeHandleNoFillResponseForPublisher(adUnitId, adFormat, json, f_3);
        // The nested object defaults to empty, so the delay below defaults to 0 and the failure is
        // reported at once.
        JSONObject jsonobject = JsonUtils.getJSONObject(json, StringDecoder.decode("", ""), new JSONObject());
        long l = JsonUtils.getLong(jsonobject, StringDecoder.decode("", ""), 0L);
        // Code 204 makes notifyAdLoadFailed pick event f.r, and no failure details are attached
        // because nothing was attempted.
        final MaxError error = new MaxErrorImpl(204, StringDecoder.decode("", ""));
        // A positive delay (in seconds) postpones reporting the no-fill to the publisher
        if(l > 0L)
        {
            // For example, a delay of 3 becomes 3000 ms.
            long l1 = TimeUnit.SECONDS.toMillis(l);
            Runnable runnable = new Runnable() {

                @Override
                public void run()
                {
                    notifyAdLoadFailed(error);
                }
            };
            // The flag, false by default, picks the f.a(...) scheduler over a delayed post to the
            // UI thread.
            if(JsonUtils.getBoolean(jsonobject, StringDecoder.decode("", ""), Boolean.valueOf(false)).booleanValue())
            {
                com.applovin.impl.sdk.utils.f.a(l1, f_3, runnable);
                return;
            } else
            {
                AppLovinSdkUtils.runOnUiThreadDelayed(runnable, l1);
                return;
            }
        } else
        {
            notifyAdLoadFailed(error);
            return;
        }
    }

    /**
     * Picks an event by error code: 204 gives f.r, -5001 gives f.s, and anything else gives f.t.
     * It then appends details of each failed network and attaches the waterfall before notifying.
     * The casts require a MaxErrorImpl.
     */
    private void notifyAdLoadFailed(MaxError maxerror)
    {
        Object obj;
        if(maxerror.getCode() == 204)
        {
            f_3.P().a(com.applovin.impl.sdk.d.f.r);
        } else
        if(maxerror.getCode() == -5001)
        {
            f_3.P().a(com.applovin.impl.sdk.d.f.s);
        } else
        {
            f_3.P().a(com.applovin.impl.sdk.d.f.t);
        }
        // Only FAILED_TO_LOAD entries are listed; loaded and not-attempted records are skipped.
        obj = new ArrayList(networkResponses.size());
        MaxNetworkResponseInfo maxnetworkresponseinfo;
        for(Iterator iterator = networkResponses.iterator(); iterator.hasNext();)
        {
            maxnetworkresponseinfo = (MaxNetworkResponseInfo)iterator.next();
            if(maxnetworkresponseinfo.getAdLoadState() == MaxNetworkResponseInfo.AdLoadState.FAILED_TO_LOAD)
            {
                ((List) (obj)).add(maxnetworkresponseinfo);
            }
        }

        // With no failed attempts, as in the no-fill path, the failure-info text is left unset.
        if(((List) (obj)).size() > 0)
        {
            StringBuilder stringbuilder = new StringBuilder(StringDecoder.decode("", ""));
            stringbuilder.append("\n");
            for(int i = 0; i < ((List) (obj)).size(); i++)
            {
                maxnetworkresponseinfo = (MaxNetworkResponseInfo)((List) (obj)).get(i);
                // Entries are numbered from 1, so two failures are listed as 1 and 2, each with
                // its network name, error code and message.
                stringbuilder.append(i + 1);
                stringbuilder.append(StringDecoder.decode("", "")).append(maxnetworkresponseinfo.getMediatedNetwork().getName()).append("\n");
                stringbuilder.append(StringDecoder.decode("", "")).append(maxnetworkresponseinfo.getError().getCode()).append("\n");
                stringbuilder.append(StringDecoder.decode("", "")).append(maxnetworkresponseinfo.getError().getMessage()).append("\n");
            }

            ((MaxErrorImpl)maxerror).setAdLoadFailureInfo(stringbuilder.toString());
        }
        // Elapsed time is now minus run()'s start. For example, 1500 minus 1200 gives 300 ms.
        long l = SystemClock.elapsedRealtime();
        long l1 = startTime;
        if(y.a())
        {
            h_3.c(g_3, (new StringBuilder()).append(StringDecoder.decode("", "")).append(l - l1).append(StringDecoder.decode("", "")).append(maxerror).toString());
        }
        ((MaxErrorImpl)maxerror).setWaterfall(new MaxAdWaterfallInfoImpl(null, JsonUtils.getString(json, StringDecoder.decode("", ""), ""), JsonUtils.getString(json, StringDecoder.decode("", ""), ""), l - l1, networkResponses));
        // The error already carries its waterfall info when k.a delivers it with the ad unit id.
        obj = listener;
        k.a(((com.applovin.impl.mediation.ads.a.a_2) (obj)), adUnitId, maxerror);
    }

    /**
     * Passes the ad to f_3.at().a first, then attaches waterfall info with latency and all
     * responses before k.a delivers it.
     */
    private void notifyAdLoaded(com.applovin.impl.mediation.a.a mediatedad)
    {
        f_3.at().a(mediatedad);
        long l = SystemClock.elapsedRealtime();
        long l1 = startTime;
        if(y.a())
        {
            h_3.c(g_3, (new StringBuilder()).append(StringDecoder.decode("", "")).append(l - l1).append(StringDecoder.decode("", "")).append(mediatedad.X()).toString());
        }
        mediatedad.a(new MaxAdWaterfallInfoImpl(mediatedad, l - l1, networkResponses));
        MaxAdListener maxadlistener = (MaxAdListener)listener;
        k.a(maxadlistener, mediatedad);
    }





    /**
     * One attempt at a single list index. As an inner class it writes to the outer
     * networkResponses and calls the outer notify methods. It reuses the outer task's g_3 and f_3.
     */
    public class NetworkLoadTask extends com.applovin.impl.sdk.e.a
    {

        private final com.applovin.impl.mediation.a.a ad;
        private final int index;
        private final List<com.applovin.impl.mediation.a.a> ads;
        /**
         * Set at construction, so an attempt's latency includes any wait before run() starts.
         */
        private final long startTime;

        private void trackStep(String s)
        {
        }

        /**
         * Builds one response record, flagged by whether mediatedad.k() is a valid string, and
         * appends it to the shared list. The order of calls sets the order seen by the listener.
         */
        private void recordResult(com.applovin.impl.mediation.a.a mediatedad, MaxNetworkResponseInfo.AdLoadState adloadstate, long l, @Nullable MaxError maxerror)
        {
            boolean flag = AppLovinSdkUtils.isValidString(mediatedad.k());
            JSONObject jsonobject = com.applovin.impl.mediation.d.c.a(mediatedad.W(), f_3);
            MaxMediatedNetworkInfoImpl maxmediatednetworkinfoimpl = new MaxMediatedNetworkInfoImpl(jsonobject);
            MaxNetworkResponseInfoImpl maxnetworkresponseinfoimpl = new MaxNetworkResponseInfoImpl(adloadstate, maxmediatednetworkinfoimpl, mediatedad.j(), flag, l, maxerror);
            networkResponses.add(maxnetworkresponseinfoimpl);
        }

        @Override
        public void run()
        {
            if(y.a())
            {
                h_3.b(g_3, (new StringBuilder()).append(StringDecoder.decode("", "")).append(index + 1).append(StringDecoder.decode("", "")).append(ads.size()).append(StringDecoder.decode("", "")).append(ad.X()).toString());
            }
            trackStep(StringDecoder.decode("", ""));
            // Prefers the caller's context when it is an Activity, otherwise f_3.x().
            Context context = (Context)contextRef.get();
            Activity activity;
            if(!(context instanceof Activity))
            {
                activity = f_3.x();
            } else
            {
                activity = (Activity)context;
            }
            // Exactly one of the two callbacks below decides whether the chain continues or ends.
            f_3.ap().loadThirdPartyMediatedAd(adUnitId, ad, activity, new com.applovin.impl.mediation.d.a(listener) {

                @Override
                public void onAdLoaded(MaxAd maxad)
                {
                    trackStep(StringDecoder.decode("", ""));
                    long l = SystemClock.elapsedRealtime();
                    long l1 = startTime;
                    if(y.a())
                    {
                        NetworkLoadTask.this.h_3.b(NetworkLoadTask.this.g_3, (new StringBuilder()).append(StringDecoder.decode("", "")).append(l - l1).append(StringDecoder.decode("", "")).toString());
                    }
                    // The record uses the ad passed back by the callback, not the field, and it
                    // must be the mediated ad type.
                    com.applovin.impl.mediation.a.a loadedad = (com.applovin.impl.mediation.a.a)maxad;
                    recordResult(loadedad, com.applovin.mediation.MaxNetworkResponseInfo.AdLoadState.AD_LOADED, l - l1, null);
                    // Entries after the loaded one were never tried
                    for(int i = index + 1; i < ads.size(); i++)
                    {
                        recordResult(ads.get(i), com.applovin.mediation.MaxNetworkResponseInfo.AdLoadState.AD_LOAD_NOT_ATTEMPTED, -1L, null);
                    }

                    // Called only after all records are added, so the waterfall info is complete.
                    notifyAdLoaded(loadedad);
                }

                @Override
                public void onAdLoadFailed(String s, MaxError maxerror2)
                {
                    long l = SystemClock.elapsedRealtime();
                    long l1 = startTime;
                    if(y.a())
                    {
                        NetworkLoadTask.this.h_3.b(NetworkLoadTask.this.g_3, (new StringBuilder()).append(StringDecoder.decode("", "")).append(l - l1).append(StringDecoder.decode("", "")).append(maxerror2).toString());
                    }
                    trackStep((new StringBuilder()).append(StringDecoder.decode("", "")).append(maxerror2.getCode()).toString());
                    // The failure is recorded before moving on, keeping records in attempt order.
                    recordResult(ad, com.applovin.mediation.MaxNetworkResponseInfo.AdLoadState.FAILED_TO_LOAD, l - l1, maxerror2);
                    // With 3 ads, failures at index 0 and 1 chain onward. At index 2, the check 2
                    // < 2 is false, so code -5001 ends the waterfall.
                    if(index < ads.size() - 1)
                    {
                        NetworkLoadTask networkloadtask = new NetworkLoadTask(index + 1, ads);
                        // The next attempt is queued with a task type derived from the ad format.
                        o.a tasktype = com.applovin.impl.mediation.d.c.a(adFormat);
                        NetworkLoadTask.this.f_3.M().a(networkloadtask, tasktype);
                        return;
                    } else
                    {
                        MaxErrorImpl maxerrorimpl = new MaxErrorImpl(-5001, StringDecoder.decode("", ""));
                        notifyAdLoadFailed(maxerrorimpl);
                        return;
                    }
                }
            });
        }

        /**
         * Callers pass only 0 on a non-empty list or index + 1 below the size, so list.get(i)
         * stays in range.
         */
        public NetworkLoadTask(int i, List<com.applovin.impl.mediation.a.a> list)
        {
            super(AdWaterfallTask.this.g_3, AdWaterfallTask.this.f_3);
            startTime = SystemClock.elapsedRealtime();
            index = i;
            ad = list.get(i);
            ads = list;
        }
    }

}
