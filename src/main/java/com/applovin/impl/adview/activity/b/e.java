/*
 * Presents a full-screen video ad. The constructor builds the player and its view, plus an
 * optional close button, mute button, HTML overlay, loading spinner and progress bar, chosen from
 * the ad and SDK settings, and then prepares the media paused. a(ViewGroup) lays the views out,
 * starts playback and schedules the close button. The player callbacks in inner class b drive the
 * rest: buffering shows the spinner, ready records E and starts the timers, and the end moves to
 * the post-video state through A(). Pausing and resuming go through e() and E(), which share the
 * saved value M, and a failure goes through c(String), which reports once and finishes through
 * h().
 */
package com.applovin.impl.adview.activity.b;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.applovin.communicator.AppLovinCommunicator;
import com.applovin.communicator.AppLovinCommunicatorMessage;
import com.applovin.communicator.AppLovinCommunicatorSubscriber;
import com.applovin.exoplayer2.ab;
import com.applovin.exoplayer2.ak;
import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.aw;
import com.applovin.exoplayer2.l.ai;
import com.applovin.impl.adview.AppLovinTouchToClickListener;
import com.applovin.impl.adview.j;
import com.applovin.impl.adview.m;
import com.applovin.impl.adview.t;
import com.applovin.impl.adview.u;
import com.applovin.impl.adview.v;
import com.applovin.impl.adview.w;
import com.applovin.impl.sdk.task.o;
import com.applovin.impl.sdk.task.z;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.impl.sdk.utils.h;
import com.applovin.impl.sdk.utils.k;
import com.applovin.impl.sdk.utils.r;
import com.applovin.impl.sdk.utils.s;
import com.applovin.impl.sdk.y;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdkUtils;
import com.applovin.sdk.R;
import com.iab.omid.library.applovin.adsession.FriendlyObstructionPurpose;
import com.safedk.android.internal.special.SpecialsBridge;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.StringDecoder;

/**
 * Also a communicator subscriber, so load errors for this ad can arrive as messages while L is
 * true.
 */
public class e extends com.applovin.impl.adview.activity.b.a implements AppLovinCommunicatorSubscriber {

    // Video player and its view
    public final aw w;
    /**
     * Bound to w in the constructor; its controller is hidden there and hidden again whenever it
     * becomes visible (see b.a(int)).
     */
    public final com.applovin.exoplayer2.ui.g v;

    /**
     * Main-looper handler shared with the progress timer C; h() removes every callback still
     * pending on it.
     */
    private final Handler K = new Handler(Looper.getMainLooper());
    /**
     * Gets the overlay's click, close and skip events; the overlay's controller only holds it
     * through a WeakReference.
     */
    private final a J = new a();

    /**
     * Performs every view layout call in this class, in the initial show, in A() and in w().
     */
    private final com.applovin.impl.adview.activity.a.c I;

    /**
     * Copied from dialogContent.f(); when true the spinner is built and shown, communicator error
     * messages are handled, and B() passes false to a(boolean).
     */
    private final boolean L;
    // Close button
    @Nullable
    public final m y_3;
    // Mute button
    @Nullable
    public final ImageView z;
    // HTML overlay web view
    @Nullable
    public v A;
    // Loading indicator
    @Nullable
    public final com.applovin.impl.adview.a x;
    /**
     * Horizontal bar with a range of 0 to 10000, driven by timer C; null unless dialogContent.O()
     * is true.
     */
    @Nullable
    public final ProgressBar B;

    // Progress timer
    public final j C;

    // Display failure is reported only once
    private final AtomicBoolean N;
    // Close button is scheduled only once
    private final AtomicBoolean O;

    // Muted state
    public boolean D;
    // Last known percentage watched
    public int F;

    // Time between showing the close button and closing
    private long P;
    // Playback position to resume from, or -1
    private long M;
    // Time the close button was shown
    private long Q;
    // Video duration in milliseconds
    public long E;

    /**
     * Set at the end of A(); once true the progress bar hides, E() refuses to resume, G() ignores
     * taps and w() calls H().
     */
    public boolean G;
    // Playback completed
    public boolean H;

