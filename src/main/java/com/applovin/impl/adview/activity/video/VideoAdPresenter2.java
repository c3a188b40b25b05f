/*
 * Runs a full-screen video ad. The constructor builds the video view and, depending on the ad and
 * SDK settings, an optional close button, mute button, HTML overlay, loading spinner and progress
 * bar; a(ViewGroup) hands them to the renderer, sets the video URI and starts playback.
 * PlayerListener receives MediaPlayer prepare, info, error and completion callbacks and drives the
 * spinner, progress updates, delayed close-button display and the end-of-video path. ClickListener
 * and WebViewListener route taps on the close button, mute button and overlay. Pausing through e()
 * stores a position that resumeVideo later seeks to, and renderAd ends playback and sets
 * isDismissed. failDisplay and the communicator subscription turn playback failures into a single
 * failure report followed by h().
 */
package com.applovin.impl.adview.activity.video;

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
import android.widget.RelativeLayout;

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
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.StringDecoder;

public class VideoAdPresenter2 extends com.applovin.impl.adview.activity.b.a implements AppLovinCommunicatorSubscriber {


    /**
     * Built in the constructor from inherited fields; a(ViewGroup), w(), notifyVideoStarted and
     * renderAd pass views and state to it through its a(...) overloads.
     */
    private final com.applovin.impl.adview.activity.a.c renderer;


    /**
     * Milliseconds from MediaPlayer.getDuration, stored by onPrepared through setDuration. It is
     * the denominator for the progress bar and getPercentWatched, and part of the call-to-action
     * delay in u().
     */
    public long duration;

    /**
     * Despite its name, this holds a percentage, not a position: saveAndStopPlayback stores
     * getPercentWatched() here, and getPercentWatched returns it whenever the current position
     * reads 0.
     */
    private int savedPosition;
    /**
     * Set true as the last step of renderAd. After that, resumeVideo does nothing, the progress
     * callback hides the bar, the overlay no longer fades, and losing window focus no longer
     * pauses.
     */
    public boolean isDismissed;
    /**
     * Copied from a_4.f(). It decides whether the spinner exists and the communicator subscription
     * is made, and it is also passed to a(boolean), d_3.b and the stats reported in m().
     */
    private final boolean subscribeEnabled;

    /**
     * Helpers.
     */
    private final PlayerListener mediaListener;
    /**
     * The overlay controller gets this listener only through a WeakReference, so this field is
     * what keeps it reachable for the presenter's lifetime.
     */
    private final WebViewListener webListener;

    /**
     * Main-looper handler shared with progressTimer; h() clears every pending callback on it.
     */
    private final Handler handler;

    /**
     * Media player components.
     */
    public final AppLovinVideoView videoView;
    @Nullable
    public final ImageView muteButton;
    @Nullable
    public final ProgressBar progressBar;
    public final j progressTimer;
    public final com.applovin.impl.adview.a loadingSpinner;
    @Nullable
    public v webView;

    /**
     * Display callbacks.
     */
    private final AtomicBoolean impressionRecorded;
    /**
     * displayFailed lets failDisplay report at most once, even if onError and a communicator
     * message both fire. impressionRecorded does the same for startViewabilityTracking, which is
     * reached from both rendering start and a scheduled task.
     */
    private final AtomicBoolean displayFailed;

    /**
     * Player state.
     */
    private boolean completed;
    /**
     * Null until onPrepared, so toggleMute does nothing before the player is prepared.
     */
    private MediaPlayer mediaPlayer;
    public boolean muted;
    /**
     * -1 means there is nothing to resume. e() stores the pause position in ms, and resumeVideo
     * seeks to it and then resets it to -1.
     */
    private int resumePosition;

    /**
     * Viewability tracking.
     */
    private long watchedMillis;
    /**
     * watchedMillis starts at -2 and becomes -1 when the delayed close-button runnable fires.
     * registerReceivers then replaces it with the time elapsed since playStartTime. If
     * playStartTime is still 0, that value is the whole elapsedRealtime count.
     */
    private long playStartTime;
    /**
     * Created only when ad.r() is non-negative; otherwise null, and every use checks for null
     * first.
     */
    @Nullable
    public final m closeButton3;

    @Nullable
    public ImageView imageView = null;

