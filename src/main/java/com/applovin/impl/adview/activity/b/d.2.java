/*
 * Adds ad event tracking to f for a com.applovin.impl.c.a ad, along with a clickable overlay B
 * built from ad.aR() when ad.aS() holds. The constructor builds the overlay and its click handler,
 * holds back the c.d trackers that l.a selects, and sends the opening events. a(ViewGroup) then
 * shows the overlay and registers a callback on C that fires held trackers as their thresholds
 * pass. It also reports overlay views to ad.g(). Each lifecycle override pairs a tracked event
 * with a call on ad.g(), and dispatchTrackers stamps every send with v.getCurrentPosition() in
 * whole seconds.
 */
package com.applovin.impl.adview.activity.b;

import android.app.Activity;
import android.graphics.PointF;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.applovin.impl.adview.j;
import com.applovin.impl.tracking.k;
import com.applovin.impl.tracking.l;
import com.applovin.impl.tracking.m;
import com.applovin.impl.tracking.n;
import com.applovin.impl.tracking.o;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.impl.sdk.y;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.iab.omid.library.applovin.adsession.FriendlyObstructionPurpose;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import unnamed.StringDecoder;

public class d extends f {

    /**
     * Trackers waiting for their elapsed-time and percent test; the callback in a(ViewGroup)
     * removes each one as it fires.
     */
    private final Set<k> viewabilityTrackers = new HashSet<>();
    /**
     * The constructor's appLovinAdBase under its concrete type; the cast throws ClassCastException
     * for any other ad.
     */
    private final com.applovin.impl.c.a          ad;