    /**
     * The ad must carry a video URL, otherwise construction throws IllegalStateException before
     * any view is built.
     */
    public e(final com.applovin.impl.sdk.ad.e dialogContent, Activity activity, @Nullable final Map<String, Object> presenterBuilder, p sdk,
             AppLovinAdClickListener adClickListener, AppLovinAdDisplayListener adDisplayListener, AppLovinAdVideoPlaybackListener videoPlaybackListener) {
        super(dialogContent, activity, presenterBuilder, sdk, adClickListener, adDisplayListener, videoPlaybackListener);
        I = new com.applovin.impl.adview.activity.a.c(dialogContent, activity, sdk);
        C = new j(K, sdk);
        L = dialogContent.f();
        D = Utils.isVideoMutedInitially(sdk);
        M = -1;
        N = new AtomicBoolean();
        O = new AtomicBoolean();
        // -2 means the close button was never shown; C() sets -1 once it appears, and c() stores
        // the milliseconds between showing it and the tap.
        P = -2L;
        Q = 0L;

        if (!dialogContent.hasVideoUrl()) {
            throw new IllegalStateException(StringDecoder.decode("", ""));
        }

        final c clickHandler = new c();

        // A close button exists only when the ad's close delay r() is zero or more; it starts GONE
        // and is revealed by C().
        if (dialogContent.r() >= 0) {
            y_3 = new m(dialogContent.x(), activity);
            y_3.setVisibility(View.GONE);
            y_3.setOnClickListener(clickHandler);
        } else {
            y_3 = null;
        }

        // d(D) runs only inside this branch because d() dereferences z, which is null when the
        // mute button is disabled.
        if (a(D, sdk)) {
            z = new ImageView(activity);
            z.setScaleType(ImageView.ScaleType.FIT_CENTER);
            z.setClickable(true);
            z.setOnClickListener(clickHandler);

            d(D);
        } else {
            z = null;
        }

        // The overlay web view exists only when the ad supplies a valid HTML string.
        String htmlString = dialogContent.C();
        if (StringUtils.isValidString(htmlString)) {
            w webViewController = new w(sdk);
            webViewController.a(new WeakReference<>(J));

            A = new v(webViewController, activity);
            A.a(htmlString);
        } else {
            A = null;
        }

        if (L) {
            // The spinner size comes from SDK setting cP; the spinner stays hidden until x() shows
            // it.
            x = new com.applovin.impl.adview.a(activity, sdk.a(com.applovin.impl.sdk.c.b.cP).intValue(), android.R.attr.progressBarStyleLarge);
            x.setColor(Color.parseColor(StringDecoder.decode("", "")));
            x.setBackgroundColor(Color.parseColor(StringDecoder.decode("", "")));
            x.setVisibility(View.GONE);

            final AppLovinCommunicator communicator = AppLovinCommunicator.getInstance(activity);
            communicator.subscribe(this, StringDecoder.decode("", ""));
        } else {
            x = null;
        }

        if (dialogContent.O()) {
            B = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            B.setMax(10000);
            B.setPadding(0, 0, 0, 0);
            if (h.d()) {
                B.setProgressTintList(ColorStateList.valueOf(dialogContent.P()));
            }

            // Tick interval for the progress timer comes from SDK setting cM.
            final long progressBarAnimationDuration = sdk.a(com.applovin.impl.sdk.c.b.cM).longValue();
            C.a(StringDecoder.decode("", ""), progressBarAnimationDuration, new j.a() {
                @Override
                public void a() {
                    if (e.this.G) {
                        e.this.B.setVisibility(View.GONE);
                    } else {
                        // Maps the value of w.I() onto the 0 to 10000 range against E; for
                        // example, 15000 of E = 60000 gives 0.25 × 10000 = 2500, a quarter of the
                        // bar.
                        float percentFinished = (float) e.this.w.I() / e.this.E * 10000.0f;
                        e.this.B.setProgress((int) percentFinished);
                    }
                }

                @Override
                public boolean b() {
                    // The timer keeps ticking only until the post-video state is reached.
                    return !e.this.G;
                }
            });
        } else {
            B = null;
        }

        // The player is created and gets the shared listener b before any media is set, so no
        // state change is missed.
        w = new aw.a(activity).a();
        final b playerListener = new b();
        w.a(playerListener);
        w.c(0);

        v = new com.applovin.exoplayer2.ui.g(activity);
        v.b();
        v.setControllerVisibilityListener(playerListener);
        v.setPlayer(w);
        // Taps on the video are turned into clicks by the touch listener and routed to b.onClick,
        // which calls a(PointF).
        v.setOnTouchListener(new AppLovinTouchToClickListener(sdk, com.applovin.impl.sdk.c.b.aZ, activity, playerListener));

        // Prepares the media paused; playback starts only in a(ViewGroup).
        B();
    }

