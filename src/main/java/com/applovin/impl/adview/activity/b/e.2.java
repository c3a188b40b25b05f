/*
 * Runs a fullscreen video ad: the constructor builds an ExoPlayer-based player and view plus an
 * optional close button, mute toggle, click web view, loading spinner and progress bar, then
 * prepares the media without playing it. a(ViewGroup) lays these views out and starts playback.
 * The player callbacks in inner class b then drive the spinner, record the duration in E and
 * schedule the close button. When playback ends, A() swaps to the end-of-video views. State such
 * as the muted flag D, the saved pause position M, the completion flag H and the end-view flag G
 * is shared by the pause, resume, click and reporting methods. Failures and dismissal all end in
 * h(), which stops timers before the base class closes the ad.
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
 * Controller for a fullscreen video ad.
 */
public class e extends com.applovin.impl.adview.activity.b.a implements AppLovinCommunicatorSubscriber {
    /**
     * Video duration in milliseconds, set through c(long) once the player is ready; F() and the
     * progress bar divide by it.
     */
    public long E;
    /**
     * Last percent-viewed value; F() falls back to it while the player position is zero.
     */
    public int F;
    /**
     * Set at the end of A(); once true, resuming, progress updates and hiding on visibility loss
     * are skipped.
     */
    public boolean G;
    /**
     * Set when the player reports it has ended, which makes F() return 100.
     */
    public boolean H;
    private final com.applovin.impl.adview.activity.a.c I = new com.applovin.impl.adview.activity.a.c(a_4, e_3, b_3);
    private final a J = new a();
    private final Handler K = new Handler(Looper.getMainLooper());
    /**
     * Timer that posts on K, so h() can drop its pending work by clearing K.
     */
    public final j C = new j(K, b_3);
    /**
     * Read once from the ad; decides whether the spinner exists, whether the communicator
     * subscription is made, and the argument to a(!L) in B().
     */
    private final boolean L;
    /**
     * Current mute state; the player volume is 0 when true and 1 otherwise.
     */
    public boolean D;
    private long M; // Player position saved on pause, negative while not paused.
    /**
     * Makes c(String) report a failure and dismiss only once.
     */
    private final AtomicBoolean N;
    /**
     * Makes C() run its body only once, even though both the ready callback and the scheduled task
     * call it.
     */
    private final AtomicBoolean O;
    /**
     * Set to -1 when the close button finishes appearing, and to the time since then when c()
     * runs; passed to the base class in m().
     */
    private long P; // -2 until it has been set.
    /**
     * Elapsed-realtime timestamp of when the close button became visible, or 0 before that.
     */
    private long Q;
    @Nullable
    public final m y_3;
    @Nullable
    public final ImageView z;
    @Nullable
    public v A;
    public final com.applovin.impl.adview.a x;
    @Nullable
    public final ProgressBar B;
    public final aw w;
    public final com.applovin.exoplayer2.ui.g v;

