/*
 * Plays a video ad inside an ad activity and manages everything drawn around it. The constructor
 * builds the video view and, depending on ad and SDK settings, a control, a mute toggle, an HTML
 * overlay, a loading indicator and a progress bar. a(ViewGroup) lays them out and starts playback.
 * Player callbacks in inner class b then track buffering, the first rendered frame, errors and
 * completion. Completion or a control click leads to c() and A(), which stop the video and reveal
 * the close view, or to h(), which dismisses. e() saves the position in N so that E() can later
 * seek back to it and resume; once A() sets F, resuming, progress updates and overlay toggling all
 * stop.
 */
package com.applovin.impl.adview.activity.b;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.applovin.communicator.AppLovinCommunicator;
import com.applovin.communicator.AppLovinCommunicatorMessage;
import com.applovin.communicator.AppLovinCommunicatorSubscriber;
import com.applovin.impl.adview.AppLovinTouchToClickListener;
import com.applovin.impl.adview.AppLovinVideoView;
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
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.internal.partials.AppLovinVideoBridge;
import com.safedk.android.internal.special.SpecialsBridge;
import com.safedk.android.utils.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.StringDecoder;

/**
 * Also subscribes to communicator messages when L is true, so that a failed response for this ad's
 * id fails the display.
 */
public class f extends com.applovin.impl.adview.activity.b.a implements AppLovinCommunicatorSubscriber {

    /**
     * Video duration in ms, taken from the player in onPrepared. It is the divisor for the played
     * percentage and the progress bar, and it stays 0 until the player is prepared.
     */
    public long E;
    /**
     * Set only at the end of A(). Afterwards E() refuses to resume, the progress task hides the
     * bar and stops, D() no longer toggles the overlay, and losing focus no longer pauses.
     */
    public boolean F;

    /**
     * Player captured in onPrepared. It is null before then, so z() ignores mute taps until
     * preparation, and k() releases it.
     */
    private MediaPlayer H;
    /**
     * Played percentage saved by d() just before pausing or stopping, returned by B() whenever the
     * view reports no positive position.
     */
    private int M;

    /**
     * Set true on completion. B() then reports 100, and onMessageReceived no longer fails the ad.
     */
    private boolean O;

    /**
     * Video view whose prepare, completion and error callbacks, and touches turned into clicks,
     * all go to I.
     */
    public final AppLovinVideoView v;

    /**
     * Mute toggle; null when a(boolean, p) rules it out for the initial mute state.
     */
    @Nullable
    public final ImageView y_3;

    /**
     * Control view, created only when a_4.r() is zero or more. It starts GONE, C() reveals it
     * after that many ms, and its clicks go through class c.
     */
    @Nullable
    public final m x;

    /**
     * HTML overlay; null when the ad has no valid resource path, or after k() releases it when
     * setting fR is on.
     */
    @Nullable
    public v z;

    /**
     * Loading indicator, created only when L is true. w.a() runs on buffering start and w.b() on
     * buffering end or first render.
     */
    @Nullable
    public final com.applovin.impl.adview.a w;

    /**
     * Field initializers run after the super constructor, so a_4, e_3 and b_3 are already set
     * here. G receives the views in a(ViewGroup) and later updates from w(), F() and A().
     */
    private final com.applovin.impl.adview.activity.a.c G = new com.applovin.impl.adview.activity.a.c(a_4, e_3, b_3);

    @Nullable
    public ImageView B = null;

    /**
     * Current mute state. It starts from Utils.isVideoMutedInitially, z() flips it, and onPrepared
     * reads it for the starting volume.
     */
    public boolean D;
    /**
     * Horizontal progress bar with range 0 to 10000, so each unit is a hundredth of a percent.
     */
    @Nullable
    public final ProgressBar A;