    public d(final com.applovin.impl.sdk.ad.e appLovinAdBase, Activity context, @Nullable final Map<String, Object> extraInfo, p sdkCore, AppLovinAdClickListener appLovinAdClickListener, AppLovinAdDisplayListener appLovinAdDisplayListener, AppLovinAdVideoPlaybackListener appLovinAdVideoPlaybackListener) {
        super(appLovinAdBase, context, extraInfo, sdkCore, appLovinAdClickListener, appLovinAdDisplayListener, appLovinAdVideoPlaybackListener);

        this.ad = (com.applovin.impl.c.a) appLovinAdBase;

        // B is built here only when ad.aS() is true; otherwise B keeps whatever the superclass
        // gave it, and animateEndCard() stays false.
        if (ad.aS()) {
            // Overlay view that opens its URI when clicked
            B = com.applovin.impl.c.g.a(ad.aR().a(), context, sdkCore);
            B.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URI is read at click time, not at construction. If aR().b() returns null
                    // the click does nothing: no event is tracked and nothing opens.
                    Uri clickThroughUri = ad.aR().b();

                    if (clickThroughUri != null) {
                        if (y.a()) c_3.b(StringDecoder.decode("", ""), StringDecoder.decode("", "") + clickThroughUri);

                        // Event c.g is dispatched before Utils.openUri, so it is sent whatever
                        // that call then does.
                        trackAdEvent(com.applovin.impl.c.a.c.g);

                        Utils.openUri(context, clickThroughUri, sdkCore);
                    }
                }
            });
        }

        viewabilityTrackers.addAll(ad.a(com.applovin.impl.c.a.c.d, l.a));

        // Event c.a, then c.d with a value, then ad.g().d(), all during construction.
        trackAdEvent(com.applovin.impl.c.a.c.a);
        trackAdEvent(com.applovin.impl.c.a.c.d, StringDecoder.decode("", ""));

        ad.g().d();
    }

    private void closeWithDelay() {
        // Fires the remaining held trackers only when r() is true and the set is not empty;
        // trackers the callback already fired were removed, so they are not repeated.
        if (r() && !viewabilityTrackers.isEmpty()) {
            if (y.a()) {
                this.c_3.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + viewabilityTrackers.size() + StringDecoder.decode("", ""));
            }
            fireTrackers(viewabilityTrackers);
        }
    }

    @Override
    public void A() {
        // Held trackers are flushed before the m.c(ad) check. If it holds, c.e, ad.g().i() and
        // super.A() run only while F is false. If it fails, the call is logged and h() replaces
        // super.A().
        closeWithDelay();

        if(m.c(ad)) {
            if (!F) {
                trackAdEvent(com.applovin.impl.c.a.c.e, StringDecoder.decode("", ""));
                ad.g().i();
                super.A();
            }
        } else {
            if (y.a()) {
                this.c_3.b(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
            h();
        }
    }

    @Override
    public void c(long durationMs) {
        super.c(durationMs);
        // Truncates to whole seconds, so 59999 ms gives 59, and adds the initial mute setting from
        // b_3.
        ad.g().a(TimeUnit.MILLISECONDS.toSeconds(durationMs), Utils.isVideoMutedInitially(this.b_3));
    }

    @Override
    public void d() {
        // With a null parent, a(ViewGroup) still registers the callback and reports the
        // obstructions.
        a((ViewGroup) null);
    }

    @Override
    public void e() {
        // C.c() is called before the superclass step.
        this.C.c();

        super.e();
    }

    @Override
    public void f() {
        super.f();
        // Event c.e once F is true, c.d otherwise, followed by ad.g().k().
        trackAdEvent(F ? com.applovin.impl.c.a.c.e : com.applovin.impl.c.a.c.d, StringDecoder.decode("", ""));
        ad.g().k();
    }

    @Override
    public void g() {
        super.g();

        // The same event choice as f(), then ad.g().j().
        trackAdEvent(F ? com.applovin.impl.c.a.c.e : com.applovin.impl.c.a.c.d, StringDecoder.decode("", ""));
        ad.g().j();
    }

    @Override
    public void h() {
        // ad can be null only while the superclass constructor runs, because it is final and set
        // in this constructor; super.h() is still reached.
        if (ad != null) {
            trackAdEvent(com.applovin.impl.c.a.c.d, StringDecoder.decode("", ""));
            trackAdEvent(com.applovin.impl.c.a.c.e, StringDecoder.decode("", ""));
        }
        super.h();
    }

    @Override
    public void u() {
        long showCloseDelay = 0;
        // b() is called only when ad.ad() or ad.ae() is zero or more. A non-negative ad.ad() is
        // passed unchanged. Otherwise the length comes from aO().b(), or E if that is absent or
        // not positive, plus ad.t() seconds when ad.af() holds, scaled by ad.ae() percent.
        if (ad.ad() >= 0 || ad.ae() >= 0) {
            long videoLength = 0;
            if (ad.ad() >= 0) {
                showCloseDelay = ad.ad();
            } else {
                n vastVideo = ad.aO();
                if (vastVideo != null && vastVideo.b() > 0) {
                    long videoLengthInSeconds = TimeUnit.SECONDS.toMillis(vastVideo.b());
                    videoLength = videoLength + videoLengthInSeconds;
                } else if (E > 0) {
                    videoLength = videoLength + E;
                }

                if (ad.af()) {
                    int cachedVideoSeconds = (int) ad.t();
                    if (cachedVideoSeconds > 0) videoLength += TimeUnit.SECONDS.toMillis(cachedVideoSeconds);
                }

                double percent = (double) ad.ae() / 100;
                // Example: ad.ae() = 25 with aO().b() = 20 gives 20000, and ad.af() false adds
                // nothing, so b() gets 20000 * 0.25 = 5000.
                showCloseDelay = (long) (videoLength * percent);
            }
            b(showCloseDelay);
        }
    }

    @Override
    public void x() {
        super.x();
        // Runs after super.x() and is skipped when ad is null.
        if (this.ad != null) this.ad.g().l();
    }

    @Override
    public void y() {
        super.y();
        if (this.ad != null) this.ad.g().m();
    }

    @Override
    public void z() {
        super.z();
        // D selects the value sent with event c.d and is also passed to ad.g().a(D).
        trackAdEvent(com.applovin.impl.c.a.c.d, D ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
        ad.g().a(D);
    }

    @Override
    public void a(@Nullable ViewGroup parent) {
        super.a(parent);

        // After super.a(parent), the overlay is made visible and event c.f is tracked only when
        // animateEndCard() holds; each call of a(ViewGroup) repeats this.
        if (animateEndCard()) {
            trackAdEvent(com.applovin.impl.c.a.c.f);

            B.setVisibility(View.VISIBLE);
        }

        // The callback is registered with C and 1000 ms; its b() returns true only while F is
        // false.
        this.C.a(StringDecoder.decode("", ""), TimeUnit.SECONDS.toMillis(1), new j.a() {

            @Override
            public void a() {
                // Example: E = 30000, getDuration() = 30000, getCurrentPosition() = 9800 gives
                // millisNotUsed 20200 and 9800 ms elapsed, which is 9 seconds.
                long millisNotUsed = v.getDuration() - v.getCurrentPosition();
                long elapsedSeconds = TimeUnit.MILLISECONDS.toSeconds(E - millisNotUsed);
                int percentViewed = B();

                Set<k> trackersToFire = new HashSet<>();
                // A copy is iterated because matches are removed from the field in the loop, which
                // would otherwise throw ConcurrentModificationException. Removal means a tracker
                // passes this test only once.
                Set<k> viewabilityTrackers = new HashSet<>(d.this.viewabilityTrackers);
                for (k tracker : viewabilityTrackers) {
                    if (tracker.a(elapsedSeconds, percentViewed)) {
                        trackersToFire.add(tracker);
                        d.this.viewabilityTrackers.remove(tracker);
                    }
                }
                fireTrackers(trackersToFire);

                // One band per call: 25-49 calls f(), 50-74 g(), 75 and above h(), below 25 none.
                // For example, 80 calls h(). Because the check runs on every call, the same band
                // method can repeat.
                if (percentViewed >= 25 && percentViewed < 50){
                    d.this.ad.g().f();
                }else if (percentViewed >= 50 && percentViewed < 75){
                    d.this.ad.g().g();
                }else if (percentViewed >= 75){
                    d.this.ad.g().h();
                }
            }

            @Override
            public boolean b() {
                return !F;
            }
        });

        // Non-null views are listed by purpose: w and A as OTHER, x as CLOSE_AD, y_3 and z as
        // VIDEO_CONTROLS. g_3 is listed as NOT_VISIBLE only when g_3.b() is true. The list goes
        // with v to ad.g().a.
        List<com.applovin.impl.sdk.a.d> obstructions = new ArrayList<>();
        if (w != null) obstructions.add(new com.applovin.impl.sdk.a.d(w, FriendlyObstructionPurpose.OTHER, StringDecoder.decode("", "")));
        if (x != null) obstructions.add(new com.applovin.impl.sdk.a.d(x, FriendlyObstructionPurpose.CLOSE_AD, StringDecoder.decode("", "")));
        if (A != null) obstructions.add(new com.applovin.impl.sdk.a.d(A, FriendlyObstructionPurpose.OTHER, StringDecoder.decode("", "")));
        if (y_3 != null) obstructions.add(new com.applovin.impl.sdk.a.d(y_3, FriendlyObstructionPurpose.VIDEO_CONTROLS, StringDecoder.decode("", "")));
        if (z != null) obstructions.add(new com.applovin.impl.sdk.a.d(z, FriendlyObstructionPurpose.VIDEO_CONTROLS, StringDecoder.decode("", "")));
        if (g_3 != null && g_3.b()) obstructions.add(new com.applovin.impl.sdk.a.d(g_3, FriendlyObstructionPurpose.NOT_VISIBLE, g_3.getIdentifier()));
        ad.g().a(v, obstructions);
    }

    @Override
    public void c() {
        // Event c.d and ad.g().n() come before super.c().
        trackAdEvent(com.applovin.impl.c.a.c.d, StringDecoder.decode("", ""));
        ad.g().n();
        super.c();
    }

    @Override
    public void c(String str) {
        // Event c.h is sent with error f.m rather than the default f.a, and str is then passed to
        // ad.g().a.
        trackAdEvent(com.applovin.impl.c.a.c.h, com.applovin.impl.c.f.m);
        ad.g().a(str);

        super.c(str);
    }

    @Override
    public void a(PointF pointF) {
        // Tracks c.b and calls ad.g().o() before super.a(pointF).
        this.trackAdEvent(com.applovin.impl.c.a.c.b);
        ad.g().o();
        super.a(pointF);
    }

    private boolean animateEndCard() {
        // True only when B exists and ad.aS() holds; with aS() false, a B set elsewhere is never
        // shown by a(ViewGroup).
        return B != null && ad.aS();
    }

    private void fireTrackers(Set<k> trackers) {
        // Held trackers go out with the default error f.a.
        dispatchTrackers(trackers, com.applovin.impl.c.f.a);
    }

    /**
     * The overloads supply defaults, error f.a and an empty value, and all end in the
     * four-argument form.
     */
    private void trackAdEvent(com.applovin.impl.c.a.c eventType) {
        trackAdEvent(eventType, com.applovin.impl.c.f.a);
    }

    private void trackAdEvent(com.applovin.impl.c.a.c eventType, String value) {
        trackAdEvent(eventType, value, com.applovin.impl.c.f.a);
    }

    private void trackAdEvent(com.applovin.impl.c.a.c eventType, com.applovin.impl.c.f error) {
        trackAdEvent(eventType, "", error);
    }

    private void trackAdEvent(com.applovin.impl.c.a.c eventType, String value, com.applovin.impl.c.f error) {
        // Looks up the ad's trackers for this event and value; a null or empty set results in no
        // send.
        Set<k> trackers = this.ad.a(eventType, value);
        dispatchTrackers(trackers, error);
    }

    private void dispatchTrackers(Set<k> trackers, com.applovin.impl.c.f error) {
        if (trackers != null && !trackers.isEmpty()) {
            // Seconds come from v.getCurrentPosition() truncated. The URI is null when ad.aP()
            // returns null, and the log line appears only when y.a() is true.
            long seconds = TimeUnit.MILLISECONDS.toSeconds(this.v.getCurrentPosition());
            o vastVideo = ad.aP();
            Uri videoStartUri = vastVideo != null ? vastVideo.a() : null;

            if (y.a()) {
                this.c_3.b(StringDecoder.decode("", ""), StringDecoder.decode("", "") + trackers.size() + StringDecoder.decode("", "") + trackers);
            }

            m.a(trackers, seconds, videoStartUri, error, this.b_3);
        }
    }
}