    /**
     * The ad must have a video URL or an IllegalStateException is thrown before any view is built.
     */
    public e(com.applovin.impl.sdk.ad.e videoAd, final Activity activity, @Nullable Map<String, Object> localExtraParameters, final p sdk,
             final AppLovinAdClickListener clickListener, final AppLovinAdDisplayListener displayListener, final AppLovinAdVideoPlaybackListener vpl) {
        super(videoAd, activity, localExtraParameters, sdk, clickListener, displayListener, vpl);

        L = a_4.f();

        D = Utils.isVideoMutedInitially(b_3);
        M = -1L;
        N = new AtomicBoolean();
        O = new AtomicBoolean();
        P = -2L;
        Q = 0L;

        if (!videoAd.hasVideoUrl()) {
            throw new IllegalStateException(StringDecoder.decode("", ""));
        }

        final c clickListener2 = new c();

        // The close button exists only when videoAd.r() is zero or more; C() uses the same value
        // as the delay before showing it.
        final boolean shouldShowCloseButtonImmediately = (videoAd.r() >= 0L);

        if (shouldShowCloseButtonImmediately) {
            y_3 = new m(videoAd.x(), activity);
            y_3.setVisibility(View.GONE);
            y_3.setOnClickListener(clickListener2);
        } else {
            y_3 = null;
        }

        // The static a(boolean, p) decides from SDK settings whether a mute toggle exists; d(D)
        // sets its starting icon.
        if (a(D, sdk)) {
            z = new ImageView(activity);
            z.setScaleType(ImageView.ScaleType.FIT_CENTER);
            z.setClickable(true);
            z.setOnClickListener(clickListener2);
            d(D);
        } else {
            z = null;
        }

        // The click web view is built only for a valid click URL; the host keeps only a weak
        // reference to J, and J's callbacks route clicks, dismissal and skips back here.
        final String vastClickUrl = videoAd.C();
        if (StringUtils.isValidString(vastClickUrl)) {
            w htmlWebViewHost = new w(sdk);
            htmlWebViewHost.a(new WeakReference<>(J));
            v clickWebView = new v(htmlWebViewHost, activity);
            A = clickWebView;
            clickWebView.a(vastClickUrl);
        } else {
            A = null;
        }

        // The spinner exists only when L is true; the subscription lets onMessageReceived hear
        // about load failures, and k() removes it.
        if (L) {
            x = new com.applovin.impl.adview.a(activity, sdk.a(com.applovin.impl.sdk.c.b.cP).intValue(), android.R.attr.progressBarStyleLarge);
            x.setColor(Color.parseColor(StringDecoder.decode("", "")));
            x.setBackgroundColor(Color.parseColor(StringDecoder.decode("", "")));
            x.setVisibility(View.GONE);

            AppLovinCommunicator.getInstance(activity).subscribe(this, StringDecoder.decode("", ""));
        } else {
            x = null;
        }

        // A max of 10000 gives hundredths of a percent: at position 15000 ms of E = 60000 ms the
        // bar shows 2500.
        if (videoAd.O()) {
            ProgressBar progressBar2 = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            B = progressBar2;
            progressBar2.setMax(10000);
            progressBar2.setPadding(0, 0, 0, 0);
            if (h.d()) {
                progressBar2.setProgressTintList(ColorStateList.valueOf(videoAd.P()));
            }

            // Update the progress bar from a custom timer with a configurable refresh rate.
            long progressBarRefreshRateMs = sdk.a(com.applovin.impl.sdk.c.b.cM).longValue();
            C.a(StringDecoder.decode("", ""), progressBarRefreshRateMs, new j.a() {
                @Override
                public void a() {
                    // Once the end-of-video view is up, the bar is hidden; b() then returns false.
                    if (G) {
                        B.setVisibility(View.GONE);
                    } else {
                        float playerPosition = (float) w.I();
                        // E is only known after the player reaches the ready state, which also
                        // starts the timer in the ready callback.
                        int targetProgress = (int) ((playerPosition / E) * 10000.0F);
                        B.setProgress(targetProgress);
                    }
                }

                @Override
                public boolean b() {
                    return !G;
                }
            });
        } else {
            B = null;
        }

        // Playback state changes and errors reach listener b, which also serves as the controller
        // visibility listener and the tap handler.
        w = new aw.a(activity).a();
        final b playerListener = new b();
        w.a(playerListener);
        w.c(0);

        v = new com.applovin.exoplayer2.ui.g(activity);
        v.b();
        v.setControllerVisibilityListener(playerListener);
        v.setPlayer(w);

        // Clicks on the video are handled by the player listener.
        v.setOnTouchListener(new AppLovinTouchToClickListener(sdk, com.applovin.impl.sdk.c.b.aZ, activity, playerListener));

        // Prepares the media source now; playback starts later in a(ViewGroup).
        B();
    }

