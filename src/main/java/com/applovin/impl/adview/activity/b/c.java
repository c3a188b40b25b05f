/*
 * Adds event tracking to e for an ad cast to com.applovin.impl.c.a, held in I. The constructor
 * collects progress trackers into J and fires start-up events. Every a(event, ...) overload ends
 * in m.a, which receives the playback position in seconds and the media URI, while the overrides
 * also notify I.g(). a(ViewGroup) registers a one-second task that fires and removes trackers
 * whose a(seconds, percent) holds and reports quartile bands. A() first flushes the trackers still
 * in J through G().
 */
package com.applovin.impl.adview.activity.b;

import android.app.Activity;
import android.graphics.PointF;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.applovin.impl.adview.j;
import com.applovin.impl.adview.u;
import com.applovin.impl.adview.v;
import com.applovin.impl.tracking.k;
import com.applovin.impl.tracking.l;
import com.applovin.impl.tracking.m;
import com.applovin.impl.tracking.n;
import com.applovin.impl.tracking.o;
import com.applovin.impl.sdk.omid.d;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.impl.sdk.y;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.iab.omid.library.applovin.adsession.FriendlyObstructionPurpose;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import unnamed.StringDecoder;

public class c extends e {
    /**
     * Pending progress trackers. The periodic task removes each one when it fires, and G() fires
     * any that remain.
     */
    private final Set<k> J;
    /**
     * The constructor's ad cast to com.applovin.impl.c.a, so an ad of another type throws
     * ClassCastException at construction.
     */
    private final com.applovin.impl.c.a I;

    public c(com.applovin.impl.sdk.ad.e ad, Activity activity, @Nullable Map<String, Object> map, p sdk, AppLovinAdClickListener clickListener, AppLovinAdDisplayListener displayListener, AppLovinAdVideoPlaybackListener videoPlaybackListener) {
        super(ad, activity, map, sdk, clickListener, displayListener, videoPlaybackListener);
        this.J = new HashSet();
        this.I = (com.applovin.impl.c.a) ad;
        // Only the set returned for event d with l.a is kept for progress checks. Event a fires
        // once here.
        this.J.addAll(this.I.a(com.applovin.impl.c.a.c.d, l.a));
        a(com.applovin.impl.c.a.c.a);
        a(com.applovin.impl.c.a.c.d, StringDecoder.decode("", ""));
        this.I.g().d();
    }

