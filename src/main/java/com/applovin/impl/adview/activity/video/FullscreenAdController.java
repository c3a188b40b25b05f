/*
 * Builds and runs the controller behind a fullscreen ad. The static load method picks a concrete
 * subclass from the ad's kind, falls back to a second class on some paths when the first
 * constructor throws, registers the optional listeners and hands the result to an AdLoadListener.
 * The constructor creates the interstitial ad view, an optional companion view, an optional
 * countdown badge and a close button, and prepares receivers for app-killed broadcasts,
 * orientation changes and launcher-activity creation. Subclasses drive playback through the
 * abstract hooks, while this class handles pause and resume timing, events sent to the ad view's
 * controller, staged badge clicks and close tracking. Atomic one-shot flags keep the hidden and
 * close callbacks from firing twice.
 */
package com.applovin.impl.adview.activity.video;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.Nullable;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.impl.adview.AdFailureNotifier;
import com.applovin.impl.adview.AdViewController;
import com.applovin.impl.adview.ButtonSpec;
import com.applovin.impl.adview.CompanionAdData;
import com.applovin.impl.adview.CompanionView;
import com.applovin.impl.adview.InterstitialAdView;
import com.applovin.impl.adview.SkipButton;
import com.applovin.impl.adview.activity.AdShownTracker;
import com.applovin.impl.sdk.AppLovinBroadcastManager;
import com.applovin.impl.sdk.AdRecorder;
import com.applovin.impl.sdk.Logger2;
import com.applovin.impl.sdk.OrientationHelper;
import com.applovin.impl.sdk.SdkCore;
import com.applovin.impl.sdk.TrackingEvents;
import com.applovin.impl.sdk.ad.VideoAdData;
import com.applovin.impl.sdk.display.AdDisplayManager;
import com.applovin.impl.sdk.c.SettingKeys;
import com.applovin.impl.sdk.stats.AdEventTracker;
import com.applovin.impl.sdk.task.AdPostbackTask;
import com.applovin.impl.sdk.task.AdTaskType;
import com.applovin.impl.sdk.task.RunnableTask;
import com.applovin.impl.sdk.utils.ActivityLifecycleCallbacks;
import com.applovin.impl.sdk.utils.AppKilledService;
import com.applovin.impl.sdk.utils.ClickStats;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.utils.CountdownTimer;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.impl.sdk.utils.ViewAnimationUtils;
import com.applovin.impl.tracking.VideoAd;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdType;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.StringDecoder;

/**
 * Also acts as a broadcast receiver: when REGISTER_BACKGROUND_RECEIVER is on, the constructor
 * registers it, and a matching broadcast marks the app as backgrounded.
 */
public abstract class FullscreenAdController implements AppLovinBroadcastManager.Receiver, AdDisplayManager.Listener {

    public final VideoAdData ad;
    public final SdkCore sdk;
    public final Logger2 logger;
    /**
     * Delayed ad events are posted to this handler through runDelayed, so dismiss can cancel every
     * pending one with removeCallbacksAndMessages(null).
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final AdEventTracker adStatsTracker;
    private final AdRecorder adRecorder;
    public AppLovinAdView adView;
    public final AdDisplayManager adDisplayManager;
    public Activity activity;
    public AppLovinAdClickListener adClickListener;
    public AppLovinAdDisplayListener adDisplayListener;
    public AppLovinAdVideoPlaybackListener videoPlaybackListener;
    /**
     * Baseline for the elapsed time that trackVideoClosed reports. It uses elapsedRealtime, so
     * wall-clock changes do not affect it.
     */
    public final long creationTime = SystemClock.elapsedRealtime();

