/*
 * Shows the ad and manages an optional countdown derived from the ad's duration. a(ViewGroup) lays
 * out and renders the views, starts the timer w when c() yields a positive length, and schedules
 * h_3. After a one-second delay it passes overlay views to a_4.o(). The flag y_3 is set when the
 * countdown fires or when w() runs, and r() reads it. m() turns the unfinished countdown into a
 * percentage for super.a. h() reports that percentage and cancels w before the base teardown.
 */
package com.applovin.impl.adview.activity.b;

import android.app.Activity;
import android.os.SystemClock;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.applovin.impl.adview.u;
import com.applovin.impl.sdk.omid.d;
import com.applovin.impl.sdk.task.o;
import com.applovin.impl.sdk.task.z;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.Utils;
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

public class b extends a {
    /**
     * Countdown length in milliseconds from c(). m() divides by it, which is only reached when w
     * is non-null, and w exists only for positive values.
     */
    private long x;
    /**
     * Timer started in a(ViewGroup). It stays null when no countdown is needed, and h() resets it
     * to null after cancelling.
     */
    private com.applovin.impl.sdk.utils.f w;
    private final com.applovin.impl.adview.activity.a.b v;
    /**
     * Set by the countdown callback or by w(). When t() is true, r() returns it, and the static
     * a(b) gives the anonymous Runnable access to it.
     */
    private final AtomicBoolean y_3;

    public b(com.applovin.impl.sdk.ad.e ad, Activity activity, @Nullable Map<String, Object> map, p sdk, AppLovinAdClickListener clickListener, AppLovinAdDisplayListener displayListener, AppLovinAdVideoPlaybackListener videoPlaybackListener) {
        super(ad, activity, map, sdk, clickListener, displayListener, videoPlaybackListener);
        this.v = new com.applovin.impl.adview.activity.a.b(this.a_4, this.e_3, this.b_3);
        this.y_3 = new AtomicBoolean();
    }

    public static AtomicBoolean a(b presenter) {
        return presenter.y_3;
    }

    /**
     * Takes R() as a percentage of a duration in seconds: l() when positive, otherwise t().
     * Example: R()=50 and l()=30 give 0.5*30000=15000 ms. Any a_4 that is not
     * com.applovin.impl.sdk.ad.a yields 0, which skips the countdown.
     */
    private long c() {
        if (this.a_4 instanceof com.applovin.impl.sdk.ad.a) {
            float seconds = ((com.applovin.impl.sdk.ad.a) this.a_4).l();
            return (long) ((((double) this.a_4.R()) / 100.0d) * ((double) Utils.secondsToMillisLong(seconds > 0.0f ? seconds : this.a_4.t())));
        }
        return 0L;
    }