    private void G() {
        // Fires every remaining tracker at once, but only when r() is true and J is not empty.
        if (r() && !this.J.isEmpty()) {
            if (y.a()) {
                this.c_3.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + this.J.size() + StringDecoder.decode("", ""));
            }
            a(this.J);
        }
    }

    public static Set a(c presenter) {
        return presenter.J;
    }

    public static com.applovin.impl.c.a b(c presenter) {
        return presenter.I;
    }

    private void a(Set<k> set) {
        a(set, com.applovin.impl.c.f.a);
    }

    private void a(com.applovin.impl.c.a.c event) {
        a(event, com.applovin.impl.c.f.a);
    }

    private void a(com.applovin.impl.c.a.c event, String str) {
        a(event, str, com.applovin.impl.c.f.a);
    }

    private void a(com.applovin.impl.c.a.c event, com.applovin.impl.c.f errorType) {
        a(event, "", errorType);
    }

    /**
     * Every event overload ends here, with f.a as the default error type and "" as the default
     * string. I.a(event, str) selects the trackers.
     */
    private void a(com.applovin.impl.c.a.c event, String str, com.applovin.impl.c.f errorType) {
        a(this.I.a(event, str), errorType);
    }

    /**
     * Null or empty sets do nothing. The position is w.I() truncated to seconds, so 12900 ms gives
     * 12, and the URI is null when aP() returns null.
     */
    private void a(Set<k> set, com.applovin.impl.c.f errorType) {
        if (set != null && !set.isEmpty()) {
            long toSeconds = TimeUnit.MILLISECONDS.toSeconds(this.w.I());
            o mediaFile = this.I.aP();
            Uri uri = mediaFile != null ? mediaFile.a() : null;
            if (y.a()) {
                this.c_3.b(StringDecoder.decode("", ""), StringDecoder.decode("", "") + set.size() + StringDecoder.decode("", "") + set);
            }
            m.a(set, toSeconds, uri, errorType, this.b_3);
        }
    }

    @Override
    public void A() {
        G();
        // If m.c(I) is false, h() runs directly. Otherwise, and only while G is unset, event e
        // fires, I.g().i() is called and the base A() continues.
        if (!m.c(this.I)) {
            if (y.a()) {
                this.c_3.b(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
            h();
        } else if (!this.G) {
            a(com.applovin.impl.c.a.c.e, StringDecoder.decode("", ""));
            this.I.g().i();
            super.A();
        }
    }

    @Override
    public void c(long j) {
        super.c(j);
        // Converts j from milliseconds to whole seconds for I.g().a, together with the initial
        // mute setting.
        this.I.g().a(TimeUnit.MILLISECONDS.toSeconds(j), Utils.isVideoMutedInitially(this.b_3));
    }

    @Override
    public void d() {
        a((ViewGroup) null);
    }

    @Override
    public void e() {
        this.C.c();
        super.e();
    }

    @Override
    public void f() {
        super.f();
        // Event e fires when G is set and event d otherwise. g() makes the same choice.
        a(this.G ? com.applovin.impl.c.a.c.e : com.applovin.impl.c.a.c.d, StringDecoder.decode("", ""));
        this.I.g().k();
    }

    @Override
    public void g() {
        super.g();
        a(this.G ? com.applovin.impl.c.a.c.e : com.applovin.impl.c.a.c.d, StringDecoder.decode("", ""));
        this.I.g().j();
    }

    @Override
    public void h() {
        if (this.I != null) {
            // Fires both the d and e sets before the base teardown.
            a(com.applovin.impl.c.a.c.d, StringDecoder.decode("", ""));
            a(com.applovin.impl.c.a.c.e, StringDecoder.decode("", ""));
        }
        super.h();
    }

    @Override
    public void u() {
        // Same fixed-or-percent rule as in b, but the base duration is aO().b() seconds when
        // positive, else E milliseconds, plus t() seconds when af() is true. Example: aO().b()=30,
        // t()=5 and ae()=10 give 35000*0.1=3500.
        long millis;
        if (this.I.ad() >= 0 || this.I.ae() >= 0) {
            if (this.I.ad() >= 0) {
                millis = this.I.ad();
            } else {
                long durationMillis = 0;
                n timing = this.I.aO();
                if (timing == null || timing.b() <= 0) {
                    long videoDuration = this.E;
                    if (videoDuration > 0) {
                        durationMillis = 0 + videoDuration;
                    }
                } else {
                    durationMillis = 0 + TimeUnit.SECONDS.toMillis(timing.b());
                }
                if (this.I.af()) {
                    int seconds = (int) this.I.t();
                    if (seconds > 0) {
                        durationMillis += TimeUnit.SECONDS.toMillis(seconds);
                    }
                }
                millis = (long) (((double) durationMillis) * (((double) this.I.ae()) / 100.0d));
            }
            b(millis);
        }
    }

    @Override
    public void x() {
        super.x();
        com.applovin.impl.c.a videoAd = this.I;
        if (videoAd != null) {
            videoAd.g().l();
        }
    }

    @Override
    public void y() {
        super.y();
        com.applovin.impl.c.a videoAd = this.I;
        if (videoAd != null) {
            videoAd.g().m();
        }
    }

    @Override
    public void z() {
        super.z();
        com.applovin.impl.c.a.c event = com.applovin.impl.c.a.c.d;
        String encoded;
        String key;
        // D selects which string accompanies event d, and I.g().a receives the same flag.
        if (this.D) {
            encoded = "";
            key = "";
        } else {
            encoded = "";
            key = "";
        }
        a(event, StringDecoder.decode(encoded, key));
        this.I.g().a(this.D);
    }

    @Override
    public void c(String str) {
        // Event h fires with error type m before I.g() and the base c(String) see the message.
        a(com.applovin.impl.c.a.c.h, com.applovin.impl.c.f.m);
        this.I.g().a(str);
        super.c(str);
    }

    @Override
    public void c() {
        a(com.applovin.impl.c.a.c.d, StringDecoder.decode("", ""));
        this.I.g().n();
        super.c();
    }

    @Override
    public void a(PointF pointF) {
        // Event b fires and I.g().o() is called before the base handler gets the point.
        a(com.applovin.impl.c.a.c.b);
        this.I.g().o();
        super.a(pointF);
    }

    @Override
    public void a(@Nullable ViewGroup viewGroup) {
        super.a(viewGroup);
        // Repeats every second, and b() keeps the task running only while G is false.
        this.C.a(StringDecoder.decode("", ""), TimeUnit.SECONDS.toMillis(1L), new j.a() {
            @Override
            public void a() {
                // Position = E - (H() - I()). Example: E=30000, H()=30000 and I()=12000 give 12000
                // ms, which is 12 s.
                long timeDelta = c.this.w.H() - c.this.w.I();
                long seconds = TimeUnit.MILLISECONDS.toSeconds(c.this.E - timeDelta);
                int percentWatched = c.this.F();
                HashSet hashSet = new HashSet();
                // Iterates over a copy so trackers can be removed from J inside the loop. Removal
                // means each tracker fires at most once.
                Iterator it = new HashSet(c.this.J).iterator();
                while (it.hasNext()) {
                    k tracker = (k) it.next();
                    if (tracker.a(seconds, percentWatched)) {
                        hashSet.add(tracker);
                        c.this.J.remove(tracker);
                    }
                }
                // An empty set is ignored by a(Set, f).
                c.a(c.this, hashSet);
                // Bands: 25-49 calls f(), 50-74 calls g(), and 75 or more calls h(). Each tick
                // inside a band calls it again, so 60 calls g() every second.
                if (percentWatched >= 25 && percentWatched < 50) {
                    c.this.I.g().f();
                } else if (percentWatched >= 50 && percentWatched < 75) {
                    c.this.I.g().g();
                } else if (percentWatched >= 75) {
                    c.this.I.g().h();
                }
            }

            @Override
            public boolean b() {
                return !c.this.G;
            }
        });
        // Collects the overlay views that are present, each with its obstruction purpose. g_3 is
        // included only when b() is true, and the list goes with v to I.g().a.
        ArrayList arrayList = new ArrayList();
        com.applovin.impl.adview.a loadingSpinner = this.x;
        if (loadingSpinner != null) {
            arrayList.add(new d(loadingSpinner, FriendlyObstructionPurpose.OTHER, StringDecoder.decode("", "")));
        }
        com.applovin.impl.adview.m closeButton = this.y_3;
        if (closeButton != null) {
            arrayList.add(new d(closeButton, FriendlyObstructionPurpose.CLOSE_AD, StringDecoder.decode("", "")));
        }
        ProgressBar progressBar = this.B;
        if (progressBar != null) {
            arrayList.add(new d(progressBar, FriendlyObstructionPurpose.OTHER, StringDecoder.decode("", "")));
        }
        ImageView imageView = this.z;
        if (imageView != null) {
            arrayList.add(new d(imageView, FriendlyObstructionPurpose.VIDEO_CONTROLS, StringDecoder.decode("", "")));
        }
        v controlsView = this.A;
        if (controlsView != null) {
            arrayList.add(new d(controlsView, FriendlyObstructionPurpose.VIDEO_CONTROLS, StringDecoder.decode("", "")));
        }
        u adWebView = this.g_3;
        if (adWebView != null && adWebView.b()) {
            arrayList.add(new d(this.g_3, FriendlyObstructionPurpose.NOT_VISIBLE, this.g_3.getIdentifier()));
        }
        this.I.g().a(this.v, arrayList);
    }

    /**
     * Static bridge that lets the anonymous task reach the private a(Set).
     */
    public static void a(c presenter, Set set) {
        presenter.a(set);
    }
}