    /**
     * One-shot guard. dismiss, destroy and the launcher fallback all call notifyAdDismissed, but
     * only the first call reaches the listeners. The launcher callback also reads it to skip work
     * after dismissal.
     */
    private final AtomicBoolean dismissNotified = new AtomicBoolean();
    /**
     * Makes trackVideoClosed report at most once per controller.
     */
    private final AtomicBoolean closeTracked = new AtomicBoolean();
    /**
     * Starts at -1, meaning not yet started, and trackVideoClosed then reports timePlayed as -1.
     * Each time a countdown stage's badge finishes animating in, this is reset to the current
     * elapsedRealtime.
     */
    public long videoStartTime = -1L;
    /**
     * Count of handled countdown-badge clicks. It indexes both the countdown steps and the badge
     * specs, so the step at index 0 is never scheduled by a click.
     */
    private int stageIndex = 0;
    /**
     * Milliseconds from videoStartTime to each stage-advancing badge click, in click order. Passed
     * unchanged to trackFullScreenAdClosed.
     */
    private final ArrayList<Long> stageDurations = new ArrayList<>();
    @Nullable
    public CompanionView skipControl;
    @Nullable
    public final SkipButton countdownBadge;
    public final SkipButton closeButton;
    /**
     * clickCount is incremented by adClicked. Both counts are embedded in the event sent on each
     * stage-advancing badge click.
     */
    public int viewCount = 0;
    public int clickCount = 0;
    @Nullable
    private final AppLovinBroadcastManager.Receiver appKilledReceiver;
    @Nullable
    private final OrientationHelper.Listener orientationListener;
    @Nullable
    private final ActivityLifecycleCallbacks lifecycleCallbacks;
    /**
     * Stays UNKNOWN until the first orientation callback. orientationChanged becomes true only on
     * callbacks that arrive after this has been set, even when the orientation repeats.
     */
    public int lastOrientation = OrientationHelper.UNKNOWN;
    public boolean orientationChanged;
    private boolean dismissed;
    /**
     * Armed by a CTA click when DISMISS_ON_RESUME_AFTER_CTA_CLICK is set, so the next onResume
     * dismisses the ad.
     */
    private boolean closeOnResume = false;
    public boolean appBackgrounded;
    /**
     * Set by resumeAd. pauseAd subtracts it from the current elapsedRealtime to get the interval
     * it records.
     */
    private long resumeTimestamp;
    @Nullable
    public CountdownTimer countdownTimer;