    /**
     * Calls super first, then sets up helpers and state. It throws IllegalStateException if the ad
     * has no video URL, so none of the views are created for such an ad.
     */
    public VideoAdPresenter2(final com.applovin.impl.sdk.ad.e ad, final Activity activity, @Nullable final Map<String, Object> fullReplyLocalExtraParameter,
                             final p sdkLocalExtraParameter, final AppLovinAdClickListener clickListenerLocalExtraParameter,
                             final AppLovinAdDisplayListener displayListenerLocalExtraParameter,
                             final AppLovinAdVideoPlaybackListener videoPlaybackListenerLocalExtraParameter) {
        super(ad, activity, fullReplyLocalExtraParameter, sdkLocalExtraParameter, clickListenerLocalExtraParameter, displayListenerLocalExtraParameter,
                videoPlaybackListenerLocalExtraParameter);



        // Created before any view so the later layout and notification calls have a target.
        this.renderer = new com.applovin.impl.adview.activity.a.c(this.a_4, this.e_3, this.b_3);


        this.mediaListener = new PlayerListener();
        this.webListener = new WebViewListener();

        this.handler = new Handler(Looper.getMainLooper());
        // Runs on the same main-thread handler, so h() cancelling the handler's callbacks also
        // stops any timer posts queued on it.
        this.progressTimer = new j(this.handler, this.b_3);

        this.subscribeEnabled = this.a_4.f();
        // The initial mute state is decided here, before the mute button icon and the player
        // volume in onPrepared read it.
        this.muted = Utils.isVideoMutedInitially(this.b_3);
        this.resumePosition = -1;
        this.displayFailed = new AtomicBoolean();
        this.impressionRecorded = new AtomicBoolean();
        // -2 is the value m() reports if the close-button runnable in startViewabilityTracking
        // never ran.
        this.watchedMillis = -2;
        this.playStartTime = 0;

        if (!ad.hasVideoUrl()) {
            throw new IllegalStateException(StringDecoder.decode("", ""));
        }

        final ClickListener clickListener = new ClickListener();

        this.videoView = new AppLovinVideoView(activity);
        this.videoView.setOnPreparedListener(this.mediaListener);
        this.videoView.setOnCompletionListener(this.mediaListener);
        this.videoView.setOnErrorListener(this.mediaListener);
        // Taps on the video are converted into clicks and delivered to PlayerListener.onClick,
        // which forwards them to handleVideoClick.
        this.videoView.setOnTouchListener(new AppLovinTouchToClickListener(sdkLocalExtraParameter,
                com.applovin.impl.sdk.c.b.aZ, activity, this.mediaListener));

        // 需要关闭按钮时才创建，初始隐藏
        if (ad.r() >= 0) {
            // Starts GONE; startViewabilityTracking later schedules it with a delay of ad.r().
            this.closeButton3 = new m(ad.x(), activity);
            this.closeButton3.setVisibility(View.GONE);
            this.closeButton3.setOnClickListener(clickListener);
        } else {
            this.closeButton3 = null;
        }

        // The mute button exists only when shouldAutoPlay returns true for the current mute state
        // and settings.
        if (shouldAutoPlay(this.muted, sdkLocalExtraParameter)) {
            this.muteButton = new ImageView(activity);
            this.muteButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
            this.muteButton.setClickable(true);
            this.muteButton.setOnClickListener(clickListener);
            // updateMuteIcon dereferences muteButton, so it must run after the assignment above;
            // the else branch never calls it.
            updateMuteIcon(this.muted);
        } else {
            this.muteButton = null;
        }

        final String htmlString = ad.C();
        if (StringUtils.isValidString(htmlString)) {
            final w controller = new w(sdkLocalExtraParameter);
            // Only a weak reference is passed, which is why webListener is also kept as a field.
            controller.a(new WeakReference<>(this.webListener));

            this.webView = new v(controller, activity);
            this.webView.a(htmlString);
        } else {
            this.webView = null;
        }

        if (this.subscribeEnabled) {
            // The spinner exists only when subscribeEnabled is true; showSpinner and hideSpinner
            // check it for null because of that.
            this.loadingSpinner = new com.applovin.impl.adview.a(activity, sdkLocalExtraParameter.a(com.applovin.impl.sdk.c.b.cP),
                    android.R.attr.progressBarStyleLarge);
            this.loadingSpinner.setColor(Color.parseColor(StringDecoder.decode("", "")));
            this.loadingSpinner.setBackgroundColor(Color.parseColor(StringDecoder.decode("", "")));
            this.loadingSpinner.setVisibility(View.GONE);

            final AppLovinCommunicator communicator = AppLovinCommunicator.getInstance(activity);
            // Subscribed here and unsubscribed in k() under the same subscribeEnabled check, so
            // the two stay paired.
            communicator.subscribe(this, StringDecoder.decode("", ""));
        } else {
            this.loadingSpinner = null;
        }

        if (ad.O()) {
            this.progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            // A max of 10000 gives the bar hundredths-of-a-percent resolution; the callback below
            // scales the position ratio by the same 10000.
            this.progressBar.setMax(10000);
            this.progressBar.setPadding(0, 0, 0, 0);

            if (h.d()) {
                this.progressBar.setProgressTintList(ColorStateList.valueOf(ad.P()));
            }

            // A value read from setting cM is handed to progressTimer together with the callback
            // that updates the bar.
            final long closeButtonExpandableTimeMillis = sdkLocalExtraParameter.a(com.applovin.impl.sdk.c.b.cM);

            this.progressTimer.a(StringDecoder.decode("", ""), closeButtonExpandableTimeMillis, new j.a() {
                @Override
                public void a() {
                    if (isDismissed) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        final float videoPlayerPosition = videoView.getCurrentPosition();
                        // Float division before the int cast keeps the fraction. For example, at
                        // 4500 ms of 30000 ms the result is 0.15 × 10000 = 1500.
                        final int newProgress = (int) (videoPlayerPosition / duration * 10000.0f);

                        progressBar.setProgress(newProgress);
                    }
                }

                @Override
                public boolean b() {
                    // Returns false once the ad is dismissed, which lets the timer stop calling
                    // a().
                    return !isDismissed;
                }
            });
        } else {
            this.progressBar = null;
        }
    }


    /**
     * The compareAndSet makes the body run only once, whether the first trigger is rendering start
     * in onInfo or the task scheduled in a(ViewGroup). The runnable runs after the ad.r() delay
     * and marks when viewing time starts.
     */
    private void startViewabilityTracking() {
        if (this.impressionRecorded.compareAndSet(false, true)) {
            // 延时显示关闭按钮
            a(this.closeButton3, this.a_4.r(), new Runnable() {
                @Override
                public void run() {
                    watchedMillis = -1;
                    playStartTime = SystemClock.elapsedRealtime();
                }
            });
        }
    }

    /**
     * Fades the web view in or out.
     */
    private void updateWebViewFade() {
        // Acts only when a_4.D() is present and its e() is true, the ad is not dismissed, and an
        // overlay exists. An INVISIBLE overlay is passed to r.a, and any other visibility goes to
        // r.b, both with the duration from f().
        final t videoTime = this.a_4.D();
        if (videoTime != null && videoTime.e() && !isDismissed && this.webView != null) {
            final boolean isFadingIn = this.webView.getVisibility() == View.INVISIBLE;

            final long fadeTimeMillis = videoTime.f();
            AppLovinSdkUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isFadingIn) {
                        r.a(webView, fadeTimeMillis, null);
                    } else {
                        r.b(webView, fadeTimeMillis, null);
                    }
                }
            });
        }
    }

    /**
     * The checks run in a fixed order: dismissed, then application paused, then a stored position;
     * only the stored-position case actually plays. Resetting resumePosition afterwards means a
     * repeated call falls into the final logging branch instead of seeking again.
     */
    private void resumeVideo() {
        // 已经关闭了广告
        if (isDismissed) {
            if (y.a()) {
                this.c_3.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
        }
        // app不在前台
        else if (this.b_3.Y().isApplicationPaused()) {
            if (y.a()) {
                this.c_3.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
        }
        // 从上次暂停的位置继续开始播放
        else if (this.resumePosition >= 0) {
            if (y.a()) {
                this.c_3.b(StringDecoder.decode("", ""), StringDecoder.decode("", "") + this.resumePosition + StringDecoder.decode("", "") + this.mediaPlayer);
            }

            // The seek comes before play so playback restarts at the paused position rather than
            // where the view currently is.
            this.videoView.seekTo(this.resumePosition);
            AppLovinVideoBridge.VideoViewPlay(this.videoView);

            this.progressTimer.a();

            this.resumePosition = -1;

            // 250ms后显示loading动画，再过2s隐藏
            a(new Runnable() {
                @Override
                public void run() {
                    if (loadingSpinner != null) {
                        loadingSpinner.a();

                        a(new Runnable() {
                            @Override
                            public void run() {
                                loadingSpinner.b();
                            }
                        }, 2000);
                    }
                }
            }, 250);
        } else {
            if (y.a()) {
                this.c_3.b(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
        }
    }


    /**
     * Passes i_3 to the renderer and stamps k_3 with the current elapsedRealtime.
     */
    private void notifyVideoStarted() {
        this.renderer.a(this.i_3);

        this.k_3 = SystemClock.elapsedRealtime();
    }

    /**
     * Ends playback and hands h_3, g_3 and f_3 to the renderer. It then shows h_3 at once or after
     * a_4.t() ms, registers OMID friendly obstructions and calls v(). isDismissed is set last, so
     * everything above still runs as if the ad were not dismissed.
     */
    public void renderAd() {
        if (y.a()) {
            this.c_3.b(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }

        // The percent is captured before the view is paused or stopped, so getPercentWatched can
        // fall back to it later if the position reads 0; aL() chooses pause over stop.
        saveAndStopPlayback(this.a_4.aL());

        this.renderer.a(this.h_3, this.g_3, this.f_3);

        // m_3 and n are counters: registerReceivers increments m_3 and handleVideoClick increments
        // n.
        final String rewardMessage = StringDecoder.decode("", "") + this.m_3 + StringDecoder.decode("", "") + this.n + StringDecoder.decode("", "");
        a(rewardMessage, this.a_4.S());

        // 延时显示关闭按钮
        if (this.h_3 != null) {
            if (this.a_4.t() >= 0) {
                a(this.h_3, this.a_4.t(), new Runnable() {
                    @Override
                    public void run() {
                        k_3 = SystemClock.elapsedRealtime();
                    }
                });
            } else {
                this.h_3.setVisibility(View.VISIBLE);
            }
        }

        // Register friendly obstructions with OMID
        final List<com.applovin.impl.sdk.a.d> friendlyObstructions = new ArrayList<>();
        if (this.h_3 != null) {
            friendlyObstructions.add(new com.applovin.impl.sdk.a.d(this.h_3, FriendlyObstructionPurpose.CLOSE_AD, StringDecoder.decode("", "")));
        }
        if (this.g_3 != null && this.g_3.b()) {
            friendlyObstructions.add(new com.applovin.impl.sdk.a.d(this.g_3, FriendlyObstructionPurpose.NOT_VISIBLE, this.g_3.getIdentifier()));
        }

        this.a_4.o().a(this.f_3, friendlyObstructions);

        v();

        this.isDismissed = true;
    }

    /**
     * Returns 100 once completed, and 0 to 100 as a truncated percent while the position is
     * positive. For example, 7500 ms of 30000 ms gives 25. Otherwise it returns savedPosition,
     * which is 0 before saveAndStopPlayback first runs.
     */
    public int getPercentWatched() {
        final long elapsedPlaybackMillis = this.videoView.getCurrentPosition();
        if (this.completed) {
            return 100;
        } else if (elapsedPlaybackMillis > 0) {
            return (int) ((float) elapsedPlaybackMillis / this.duration * 100f);
        } else {
            return this.savedPosition;
        }
    }

    @Override
    public String getCommunicatorId() {
        return StringDecoder.decode("", "");
    }

    /**
     * Stops the timer and removes every pending handler callback (delayed resumes, spinner
     * toggles, close-button reveals) before reporting stats through m() and handing over to
     * super.h().
     */
    @Override
    public void h() {
        this.progressTimer.b();

        this.handler.removeCallbacksAndMessages(null);

        this.m();
        super.h();
    }

    /**
     * Teardown: the overlay is destroyed only when setting fR is on, the subscription made in the
     * constructor is undone, and the video is stopped and its player released. Any exception is
     * logged, so super.k() still runs.
     */
    @SuppressLint("LongLogTag")
    @Override
    public void k() {
        if (y.a()) {
            this.c_3.c(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }

        try {
            if (this.b_3.a(com.applovin.impl.sdk.c.b.fR)) {
                s.a(this.webView);
                this.webView = null;
            }

            if (this.subscribeEnabled) {
                final AppLovinCommunicator communicator = AppLovinCommunicator.getInstance(this.e_3);
                communicator.unsubscribe(this, StringDecoder.decode("", ""));
            }

            if (this.videoView != null) {
                this.videoView.pause();

                AppLovinVideoBridge.VideoViewStop(this.videoView);
            }

            if (this.mediaPlayer != null) {
                this.mediaPlayer.release();
            }
        } catch (Throwable th) {
            Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""), th);
        }

        super.k();
    }

    @Override
    public void m() {
        // Reports the percent watched, subscribeEnabled, whether the threshold in r() was reached,
        // and watchedMillis.
        super.a(getPercentWatched(), subscribeEnabled, r(), this.watchedMillis);
    }

    @Override
    public void onMessageReceived(final AppLovinCommunicatorMessage message) {
        // A message matters only when it is on the expected topic, is for this ad's id, setting fy
        // is on and subscribeEnabled is true.
        if (StringDecoder.decode("", "").equals(message.getTopic())) {
            final Bundle messageData = message.getMessageData();

            final long adId = messageData.getLong(StringDecoder.decode("", ""));
            if (this.b_3.a(com.applovin.impl.sdk.c.b.fy) && adId == this.a_4.getAdIdNumber() && this.subscribeEnabled) {
                final int statusCode = messageData.getInt(StringDecoder.decode("", ""));
                final String errorMessage = messageData.getString(StringDecoder.decode("", ""));

                // Success means no error message and a 2xx status. For example, 200 with a null
                // message is ignored, but 200 with a message, or 404, goes on to the check below.
                if (errorMessage == null && statusCode >= 200 && statusCode < 300) return;

                // A failure ends the display only if the video has not completed and is not
                // playing.
                if (!this.completed && !this.videoView.isPlaying()) {
                    failDisplay(StringDecoder.decode("", "") + statusCode + StringDecoder.decode("", "") + errorMessage);
                }
            }
        }
    }

    /**
     * True once the percent watched reaches a_4.Q(). For example, with Q() = 80, 25% watched gives
     * false.
     */
    @Override
    public boolean r() {
        return getPercentWatched() >= this.a_4.Q();
    }

    @Override
    public boolean s() {
        // True while t() holds and the threshold in r() is not yet reached; the close button uses
        // this to decide between pausing and closing.
        return t() && !r();
    }

    /**
     * Schedules the call-to-action through b(...). A non-negative ad() is used directly and takes
     * precedence. Otherwise the delay is the duration plus optional seconds from l(), or from t()
     * if l() is not positive, scaled by ae() percent. For example, 30000 ms plus l() = 5 gives
     * 35000, and ae() = 50 gives 17500 ms.
     */
    @Override
    public void u() {
        if (this.a_4.ad() >= 0 || this.a_4.ae() >= 0) {
            long ctaDelayTimeMillis = 0;

            if (this.a_4.ad() >= 0) {
                ctaDelayTimeMillis = this.a_4.ad();
            } else {
                ctaDelayTimeMillis += (this.duration > 0 ? duration : 0);

                // This cast, and its af() check, is reached only on the percentage path, where
                // ad() is negative.
                final com.applovin.impl.sdk.ad.a incentivizedAd = (com.applovin.impl.sdk.ad.a) this.a_4;
                if (incentivizedAd.af()) {
                    final int videoCompletionPercentHardcoded = (int) incentivizedAd.l();
                    if (videoCompletionPercentHardcoded > 0) {
                        ctaDelayTimeMillis += TimeUnit.SECONDS.toMillis(videoCompletionPercentHardcoded);
                    } else {
                        final int videoCompletionPercent = (int) incentivizedAd.t();
                        if (videoCompletionPercent > 0) {
                            ctaDelayTimeMillis += TimeUnit.SECONDS.toMillis(videoCompletionPercent);
                        }
                    }
                }

                // 按百分比计算
                ctaDelayTimeMillis *= (this.a_4.ae() / 100.0);
            }

            b(ctaDelayTimeMillis);
        }
    }

    /**
     * After super.w(), the renderer receives the overlay and the close button. notifyVideoStarted
     * runs only when t() is false or the ad is already dismissed.
     */
    @Override
    public void w() {
        super.w();

        this.renderer.a(this.webView);
        this.renderer.a((View) this.closeButton3);

        if (!t() || isDismissed) {
            notifyVideoStarted();
        }
    }

    /**
     * Posts to the UI thread so callers on any thread can use it; the null check covers ads built
     * without a spinner.
     */
    public void showSpinner() {
        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingSpinner != null) {
                    loadingSpinner.a();
                }
            }
        });
    }

    public void hideSpinner() {
        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingSpinner != null) {
                    loadingSpinner.b();
                }
            }
        });
    }

    /**
     * The new volume is chosen from the state before it flips: muted gives 1.0. The flip comes
     * after setVolume, so if setVolume throws, the swallowed exception leaves muted and the icon
     * unchanged.
     */
    public void toggleMute() {
        if (this.mediaPlayer == null) {
            return;
        }

        // 静音切换
        try {
            final float volume = this.muted ? 1.0f : 0.0f;
            this.mediaPlayer.setVolume(volume, volume);
            this.muted = !this.muted;

            updateMuteIcon(this.muted);
            // The new mute state is also passed to the inherited a(boolean, long) with no delay.
            a(this.muted, 0L);
        } catch (Throwable th) {
        }
    }

    // Media Player Listener
    public class PlayerListener implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
            MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, AppLovinTouchToClickListener.OnClickListener {

        /**
         * Receives callbacks from the VideoView and, after prepare, from the MediaPlayer itself.
         */
        private PlayerListener() {
        }

        @Override
        public void onClick(final View view, final PointF touchCoordinates) {
            // Taps converted by AppLovinTouchToClickListener on the video view arrive here.
            handleVideoClick(touchCoordinates);
        }

        @Override
        public boolean onError(final MediaPlayer mp, final int what, final int extra) {
            // After reporting the failure it still calls play on the view. Returning true tells
            // MediaPlayer the error was handled, so OnCompletionListener is not called for it.
            failDisplay(StringDecoder.decode("", "") + what + StringDecoder.decode("", "") + extra
                    + StringDecoder.decode("", ""));

            AppLovinVideoBridge.VideoViewPlay(videoView);
            return true;
        }

        @Override
        public boolean onInfo(final MediaPlayer mp, final int what, final int extra) {
            if (y.a()) {
                c_3.b(StringDecoder.decode("", ""), StringDecoder.decode("", "") + what + StringDecoder.decode("", "") + extra + StringDecoder.decode("", ""));
            }

            // Buffering start shows the spinner and calls d_3.g(); buffering end only hides it.
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                showSpinner();

                d_3.g();
            } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                progressTimer.a();

                if (closeButton3 != null) {
                    startViewabilityTracking();
                }

                hideSpinner();

                if (t_2.c()) {
                    e();
                }
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                hideSpinner();
            }
            // Returning false leaves the info event unhandled here.
            return false;
        }

        @Override
        public void onPrepared(final MediaPlayer mediaPlayer) {
            // Storing the player enables toggleMute; info and error listeners are attached to the
            // player directly.
            VideoAdPresenter2.this.mediaPlayer = mediaPlayer;

            mediaPlayer.setOnInfoListener(mediaListener);
            mediaPlayer.setOnErrorListener(mediaListener);

            // The volume follows the current mute flag: muted gives 0.0, unmuted gives 1.0.
            final float volume = muted ? 0.0f : 1.0f;

            mediaPlayer.setVolume(volume, volume);

            // The duration must be set before u(), because the percentage branch of u() adds it to
            // the delay.
            setDuration(mediaPlayer.getDuration());

            u();

            if (y.a()) {
                c_3.b(StringDecoder.decode("", ""), StringDecoder.decode("", "") + mediaPlayer);
            }
        }

        public void handleCompletion(final MediaPlayer mp) {

            if (y.a()) {
                c_3.b(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }

            // Set before renderAd so getPercentWatched reports 100 when renderAd captures it.
            completed = true;

            // When l_3 is false the end view is rendered; otherwise notifyVideoStarted runs only
            // if t() is true.
            if (!l_3) {
                renderAd();
            } else if (t()) {
                notifyVideoStarted();
            }
        }

        @Override
        public void onCompletion(final MediaPlayer mp) {
            Logger.d("AppLovin|SafeDK: Execution> Lcom/applovin/impl/adview/activity/b/f$b;->onCompletion(Landroid/media/MediaPlayer;)V");
            // The completion is reported to CreativeInfoManager before the presenter's own
            // handling.
            CreativeInfoManager.onVideoCompleted("com.applovin", mp);
            handleCompletion(mp);
        }
    }

    /**
     * Taps on the close button pause and call p() and t_2.b() while s() is true; otherwise they
     * end the video through registerReceivers. Taps on the mute button toggle sound, and taps on
     * any other view are only logged.
     */
    public class ClickListener implements View.OnClickListener {

        private ClickListener() {
        }

        @Override
        public void onClick(final View view) {
            if (view == closeButton3) {
                if (s()) {
                    e();
                    p();

                    t_2.b();
                } else {
                    registerReceivers();
                }
            } else if (view == muteButton) {
                toggleMute();
            } else {
                if (y.a()) {
                    c_3.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + view);
                }
            }
        }
    }

    // WebView Listener
    public class WebViewListener implements w.a {

        /**
         * Maps the overlay's callbacks: c ends the video like the close button, a forwards a
         * click, and b finishes through h().
         */
        private WebViewListener() {
        }

        @Override
        public void c(final v view) {
            if (y.a()) {
                c_3.b(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }

            registerReceivers();
        }

        @Override
        public void a(final v view) {
            if (y.a()) {
                c_3.b(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }

            // The stored tap location is read and cleared together, so a later click never reuses
            // old coordinates.
            final PointF touchCoordinates = view.getAndClearLastClickLocation();
            handleVideoClick(touchCoordinates);
        }

        @Override
        public void b(final v view) {
            if (y.a()) {
                c_3.b(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }

            h();
        }
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Despite its name, it records watchedMillis, calls d_3.f() and increments m_3. It then
     * finishes through h() when a_4.y() is true, or renders the end view otherwise.
     */
    public void registerReceivers() {
        this.watchedMillis = SystemClock.elapsedRealtime() - this.playStartTime;

        if (y.a()) {
            this.c_3.b(StringDecoder.decode("", ""), StringDecoder.decode("", "") + this.watchedMillis + StringDecoder.decode("", ""));
        }

        this.d_3.f();
        this.m_3++;

        if (this.a_4.y()) {
            h();
        } else {
            renderAd();
        }
    }

    /**
     * Every call is logged, but only the first reports and closes. The display listener is
     * notified only if r_2 is a com.applovin.impl.sdk.ad.h.
     */
    public void failDisplay(final String errorMessage) {
        if (y.a()) {
            this.c_3.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + errorMessage + StringDecoder.decode("", "") + this.a_4);
        }
        if (this.displayFailed.compareAndSet(false, true)) {
            if (this.r_2 instanceof com.applovin.impl.sdk.ad.h) {
                ((com.applovin.impl.sdk.ad.h) this.r_2).onAdDisplayFailed(errorMessage);
            }

            h();
        }
    }

    /**
     * Clicks count only when a_4.E() is true and a destination URI exists. If the URI is null
     * nothing happens. If E() is false the click toggles the overlay fade instead.
     */
    public void handleVideoClick(final PointF touchCoordinates) {
        if (this.a_4.E()) {
            if (y.a()) {
                this.c_3.b(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }

            final Uri clickDestinationUri = this.a_4.k();

            if (clickDestinationUri != null) {
                final RelativeLayout adView2 = this.f_3;
                // Falls back to p.y() for a context when f_3 is null.
                final Context context = adView2 != null ? adView2.getContext() : p.y();
                this.b_3.E().trackAndLaunchVideoClick(this.a_4, clickDestinationUri, touchCoordinates, this, context);

                k.a(this.q, this.a_4);
                this.d_3.b();
                // This count goes into the renderAd message.
                this.n++;
            }
        } else {
            // 淡入或淡出webView
            updateWebViewFade();
        }
    }

    /**
     * Regaining focus schedules resumeVideo with no delay, which plays only if e() stored a
     * position. Losing focus pauses unless the ad is already dismissed.
     */
    @Override
    public void c(boolean hasWindowFocus) {
        // 重新获得焦点时恢复播放，失去焦点时暂停
        super.c(hasWindowFocus);

        if (hasWindowFocus) {
            a(0L);
        } else if (!this.isDismissed) {
            e();
        }
    }


    @Override
    public void d() {
        // Lays out and starts with no container.
        a((ViewGroup) null);
    }

    /**
     * Gives the renderer every view first, then configures and starts playback. If the audio-focus
     * extra parameter is present it must be an integer string, since Integer.parseInt throws
     * otherwise. Disk reads are allowed only around a(boolean) and setting the URI, and the
     * previous policy is restored after.
     */
    @Override
    public void a(@Nullable ViewGroup container) {
        this.renderer.a(this.muteButton, this.closeButton3, this.webView, this.loadingSpinner, this.progressBar, this.videoView, this.f_3,
                this.g_3, this.imageView, container);

        if (h.g()) {
            String audioFocusRequest = (String) this.b_3.C().getExtraParameters().get(StringDecoder.decode("", ""));
            if (audioFocusRequest != null) {
                this.videoView.setAudioFocusRequest(Integer.parseInt(audioFocusRequest));
            }
        }
        final StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();

        a(!this.subscribeEnabled);

        // 设置视频资源
        AppLovinVideoBridge.VideoViewSetVideoUri(this.videoView, this.a_4.h());

        StrictMode.setThreadPolicy(policy);

        if (this.a_4.am()) {
            // When am() is true, t_2.a receives a runnable that schedules resumeVideo 250 ms
            // later.
            this.t_2.a(this.a_4, new Runnable() {
                @Override
                public void run() {
                    a(250L);
                }
            });
        }

        if (this.g_3 != null) {
            this.g_3.a();
        }

        AppLovinVideoBridge.VideoViewPlay(this.videoView);

        // 显示loading动画
        if (this.subscribeEnabled) {
            showSpinner();
        }

        SpecialsBridge.appLovinAdViewRenderAd(this.f_3, this.a_4);

        this.d_3.b(this.subscribeEnabled ? 1L : 0L);

        if (this.closeButton3 != null) {
            // Schedules startViewabilityTracking after a_4.s(); the impressionRecorded guard keeps
            // it from running twice if rendering start came first.
            this.b_3.M().a(new z(this.b_3, new Runnable() {
                @Override
                public void run() {
                    startViewabilityTracking();
                }
            }), o.a.a, this.a_4.s(), true);
        }

        super.b(this.muted);
    }

    /**
     * Uses the animated drawable for the new state when h.d() is true and the drawable loads,
     * switching to FIT_XY for it. Otherwise it falls back to the ad's image URIs, which are loaded
     * with disk reads allowed. muteButton must be non-null.
     */
    private void updateMuteIcon(final boolean isMuted) {

        if (h.d()) {
            final AnimatedVectorDrawable drawable = (AnimatedVectorDrawable) this.e_3.getDrawable(isMuted ? R.drawable.applovin_ic_unmute_to_mute : R.drawable.applovin_ic_mute_to_unmute);

            if (drawable != null) {
                this.muteButton.setScaleType(ImageView.ScaleType.FIT_XY);
                this.muteButton.setImageDrawable(drawable);
                drawable.start();
                return;
            }
        }

        final Uri toResourceUri = (isMuted ? this.a_4.aE() : this.a_4.aF());

        final StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();

        this.muteButton.setImageURI(toResourceUri);

        StrictMode.setThreadPolicy(policy);
    }

    @Override
    public void e() {
        if (y.a()) {
            this.c_3.b(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }

        // The position is read before pausing so resumeVideo can seek back to it.
        this.resumePosition = this.videoView.getCurrentPosition();
        this.videoView.pause();
        this.progressTimer.c();

        if (y.a()) {
            this.c_3.b(StringDecoder.decode("", ""), StringDecoder.decode("", "") + this.resumePosition + StringDecoder.decode("", ""));
        }
    }

    @Override
    public void a(long delayMillis) {
        // Posts resumeVideo through the inherited a(Runnable, long) after delayMillis.
        a(new Runnable() {
            @Override
            public void run() {
                resumeVideo();
            }
        }, delayMillis);
    }

    /**
     * Records the percent watched, then pauses when pause is true or stops the view otherwise.
     */
    private void saveAndStopPlayback(final boolean pause) {
        this.savedPosition = getPercentWatched();

        if (pause) {
            this.videoView.pause();
        } else {
            AppLovinVideoBridge.VideoViewStop(this.videoView);
        }
    }

    @Override
    public void b() {
        if (y.a()) {
            this.c_3.b(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }
        // Handled the same way as the close button finishing the video.
        registerReceivers();
    }

    @Override
    public void a() {
        if (y.a()) {
            this.c_3.b(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }
    }

    /**
     * Despite the name, the result decides whether a mute button is created. Setting cE off gives
     * false. With cE on and cF on, the result is true when muted or when cH is on. With cE on and
     * cF off, it is always true.
     */
    private static boolean shouldAutoPlay(final boolean isMuted, final p sdk) {
        if (!sdk.a(com.applovin.impl.sdk.c.b.cE)) return false;

        if (sdk.a(com.applovin.impl.sdk.c.b.cF)) {
            return isMuted || sdk.a(com.applovin.impl.sdk.c.b.cH);
        } else {
            return true;
        }
    }
}
