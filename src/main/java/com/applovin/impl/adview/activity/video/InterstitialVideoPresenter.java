/*
 * Drives a fullscreen video ad on top of base class a, rendering through an adViewRenderer built
 * from the base fields a_4, e_3 and b_3. a(ViewGroup), also reached from d(), lays out the views,
 * may start progressTimer for the offset from registerReceivers, schedules when h_3 appears, runs
 * u() and queues friendly-obstruction registration. videoFinished is shared by the timer callback,
 * w() and r(). m() turns it and the timer's remaining value into a percent viewed, and h() calls
 * m() before releasing the timer.
 */
package com.applovin.impl.adview.activity.video;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.applovin.impl.adview.activity.video.a;
import com.applovin.impl.sdk.task.o;
import com.applovin.impl.sdk.task.z;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.impl.sdk.utils.f;
import com.applovin.impl.sdk.y;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.iab.omid.library.applovin.adsession.FriendlyObstructionPurpose;
import com.safedk.android.internal.special.SpecialsBridge;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.StringDecoder;

/**
 * Handles rendering of an ad's content.
 */

public class InterstitialVideoPresenter extends a {

    private final com.applovin.impl.adview.activity.a.b adViewRenderer;

    // Video Tracking Members
    private long durationMillis;
    private f progressTimer;
    private final AtomicBoolean videoFinished = new AtomicBoolean();

    public InterstitialVideoPresenter(final com.applovin.impl.sdk.ad.e ad,
                                      final Activity activity,
                                      @Nullable final Map<String, Object> fullscreenAdParams,
                                      final p sdk,
                                      AppLovinAdClickListener clickListener,
                                      AppLovinAdDisplayListener displayListener,
                                      AppLovinAdVideoPlaybackListener videoPlayListener) {
        super(ad, activity, fullscreenAdParams, sdk, clickListener, displayListener, videoPlayListener);

        adViewRenderer = new com.applovin.impl.adview.activity.a.b(a_4, e_3, b_3);
    }

    public static AtomicBoolean getVideoFinished(final InterstitialVideoPresenter presenter) {
        return presenter.videoFinished;
    }

    /**
     * Returns a millisecond offset only for com.applovin.impl.sdk.ad.a ads, else 0: seconds come
     * from l() when positive, otherwise from t(), and are then scaled by R() percent; a result of
     * 0 means no timer is started.
     */
    private long registerReceivers() {

        if (a_4 instanceof com.applovin.impl.sdk.ad.a) {
            final float watchSeconds = ((com.applovin.impl.sdk.ad.a) a_4).l();
            final float skipOffsetSeconds = (watchSeconds > 0) ? watchSeconds : a_4.t();
            final long skipOffsetMillis = Utils.secondsToMillisLong(skipOffsetSeconds);
            final long percentOffsetMillis = (long) (skipOffsetMillis * (a_4.R() / 100.0));

            return percentOffsetMillis;
        }
        return 0;
    }

    @Override
    public void d() {
        a((ViewGroup) null);
    }

    @Override
    public void h() {

        // m() must run before progressTimer is cleared, because it reads progressTimer.b() to
        // compute the percent viewed.
        m();

        if (progressTimer != null) {
            progressTimer.a();
            progressTimer = null;
        }

        super.h();
    }

    @Override
    public void m() {

        final boolean isFullyWatchedVideo = r();
        // Stays 100 when t() is false, when the video already counts as watched, or when no timer
        // exists.
        int percentViewed = 100;

        if (t()) {

            // If the video was closed early, check video progress.
            if (!isFullyWatchedVideo && progressTimer != null) {

                // Treats durationMillis minus progressTimer.b() as elapsed time; for example,
                // durationMillis 10000 and b() 4000 give 6000 / 10000 * 100 = 60 percent, capped
                // at 100.
                final long elapsedMillis = durationMillis - progressTimer.b();
                percentViewed = (int) Math.min(100, (elapsedMillis / (double) durationMillis) * 100);
            }

            if (y.a())
                c_3.b(StringDecoder.decode("", ""),
                        StringDecoder.decode("", "")
                                + percentViewed
                                + StringDecoder.decode("", ""));
        }

        super.a(percentViewed, false, isFullyWatchedVideo, -2);
    }

    @Override
    public boolean r() {
        // When t() is false the video always counts as finished; otherwise the result depends on
        // the timer callback or w() having set videoFinished.
        if (t()) {
            return videoFinished.get();
        }
        return true;
    }