    @Override
    public void d() {
        // Shows the ad with no container.
        a((ViewGroup) null);
    }

    @Override
    public void a(@Nullable ViewGroup container) {
        final u webView = g_3;

        // All optional views may be null here; the layout helper receives them as they are.
        I.a(z, y_3, A, x, B, v, f_3, webView, null, container);

        if (webView != null) {
            webView.a();
        }

        // Playback starts only after layout, so the first frames render into views that are
        // already attached.
        w.a(true);

        // When a_4.am() is true, t_2.a gets a callback that resumes playback through E() after 250
        // ms.
        if (a_4.am()) {
            t_2.a(a_4, new Runnable() {
                @Override
                public void run() {
                    e.this.a(250L);
                }
            });
        }

        // Show spinner
        if (L) {
            // The spinner stays up until the player reports the ready state, which calls y().
            x();
        }

        // Render
        SpecialsBridge.appLovinAdViewRenderAd(f_3, a_4);

        d_3.b(L ? 1L : 0L);

        // Close button timer
        if (y_3 != null) {
            // The close-button timer uses delay a_4.s(); when it fires, C() runs, and its O guard
            // stops the ready-state call from showing the button a second time.
            b_3.M().a(new z(b_3, new Runnable() {
                @Override
                public void run() {
                    C();
                }
            }), o.a.a, a_4.s(), true);
        }

        super.b(D);
    }