    /**
     * Only builds objects and listeners here. The app-killed, orientation and lifecycle listeners
     * are attached later by registerReceivers, which load calls once construction has succeeded.
     */
    public FullscreenAdController(VideoAdData ad, Activity activity, @Nullable Map<String, Object> localExtraParameters, SdkCore sdk, AppLovinAdClickListener adClickListener, AppLovinAdDisplayListener adDisplayListener, AppLovinAdVideoPlaybackListener videoPlaybackListener) {
        this.ad = ad;
        this.sdk = sdk;
        this.logger = sdk.getLogger();
        this.activity = activity;
        this.adClickListener = adClickListener;
        this.adDisplayListener = adDisplayListener;
        this.videoPlaybackListener = videoPlaybackListener;
        this.adDisplayManager = new AdDisplayManager(activity, sdk);
        // The display manager reports back to this controller, and pauseAd and resumeAd hide it
        // whenever it is active.
        adDisplayManager.setListener(this);
        this.adStatsTracker = new AdEventTracker(ad, sdk);
        this.adRecorder = new AdRecorder(sdk);
        // One handler serves both callbacks: ad-view clicks arrive through adClicked and
        // countdown-badge taps through onClick.
        AdClickHandler clickHandler = new AdClickHandler();

        if (sdk.getSetting(SettingKeys.REGISTER_BACKGROUND_RECEIVER)) {
            // Registered for a single action. onReceive compares the intent against that same
            // action and destroy unregisters this receiver.
            AppLovinBroadcastManager.registerReceiver(this, new IntentFilter(StringDecoder.decode("", "")));
        }

        this.adView = new InterstitialAdView(sdk.getSdk(), AppLovinAdSize.INTERSTITIAL, activity);
        adView.setAdClickListener(clickHandler);
        adView.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {
                if (Logger2.isEnabled())
                    logger.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                if (Logger2.isEnabled())
                    logger.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                dismiss();
            }
        });
        // Shares this controller's stats tracker with the ad view, so clicks, pauses and shows
        // from both sides are recorded in one place.
        adView.getController().setStatsTracker(adStatsTracker);

        if (sdk.getSetting(SettingKeys.SHOW_COMPANION_VIEW)) {
            skipControl = new CompanionView(new CompanionAdData(localExtraParameters, sdk), activity);
        }

        // The impression is reported as soon as the base controller is built, before any display
        // callback.
        sdk.getAdEventReporter().trackImpression(ad);

        final List<Integer> countdownSteps = ad.getCountdownSteps();

        // Example: with a badge delay of -1 and null countdown steps, no badge is made and
        // countdownBadge stays null. A delay of 0 alone is enough to create it. The badge starts
        // hidden and is shown later by bringViewToFrontAfter or a CTA click.
        if (ad.getCountdownBadgeDelay() >= 0L || countdownSteps != null) {
            final SkipButton curButton = new SkipButton(ad.getCountdownBadgeSpec(), activity);
            countdownBadge = curButton;
            countdownBadge.setVisibility(View.GONE);
            countdownBadge.setOnClickListener(clickHandler);
        } else {
            countdownBadge = null;
        }

        // The close button always exists and goes through the same dismiss path as every other
        // exit.
        closeButton = new SkipButton(ButtonSpec.Spec.DEFAULT, activity);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        if (sdk.getSetting(SettingKeys.TRACK_APP_KILLED)) {
            // Reports the app-killed event and then unregisters itself, so at most one report
            // comes from a single registration. dismiss also unregisters it two seconds after
            // dismissal.
            appKilledReceiver = new AppLovinBroadcastManager.Receiver() {
                @Override
                public void onReceive(Intent intent, @Nullable Map<String, Object> extra) {
                    sdk.getAdEventReporter().trackAppKilled(ad);
                    AppLovinBroadcastManager.unregisterReceiver(this);
                }
            };
        } else {
            appKilledReceiver = null;
        }

        if (ad.shouldTrackOrientation()) {
            orientationListener = new OrientationHelper.Listener() {
                @Override
                public void onOrientationChanged(int newOrientation) {
                    // The first callback only records the orientation. Every later callback marks
                    // orientationChanged.
                    if (lastOrientation != OrientationHelper.UNKNOWN) {
                        orientationChanged = true;
                    }
                    AdViewController controller = adView.getController().getAdViewController();

                    // Sends the first event when moving from an orientation isValid rejects to one
                    // it accepts. Otherwise a landscape value sends the second event, and a valid
                    // portrait after a valid orientation sends nothing.
                    if (OrientationHelper.isValid(newOrientation) && !OrientationHelper.isValid(lastOrientation)) {
                        controller.sendEvent(StringDecoder.decode("", ""));
                    } else if (newOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                        controller.sendEvent(StringDecoder.decode("", ""));
                    }
                    lastOrientation = newOrientation;
                }
            };
        } else {
            orientationListener = null;
        }
        if (sdk.getSetting(SettingKeys.DISMISS_ON_LAUNCHER_ACTIVITY_CREATED)) {
            lifecycleCallbacks = new ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(final Activity activity, Bundle savedInstanceState) {
                    // Skips the work once listeners have already been told the ad is hidden.
                    if (dismissNotified.get()) return;
                    final String launcherActivityClassName = Utils.retrieveLauncherActivityFullyQualifiedName(activity.getApplicationContext());
                    // Reacts only when the activity being created is the app's launcher activity.
                    if (activity.getClass().getName().equals(launcherActivityClassName)) {
                        // If dismiss throws, notifyAdDismissed still runs so display listeners get
                        // their hidden callback. A second failure is swallowed so the lifecycle
                        // callback never throws.
                        final Runnable onDismissRunnable = new Runnable() {
                            @Override
                            public void run() {
                                Logger2.logUserInfo(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                                try {
                                    dismiss();
                                } catch (Throwable e) {
                                    Logger2.logUserError(StringDecoder.decode("", ""), StringDecoder.decode("", ""), e);
                                    try {
                                        notifyAdDismissed();
                                    } catch (Throwable e2) {

                                    }
                                }
                            }
                        };
                        AppLovinSdkUtils.runOnUiThread(onDismissRunnable);
                    }
                }
            };
        } else {
            lifecycleCallbacks = null;
        }
    }

    /**
     * Playback hooks implemented by each concrete controller. destroy calls onAdClosed.
     */
    public abstract void onAdStarted();

    public abstract void onAdResumed();

    public abstract void onProgress(long currentTimeMillis);

    public abstract void attachTo(@Nullable ViewGroup parentViewGroup);

    public abstract void onAdClosed();

    public abstract boolean isVideoReady();

    public abstract boolean isVideoComplete();

    public abstract void showCloseButton();

    public void pauseAd() {
        if (Logger2.isEnabled())
            logger.logVerbose(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        // Records the time since the last resumeAd. The event is then sent, the postback timer
        // paused and the display manager hidden, in that order.
        adStatsTracker.recordPausedTime(SystemClock.elapsedRealtime() - resumeTimestamp);
        sendAdEventIfEnabled(StringDecoder.decode("", ""));
        pauseTimer();
        if (adDisplayManager.isActive()) {
            adDisplayManager.hide();
        }
    }

    public void resumeAd() {
        if (Logger2.isEnabled())
            logger.logVerbose(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        // Starts the interval that the next pauseAd will measure.
        resumeTimestamp = SystemClock.elapsedRealtime();
        sendAdEventIfEnabled(StringDecoder.decode("", ""));
        if (adDisplayManager.isActive()) {
            adDisplayManager.hide();
        }
        resumeTimer();
    }

    public void dismiss() {
        // Set first, so isDismissed reports true even if a later step throws.
        dismissed = true;
        if (Logger2.isEnabled())
            logger.logVerbose(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        if (ad != null) {
            ad.getSessionTracker().stop();
        }
        // Clears every pending runDelayed event before the dismiss event is queued, so the dismiss
        // event itself is not cancelled.
        mainHandler.removeCallbacksAndMessages(null);
        sendAdEvent(StringDecoder.decode("", ""), ad.getDismissEventDelay());
        // Listeners hear of the hide here, before cleanup. The later destroy call to
        // notifyAdDismissed becomes a no-op.
        notifyAdDismissed();
        adStatsTracker.recordDismissed();
        adRecorder.stopTracking();

        if (appKilledReceiver != null) {
            // Cleanup is deferred by two seconds, handled as milliseconds through
            // SECONDS.toMillis. It then stops AppKilledService and unregisters the app-killed
            // receiver.
            CountdownTimer.start(TimeUnit.SECONDS.toMillis(2L), sdk, new Runnable() {
                @Override
                public void run() {
                    Intent serviceIntent = new Intent(activity.getApplicationContext(), AppKilledService.class);
                    activity.stopService(serviceIntent);
                    AppLovinBroadcastManager.unregisterReceiver(appKilledReceiver);
                }
            });
        }

        if (orientationListener != null) {
            sdk.getOrientationManager().removeListener(orientationListener);
        }
        if (lifecycleCallbacks != null) {
            sdk.getActivityLifecycleManager().removeCallbacks(lifecycleCallbacks);
        }
        // A fullscreen activity is finished. When the ad runs in any other activity, destroy is
        // called directly.
        if (isFullscreenActivity()) {
            activity.finish();
        } else {
            if (Logger2.isEnabled()) {
                sdk.getLogger().logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
            destroy();
        }
    }

    public boolean isDismissed() {
        return dismissed;
    }

    public void onStart() {
        if (Logger2.isEnabled())
            logger.logVerbose(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }

    public void destroy() {
        if (adView != null) {
            // The parent is read before the view is destroyed and nulled. Its children are cleared
            // only inside the fullscreen activity.
            ViewParent parent = adView.getParent();
            adView.destroy();
            adView = null;

            if (parent instanceof ViewGroup && isFullscreenActivity()) {
                ((ViewGroup) parent).removeAllViews();
            }
        }

        // onAdClosed runs after the view is gone. notifyAdDismissed only fires here if dismiss has
        // not already fired it.
        onAdClosed();
        notifyAdDismissed();

        adClickListener = null;
        adDisplayListener = null;
        videoPlaybackListener = null;
        // After this, isFullscreenActivity returns false and the activity-based calls in this
        // class can no longer use the activity.
        activity = null;
        AppLovinBroadcastManager.unregisterReceiver(this);
    }

    public void onResume() {
        if (Logger2.isEnabled()) {
            logger.logVerbose(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }
        // A dismiss armed by a CTA click happens here. The resume event below is still tracked
        // afterwards.
        if (closeOnResume) {
            dismiss();
        }
        if (ad.shouldTrackEvents()) {
            trackEvent(StringDecoder.decode("", ""));
        }
    }

    public void notifyAdDismissed() {
        // compareAndSet lets exactly one caller, on any thread, deliver the hidden notification
        // and the state update.
        if (dismissNotified.compareAndSet(false, true)) {
            ClickStats.notifyHidden(adDisplayListener, ad);
            sdk.getAdStateTracker().onAdHidden(ad);
        }
    }

    public boolean isFullscreenActivity() {
        return activity instanceof AppLovinFullscreenActivity;
    }

    @Override
    public void onReceive(Intent intent, @Nullable Map<String, Object> extra) {
        // Only the action this receiver was registered for is handled. The flag check keeps
        // markBackgrounded from running, and logging, again.
        if (StringDecoder.decode("", "").equals(intent.getAction())) {
            if (!appBackgrounded) {
                markBackgrounded();
            }
        }
    }

    public void pauseTimer() {
        if (countdownTimer != null) {
            countdownTimer.pause();
        }
    }

    public void resumeTimer() {
        if (countdownTimer != null) {
            countdownTimer.resume();
        }
    }

    public boolean isIncentivized() {
        // Both incentivized ad types count, and they also make the video start and end callbacks
        // fire when there is no video URL.
        return AppLovinAdType.INCENTIVIZED == ad.getType() || AppLovinAdType.AUTO_INCENTIVIZED == ad.getType();
    }

    public void setupCtaTracking() {
        // Returns quietly when the view was already destroyed or has no controller, so no CTA
        // tracking is set up.
        if (adView == null) {
            return;
        }
        final AdViewController adViewController = adView.getController().getAdViewController();
        if (adViewController == null) {
            return;
        }
        adRecorder.startTracking(adViewController, new AdRecorder.Listener() {
            @Override
            public void onClick(View view) {
                // Every CTA click is tracked with the ad's cl code. After that, the settings
                // decide between dismissing now, dismissing on the next resume, or revealing the
                // countdown badge.
                sdk.getTrackingEventService().track(TrackingEvents.Event.CLICK, CollectionUtils.map(StringDecoder.decode("", ""), ad.getClCode()));
                if (sdk.getSetting(SettingKeys.DISMISS_ON_CTA_CLICK)) {
                    dismiss();
                } else {
                    closeOnResume = sdk.getSetting(SettingKeys.DISMISS_ON_RESUME_AFTER_CTA_CLICK);
                    if (sdk.getSetting(SettingKeys.SHOW_COUNTDOWN_BADGE_AFTER_CTA_CLICK) && countdownBadge != null) {
                        countdownBadge.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    public void markBackgrounded() {
        if (Logger2.isEnabled()) {
            logger.logVerbose(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }
        appBackgrounded = true;
    }

    /**
     * Private and called only from load once a controller has been constructed. This keeps a
     * controller whose constructor threw from leaving listeners attached.
     */
    private void registerReceivers() {
        if (appKilledReceiver != null) {
            AppLovinBroadcastManager.registerReceiver(appKilledReceiver, new IntentFilter(StringDecoder.decode("", "")));
        }
        if (orientationListener != null) {
            sdk.getOrientationManager().addListener(orientationListener);
        }
        if (lifecycleCallbacks != null) {
            sdk.getActivityLifecycleManager().addCallbacks(lifecycleCallbacks);
        }
    }

    public void notifyAdDisplayed(boolean delayed) {
        // The delayed flag chooses which of two events scheduleEvent sends, and the
        // SCHEDULED_EVENT_DELAY setting supplies the delay.
        scheduleEvent(delayed, sdk.getSetting(SettingKeys.SCHEDULED_EVENT_DELAY));
        ClickStats.notifyDisplayed(adDisplayListener, ad);
        sdk.getAdStateTracker().onAdShown(ad);
        // The video-started callback fires for ads with a video URL and for incentivized ads even
        // without one.
        if (ad.hasVideoUrl() || isIncentivized()) {
            ClickStats.notifyVideoStarted(videoPlaybackListener, ad);
        }
        new AdShownTracker(activity).track(ad);
        adStatsTracker.recordShown();
        // Marks the ad as shown after every notification and stat has been recorded.
        ad.setHasShown(true);
    }

    public void logVisibility(boolean value) {
        if (Logger2.isEnabled())
            logger.logVerbose(StringDecoder.decode("", ""), StringDecoder.decode("", "") + value);
        // Unlike trackEvent, this goes through sendAdEventIfEnabled and is dropped when the ad
        // does not send ad events.
        sendAdEventIfEnabled(StringDecoder.decode("", "") + value + StringDecoder.decode("", ""));
    }

    /**
     * Sends immediately with no gate of its own. Callers in this class check shouldTrackEvents
     * first.
     */
    public void trackEvent(String eventName) {
        sendAdEvent(eventName, 0L);
    }

    /**
     * The argument is handled as milliseconds: it is logged through MILLISECONDS.toSeconds and
     * passed to CountdownTimer.start, which dismiss feeds with SECONDS.toMillis(2).
     */
    public void startTimer(long delaySeconds) {
        if (Logger2.isEnabled())
            logger.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + TimeUnit.MILLISECONDS.toSeconds(delaySeconds) + StringDecoder.decode("", ""));
        countdownTimer = CountdownTimer.start(delaySeconds, sdk, new Runnable() {
            @Override
            public void run() {
                // The postback flag belongs to the ad, so getAndSet submits the postback at most
                // once per ad, even across controllers.
                if (!ad.getPostbackFired().getAndSet(true)) {
                    AdPostbackTask postbackTask = new AdPostbackTask(ad, sdk);
                    sdk.getTaskManager().submit(postbackTask, AdTaskType.Queue.POSTBACKS);
                }
            }
        });
    }

    /**
     * If any cached resource is missing, the setting decides between reporting a display failure
     * and dismissing, or only logging and telling the ad. An empty result does nothing.
     */
    public void validateResources(boolean isSegmentedVideo) {
        List<?> missingResources = Utils.checkCachedResourcesExist(isSegmentedVideo, ad, sdk, activity);

        if (!missingResources.isEmpty()) {
            if (sdk.getSetting(SettingKeys.DISMISS_ON_MISSING_RESOURCES)) {
                if (Logger2.isEnabled())
                    logger.logWarning(StringDecoder.decode("", ""), StringDecoder.decode("", "") + missingResources);
                AdFailureNotifier.notifyFailure(ad, adDisplayListener, StringDecoder.decode("", ""), null, null);
                dismiss();
            } else {
                if (Logger2.isEnabled())
                    logger.logWarning(StringDecoder.decode("", ""), StringDecoder.decode("", "") + missingResources);
                ad.onCachedResourcesMissing();
            }
        }
    }

    /**
     * Example: a VideoAd that handles its own clicks tries PlainVideoActivity, then
     * CtaVideoActivity. Another ad with a video URL and the ExoPlayer flag gets
     * ExoPlayerVideoActivity with no fallback. Without that flag it tries VideoAdActivity then
     * VideoAdActivity2 if it handles its own clicks, or VideoAdActivity2 alone otherwise. An ad
     * without a video URL gets InterstitialVideoPresenter.
     */
    public static void load(final VideoAdData ad, AppLovinAdClickListener adClickListener, AppLovinAdDisplayListener adDisplayListener, AppLovinAdVideoPlaybackListener videoPlaybackListener, @Nullable Map<String, Object> localExtraParameters, SdkCore sdk, Activity activity, AdLoadListener loadListener) {
        FullscreenAdController controller;
        boolean handlesOwnClicks = ad.handlesOwnClicks();

        if (ad instanceof VideoAd) {
            if (handlesOwnClicks) {
                try {
                    controller = new PlainVideoActivity(ad, activity, localExtraParameters, sdk, adClickListener, adDisplayListener, videoPlaybackListener);
                } catch (Throwable th1) {
                    if (Logger2.isEnabled())
                        sdk.getLogger().logError(StringDecoder.decode("", ""), StringDecoder.decode("", ""), th1);
                    try {
                        controller = new CtaVideoActivity(ad, activity, localExtraParameters, sdk, adClickListener, adDisplayListener, videoPlaybackListener);
                    } catch (Throwable th2) {
                        // On final failure the listener gets a message built from the sdk's string
                        // form and the exception message, and load returns without calling
                        // onAdLoaded.
                        loadListener.onAdLoadFailed(StringDecoder.decode("", "") + sdk + StringDecoder.decode("", "") + th2.getMessage(), th2);
                        return;
                    }
                }
            } else {
                try {
                    controller = new CtaVideoActivity(ad, activity, localExtraParameters, sdk, adClickListener, adDisplayListener, videoPlaybackListener);
                } catch (Throwable th2) {
                    loadListener.onAdLoadFailed(StringDecoder.decode("", "") + sdk + StringDecoder.decode("", "") + th2.getMessage(), th2);
                    return;
                }
            }
        } else if (ad.hasVideoUrl()) {
            if (ad.shouldUseExoPlayer()) {
                try {
                    controller = new ExoPlayerVideoActivity(ad, activity, localExtraParameters, sdk, adClickListener, adDisplayListener, videoPlaybackListener);
                } catch (Throwable th) {
                    loadListener.onAdLoadFailed(StringDecoder.decode("", "") + sdk + StringDecoder.decode("", "") + th.getMessage(), th);
                    return;
                }
            } else if (handlesOwnClicks) {
                try {
                    controller = new VideoAdActivity(ad, activity, localExtraParameters, sdk, adClickListener, adDisplayListener, videoPlaybackListener);
                } catch (Throwable th1) {
                    if (Logger2.isEnabled())
                        sdk.getLogger().logError(StringDecoder.decode("", ""), StringDecoder.decode("", ""), th1);
                    try {
                        controller = new VideoAdActivity2(ad, activity, localExtraParameters, sdk, adClickListener, adDisplayListener, videoPlaybackListener);
                    } catch (Throwable th2) {
                        loadListener.onAdLoadFailed(StringDecoder.decode("", "") + sdk + StringDecoder.decode("", "") + th2.getMessage(), th2);
                        return;
                    }
                }
            } else {
                try {
                    controller = new VideoAdActivity2(ad, activity, localExtraParameters, sdk, adClickListener, adDisplayListener, videoPlaybackListener);
                } catch (Throwable th2) {
                    loadListener.onAdLoadFailed(StringDecoder.decode("", "") + sdk + StringDecoder.decode("", "") + th2.getMessage(), th2);
                    return;
                }
            }
        } else {
            try {
                controller = new InterstitialVideoPresenter(ad, activity, localExtraParameters, sdk, adClickListener, adDisplayListener, videoPlaybackListener);
            } catch (Throwable th2) {
                loadListener.onAdLoadFailed(StringDecoder.decode("", "") + sdk + StringDecoder.decode("", "") + th2.getMessage(), th2);
                return;
            }
        }
        // Listeners are attached only to the controller that was built successfully, just before
        // it is handed over.
        controller.registerReceivers();
        loadListener.onAdLoaded(controller);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (Logger2.isEnabled())
            logger.logVerbose(StringDecoder.decode("", ""), StringDecoder.decode("", "") + newConfig);
    }

    public void onKey(int keyCode, KeyEvent event) {
        // Guards against a null logger before logging the key event.
        if (logger != null) {
            if (Logger2.isEnabled())
                logger.logVerbose(StringDecoder.decode("", ""), StringDecoder.decode("", "") + keyCode + StringDecoder.decode("", "") + event);
        }
    }

    public void sendAdEventIfEnabled(final String event) {
        // Dropped entirely when the ad does not send ad events.
        if (ad.shouldSendAdEvents())
            sendAdEvent(event, 0L);
    }

    public void sendAdEvent(final String event, long delaySeconds) {
        // A negative delay drops the event. For example, a negative getDismissEventDelay means
        // dismiss sends no event.
        if (delaySeconds >= 0)
            runDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked when the runnable runs, not when it is queued, because destroy may
                    // have nulled adView in the meantime. Empty or invalid event strings are
                    // skipped.
                    if (StringUtils.isValidString(event) && adView != null) {
                        AdViewController controller = adView.getController().getAdViewController();
                        if (controller != null) controller.sendEvent(event);
                    }
                }
            }, delaySeconds);
    }

    public void bringViewToFrontAfter(final SkipButton view, long delaySeconds, final Runnable next) {
        // A delay at or above MAX_BADGE_DELAY_SECONDS means the view is never shown and next never
        // runs.
        if (delaySeconds < sdk.getSetting(SettingKeys.MAX_BADGE_DELAY_SECONDS)) {
            final Runnable displayView = new Runnable() {
                @Override
                public void run() {
                    AppLovinSdkUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the UI thread after the delay: a 400 ms fade-in, then the
                            // view is raised and next runs. So next sees the view fully visible.
                            ViewAnimationUtils.animateIn(view, 400, new Runnable() {
                                @Override
                                public void run() {
                                    view.bringToFront();
                                    next.run();
                                }
                            });
                        }
                    });
                }
            };
            RunnableTask task = new RunnableTask(sdk, displayView);
            // The delay is converted from seconds here. For example, a countdown step of 5
            // schedules the task on the MAIN queue after 5000 ms.
            sdk.getTaskManager().submitDelayed(task, AdTaskType.Queue.MAIN, TimeUnit.SECONDS.toMillis(delaySeconds), true);
        }
    }

    public void trackVideoClosed(int percent, boolean viewable, boolean skipped, long watchTimeMs) {
        // Only the first call reports. Later calls, such as a second close path, are ignored.
        if (closeTracked.compareAndSet(false, true)) {
            if (ad.hasVideoUrl() || isIncentivized()) {
                ClickStats.notifyVideoEnded(videoPlaybackListener, ad, percent, skipped);
            }
            if (ad.hasVideoUrl()) {
                adStatsTracker.recordPercentViewed(percent);
            }
            long timeElapsedMs = SystemClock.elapsedRealtime() - creationTime;
            // Elapsed time since construction, truncated to seconds. For example, 12,900 ms is
            // reported as 12.
            sdk.getAdEventReporter().trackVideoEnd(ad, TimeUnit.MILLISECONDS.toSeconds(timeElapsedMs), percent, viewable);
            // Stays -1 when no countdown stage ever started. Otherwise it is milliseconds since
            // the latest stage start.
            long timePlayed = -1L;
            if (videoStartTime != -1L)
                timePlayed = (SystemClock.elapsedRealtime() - videoStartTime);
            sdk.getAdEventReporter().trackFullScreenAdClosed(ad, timePlayed, stageDurations, watchTimeMs, orientationChanged, lastOrientation);
            if (Logger2.isEnabled())
                logger.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + percent + StringDecoder.decode("", "") + timeElapsedMs
                        + StringDecoder.decode("", "") + watchTimeMs + StringDecoder.decode("", "") + timePlayed +
                        StringDecoder.decode("", ""));
        }
    }

    public void scheduleEvent(boolean isDelay, long defaultDelaySeconds) {
        if (ad.shouldScheduleEvents()) {
            // The flag chooses between two events, sent only when the ad schedules events, after
            // the given delay.
            sendAdEvent(isDelay ? StringDecoder.decode("", "") : StringDecoder.decode("", ""), defaultDelaySeconds);
        }
    }

    public void runDelayed(Runnable task, long delaySeconds) {
        // Tied to mainHandler so dismiss can cancel it before it runs.
        AppLovinSdkUtils.runOnUiThreadDelayed(task, delaySeconds, mainHandler);
    }

    public class AdClickHandler implements View.OnClickListener, AppLovinAdClickListener {
        /**
         * Private, so only the enclosing controller creates the shared click handler.
         */
        private AdClickHandler() {
        }

        @Override
        public void adClicked(AppLovinAd ad) {
            Logger2 logger = FullscreenAdController.this.logger;
            if (Logger2.isEnabled()) {
                logger.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
            ClickStats.notifyClicked(adClickListener, ad);
            adStatsTracker.recordClick();
            // Counts ad-view clicks only. Badge taps go through onClick and do not change this.
            clickCount++;
        }

        @Override
        public void onClick(View view) {
            // Badge taps advance the stage only when ENABLE_COUNTDOWN_BADGE_CLICKS is on. Other
            // views fall through to the warning branch.
            if (view == countdownBadge && sdk.getSetting(SettingKeys.ENABLE_COUNTDOWN_BADGE_CLICKS)) {
                // Each click on the countdown badge advances to the next stage
                stageIndex++;
                if (ad.shouldTrackEvents()) {
                    trackEvent(StringDecoder.decode("", "") + stageIndex + StringDecoder.decode("", "") + viewCount + StringDecoder.decode("", "") + clickCount + StringDecoder.decode("", ""));
                }

                final List<Integer> countdowns = ad.getCountdownSteps();
                Logger2 logger = FullscreenAdController.this.logger;
                if (Logger2.isEnabled()) {
                    logger.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + stageIndex + StringDecoder.decode("", "") + countdowns);
                }

                // Example with steps [5, 10]: the first click makes stageIndex 1, records a
                // duration, applies spec 1, hides the badge and shows it again after 10 seconds.
                // The second click makes stageIndex 2, which reaches the size, so the ad is
                // dismissed. With null steps, the first click dismisses.
                if (countdowns == null || countdowns.size() <= stageIndex) {
                    dismiss();
                } else {
                    long currentTimeMs = SystemClock.elapsedRealtime();
                    stageDurations.add(currentTimeMs - videoStartTime);

                    final List<ButtonSpec.Spec> styles = ad.getCountdownBadgeSpecs();
                    if (styles != null && styles.size() > stageIndex) {
                        // A style is applied only when a spec exists at this index. Otherwise the
                        // badge keeps its current look.
                        countdownBadge.setSpec(styles.get(stageIndex));
                    }
                    Logger2 logger2 = FullscreenAdController.this.logger;
                    if (Logger2.isEnabled()) {
                        logger2.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + countdowns.get(stageIndex));
                    }
                    countdownBadge.setVisibility(View.GONE);
                    bringViewToFrontAfter(countdownBadge, countdowns.get(stageIndex), new Runnable() {
                        @Override
                        public void run() {
                            // Restarts the stage clock once the badge is visible again, so the
                            // next stage's duration excludes the wait and the animation.
                            videoStartTime = SystemClock.elapsedRealtime();
                        }
                    });
                }
            } else {
                // Taps on other views, or on the badge while badge clicks are disabled, are only
                // logged.
                Logger2 logger = FullscreenAdController.this.logger;
                if (Logger2.isEnabled()) {
                    logger.logWarning(StringDecoder.decode("", ""), StringDecoder.decode("", "") + view);
                }
            }
        }
    }

    /**
     * load ends by calling onAdLoaded with the built controller or, when construction fails,
     * onAdLoadFailed with a description and the cause.
     */
    public interface AdLoadListener {
        void onAdLoaded(FullscreenAdController controller);

        void onAdLoadFailed(String errorDescription, Throwable th);
    }
}