    @Override
    public void u() {

        final long fadeInDelayMillis;

        // b is called only if ad() or ae() is non-negative; ad() is used as an absolute delay,
        // while ae() is a percent of a full-watch time.
        if (a_4.ad() >= 0 || a_4.ae() >= 0) {

            if (a_4.ad() >= 0) {
                fadeInDelayMillis = a_4.ad();
            } else {
                // Example: ad() -1, ae() 50, af() true, l() 0 and t() 30 give 30000 ms times 0.5,
                // a 15000 ms delay; with af() false the delay is 0.
                long fullWatchTs = 0l;
                if (a_4.af()) {
                    int fullVideoWatchDuration = (int) ((com.applovin.impl.sdk.ad.a) a_4).l();
                    if (fullVideoWatchDuration > 0) {
                        fullWatchTs += TimeUnit.SECONDS.toMillis(fullVideoWatchDuration);
                    } else {
                        fullVideoWatchDuration = (int) a_4.t();
                        if (fullVideoWatchDuration > 0) {
                            fullWatchTs += TimeUnit.SECONDS.toMillis(fullVideoWatchDuration);
                        }
                    }
                }

                fadeInDelayMillis = (long) (fullWatchTs * (a_4.ae() / 100.0));
            }

            b(fadeInDelayMillis);
        }
    }

    @Override
    public void a(long videoPlaybackPos) {

    }

    @Override
    public void w() {
        super.w();

        adViewRenderer.a(i_3);

        // Records the current elapsedRealtime in k_3 and marks the video finished, so r() reports
        // true whatever the timer state.
        k_3 = SystemClock.elapsedRealtime();
        videoFinished.set(true);
    }

    @Override
    public void a(@Nullable final ViewGroup ll) {
        adViewRenderer.a(h_3, g_3, f_3, ll);
        a(false);

        if (g_3 != null)
            g_3.a();

        SpecialsBridge.appLovinAdViewRenderAd(f_3, a_4);
        a(StringDecoder.decode("", ""), a_4.S());

        // Setup timed callbacks
        if (t()) {
            // Kept for m(); the timer is created only when this is positive, which keeps the
            // division in m() away from a zero duration.
            durationMillis = registerReceivers();

            if (durationMillis > 0) {
                if (y.a()) {
                    c_3.b(StringDecoder.decode("", ""),
                            StringDecoder.decode("", "") + durationMillis + StringDecoder.decode("", ""));
                }

                progressTimer = f.a(durationMillis, b_3, new Runnable() {
                    @Override
                    public void run() {
                        if (y.a())
                            c_3.b(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                        getVideoFinished(InterstitialVideoPresenter.this).set(true);
                    }
                });
            }
        }

        if (h_3 != null) {
            // A non-negative t() delays h_3's appearance through a(h_3, t(), ...), whose callback
            // records k_3; a negative t() shows h_3 at once.
            if (a_4.t() >= 0) {
                a(h_3, a_4.t(), new Runnable() {
                    @Override
                    public void run() {
                        k_3 = SystemClock.elapsedRealtime();
                    }
                });
            } else {
                h_3.setVisibility(View.VISIBLE);
            }
        }

        u();

        // Register the friendly obstruction views one second later.
        b_3.M().a(new z(b_3, new Runnable() {
            @Override
            public void run() {
                final ArrayList<com.applovin.impl.sdk.a.d> friendlyObstructions = new ArrayList<>();
                if (h_3 != null) {
                    friendlyObstructions.add(new com.applovin.impl.sdk.a.d(h_3, FriendlyObstructionPurpose.CLOSE_AD, StringDecoder.decode("", "")));
                }
                if (g_3 != null && g_3.b()) {
                    friendlyObstructions.add(new com.applovin.impl.sdk.a.d(g_3, FriendlyObstructionPurpose.NOT_VISIBLE, g_3.getIdentifier()));
                }

                a_4.o().a(f_3, friendlyObstructions);
            }
        }), o.a.a, TimeUnit.SECONDS.toMillis(1));

        v();

        super.b(Utils.isVideoMutedInitially(b_3));
    }

    @Override
    public boolean s() {
        return false;
    }

    @Override
    public void e() {

    }

    @Override
    public void b() {

    }

    @Override
    public void a() {

    }
}