    /**
     * Used when a tap lands on a non-clickable ad: if viewability settings allow it and the end
     * view isn't up, the click web view is animated by r.a when invisible or r.b otherwise, on the
     * UI thread.
     */
    private void G() {
        final t viewabilitySettings = a_4.D();
        if (viewabilitySettings != null && viewabilitySettings.e() && !G) {
            WebView webView = A;
            if (webView != null) {
                final boolean isInvisible = (webView.getVisibility() == View.INVISIBLE);
                final long animationDuration = viewabilitySettings.f();

                AppLovinSdkUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isInvisible) {
                            r.a(A, animationDuration, null);
                        } else {
                            r.b(A, animationDuration, null);
                        }
                    }
                });
            }
        }
    }

    /**
     * Lays out i_3 and stamps k_3 with the current time.
     */
    private void H() {
        I.a(i_3);
        k_3 = SystemClock.elapsedRealtime();
    }

    /**
     * Switches to the end-of-video state. D() runs first so the percent viewed is captured and
     * playback paused before the layout changes. h_3 is shown after a_4.t() ms if that is
     * non-negative, otherwise at once, and is then registered with h_3 and g_3 as friendly
     * obstructions for the measurement session on f_3.
     */
    public void A() {
        D();

        I.a(h_3, g_3, f_3);

        String message = StringDecoder.decode("", "") + m_3 + StringDecoder.decode("", "") + n + StringDecoder.decode("", "");
        a(message, a_4.S());

        if (h_3 != null) {
            if (a_4.t() >= 0L) {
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

        ArrayList<com.applovin.impl.sdk.a.d> obstructions = new ArrayList<>();

        if (h_3 != null) {
            obstructions.add(new com.applovin.impl.sdk.a.d(h_3, FriendlyObstructionPurpose.CLOSE_AD, StringDecoder.decode("", "")));
        }

        if (g_3 != null && g_3.b()) {
            obstructions.add(new com.applovin.impl.sdk.a.d(g_3, FriendlyObstructionPurpose.NOT_VISIBLE, g_3.getIdentifier()));
        }

        a_4.o().a(f_3, obstructions);

        v();
        G = true;
    }

    /**
     * Builds a data source and a progressive media source for the ad's video URI, sets the volume
     * from D, prepares the player and leaves it paused.
     */
    public void B() {
        a(!L);

        final com.applovin.exoplayer2.k.p dataSourceFactory = new com.applovin.exoplayer2.k.p(e_3, ai.a(e_3, StringDecoder.decode("", "")));
        final com.applovin.exoplayer2.h.u videoSource = new com.applovin.exoplayer2.h.u.a(dataSourceFactory).a(ab.a(a_4.h()));

        final float volume = D ? 0.0f : 1.0f;
        w.a(volume);
        w.a(videoSource);
        w.w();
        w.a(false);
    }

    /**
     * Fades in the close button after a_4.r() ms; only the first call does anything, and when the
     * fade completes P becomes -1 and Q the show time.
     */
    public void C() {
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

    /**
     * Stores the percent viewed before pausing so the value reflects the last position.
     */
    public void D() {
        F = F();
        w.a(false);
    }

    /**
     * Resumes playback only if the end view isn't up, the app isn't paused and e() saved a
     * position (M >= 0). It then restarts the progress timer and resets M, and shows the spinner
     * if the player is still not playing.
     */
    public void E() {
        if (G) {
            if (y.a())
                c_3.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            return;
        }

        if (b_3.Y().isApplicationPaused()) {
            if (y.a())
                c_3.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            return;
        }

        if (M >= 0L) {
            if (y.a())
                c_3.b(StringDecoder.decode("", ""), StringDecoder.decode("", "") + M + StringDecoder.decode("", "") + w);
            w.a(true);
            C.a();
            M = -1L;

            if (!w.a()) {
                x();
            }
        } else {
            if (y.a())
                c_3.b(StringDecoder.decode("", ""), StringDecoder.decode("", "") + w.a());
        }
    }

    /**
     * Returns 100 after completion, otherwise position over duration: 45000 ms of E = 60000 ms
     * gives 75. At position 0 it returns the last stored F.
     */
    public int F() {
        if (w == null) {
            return 0;
        }

        final long msElapsed = w.I();

        // "% viewed" should always be 100 for any watch after full length video.
        if (H) return 100;

        if (msElapsed > 0L) {
            return (int) ((((float) msElapsed) / E) * 100.0f);
        }

        return F;
    }

    public void c(long durationMillis) {
        E = durationMillis;
    }

    /**
     * Order matters: views are laid out first, then playback starts. The close button is scheduled
     * after a_4.s() ms through the SDK task manager, and the base class gets the mute state last.
     */
    @Override
    public void a(@Nullable ViewGroup root) {
        I.a(z,
                y_3,
                A,
                x,
                B,
                v,
                f_3,
                g_3,
                null,
                root);

        if (g_3 != null) {
            g_3.a();
        }

        // Start video
        w.a(true);

        // When a_4.am() is true, t_2 is given a task that resumes playback after 250 ms.
        if (a_4.am()) {
            t_2.a(a_4, new Runnable() {
                @Override
                public void run() {
                    e.this.a(250L);
                }
            });
        }

        // Show spinner because the video is loading.
        if (L) {
            x();
        }

        SpecialsBridge.appLovinAdViewRenderAd(f_3, a_4);

        // Reports 1 when the spinner is in use, 0 otherwise.
        d_3.b(L ? 1L : 0L);

        // Schedule the skip button to be shown.
        if (y_3 != null) {
            b_3.M().a(
                    new z(b_3, new Runnable() {
                        @Override
                        public void run() {
                            C();
                        }
                    }), o.a.a, a_4.s(), true
            );
        }

        super.b(D);
    }

    @Override
    public String getCommunicatorId() {
        return StringDecoder.decode("", "");
    }

    @Override
    public void a() {
        if (y.a())
            c_3.b(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }

    /**
     * Treated as a skip: logs and then runs c().
     */
    @Override
    public void b() {
        if (y.a())
            c_3.b(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

        c();
    }

    /**
     * Handles taps on the close button and the mute toggle. A close tap while s() is true pauses
     * the video, calls p() and t_2.b() instead of skipping; otherwise it skips through c().
     */
    public class c implements View.OnClickListener {
        private c() {
        }

        @Override
        public void onClick(View view) {
            if (view == y_3) {
                if (e.this.s()) {
                    e.this.e();
                    e.this.p();
                    t_2.b();
                } else {
                    e.this.c();
                }
            } else if (view == z) {
                e.this.z();
            } else {
                if (y.a())
                    c_3.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + view);
            }
        }
    }

    /**
     * On API levels where h.d() holds, plays an animated mute/unmute drawable. Otherwise it loads
     * the ad's static icon URI, allowing disk reads on this thread only for that call and then
     * restoring the old StrictMode policy.
     */
    public void d(boolean muted) {
        if (h.d()) {
            final AnimatedVectorDrawable toggledIcon
                    = (AnimatedVectorDrawable) e_3.getDrawable(
                    muted ? R.drawable.applovin_ic_unmute_to_mute : R.drawable.applovin_ic_mute_to_unmute
            );
            if (toggledIcon != null) {
                z.setScaleType(ImageView.ScaleType.FIT_XY);
                z.setImageDrawable(toggledIcon);
                toggledIcon.start();

                return;
            }
        }

        final Uri fileUri = (muted ? a_4.aE() : a_4.aF());

        final StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskReads();
        z.setImageURI(fileUri);
        StrictMode.setThreadPolicy(oldPolicy);
    }

    /**
     * Flips D, applies volume 0 or 1, updates the icon and reports the new state with a delay of
     * 0.
     */
    public void z() {
        D = !D;
        w.a(D ? 0.0f : 1.0f);
        d(D);
        a(D, 0L);
    }

    /**
     * Player listener: states 2, 3 and 4 are ExoPlayer's buffering, ready and ended states.
     */
    public class b implements an.b, com.applovin.exoplayer2.ui.f.d, AppLovinTouchToClickListener.OnClickListener {
        private b() {
        }

        @Override
        public void a(ak error) {
            // Reports the failure through c(String), which dismisses on the first failure; h() is
            // then called directly as well.
            e.this.c(StringDecoder.decode("", "") + error + StringDecoder.decode("", ""));
            e.this.h();
        }

        @Override
        public void b(int state) {
            if (y.a())
                c_3.b(StringDecoder.decode("", ""), StringDecoder.decode("", "") + state + StringDecoder.decode("", "") + e.this.w.x());
            // Buffering shows the spinner and notifies d_3.
            if (state == 2) {
                e.this.x();
                d_3.g();
            } else if (state == 3) {
                // Apply mute
                e.this.w.a(e.this.D ? 0.0f : 1.0f);
                e.this.c(e.this.w.H());
                e.this.u();
                if (y.a())
                    c_3.b(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e.this.w);
                e.this.C.a();

                // Schedule the skip button.
                if (e.this.y_3 != null) {
                    e.this.C();
                }

                e.this.y();

                if (t_2.c()) {
                    e.this.e();
                }
            } else if (state == 4) {
                if (y.a())
                    c_3.b(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                // On end, marks completion; if l_3 is false the end view is shown, otherwise H()
                // runs when t() holds.
                e.this.H = true;
                if (!e.this.l_3) {
                    e.this.A();
                } else if (e.this.t()) {
                    e.this.H();
                }
            }
        }

        @Override
        public void onClick(View view, PointF point) {
            e.this.a(point);
        }

        /**
         * Calls v.b() whenever the controller becomes visible, the same call made when the view is
         * created.
         */
        @Override
        public void a(int visibility) {
            if (visibility == View.VISIBLE) {
                e.this.v.b();
            }
        }
    }

    /**
     * Callbacks from the click web view host: a click with its last location, a dismissal, or a
     * skip.
     */
    public class a implements w.a {
        private a() {
        }

        @Override
        public void a(v webView) {
            if (y.a())
                c_3.b(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            e.this.a(webView.getAndClearLastClickLocation());
        }

        @Override
        public void b(v webView) {
            if (y.a())
                c_3.b(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            e.this.h();
        }

        @Override
        public void c(v webView) {
            if (y.a())
                c_3.b(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            e.this.c();
        }
    }

    /**
     * Shows the spinner on the UI thread; does nothing when L left it null.
     */
    public void x() {
        // This should be run on UI thread
        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (x != null) {
                    x.a();
                }
            }
        });
    }

    /**
     * Hides the spinner on the UI thread, under the same null check.
     */
    public void y() {
        // This should be run on UI thread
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
     * Skip path: P becomes the time since the close button appeared; if Q is still 0, P is the
     * full elapsed-realtime value. m_3 counts skips and appears in A()'s message. The ad is
     * dismissed when a_4.y() is true, otherwise the end view is shown.
     */
    public void c() {
        P = SystemClock.elapsedRealtime() - Q;
        if (y.a())
            c_3.b(StringDecoder.decode("", ""), StringDecoder.decode("", "") + P + StringDecoder.decode("", ""));
        d_3.f();
        m_3++;

        if (a_4.y()) {
            h();
        } else {
            A();
        }
    }

    public void c(final String message) {
        if (y.a())
            c_3.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + message + StringDecoder.decode("", "") + a_4);

        // Only the first failure notifies the listener and dismisses; later calls only log.
        final boolean firstTimeFailure = N.compareAndSet(false, true);
        if (firstTimeFailure) {
            // Notify the extended display listener that a failure occurred.
            if (r_2 instanceof com.applovin.impl.sdk.ad.h) {
                ((com.applovin.impl.sdk.ad.h) r_2).onAdDisplayFailed(message);
            }

            // Ensure the ad is dismissed
            h();
        }
    }

    /**
     * If the ad is clickable and has a click URI, tracks and opens it, using f_3's context or one
     * from p.y() when f_3 is null, then counts the click in n. Taps on non-clickable ads go to
     * G().
     */
    public void a(PointF point) {
        if (a_4.E()) {
            if (y.a())
                c_3.b(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            final Uri clickUri = a_4.k();

            if (clickUri != null) {
                final Context viewContext = (f_3 != null) ? f_3.getContext() : p.y();

                b_3.E().trackAndLaunchVideoClick(a_4, clickUri, point, this, viewContext);
                k.a(q, a_4);
                d_3.b();
                n++;
            }
        } else {
            G();
        }
    }

    /**
     * Schedules E() after the delay, so resume checks run when the delay ends.
     */
    @Override
    public void a(long delayMs) {
        a(new Runnable() {
            @Override
            public void run() {
                E();
            }
        }, delayMs);
    }

    /**
     * With setting cE off there is no mute toggle. With cF on, it appears only when starting muted
     * or when cH is on. Otherwise it always appears.
     */
    private static boolean a(boolean muted, p sdk) {
        if (!sdk.a(com.applovin.impl.sdk.c.b.cE).booleanValue()) {
            return false;
        } else if (sdk.a(com.applovin.impl.sdk.c.b.cF).booleanValue()) {
            return muted || sdk.a(com.applovin.impl.sdk.c.b.cH).booleanValue();
        } else {
            return true;
        }
    }

    @Override
    public void d() {
        a((ViewGroup) null);
    }

    /**
     * Saves the position into M only when the player is playing, which is what lets E() resume
     * later; the progress timer is paused too.
     */
    @Override
    public void e() {
        if (y.a())
            c_3.b(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

        if (w.a()) {
            M = w.I();

            w.a(false);
            C.c();

            if (y.a())
                c_3.b(StringDecoder.decode("", ""), StringDecoder.decode("", "") + M + StringDecoder.decode("", ""));
        } else {
            if (y.a())
                c_3.b(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }
    }

    /**
     * Stops the timer and clears every callback on K before the final report in m() and the base
     * dismissal.
     */
    @Override
    public void h() {
        C.b();

        K.removeCallbacksAndMessages(null);

        m();

        super.h();
    }

    /**
     * Releases the player with w.E(), removes the click web view when setting fR is on, and ends
     * the communicator subscription that was made only when L is true.
     */
    @Override
    public void k() {
        if (b_3.a(com.applovin.impl.sdk.c.b.fR).booleanValue()) {
            s.a(A);
            A = null;
        }

        w.E();

        if (L) {
            AppLovinCommunicator.getInstance(e_3).unsubscribe(this, StringDecoder.decode("", ""));
        }

        super.k();
    }

    /**
     * Passes percent viewed, L, whether the required percent was reached, and P to the base class.
     */
    @Override
    public void m() {
        super.a(F(), L, r(), P);
    }

    @Override
    public void onMessageReceived(AppLovinCommunicatorMessage message) {
        if (StringDecoder.decode("", "").equals(message.getTopic())) {
            final Bundle messageData = message.getMessageData();
            final long messageAdId = messageData.getLong(StringDecoder.decode("", ""));

            // Acts only when setting fy is on, the message is for this ad's id and the spinner is
            // in use.
            if (b_3.a(com.applovin.impl.sdk.c.b.fy).booleanValue() && messageAdId == a_4.getAdIdNumber() && L) {
                final int responseCode = messageData.getInt(StringDecoder.decode("", ""));
                final String errorMessage = messageData.getString(StringDecoder.decode("", ""));

                // Report a failure when the response is not a success and the video has not started.
                if ((errorMessage != null || responseCode < 200 || responseCode >= 300) && !H && !w.a()) {
                    c(StringDecoder.decode("", "") + responseCode + StringDecoder.decode("", "") + errorMessage);
                }
            }
        }
    }

    /**
     * True once percent viewed reaches the ad's threshold a_4.Q(); false when there is no ad.
     */
    @Override
    public boolean r() {
        if (a_4 == null) return false;
        return (F() >= a_4.Q());
    }

    /**
     * True while t() holds and the threshold isn't reached yet; the close button then pauses
     * instead of skipping.
     */
    @Override
    public boolean s() {
        return t() && !r();
    }

    @Override
    public void u() {
        long delay = 0L;

        // A fixed delay a_4.ad() wins when non-negative. Otherwise the delay is a_4.ae() percent
        // of duration plus any offset: with E = 30000 ms, a 10 s offset and ae() = 50, (30000 +
        // 10000) × 0.5 = 20000 ms.
        if (a_4.ad() >= 0L || a_4.ae() >= 0) {
            if (a_4.ad() >= 0L) {
                // Delay until a specific time has been passed
                delay = a_4.ad();
            } else {
                // Calculate the delay as a percentage from the moment the video starts
                final com.applovin.impl.sdk.ad.a currentAd = (com.applovin.impl.sdk.ad.a) a_4;

                // Add the video duration to the delay
                if (E > 0L) {
                    delay += E;
                }

                // If there's a duration offset, add this to the delay
                if (currentAd.af()) {
                    int offsetSeconds = (int) currentAd.l();
                    if (offsetSeconds > 0) {
                        delay += TimeUnit.SECONDS.toMillis(offsetSeconds);
                    } else {
                        // Used only when the offset from l() is not positive.
                        int fallbackSeconds = (int) currentAd.t();
                        if (fallbackSeconds > 0) {
                            delay += TimeUnit.SECONDS.toMillis(fallbackSeconds);
                        }
                    }
                }

                // The percentage of the total duration
                delay = (long) (delay * (a_4.ae() / 100.0));
            }

            b(delay);
        }
    }

    /**
     * Lays out the click web view and close button again, and runs H() when t() is false or the
     * end view is already up.
     */
    @Override
    public void w() {
        super.w();

        I.a(A);
        I.a((View) y_3);

        if (!t() || G) {
            H();
        }
    }

    /**
     * Becoming visible resumes at once; losing visibility pauses, except after the end view is
     * shown.
     */
    @Override
    public void c(boolean visible) {
        super.c(visible);

        if (visible) {
            a(0L);
        } else if (!G) {
            e();
        }
    }
}