    /**
     * One listener instance handles all player callbacks and touch clicks, and it is also
     * re-registered on the MediaPlayer itself in onPrepared.
     */
    private final f.b I = new f.b();
    private final a J = new a();
    /**
     * Handler on the main looper; h() clears every task on it, so pending resume or indicator
     * tasks cannot run after dismissal.
     */
    private final Handler K = new Handler(Looper.getMainLooper());

    /**
     * Runs periodic tasks on K. a() starts it on first render and on resume, c() is called on
     * pause, and b() on dismissal.
     */
    public final j C = new j(K, b_3);

    /**
     * Copied from a_4.f(). It enables the loading indicator and communicator subscription and is
     * passed into a(boolean), d_3.b and m().
     */
    private final boolean L;

    /**
     * Routes clicks from the control and the mute toggle; any other view is only logged.
     */
    public class c implements View.OnClickListener {
        private c() {
        }

        @Override
        public void onClick(final View view) {
            // If s() holds when the control is clicked, the video is paused and handed to p() and
            // t_2.b() instead of ending. Otherwise c() ends the video.
            if (view == x) {
                if (s()) {
                    e();
                    p();
                    t_2.b();
                } else {
                    f.this.c();
                }
            } else if (view == y_3) {
                z();
            } else if (y.a()) {
                c_3.e(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + view);
            }
        }
    }

    /**
     * Playback position in ms saved by e(). -1 means there is nothing to resume, and E() consumes
     * the value and resets it to -1.
     */
    private int N = -1;

    /**
     * Makes c(String) notify and dismiss only once, even if a player error and a communicator
     * failure both arrive.
     */
    private final AtomicBoolean P = new AtomicBoolean();

    /**
     * Lets C() schedule the control only once, although both first render and the task queued in
     * a(ViewGroup) call it.
     */
    private final AtomicBoolean Q = new AtomicBoolean();

    /**
     * -2 until the control appears, -1 once it is shown, then the ms from showing to the click
     * that ends the video. For example, shown at S = 5000 and clicked at 8000 gives 3000. m()
     * reports it.
     */
    private long R_2 = -2;
    /**
     * elapsedRealtime when the control became visible; c() subtracts it to get R_2.
     */
    private long S = 0;

    /**
     * Callbacks from the HTML overlay's host, which holds this object only through a WeakReference
     * set in the constructor.
     */
    public class a implements w.a {
        private a() {
        }

        @Override
        public void a(v htmlWebView) {
            if (y.a()) {
                c_3.b(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""));
            }

            // The click location is read and cleared in one call, so a later click cannot reuse
            // it.
            f.this.a(htmlWebView.getAndClearLastClickLocation());
        }

        @Override
        public void b(v htmlWebView) {
            if (y.a()) {
                c_3.b(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""));
            }