    @Override
    public void a(@Nullable ViewGroup viewGroup) {
        this.v.a(this.h_3, this.g_3, this.f_3, viewGroup);
        a(false);
        u adWebView = this.g_3;
        if (adWebView != null) {
            adWebView.a();
        }
        SpecialsBridge.appLovinAdViewRenderAd(this.f_3, this.a_4);
        a(StringDecoder.decode("", ""), this.a_4.S());
        // A countdown starts only when t() is true and the computed length is positive. When it
        // ends it sets y_3, so r() then returns true.
        if (t()) {
            this.x = c();
            if (this.x > 0) {
                if (y.a()) {
                    this.c_3.b(StringDecoder.decode("", ""), StringDecoder.decode("", "") + this.x + StringDecoder.decode("", ""));
                }
                this.w = com.applovin.impl.sdk.utils.f.a(this.x, this.b_3, new Runnable() {
                    @Override
                    public void run() {
                        if (y.a()) {
                            b.this.c_3.b(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                        }
                        b.a(b.this).set(true);
                    }
                });
            }
        }
        // A non-negative t() is passed as the delay to the base a(view, delay, callback), whose
        // callback stores elapsedRealtime in k_3. A negative t() makes h_3 visible immediately.
        if (this.h_3 != null) {
            if (this.a_4.t() >= 0) {
                a(this.h_3, this.a_4.t(), new Runnable() {
                    @Override
                    public void run() {
                        b.this.k_3 = SystemClock.elapsedRealtime();
                    }
                });
            } else {
                this.h_3.setVisibility(0);
            }
        }
        u();
        // Queued through M() with a one-second delay argument. h_3 is listed as CLOSE_AD, and g_3
        // is listed as NOT_VISIBLE only when g_3.b() is true.
        this.b_3.M().a(new z(this.b_3, new Runnable() {
            @Override
            public void run() {
                ArrayList arrayList = new ArrayList();
                if (b.this.h_3 != null) {
                    arrayList.add(new d(b.this.h_3, FriendlyObstructionPurpose.CLOSE_AD, StringDecoder.decode("", "")));
                }
                if (b.this.g_3 != null && b.this.g_3.b()) {
                    arrayList.add(new d(b.this.g_3, FriendlyObstructionPurpose.NOT_VISIBLE, b.this.g_3.getIdentifier()));
                }
                b.this.a_4.o().a(b.this.f_3, arrayList);
            }
        }), o.a.a, TimeUnit.SECONDS.toMillis(1L));
        v();
        super.b(Utils.isVideoMutedInitially(this.b_3));
    }

    @Override
    public void h() {
        // m() runs first because it reads w.b() while the timer still exists.
        m();
        com.applovin.impl.sdk.utils.f timer = this.w;
        if (timer != null) {
            timer.a();
            this.w = null;
        }
        super.h();
    }

    @Override
    public void m() {
        // The percentage defaults to 100 and is lowered only while a countdown exists and y_3 is
        // unset. Example: x=15000 and w.b()=6000 give (15000-6000)/15000*100=60, and Math.min caps
        // the result at 100.
        boolean videoStarted = r();
        int i = 100;
        if (t()) {
            if (!videoStarted && this.w != null) {
                i = (int) Math.min(100.0d, ((double) (this.x - this.w.b())) / this.x * 100.0d);
            }
            if (y.a()) {
                this.c_3.b(StringDecoder.decode("", ""), StringDecoder.decode("", "") + i + StringDecoder.decode("", ""));
            }
        }
        super.a(i, false, videoStarted, -2L);
    }

    @Override
    public boolean r() {
        // Without t() no countdown applies, so this returns true at once.
        if (t()) {
            return this.y_3.get();
        }
        return true;
    }

    @Override
    public void u() {
        // Delay for b(millis): ad() directly when non-negative, otherwise ae() percent of l()
        // seconds, or of t() seconds when l() is not positive, counted only if af() is true.
        // Example: ae()=20 and l()=10 give 10000*0.2=2000. If ad() and ae() are both negative, b
        // is not called.
        long millis;
        if (this.a_4.ad() >= 0 || this.a_4.ae() >= 0) {
            if (this.a_4.ad() >= 0) {
                millis = this.a_4.ad();
            } else {
                long durationMillis = 0;
                if (this.a_4.af()) {
                    int seconds = (int) ((com.applovin.impl.sdk.ad.a) this.a_4).l();
                    if (seconds > 0) {
                        durationMillis = 0 + TimeUnit.SECONDS.toMillis(seconds);
                    } else {
                        int fallbackSeconds = (int) this.a_4.t();
                        if (fallbackSeconds > 0) {
                            durationMillis += TimeUnit.SECONDS.toMillis(fallbackSeconds);
                        }
                    }
                }
                millis = (long) (((double) durationMillis) * (((double) this.a_4.ae()) / 100.0d));
            }
            b(millis);
        }
    }

    @Override
    public void w() {
        super.w();
        // Passes i_3 to v, stamps k_3 and sets y_3, so r() returns true even before the countdown
        // ends.
        this.v.a(this.i_3);
        this.k_3 = SystemClock.elapsedRealtime();
        this.y_3.set(true);
    }

    /**
     * Left empty, so these base hooks do nothing here.
     */
    @Override
    public void a(long l) {
    }

    @Override
    public void a() {
    }

    @Override
    public void e() {
    }

    @Override
    public boolean s() {
        // Always false for this presenter.
        return false;
    }

    @Override
    public void b() {
    }

    @Override
    public void d() {
        // Same as showing with no container passed through to v.
        a((ViewGroup) null);
    }
}