    @Override
    public void e() {
        // Pauses only when w.a() is true, saving w.I() into M so that E() can resume later;
        // otherwise it just logs.
        if (y.a()) {
            c_3.b(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }

        if (w.a()) {
            M = w.I();
            w.a(false);
            // Stops the progress timer so the bar freezes while paused.
            C.c();

            if (y.a()) {
                c_3.b(StringDecoder.decode("", ""), StringDecoder.decode("", "") + M + StringDecoder.decode("", ""));
            }
        } else {
            if (y.a()) {
                c_3.b(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
        }
    }

    @Override
    public String getCommunicatorId() {
        return StringDecoder.decode("", "");
    }

    @Override
    public void onMessageReceived(AppLovinCommunicatorMessage message) {
        // Messages on other topics are ignored.
        if (StringDecoder.decode("", "").equals(message.getTopic())) {
            final Bundle messageData = message.getMessageData();
            final long adIdCode = messageData.getLong(StringDecoder.decode("", ""));

            // Acts only when setting fy is on, the message names this ad's id number, and L is
            // true.
            if (b_3.a(com.applovin.impl.sdk.c.b.fy).booleanValue() && adIdCode == a_4.getAdIdNumber() && L) {
                final int responseCode = messageData.getInt(StringDecoder.decode("", ""));
                final String throwable = messageData.getString(StringDecoder.decode("", ""));

                // A 2xx response code with no throwable counts as success, so nothing happens.
                if (throwable == null && responseCode >= 200 && responseCode < 300) {
                    return;
                }

                // An error is reported only if playback has not completed and w.a() is false;
                // c(String) then reports it at most once.
                if (!H && !w.a()) {
                    final String errorMessage = StringDecoder.decode("", "") + responseCode + StringDecoder.decode("", "") + throwable;
                    c(errorMessage);
                }
            }
        }
    }

    @Override
    public void u() {
        // Uses the fixed delay ad() when it is zero or more; otherwise uses ae() as a percentage
        // of E plus the extra seconds l() or t(). For example, E = 30000, af() true, l() = 5 and
        // ae() = 50 give (30000 + 5000) × 0.5 = 17500 ms.
        if (a_4.ad() >= 0 || a_4.ae() >= 0) {
            final long delayMillis;
            if (a_4.ad() >= 0) {
                // Fixed delay
                delayMillis = a_4.ad();
            } else {
                // Percentage of the playback time
                com.applovin.impl.sdk.ad.a videoAd = (com.applovin.impl.sdk.ad.a) a_4;
                long videoDurationMillis = 0;

                // E is still 0 before the ready state, so only the extra seconds count in that
                // case.
                if (E > 0) videoDurationMillis += E;

                if (videoAd.af()) {
                    int closeDelaySeconds = (int) videoAd.l();

                    if (closeDelaySeconds > 0) {
                        videoDurationMillis += TimeUnit.SECONDS.toMillis(closeDelaySeconds);
                    } else {
                        int skipDelaySeconds = (int) videoAd.t();

                        if (skipDelaySeconds > 0) {
                            videoDurationMillis += TimeUnit.SECONDS.toMillis(skipDelaySeconds);
                        }
                    }
                }

                delayMillis = (long) (videoDurationMillis * (a_4.ae() / 100.0));
            }

            b(delayMillis);
        }
    }

    /**
     * Resumes only when not in the post-video state, the application is not paused, and e() saved
     * a value in M.
     */
    public void E() {
        if (G) {
            if (y.a()) {
                c_3.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }

            return;
        }

        if (b_3.Y().isApplicationPaused()) {
            if (y.a()) {
                c_3.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }

            return;
        }

        if (M >= 0) {
            if (y.a()) {
                c_3.b(StringDecoder.decode("", ""), StringDecoder.decode("", "") + M + StringDecoder.decode("", "") + w);
            }

            w.a(true);
            C.a();

            // Resetting M to -1 stops a second call from resuming again without a new pause.
            M = -1;

            // If w.a() is still false after the resume, the spinner is shown until the ready state
            // hides it.
            if (!w.a()) {
                x();
            }
        } else {
            if (y.a()) {
                c_3.b(StringDecoder.decode("", ""), StringDecoder.decode("", "") + w.a());
            }
        }
    }

    /**
     * Switches to the post-video state: D() pauses and caches the percentage, the end views are
     * laid out, and the close button h_3 shows after delay a_4.t(), or at once when that delay is
     * negative.
     */
    public void A() {
        D();

        I.a(h_3, g_3, f_3);

        // The message includes m_3, which c() increments, and n, which each click-through
        // increments.
        a(StringDecoder.decode("", "") + m_3 + StringDecoder.decode("", "") + n + StringDecoder.decode("", ""), a_4.S());

        if (h_3 != null) {
            if (a_4.t() >= 0) {
                a(h_3, a_4.t(), new Runnable() {
                    @Override
                    public void run() {
                        // Records when the end-card close button appeared.
                        k_3 = SystemClock.elapsedRealtime();
                    }
                });
            } else {
                h_3.setVisibility(View.VISIBLE);
            }
        }

        // The close button is registered as a CLOSE_AD obstruction, and g_3 as NOT_VISIBLE only
        // when g_3.b() is true.
        final ArrayList<com.applovin.impl.sdk.a.d> friendlyObstructions = new ArrayList<>();

        if (h_3 != null) {
            friendlyObstructions.add(new com.applovin.impl.sdk.a.d(h_3, FriendlyObstructionPurpose.CLOSE_AD, StringDecoder.decode("", "")));
        }

        if (g_3 != null) {
            if (g_3.b()) {
                friendlyObstructions.add(new com.applovin.impl.sdk.a.d(g_3, FriendlyObstructionPurpose.NOT_VISIBLE, g_3.getIdentifier()));
            }
        }

        a_4.o().a(f_3, friendlyObstructions);

        v();

        // G is set last, so the timer callbacks and E() keep working until the switch is done.
        G = true;
    }

    /**
     * Posts to the UI thread because the player callbacks and the message handler may call it; the
     * null check covers L being false.
     */
    public void x() {
        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (x != null) {
                    x.a();
                }
            }
        });
    }