            f.this.h();
        }

        @Override
        public void c(v htmlWebView) {
            if (y.a()) {
                c_3.b(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""));
            }

            f.this.c();
        }
    }

    /**
     * Receives every player callback and every touch click on the video view.
     */
    public class b implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
            MediaPlayer.OnPreparedListener, AppLovinTouchToClickListener.OnClickListener {
        private b() {
        }

        @Override
        public void onClick(final View view, final PointF motionLocation) {
            a(motionLocation);
        }

        @Override
        public boolean onError(final MediaPlayer player, final int what, final int extra) {
            // Any player error fails the ad through c(String). Returning true tells MediaPlayer
            // the error was handled, so it does not go on to call the completion listener.
            c(StringDecoder.decode("", "") + what + StringDecoder.decode("", "") + extra + StringDecoder.decode("", ""));
            AppLovinVideoBridge.VideoViewPlay(v);
            return true;
        }

        @Override
        public boolean onInfo(final MediaPlayer mediaPlayer, final int type, final int extra) {
            final boolean isInfoAvailable = y.a();

            if (isInfoAvailable) {
                c_3.b(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + type + StringDecoder.decode("", "")
                                + extra + StringDecoder.decode("", ""));
            }

            // 701 and 702 are MediaPlayer's buffering start and buffering end codes; they drive
            // the loading indicator through x() and y().
            if (type == 701) {
                x();

                d_3.g();
            } else if (type == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                C.a();
                if (x != null) {
                    f.a(f.this);
                }
                y();
                if (t_2.c()) {
                    e();
                }
            } else if (type == 702) {
                y();
            }
            // Returning false leaves the info event unconsumed.
            return false;
        }

        @Override
        public void onPrepared(final MediaPlayer player) {
            // Keeps the player in H so z() can change the volume later.
            f.a(f.this, player);
            player.setOnInfoListener(f.c(f.this));
            player.setOnErrorListener(f.c(f.this));

            // Muted gives volume 0 on both channels, unmuted gives 1.
            final float volume = D ? 0 : 1;
            player.setVolume(volume, volume);
            // The duration must be stored before u(), because u() uses E to compute its delay.
            c(player.getDuration());
            u();

            if (y.a()) {
                c_3.b(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + f.d(f.this));
            }
        }

        public void safedk_f$b_onCompletion_f3c9649e1b61d3e6546d4a4e14acd82a(final MediaPlayer player) {
            final boolean isCompletionAvailable = y.a();

            if (isCompletionAvailable) {
                c_3.b(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""));
            }

            // Marked complete first so that B() reports 100 in the steps that follow.
            f.a(f.this, true);

            // When l_3 is false the video ends through A(). Otherwise, if t() holds, F() is called
            // without A() running.
            if (!l_3) {
                A();
            } else if (t()) {
                f.e(f.this);
            }
        }

        @Override
        public void onCompletion(MediaPlayer player) {
            Logger.d("AppLovin|SafeDK: Execution> Lcom/applovin/impl/adview/activity/b/f$b;->onCompletion(Landroid/media/MediaPlayer;)V");
            CreativeInfoManager.onVideoCompleted("com.applovin", player);

            safedk_f$b_onCompletion_f3c9649e1b61d3e6546d4a4e14acd82a(player);
        }
    }

    /**
     * Builds views only. Playback begins later in a(ViewGroup).
     */
    public f(com.applovin.impl.sdk.ad.e ad, Activity activity, @Nullable Map<String, Object> stats, p sdk, AppLovinAdClickListener clickListener, AppLovinAdDisplayListener displayListener, AppLovinAdVideoPlaybackListener videoPlaybackListener) {
        super(ad, activity, stats, sdk, clickListener, displayListener, videoPlaybackListener);


        L = a_4.f();
        D = Utils.isVideoMutedInitially(b_3);

        // An ad without a video URL cannot be shown, so construction fails with
        // IllegalStateException.
        if (!ad.hasVideoUrl()) {
            throw new IllegalStateException(StringDecoder.decode("",
                    ""));
        }

        v = new AppLovinVideoView(activity);
        v.setOnPreparedListener(I);
        v.setOnCompletionListener(I);
        v.setOnErrorListener(I);
        // Touches on the video become clicks delivered to I.onClick with the touch point, which
        // forwards them to a(PointF).
        v.setOnTouchListener(new AppLovinTouchToClickListener(sdk, com.applovin.impl.sdk.c.b.aZ, activity, I));

        final c controlClickListener = new c();
        if (ad.r() >= 0) {
            x = new m(ad.x(), activity);
            x.setVisibility(View.GONE);
            x.setOnClickListener(controlClickListener);
        } else {
            x = null;
        }

        if (a(D, sdk)) {
            y_3 = new ImageView(activity);
            y_3.setScaleType(ImageView.ScaleType.FIT_CENTER);
            y_3.setClickable(true);
            y_3.setOnClickListener(controlClickListener);
            // Sets the initial icon for the starting mute state.
            e(D);
        } else {
            y_3 = null;
        }

        final String resourcePath = ad.C();
        if (StringUtils.isValidString(resourcePath)) {
            w webViewHost = new w(sdk);
            // Passing J weakly keeps the host from holding this object alive.
            webViewHost.a(new WeakReference<>(J));
            z = new v(webViewHost, activity);
            z.a(resourcePath);
        } else {
            z = null;
        }

        if (L) {
            w = new com.applovin.impl.adview.a(activity, sdk.a(com.applovin.impl.sdk.c.b.cP), android.R.attr.progressBarStyleLarge);
            w.setColor(Color.parseColor(StringDecoder.decode("",
                    "")));
            w.setBackgroundColor(Color.parseColor(StringDecoder.decode("",
                    "")));
            w.setVisibility(View.GONE);

            // The subscription is removed again in k() under the same L check.
            AppLovinCommunicator.getInstance(activity).subscribe(this, StringDecoder.decode("",
                    ""));
        } else {
            w = null;
        }

        if (ad.O()) {
            A = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            // Example: position 15000 ms of E = 60000 ms gives 0.25 × 10000 = 2500, a quarter of
            // the bar.
            A.setMax(10000);
            A.setPadding(0, 0, 0, 0);
            if (h.d()) {
                // The tint is applied only when h.d() is true, the same check that guards the
                // animated icons in e(boolean).
                A.setProgressTintList(ColorStateList.valueOf(ad.P()));
            }

            long progressViewUpdateIntervalMillis = sdk.a(com.applovin.impl.sdk.c.b.cM);
            // Repeats every cM ms. The task updates the bar until F is set, then hides it, and b()
            // returning false ends the repetition.
            C.a(StringDecoder.decode("", ""), progressViewUpdateIntervalMillis, new j.a() {
                @Override
                public void a() {
                    if (F) {
                        A.setVisibility(View.GONE);
                    } else {
                        float currentPosition = v.getCurrentPosition();
                        int progress = (int) ((currentPosition / E) * 10000);
                        A.setProgress(progress);
                    }
                }

                @Override
                public boolean b() {
                    return !F;
                }
            });
        } else {
            A = null;
        }
    }

    // Whether the mute toggle is shown for the given initial mute state
    private static boolean a(boolean isMuted, p sdk) {
        if (!sdk.a(com.applovin.impl.sdk.c.b.cE)) {
            return false;
        } else if (sdk.a(com.applovin.impl.sdk.c.b.cF)) {
            if (isMuted) {
                return true;
            } else {
                return sdk.a(com.applovin.impl.sdk.c.b.cH);
            }
        } else {
            return true;
        }
    }

    /**
     * Reveals the control after a_4.r() ms, then records that it is shown (R_2 = -1) and when (S).
     */
    private void C() {
        if (Q.compareAndSet(false, true)) {
            a(x, a_4.r(), new Runnable() {
                @Override
                public void run() {
                    R_2 = -1;
                    S = SystemClock.elapsedRealtime();
                }
            });
        }
    }

    /**
     * Toggles the HTML overlay when the end card allows it and playback has not ended. It fades in
     * with r.a when INVISIBLE and out with r.b otherwise, over endCard.f() ms on the UI thread.
     */
    private void D() {
        final t endCard = a_4.D();
        if (endCard != null && endCard.e() && !F && z != null) {
            final boolean animateIn = z.getVisibility() == View.INVISIBLE;
            final long durationMs = endCard.f();

            final Runnable animation = new Runnable() {
                @Override
                public void run() {
                    if (animateIn) {
                        r.a(z, durationMs, null);
                    } else {
                        r.b(z, durationMs, null);
                    }
                }
            };

            AppLovinSdkUtils.runOnUiThread(animation);
        }
    }

    /**
     * Resumes from N. It does nothing once F is set or while the app is paused, and only logs when
     * no position was saved.
     */
    private void E() {
        if (F) {
            if (y.a()) {
                c_3.d(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""));
            }
        } else if (b_3.Y().isApplicationPaused()) {
            if (y.a()) {
                c_3.d(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""));
            }
        } else if (N >= 0) {
            if (y.a()) {
                c_3.b(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + N + StringDecoder.decode("", "") + H);
            }

            // Seeks before playing so playback continues from the saved position rather than
            // restarting.
            v.seekTo(N);
            AppLovinVideoBridge.VideoViewPlay(v);

            C.a();
            N = -1;

            // After 250 ms the indicator gets w.a(), then w.b() 2000 ms later, the same pair used
            // for buffering.
            a(new Runnable() {
                @Override
                public void run() {
                    if (w != null) {
                        w.a();
                        a(new Runnable() {
                            @Override
                            public void run() {
                                w.b();
                            }
                        }, 2000L);
                    }
                }
            }, 250L);
        } else if (y.a()) {
            c_3.b(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""));
        }
    }

    /**
     * Hands i_3 to G and stamps k_3 with the current time.
     */
    private void F() {
        G.a(i_3);
        k_3 = SystemClock.elapsedRealtime();
    }

    /**
     * Ends video playback. It pauses or stops according to a_4.aL(), swaps in the end layout, and
     * fires an event keyed by the m_3 and n counters. It then reveals the close view h_3 and
     * registers overlays, and sets F last so checks made during these steps still see playback as
     * ongoing.
     */
    public void A() {
        if (y.a()) {
            c_3.b(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""));
        }

        d(a_4.aL());
        G.a(h_3, g_3, f_3);

        final String eventKey = StringDecoder.decode("", "")
                + m_3
                + StringDecoder.decode("", "")
                + n
                + StringDecoder.decode("", "");
        a(eventKey, a_4.S());

        if (h_3 != null) {
            // A non-negative a_4.t() delays h_3 by that many ms and stamps k_3 when it appears. A
            // negative value shows it at once.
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

        // Views covering the video are declared to the viewability session: the close view always,
        // and g_3 only when g_3.b() holds.
        ArrayList<com.applovin.impl.sdk.a.d> obstructions = new ArrayList<>();
        if (h_3 != null) {
            obstructions.add(new com.applovin.impl.sdk.a.d(h_3, FriendlyObstructionPurpose.CLOSE_AD, StringDecoder.decode("", "")));
        }
        if (g_3 != null && g_3.b()) {
            obstructions.add(new com.applovin.impl.sdk.a.d(g_3, FriendlyObstructionPurpose.NOT_VISIBLE, g_3.getIdentifier()));
        }

        a_4.o().a(f_3, obstructions);

        v();
        F = true;
    }

    /**
     * Uses the animated mute or unmute drawable when h.d() holds and the drawable loads. Otherwise
     * it falls back to the ad's icon URIs, with disk reads briefly allowed under StrictMode and
     * the previous policy restored afterwards.
     */
    private void e(boolean isMuted) {
        if (h.d()) {
            AnimatedVectorDrawable drawable = (AnimatedVectorDrawable) e_3.getDrawable(isMuted
                    ? R.drawable.applovin_ic_unmute_to_mute
                    : R.drawable.applovin_ic_mute_to_unmute);

            if (drawable != null) {
                y_3.setScaleType(ImageView.ScaleType.FIT_XY);
                y_3.setImageDrawable(drawable);
                drawable.start();
                return;
            }
        }

        final Uri iconUri = isMuted ? a_4.aE() : a_4.aF();

        StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskReads();

        y_3.setImageURI(iconUri);

        StrictMode.setThreadPolicy(oldPolicy);
    }

    /**
     * Example: after completion the result is 100; a position of 30000 ms with E = 60000 gives 50;
     * a position of 0 returns the saved M.
     */
    public int B() {
        final long positionMs = v.getCurrentPosition();
        int percentPlayed;

        if (O) {
            percentPlayed = 100;
        } else if (positionMs > 0) {
            percentPlayed = (int) ((((float) positionMs) / E) * 100.0f);
        } else {
            percentPlayed = M;
        }

        return percentPlayed;
    }

    @Override
    public String getCommunicatorId() {
        return StringDecoder.decode("",
                "");
    }

    /**
     * Acts only when setting fy is on, the id matches this ad and L is true. A failure is any
     * non-null error message or a code outside 200–299, such as 404, or 200 with a message. It is
     * reported only if the video has neither completed nor is playing.
     */
    @Override
    public void onMessageReceived(AppLovinCommunicatorMessage message) {
        if (StringDecoder.decode("",
                "").equals(message.getTopic())) {
            Bundle messageData = message.getMessageData();
            long adId = messageData.getLong(StringDecoder.decode("",
                    ""));

            if (b_3.a(com.applovin.impl.sdk.c.b.fy) && adId == a_4.getAdIdNumber() && L) {

                int responseCode = messageData.getInt(StringDecoder.decode("",
                        ""));
                String errorMessage = messageData.getString(StringDecoder.decode("",
                        ""));

                if (errorMessage != null || responseCode < 200 || responseCode >= 300) {
                    if (!O && !v.isPlaying()) {
                        c(StringDecoder.decode("",
                                "")
                                + responseCode + StringDecoder.decode("",
                                "") + errorMessage);
                    }
                }
            }
        }
    }

    @Override
    public boolean r() {
        // True once the played percentage reaches a_4.Q().
        return B() >= a_4.Q();
    }

    @Override
    public boolean s() {
        // True while t() holds and the threshold in r() has not been reached.
        return t() && !r();
    }

    /**
     * Schedules b(delay) when either delay setting is non-negative; ad() takes precedence.
     * Example: ad() negative, ae() = 50, E = 30000, af() true and l() = 5 gives (30000 + 5000) ×
     * 0.5 = 17500 ms. If l() is not positive, t() seconds are added instead.
     */
    @Override
    public void u() {
        if (a_4.ad() >= 0 || a_4.ae() >= 0) {
            long delayMs;

            if (a_4.ad() >= 0) {
                delayMs = a_4.ad();
            } else {
                final com.applovin.impl.sdk.ad.a incentivizedAd = (com.applovin.impl.sdk.ad.a) a_4;

                long videoMs = 0L;
                if (E > 0) {
                    videoMs += E;
                }

                if (incentivizedAd.af()) {
                    int secondsToCountFrom = (int) incentivizedAd.l();
                    if (secondsToCountFrom > 0) {
                        videoMs += TimeUnit.SECONDS.toMillis(secondsToCountFrom);
                    } else {
                        int fallbackSeconds = (int) incentivizedAd.t();
                        if (fallbackSeconds > 0) {
                            videoMs += TimeUnit.SECONDS.toMillis(fallbackSeconds);
                        }
                    }
                }

                // ae() is a percentage of the total video time, and the result is truncated to
                // whole ms.
                delayMs = (long) (videoMs * (a_4.ae() / 100.0));
            }

            b(delayMs);
        }
    }

    @Override
    public void h() {
        // Stops periodic tasks and clears handler callbacks before reporting, so nothing touches
        // the views during dismissal.
        C.b();
        K.removeCallbacksAndMessages(null);
        m();

        super.h();
    }

    @SuppressLint("LongLogTag")
    @Override
    public void k() {
        if (y.a()) {
            c_3.c(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""));
        }

        // Each release step sits in one try, so any failure is logged and super.k() still runs.
        try {
            if (b_3.a(com.applovin.impl.sdk.c.b.fR)) {
                s.a(z);
                z = null;
            }

            if (L) {
                AppLovinCommunicator.getInstance(e_3).unsubscribe(this, StringDecoder.decode("",
                        ""));
            }
            if (v != null) {
                v.pause();
                AppLovinVideoBridge.VideoViewStop(v);
            }
            if (H != null) {
                H.release();
            }
        } catch (Throwable throwable) {
            Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""), throwable);
        }

        super.k();
    }

    @Override
    public void w() {
        // Registers the overlay and control with G, and calls F() when t() is false or playback
        // already ended.
        super.w();
        G.a(z);
        G.a((View) x);

        if (!t() || F) {
            F();
        }
    }

    @Override
    public void m() {
        // Reports the played percentage, L, whether the threshold was reached, and R_2.
        super.a(B(), L, r(), R_2);
    }

    @Override
    public void d() {
        // Lays out the views without a container.
        a((ViewGroup) null);
    }

    @Override
    public void a() {
        if (y.a()) {
            c_3.b(
                    StringDecoder.decode("",
                            ""),
                    StringDecoder.decode("",
                            ""));
        }
    }

    /**
     * Indicator calls are posted to the UI thread because the player callbacks that trigger them
     * need not arrive there.
     */
    public void x() {
        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (w != null) {
                    w.a();
                }
            }
        });
    }

    public void y() {
        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (w != null) {
                    w.b();
                }
            }
        });
    }

    /**
     * Needs H, so taps before onPrepared are ignored. The new volume is chosen from the old state
     * (muted gives 1), then D flips, the icon follows, and a(D, 0L) reports the change. Any
     * exception is swallowed.
     */
    public void z() {
        if (H == null) return;

        try {
            final float volume = D ? 1 : 0;
            H.setVolume(volume, volume);

            D = !D;
            e(D);

            a(D, 0L);
        } catch (Throwable ignored) {

        }
    }

    // Remembers the played percentage, then pauses or stops the video
    private void d(boolean pauseIfPossible) {
        if (pauseIfPossible) {
            M = B();
            v.pause();
        } else {
            M = B();
            AppLovinVideoBridge.VideoViewStop(v);
        }
    }

    @Override
    public void a(@Nullable ViewGroup viewGroup) {
        // Hands every view and the container to G for layout.
        G.a(
                y_3,
                x,
                z,
                w,
                A,
                v,
                f_3,
                g_3,
                B,
                viewGroup
        );


        // On h.g() devices, an audio focus setting taken from the SDK's extra parameters is parsed
        // as an int and applied to the view.
        if (h.g()) {
            String audioFocusRequest = (String) b_3.C().getExtraParameters().get(StringDecoder.decode("",
                    ""));
            if (audioFocusRequest != null) {
                v.setAudioFocusRequest(Integer.parseInt(audioFocusRequest));
            }
        }


        // Disk reads are allowed only around setting the video URI, and the previous policy is
        // restored right after.
        StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskReads();

        a(!L);
        AppLovinVideoBridge.VideoViewSetVideoUri(v, a_4.h());

        StrictMode.setThreadPolicy(oldPolicy);


        // When a_4.am() holds, t_2 receives a task that resumes from the saved position after 250
        // ms.
        if (a_4.am()) {
            t_2.a(a_4, new Runnable() {
                @Override
                public void run() {
                    a(250L);
                }
            });
        }
        if (g_3 != null) {
            g_3.a();
        }

        AppLovinVideoBridge.VideoViewPlay(v);
        // When L is true the indicator shows until buffering ends or the first frame renders.
        if (L) {
            x();
        }

        SpecialsBridge.appLovinAdViewRenderAd(f_3, a_4);

        d_3.b(L ? 1L : 0L);

        // A second path to C() after a_4.s(). Q keeps the control from being scheduled twice,
        // whichever path runs first.
        if (x != null) {
            b_3.M().a(
                    new z(b_3, new Runnable() {
                        @Override
                        public void run() {
                            f.a(f.this);
                        }
                    }),
                    o.a.a,
                    a_4.s(),
                    true
            );
        }
        super.b(D);
    }

    /**
     * Ends the video on a control click or an overlay request. It records how long the control was
     * visible and counts the skip in m_3, then dismisses when a_4.y() holds or shows the end state
     * through A().
     */
    public void c() {
        R_2 = SystemClock.elapsedRealtime() - S;
        if (y.a()) {
            c_3.b(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + R_2 + StringDecoder.decode("", ""));
        }

        d_3.f();
        m_3++;

        if (a_4.y()) {
            h();
        } else {
            A();
        }
    }

    public void c(final String error) {
        if (y.a()) {
            c_3.e(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + error + StringDecoder.decode("", "") + a_4
            );
        }

        // Only the first failure notifies r_2, if it is a com.applovin.impl.sdk.ad.h, and
        // dismisses; later failures are only logged.
        if (P.compareAndSet(false, true)) {
            if (r_2 instanceof com.applovin.impl.sdk.ad.h) {
                ((com.applovin.impl.sdk.ad.h) r_2).onAdDisplayFailed(error);
            }

            h();
        }
    }

    /**
     * With a click destination, a_4.E() true launches it from f_3's context, or p.y() when f_3 is
     * null, then notifies q and counts n. With a_4.E() false, a click toggles the overlay through
     * D().
     */
    public void a(final PointF point) {
        if (a_4.E()) {
            if (y.a()) {
                c_3.b(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""));
            }

            final Uri clickDestUri = a_4.k();
            if (clickDestUri != null) {
                final Context context = f_3 != null ? f_3.getContext() : p.y();
                b_3.E().trackAndLaunchVideoClick(a_4, clickDestUri, point, this, context);

                k.a(q, a_4);
                d_3.b();
                n++;
            }
        } else {
            D();
        }
    }

    @Override
    public void a(final long delayMs) {
        a(new Runnable() {
            @Override
            public void run() {
                E();
            }
        }, delayMs);
    }

    @Override
    public void b() {
        if (y.a()) {
            c_3.b(
                    StringDecoder.decode("",
                            ""),
                    StringDecoder.decode("",
                            ""));
        }

        c();
    }

    @Override
    public void e() {
        if (y.a()) {
            c_3.b(
                    StringDecoder.decode("",
                            ""),
                    StringDecoder.decode("",
                            ""));
        }

        N = v.getCurrentPosition();
        v.pause();
        C.c();
        if (y.a()) {
            c_3.b(
                    StringDecoder.decode("",
                            ""),
                    StringDecoder.decode("",
                            "") + N + StringDecoder.decode("",
                            ""));
        }
    }

    // Resumes playback when focus returns, pauses it when focus is lost before the video has finished
    @Override
    public void c(boolean hasFocus) {
        super.c(hasFocus);
        if (hasFocus) {
            // Delay 0 still runs through the scheduler, and E() acts only when a position was
            // saved.
            a(0L);
        } else if (!F) {
            e();
        }
    }


    // =============================================================================================
    // region accessors

    public static f.b c(f activity) {
        return activity.I;
    }

    /**
     * Static setters and getters let the inner classes reach private fields; each setter returns
     * the value it assigned.
     */
    public static MediaPlayer a(f activity, MediaPlayer mediaPlayer) {
        return activity.H = mediaPlayer;
    }

    public static long a(f activity, long playbackElapsedMs) {
        return activity.R_2 = playbackElapsedMs;
    }

    public static long b(f activity, long playbackStartTimeMs) {
        return activity.S = playbackStartTimeMs;
    }

    /**
     * Called from onPrepared before u(), which needs the duration.
     */
    public void c(long videoDurationMs) {
        this.E = videoDurationMs;
    }

    public static boolean a(f activity, boolean isPlaybackComplete) {
        return activity.O = isPlaybackComplete;
    }

    public static MediaPlayer d(f activity) {
        return activity.H;
    }

    /**
     * Used on completion when l_3 is set and t() holds.
     */
    public static void e(f activity) {
        activity.F();
    }

    public static void b(f activity) {
        activity.E();
    }

    public static void a(f activity) {
        activity.C();
    }

    // endregion
    // =============================================================================================
}