    public void y() {
        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (x != null) {
                    x.b();
                }
            }
        });
    }

    /**
     * Builds the media source for the URI from a_4.h(), applies the volume (0 when muted),
     * prepares it and leaves it paused.
     */
    public void B() {
        a(!L);

        com.applovin.exoplayer2.k.p dataSourceFactory = new com.applovin.exoplayer2.k.p(e_3, ai.a(e_3, StringDecoder.decode("", "")));
        com.applovin.exoplayer2.h.u mediaSource = new com.applovin.exoplayer2.h.u.a(dataSourceFactory).a(ab.a(a_4.h()));

        final float volume = !D ? 1.0f : 0.0f;
        w.a(volume);
        w.a(mediaSource);
        w.w();

        w.a(false);
    }

    public void D() {
        // Caches the percentage before pausing, so that F() can fall back to it when w.I() later
        // reads 0.
        F = F();
        w.a(false);
    }

    public void c(long durationMillis) {
        E = durationMillis;
    }

    /**
     * Returns 0 without a player, 100 once playback has ended, else w.I() as a percentage of E
     * (45000 of 60000 gives 75), else the cached F.
     */
    public int F() {
        if (w == null) return 0;

        long msElapsed = w.I();
        if (H) {
            return 100;
        } else if (msElapsed > 0) {
            return (int) ((float) msElapsed / E * 100.0f);
        } else {
            return F;
        }
    }

    @Override
    public boolean r() {
        if (a_4 == null) return false;

        // r() is true when the watched percentage reaches the ad's threshold a_4.Q().
        return F() >= a_4.Q();
    }

    @Override
    public boolean s() {
        // True only while t() holds and the threshold has not been reached; the close-button
        // handler uses it to choose between pausing and skipping.
        return t() && !r();
    }

    @Override
    public void k() {
        // When setting fR is on, the overlay is passed to s.a and dropped before the player is
        // released.
        if (b_3.a(com.applovin.impl.sdk.c.b.fR).booleanValue()) {
            s.a(A);
            A = null;
        }

        w.E();

        // Unsubscribes only when L is true, matching the subscribe done in the constructor.
        if (L) {
            AppLovinCommunicator.getInstance(e_3).unsubscribe(this, StringDecoder.decode("", ""));
        }

        super.k();
    }

    @Override
    public void h() {
        // Stops the timer and clears every pending handler callback, then reports through m()
        // before the superclass finishes.
        C.b();

        K.removeCallbacksAndMessages(null);

        m();

        super.h();
    }

    @Override
    public void m() {
        // Passes the watched percentage, L, whether the threshold was reached, and P.
        super.a(F(), L, r(), P);
    }

    // Whether the mute button is shown
    private static boolean a(boolean muted, p sdk) {
        if (!sdk.a(com.applovin.impl.sdk.c.b.cE).booleanValue()) {
            return false;
        } else {
            if (sdk.a(com.applovin.impl.sdk.c.b.cF).booleanValue()) {
                return muted ? true : sdk.a(com.applovin.impl.sdk.c.b.cH).booleanValue();
            } else {
                return true;
            }
        }
    }

    @Override
    public void b() {
        if (y.a()) {
            c_3.b(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }

        // Handled the same way as a close-button tap.
        c();
    }

    @Override
    public void a() {
        if (y.a()) {
            c_3.b(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }
    }

    @Override
    public void a(long timeElapsedMs) {
        // Runs E() after the given delay; c(boolean) passes 0, and the a_4.am() path passes 250.
        a(new Runnable() {
            @Override
            public void run() {
                E();
            }
        }, timeElapsedMs);
    }

    public void c(String message) {
        if (y.a()) {
            c_3.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + message + StringDecoder.decode("", "") + a_4);
        }

        // N makes the display-failure report and the h() call happen only on the first failure;
        // later calls only log.
        if (N.compareAndSet(false, true)) {
            if (r_2 instanceof com.applovin.impl.sdk.ad.h) {
                ((com.applovin.impl.sdk.ad.h) r_2).onAdDisplayFailed(message);
            }

            h();
        }
    }

    public void a(final PointF tapCoordinates) {
        // When a_4.E() is true a tap is a click-through; otherwise it may toggle the overlay
        // through G().
        if (a_4.E()) {
            // Click through
            if (y.a()) {
                c_3.b(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }

            final Uri uri = a_4.k();
            if (uri != null) {
                // Use the ad view's context if available
                final Context context = f_3 != null ? f_3.getContext() : p.y();

                b_3.E().trackAndLaunchVideoClick(a_4, uri, tapCoordinates, this, context);
                k.a(q, a_4);
                d_3.b();

                // Track that a click occurred
                n++;
            }
        } else {
            G();
        }
    }

    private void G() {
        final t htmlTiming = a_4.D();

        // Does nothing without overlay timing, when e() is false, or in the post-video state.
        if (htmlTiming == null || !htmlTiming.e() || G) return;

        final WebView htmlView = A;

        if (htmlView == null) return;

        // Visibility is read before posting, so the UI-thread task calls r.a for a hidden overlay
        // and r.b otherwise, each with delay f().
        final boolean isHidden = htmlView.getVisibility() == View.INVISIBLE;
        final long delayMillis = htmlTiming.f();

        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isHidden) {
                    r.a(A, delayMillis, null);
                } else {
                    r.b(A, delayMillis, null);
                }
            }
        });
    }

    public void C() {
        // One-shot: the first caller shows the close button after a_4.r(); when it appears, P
        // becomes -1 and Q records the time.
        if (O.compareAndSet(false, true)) {
            a(y_3, a_4.r(), new Runnable() {
                @Override
                public void run() {
                    P = -1L;
                    Q = SystemClock.elapsedRealtime();
                }
            });
        }
    }

    public void c() {
        // Stores how long the close button was visible before this call.
        P = SystemClock.elapsedRealtime() - Q;
        if (y.a()) {
            c_3.b(StringDecoder.decode("", ""), StringDecoder.decode("", "")
                + P
                + StringDecoder.decode("", ""));
        }

        d_3.f();
        // m_3 counts these skip or close actions and is included in the message sent by A().
        m_3++;

        // a_4.y() decides whether a skip finishes the ad at once or moves to the post-video state.
        if (a_4.y()) {
            h();
        } else {
            A();
        }
    }

    @Override
    public void w() {
        // Lays out the overlay and close button again; H() runs when t() is false or the
        // post-video state is active.
        super.w();

        I.a(A);
        I.a((View) y_3);

        if (!t() || G) {
            H();
        }
    }

    private void H() {
        I.a(i_3);

        // k_3 records when the i_3 layout was applied.
        k_3 = SystemClock.elapsedRealtime();
    }

    public void d(boolean muted) {
        // Where h.d() holds, an animated mute or unmute drawable is used; when it is missing, the
        // image URI from the ad is used instead.
        if (h.d()) {
            final AnimatedVectorDrawable drawable = (AnimatedVectorDrawable) e_3.getDrawable(muted ? R.drawable.applovin_ic_unmute_to_mute
                : R.drawable.applovin_ic_mute_to_unmute);

            if (drawable != null) {
                z.setScaleType(ImageView.ScaleType.FIT_XY);
                z.setImageDrawable(drawable);
                drawable.start();

                return;
            }
        }

        final Uri resourceUri = muted ? a_4.aE() : a_4.aF();

        // Disk reads are allowed only around setImageURI, and the previous policy is restored
        // right after.
        final StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskReads();
        z.setImageURI(resourceUri);
        StrictMode.setThreadPolicy(oldPolicy);
    }

    public void z() {
        // Flips the mute state, applies the matching volume and icon, then passes the new state to
        // a(boolean, long) with 0.
        D = !D;

        final float volume = !D ? 1.0f : 0.0f;
        w.a(volume);

        d(D);

        a(D, 0L);
    }

    @Override
    public void c(boolean active) {
        // Becoming active resumes at once; becoming inactive pauses, unless the post-video state
        // is showing.
        super.c(active);

        if (active) {
            a(0L);
        } else if (!G) {
            e();
        }
    }

    public class a implements w.a {
        private a() {
        }

        @Override
        public void a(v webView) {
            if (y.a()) {
                c_3.b(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }

            // Uses the overlay's last click location as the tap coordinates, then clears it.
            e.this.a(webView.getAndClearLastClickLocation());
        }

        @Override
        public void b(v webView) {
            if (y.a()) {
                c_3.b(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }

            // Closing from the overlay finishes the ad immediately.
            h();
        }

        @Override
        public void c(v webView) {
            if (y.a()) {
                c_3.b(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }

            // Skipping from the overlay goes through the same path as the close button.
            e.this.c();
        }
    }

    public class c implements View.OnClickListener {
        private c() {
        }

        @Override
        public void onClick(View v) {
            // While s() holds, a tap on the close button pauses and hands off to p() and t_2.b();
            // otherwise it skips through c().
            if (v == y_3) {
                if (s()) {
                    e();
                    p();
                    t_2.b();
                } else {
                    e.this.c();
                }
            } else if (v == z) {
                z();
            } else {
                if (y.a()) {
                    c_3.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + v);
                }
            }
        }
    }

    /**
     * Handles player states and errors, controller visibility, and taps on the video.
     */
    public class b implements an.b, com.applovin.exoplayer2.ui.f.d, AppLovinTouchToClickListener.OnClickListener {
        private b() {
        }

        @Override
        public void b(int state) {
            if (y.a()) {
                c_3.b(StringDecoder.decode("", ""), StringDecoder.decode("", "") + state + StringDecoder.decode("", "") + w.x());
            }

            if (state == 2) {
                // Buffering
                x();

                d_3.g();
            } else if (state == 3) {
                // Ready
                final float volume = !D ? 1.0f : 0.0f;
                // Volume is applied again on ready so that the current mute state holds.
                w.a(volume);

                // E must be set before u(), since the percentage-based delay reads it.
                e.this.c(w.H());

                u();

                if (y.a()) {
                    c_3.b(StringDecoder.decode("", ""), StringDecoder.decode("", "") + w);
                }

                C.a();

                // The C() call shares the O guard with the timer scheduled in a(ViewGroup).
                if (y_3 != null) C();

                y();

                // If t_2.c() is true, playback is paused as soon as it is ready.
                if (t_2.c()) {
                    e();
                }
            } else if (state == 4) {
                // Ended
                if (y.a()) {
                    c_3.b(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                }

                // Setting H makes F() report 100 and stops the message handler from reporting
                // later errors.
                H = true;

                // If l_3 is false the post-video state starts; otherwise, when t() holds, H() runs
                // through the static accessor.
                if (!l_3) {
                    A();
                } else if (t()) {
                    e.a(e.this);
                }
            }
        }

        @Override
        public void a(int visibility) {
            if (visibility == View.VISIBLE) {
                // Hides the controller again each time it becomes visible.
                v.b();
            }
        }

        @Override
        public void onClick(View view, PointF tapLocation) {
            e.this.a(tapLocation);
        }

        @Override
        public void a(ak error) {
            // On a player error h() runs inside c(String) the first time, then runs again here.
            e.this.c(StringDecoder.decode("", "") + error + StringDecoder.decode("", ""));
            h();
        }
    }

    /**
     * Static accessors that run H(), set P and set Q on the given instance, each returning the
     * value it set.
     */
    public static void a(e videoAdPresenter) {
        videoAdPresenter.H();
    }

    public static long a(e videoAdPresenter, long watchDurationMs) {
        videoAdPresenter.P = watchDurationMs;

        return watchDurationMs;
    }

    public static long b(e videoAdPresenter, long startTimeMs) {
        videoAdPresenter.Q = startTimeMs;
        return startTimeMs;
    }
}
