/*
 * Runs one full-screen ad presentation from construction to dismissal, and picks which concrete
 * presenter subclass to build for a given ad. createAdActivity chooses and constructs a subclass,
 * registers its optional listeners and hands it to the callback; the host then drives showAd and
 * the lifecycle methods. The ad view, the close and reward buttons, and the touch, state and
 * lifecycle listeners all lead to dismiss2. dismiss2 undoes the registrations, posts a final
 * message and either finishes the full-screen activity or calls destroy. Two atomic flags make the
 * hidden notification and the video-end tracking fire once each, whichever path reaches them
 * first.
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
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.impl.adview.AdButtonConfigs;
import com.applovin.impl.adview.AdDisplayHelper;
import com.applovin.impl.adview.AdViewController;
import com.applovin.impl.adview.AdWebView;
import com.applovin.impl.adview.AdWebViewParams;
import com.applovin.impl.adview.CloseButton;
import com.applovin.impl.adview.InterstitialAdView;
import com.applovin.impl.adview.activity.InterstitialPresenter;
import com.applovin.impl.sdk.AdState;
import com.applovin.impl.sdk.AppLovinBroadcastManager;
import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.Logger2;
import com.applovin.impl.sdk.TrackingEvents;
import com.applovin.impl.sdk.ViewTouchHandler;
import com.applovin.impl.sdk.ad.AdDialogContent;
import com.applovin.impl.sdk.dialog.AlertDialogHelper;
import com.applovin.impl.sdk.settings.SettingKeys;
import com.applovin.impl.sdk.stats.AdEventTracker;
import com.applovin.impl.sdk.task.AdEventTask;
import com.applovin.impl.sdk.task.DelayedTask;
import com.applovin.impl.sdk.task.TaskQueue;
import com.applovin.impl.sdk.utils.ActivityLifecycleCallback;
import com.applovin.impl.sdk.utils.AdListenerUtils;
import com.applovin.impl.sdk.utils.AppKilledService;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.utils.CountdownTimer;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.impl.sdk.utils.ViewAnimationUtils;
import com.applovin.impl.tracking.AppLovinAdImpl2;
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
 * Shared base for the video presenters. Subclasses supply playback and layout through the abstract
 * hooks, and this class owns dismissal, listener bookkeeping, the reward button, and timed
 * messages on the UI thread.
 */
public abstract class AdActivityPresenter implements AppLovinBroadcastManager.Receiver, AlertDialogHelper.DialogCallback
{

    /**
     * Every runnable from postDelayedOnUi goes through this handler, so dismiss2 can cancel all
     * pending ones in a single call.
     */
    private final Handler mainHandler = new Handler( Looper.getMainLooper() );
    /**
     * Elapsed-realtime timestamp at construction; onAdClosed subtracts it to report the time from
     * creation to close.
     */
    public final  long    creationTime;

    /**
     * Set by the first onAdClosed call, so video-end listeners and close tracking run once even if
     * close is reported more than once.
     */
    private final AtomicBoolean videoEndTracked = new AtomicBoolean();
    /**
     * Set by the first notifyAdHidden call. The launcher-activity callback also reads it and does
     * nothing once the ad has been reported hidden.
     */
    private final AtomicBoolean cleanupDone     = new AtomicBoolean();

    /**
     * -1 means no start time has been recorded, and onAdClosed then reports a watch duration of
     * -1. The reward button's reveal callback overwrites it with the reveal time.
     */
    public long videoStartTime = -1L;
    /**
     * Number of reward-button clicks handled so far. It indexes both the reward click-count list
     * and the reward button config list, starting from 1 after the first click.
     */
    private int                   rewardStepIndex       = 0;
    /**
     * One entry per reward-button click that did not dismiss: milliseconds since videoStartTime.
     * The whole list goes to trackFullScreenAdClosed.
     */
    private final ArrayList<Long> clickTimestamps       = new ArrayList<>();
    /**
     * Only read here, into the reward log message; nothing in this class changes it.
     */
    public int                    rewardClickCount      = 0;
    /**
     * Incremented by AdClickHandler.adClicked and included in the reward log message.
     */
    public int                    adClickCount          = 0;
    /**
     * Last state delivered to adStateListener. It starts at IDLE, and the listener compares new
     * states against it before overwriting it.
     */
    public int                    adState               = AdState.IDLE;
    /**
     * Null until startCountdown runs; pauseCountdown and resumeCountdown do nothing while it is
     * null.
     */
    public @Nullable CountdownTimer countdownTimer;
    /**
     * Set from a setting by the touch listener; onBecameVisible dismisses the ad when it is true.
     */
    private boolean shouldDismiss = false;
    public Activity                         activity;
    public final AdDialogContent        ad;
    /**
     * Null when the ad has a negative close delay and no reward click-count list; otherwise
     * created hidden and wired to AdClickHandler.
     */
    public final @Nullable CloseButton  rewardButton;
    /**
     * Always present, and any click on it dismisses the ad.
     */
    public final         CloseButton    closeButton;
    public       AppLovinAdView         adView;
    public @Nullable AdWebView          adWebView;
    public final     AlertDialogHelper visibilityTracker;
    public final     AdEventTracker     statsTracker;
    public       AppLovinAdClickListener clickListener;
    public AppLovinAdDisplayListener clickListener2;
    public AppLovinAdVideoPlaybackListener videoListener;
    public final Logger2 logger;
    /**
     * The next three fields are null when their setting or ad flag is off. They are registered by
     * registerReceivers and removed again in dismiss2.
     */
    private final @Nullable AppLovinBroadcastManager.Receiver  killReceiver;
    private final @Nullable AdState.AdStateListener            adStateListener;
    private final @Nullable ActivityLifecycleCallback          lifecycleCallback;
    private final           ViewTouchHandler                   touchHandler;
    public final CoreSdk sdk;
    /**
     * Becomes true on a state change that arrives while adState is no longer IDLE, so the first
     * change away from IDLE does not set it; it is reported when the ad closes.
     */
    public  boolean    stateChanged;
    /**
     * Set by onHomePressed; after that, onReceive ignores further matching broadcasts.
     */
    public  boolean    homePressed;
    /**
     * Set by onResume. onPause subtracts it to give the stats tracker the length of the visible
     * stretch.
     */
    private long       resumeTime;
    private boolean    dismissed;

    /**
     * Builds the views, buttons and listener objects but registers only the presenter's own
     * broadcast receiver. The optional listeners are added later by registerReceivers, which
     * createAdActivity calls once construction succeeds. The impression is tracked here, before
     * showAd runs.
     */
    public AdActivityPresenter(AdDialogContent ad, Activity activity, @Nullable Map<String, Object> map, CoreSdk sdk, AppLovinAdClickListener clickListener, AppLovinAdDisplayListener displayListener, AppLovinAdVideoPlaybackListener videoListener)
    {
        creationTime = SystemClock.elapsedRealtime();
        this.ad = ad;
        this.sdk = sdk;
        logger = sdk.getLogger();
        this.activity = activity;
        this.clickListener = clickListener;
        clickListener2 = displayListener;
        this.videoListener = videoListener;

        visibilityTracker = new AlertDialogHelper( activity, sdk );
        visibilityTracker.setListener( this );

        statsTracker = new AdEventTracker( ad, sdk );
        touchHandler = new ViewTouchHandler( sdk );
        AdClickHandler clickHandler = new AdClickHandler();

        // destroy unregisters this receiver again; onReceive is what handles its broadcasts.
        if ( sdk.getSetting( SettingKeys.REGISTER_PRESENTER_BROADCAST_RECEIVER ) )
        {
            AppLovinBroadcastManager.registerReceiver( this, new IntentFilter( StringDecoder.decode( "", "" ) ) );
        }

        // When the ad view reports itself hidden, the same dismiss2 path runs as for the close
        // button.
        adView = new InterstitialAdView( sdk.getContext(), AppLovinAdSize.INTERSTITIAL, activity );
        adView.setAdClickListener( clickHandler );
        adView.setAdDisplayListener( new AppLovinAdDisplayListener()
        {
            @Override
            public void adDisplayed(AppLovinAd s)
            {
                if ( Logger2.isEnabled() )
                {
                    logger.info( StringDecoder.decode( "", "" ), StringDecoder.decode( "", "" ) );
                }
            }

            @Override
            public void adHidden(AppLovinAd s)
            {
                if ( Logger2.isEnabled() )
                {
                    logger.info( StringDecoder.decode( "", "" ), StringDecoder.decode( "", "" ) );
                }
                dismiss2();
            }
        } );
        // The controller shares the presenter's stats tracker, so clicks and timing recorded there
        // count toward the same session.
        adView.getController().setTracker( statsTracker );

        if ( sdk.getSetting( SettingKeys.CREATE_AD_WEB_VIEW ) )
        {
            adWebView = new AdWebView( new AdWebViewParams( map, sdk ), activity );
        }

        sdk.getEventManager().trackImpression( ad );

        List<Integer> rewardClickCounts = ad.getRewardClickCounts();

        // The reward button exists when the close delay is zero or more, or when a reward
        // click-count list is present. For example, a delay of -1 with no list gives a null
        // button, while a delay of 0 gives a hidden button.
        if ( !( ad.getCloseDelay() >= 0 ) && rewardClickCounts == null )
        {
            rewardButton = null;
        }
        else
        {
            rewardButton = new CloseButton( ad.getCloseStyle(), activity );
            rewardButton.setVisibility( View.GONE );
            rewardButton.setOnClickListener( clickHandler );
        }

        closeButton = new CloseButton( AdButtonConfigs.AdButtonConfig.DEFAULT, activity );
        closeButton.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dismiss2();
            }
        } );

        if ( sdk.getSetting( SettingKeys.TRACK_APP_KILLED ) )
        {
            // Tracks the app-killed event on the first matching broadcast and then unregisters
            // itself, so the event is tracked at most once per presenter.
            killReceiver = new AppLovinBroadcastManager.Receiver()
            {
                @Override
                public void onReceive(Intent intent, @Nullable Map<String, Object> map)
                {
                    sdk.getEventManager().trackAppKilled( ad );
                    AppLovinBroadcastManager.unregisterReceiver( this );
                }
            };
        }
        else
        {
            killReceiver = null;
        }

        if ( ad.isAdStateListenerEnabled() )
        {
            // For example, going from IDLE to an active state shows the first message but leaves
            // stateChanged false. A later change, with adState now active, sets stateChanged. The
            // state value 2 shows the second message only when the first condition did not match.
            adStateListener = new AdState.AdStateListener()
            {
                @Override
                public void onStateChanged(int newState)
                {
                    if ( adState != AdState.IDLE )
                    {
                        stateChanged = true;
                    }

                    AdViewController adViewController = adView.getController().getViewController();

                    if ( AdState.isActive( newState ) && !AdState.isActive( adState ) )
                    {
                        adViewController.showMessage( StringDecoder.decode( "", "" ) );
                    }
                    else if ( newState == 2 )
                    {
                        adViewController.showMessage( StringDecoder.decode( "", "" ) );
                    }

                    // Updated last, so both checks above compare against the previous state.
                    adState = newState;
                }
            };
        }
        else
        {
            adStateListener = null;
        }

        if ( sdk.getSetting( SettingKeys.DISMISS_ON_LAUNCHER_ACTIVITY_CREATED ) )
        {
            // Dismisses the ad when the app's launcher activity is created while the ad has not
            // yet been reported hidden. If dismiss2 throws, notifyAdHidden is still tried so the
            // display listener gets its hidden call, and any second failure is swallowed.
            lifecycleCallback = new ActivityLifecycleCallback()
            {
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle)
                {
                    if ( !cleanupDone.get() )
                    {
                        String launcherActivityName = Utils.retrieveLauncherActivityFullyQualifiedName( activity.getApplicationContext() );

                        if ( activity.getClass().getName().equals( launcherActivityName ) )
                        {
                            AppLovinSdkUtils.runOnUiThread( new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    Logger2.logInfo( StringDecoder.decode( "", "" ), StringDecoder.decode( "", "" ) );

                                    try
                                    {
                                        dismiss2();
                                    }
                                    catch ( Throwable th )
                                    {
                                        Logger2.logError( StringDecoder.decode( "", "" ), StringDecoder.decode( "", "" ), th );
                                        try
                                        {
                                            notifyAdHidden();
                                        }
                                        catch ( Throwable th2 )
                                        {
                                        }
                                    }
                                }
                            } );
                        }
                    }
                }
            };
        }
        else
        {
            lifecycleCallback = null;
        }
    }

    /**
     * Gives the stats tracker the time visible since the last onResume, posts a message if
     * messages are enabled, freezes the countdown and closes any open dialog.
     */
    public void onPause()
    {
        if ( Logger2.isEnabled() )
        {
            logger.debug( StringDecoder.decode( "", "" ), StringDecoder.decode( "", "" ) );
        }

        statsTracker.stopAt( SystemClock.elapsedRealtime() - resumeTime );

        showWhenReady( StringDecoder.decode( "", "" ) );

        pauseCountdown();

        if ( visibilityTracker.isShowing() )
        {
            visibilityTracker.dismissDialog();
        }
    }

    /**
     * Records the resume time that onPause later measures from, and closes any open dialog before
     * the countdown resumes.
     */
    public void onResume()
    {
        if ( Logger2.isEnabled() )
        {
            logger.debug( StringDecoder.decode( "", "" ), StringDecoder.decode( "", "" ) );
        }

        resumeTime = SystemClock.elapsedRealtime();

        showWhenReady( StringDecoder.decode( "", "" ) );

        if ( visibilityTracker.isShowing() )
        {
            visibilityTracker.dismissDialog();
        }

        resumeCountdown();
    }

    /**
     * Ordered teardown: mark dismissed, complete the ad state, cancel pending UI work, post the
     * dismiss message, report hidden, then undo the registrations. A full-screen host activity is
     * finished and destroy is not called here; any other host is destroyed at once.
     */
    public void dismiss2()
    {
        dismissed = true;

        if ( Logger2.isEnabled() )
        {
            logger.debug( StringDecoder.decode( "", "" ), StringDecoder.decode( "", "" ) );
        }

        if ( ad != null )
        {
            ad.getAdState().complete();
        }

        // Clears every runnable queued through mainHandler. The dismiss message is posted after
        // this, so it is not cancelled, and a negative dismiss delay means showMessageAfter posts
        // nothing.
        mainHandler.removeCallbacksAndMessages( null );

        showMessageAfter( StringDecoder.decode( "", "" ), ad.getDismissMessage() );

        notifyAdHidden();
        statsTracker.resume();
        touchHandler.reset();

        if ( killReceiver != null )
        {
            // Stop the app-killed service and drop its receiver shortly after dismissal
            CountdownTimer.schedule( TimeUnit.SECONDS.toMillis( 2 ), sdk, new Runnable()
            {
                @Override
                public void run()
                {
                    Intent intent = new Intent( activity.getApplicationContext(), AppKilledService.class );
                    activity.stopService( intent );
                    AppLovinBroadcastManager.unregisterReceiver( killReceiver );
                }
            } );
        }

        // These removals mirror the additions in registerReceivers.
        if ( adStateListener != null )
        {
            sdk.getAdStateManager().removeListener( adStateListener );
        }

        if ( lifecycleCallback != null )
        {
            sdk.getLifecycleManager().removeListener( lifecycleCallback );
        }

        // Returns before destroy, so for a full-screen host this call does not null the listeners
        // or the activity.
        if ( isFullscreenActivity() )
        {
            activity.finish();
            return;
        }

        if ( Logger2.isEnabled() )
        {
            sdk.getLogger().info( StringDecoder.decode( "", "" ), StringDecoder.decode( "", "" ) );
        }

        destroy();
    }

    public boolean isDismissed()
    {
        return dismissed;
    }

    public void onStart()
    {
        if ( Logger2.isEnabled() )
        {
            logger.debug( StringDecoder.decode( "", "" ), StringDecoder.decode( "", "" ) );
        }
    }

    /**
     * Idempotent for the view: adView is nulled after it is destroyed, so a second call skips that
     * block. notifyAdHidden is guarded by cleanupDone. Listener fields and the activity are
     * cleared last, after the hidden notification has used them.
     */
    @SuppressWarnings("ConstantConditions")
    public void destroy()
    {
        RelativeLayout backingView = this.adView;
        if (backingView != null) {
            // The parent is read before the view is destroyed. Its children are removed only when
            // the host is the full-screen activity.
            ViewParent parent = backingView.getParent();
            this.adView.destroy();
            this.adView = null;

            if (parent instanceof ViewGroup && isFullscreenActivity()) {
                ((ViewGroup)parent).removeAllViews();
            }
        }

        releaseResources();

        notifyAdHidden();

        clickListener = null;
        clickListener2 = null;
        videoListener = null;
        activity = null;

        AppLovinBroadcastManager.unregisterReceiver( this );
    }

    /**
     * A touch that set shouldDismiss makes the ad close as soon as it becomes visible. The reward
     * message is still posted afterwards if reward logging is on.
     */
    public void onBecameVisible()
    {
        if ( Logger2.isEnabled() )
        {
            logger.debug( StringDecoder.decode( "", "" ), StringDecoder.decode( "", "" ) );
        }

        if ( shouldDismiss )
        {
            dismiss2();
        }

        if ( ad.shouldLogRewards() )
        {
            showMessage( StringDecoder.decode( "", "" ) );
        }
    }

    /**
     * Hooks implemented by each subclass chosen in createAdActivity. Of these, this class calls
     * only releaseResources, from destroy.
     */
    public abstract void onTimeElapsed(long j);

    public abstract void attachToLayout(@Nullable ViewGroup viewGroup);

    public abstract void prepareLayout();

    /**
     * compareAndSet makes this run once per presenter however many paths call it. It removes the
     * ad from the display tracker that showAd added it to.
     */
    public void notifyAdHidden()
    {
        if ( cleanupDone.compareAndSet( false, true ) )
        {
            AdListenerUtils.notifyAdHidden( clickListener2, ad );
            sdk.getAdDisplayTracker().removeAd( ad );
        }
    }

    public abstract void pauseVideo();

    public abstract void releaseResources();

    public abstract boolean hasVideoStarted();

    public abstract boolean isVideoFinished();

    public abstract void startVideo();

    /**
     * False after destroy, because destroy sets activity to null.
     */
    public boolean isFullscreenActivity()
    {
        return activity instanceof AppLovinFullscreenActivity;
    }

    /**
     * Reacts only to the one action string it compares against, and only before the first home
     * press has been recorded.
     */
    @Override
    public void onReceive(Intent intent, @Nullable Map<String, Object> extraInfo)
    {
        if ( StringDecoder.decode( "", "" ).equals( intent.getAction() ) && !homePressed )
        {
            onHomePressed();
        }
    }

    public void resumeCountdown()
    {
        if ( countdownTimer != null )
        {
            countdownTimer.resume();
        }
    }

    public void pauseCountdown()
    {
        if ( countdownTimer != null )
        {
            countdownTimer.pause();
        }
    }

    /**
     * Both incentivized ad types count, for example when deciding whether to send video start and
     * end callbacks.
     */
    public boolean isIncentivized()
    {
        return AppLovinAdType.INCENTIVIZED == ad.getType() || AppLovinAdType.AUTO_INCENTIVIZED == ad.getType();
    }

    /**
     * Does nothing if the view or its view controller is absent. Otherwise each touch tracks a
     * click event carrying the ad's code, then either dismisses at once or, depending on settings,
     * defers dismissal and shows the reward button.
     */
    public void setupTouchListener()
    {
        if (adView == null) return;

        AdViewController adViewController = adView.getController().getViewController();
        if (adViewController == null) return;

        touchHandler.register( adViewController, new ViewTouchHandler.TouchListener()
        {
            @Override
            public void onClick(View view)
            {
                TrackingEvents trackingEvents = sdk.getTrackingEvents();
                TrackingEvents.TrackingEventType trackingEventType = TrackingEvents.TrackingEventType.CLICK;

                trackingEvents.trackEvent( trackingEventType.value, CollectionUtils.map( StringDecoder.decode( "", "" ), ad.getClCode() ) );

                if ( sdk.getSetting( SettingKeys.DISMISS_ON_AD_VIEW_TOUCH ) )
                {
                    dismiss2();
                    return;
                }

                // Overwritten on every touch with the setting's current value rather than being
                // set only once.
                shouldDismiss = sdk.getSetting( SettingKeys.DISMISS_WHEN_VISIBLE_AFTER_TOUCH );

                if ( sdk.getSetting( SettingKeys.SHOW_CLOSE_BUTTON_AFTER_TOUCH ) && rewardButton != null )
                {
                    rewardButton.setVisibility( View.VISIBLE );
                }
            }
        } );
    }

    public void onHomePressed()
    {
        if ( Logger2.isEnabled() )
        {
            logger.debug( StringDecoder.decode( "", "" ), StringDecoder.decode( "", "" ) );
        }
        homePressed = true;
    }

    /**
     * createAdActivity calls exactly one of these: onAdError when no presenter could be
     * constructed, otherwise onAdCreated.
     */
    public interface Callback2
    {
        void onAdCreated(AdActivityPresenter adActivityPresenter);

        void onAdError(String errorMessage, Throwable cause);
    }


    /**
     * Called only from createAdActivity, after construction succeeded; dismiss2 undoes each
     * registration made here.
     */
    private void registerReceivers()
    {
        AppLovinBroadcastManager.Receiver receiver = killReceiver;
        if ( receiver != null )
        {
            AppLovinBroadcastManager.registerReceiver( receiver, new IntentFilter( StringDecoder.decode( "", "" ) ) );
        }

        AdState.AdStateListener stateListener = adStateListener;
        if ( stateListener != null )
        {
            sdk.getAdStateManager().addListener( stateListener );
        }

        ActivityLifecycleCallback lifecycleCallback = this.lifecycleCallback;
        if ( lifecycleCallback != null )
        {
            sdk.getLifecycleManager().addListener( lifecycleCallback );
        }
    }

    /**
     * Schedules the opening message, tells the display listener the ad is shown and adds it to the
     * display tracker, where notifyAdHidden removes it. The video-start callback is sent only for
     * video or incentivized ads. Then the ad is shown, stats tracking starts and the ad is marked
     * shown.
     */
    public void showAd(boolean isFlagSet)
    {
        long j = sdk.getSetting( SettingKeys.AD_MESSAGE_DELAY_MILLIS );

        scheduleAdMessage( isFlagSet, j );

        AdListenerUtils.notifyAdShown( clickListener2, ad );
        sdk.getAdDisplayTracker().addAd( ad );

        if ( ad.hasVideoUrl() || isIncentivized() )
        {
            AdListenerUtils.notifyVideoStarted( videoListener, ad );
        }

        InterstitialPresenter interstitialPresenter = new InterstitialPresenter( activity );

        interstitialPresenter.show( ad );

        statsTracker.start();

        ad.setHasShown( true );
    }

    /**
     * Picks a presenter subclass by ad class and flags. Some branches retry with a fallback
     * subclass when construction throws; the others report the error straight to the callback and
     * return without one.
     */
    public static void createAdActivity(AdDialogContent ad, AppLovinAdClickListener appLovinAdClickListener, AppLovinAdDisplayListener appLovinAdDisplayListener, AppLovinAdVideoPlaybackListener appLovinAdVideoPlaybackListener, @Nullable Map<String, Object> map, CoreSdk sdk, Activity activity, Callback2 callback)
    {
        boolean enableNativeExoPlayer = ad.isNativeExoPlayerEnabled();

        AdActivityPresenter adPresenter;

        // For example, with the player flag on, TrackingVideoActivity is tried first and
        // InteractiveVideoPresenter is used if it throws. With the flag off, only
        // InteractiveVideoPresenter is tried.
        if ( ad instanceof AppLovinAdImpl2 )
        {
            if ( enableNativeExoPlayer )
            {
                try
                {
                    adPresenter = new TrackingVideoActivity( ad, activity, map, sdk, appLovinAdClickListener, appLovinAdDisplayListener, appLovinAdVideoPlaybackListener );
                }
                catch ( Throwable exp )
                {
                    Logger2 logger = sdk.getLogger();

                    if ( Logger2.isEnabled() )
                    {
                        logger.error( StringDecoder.decode( "", "" ), StringDecoder.decode( "", "" ), exp );
                    }

                    try
                    {
                        adPresenter = new InteractiveVideoPresenter( ad, activity, map, sdk, appLovinAdClickListener, appLovinAdDisplayListener, appLovinAdVideoPlaybackListener );
                    }
                    catch ( Throwable t )
                    {
                        callback.onAdError( StringDecoder.decode( "", "" ) + sdk + StringDecoder.decode( "", "" ) + t.getMessage(), t );
                        return;
                    }
                }
            }
            else
            {
                try
                {
                    adPresenter = new InteractiveVideoPresenter( ad, activity, map, sdk, appLovinAdClickListener, appLovinAdDisplayListener, appLovinAdVideoPlaybackListener );
                }
                catch ( Throwable t )
                {
                    callback.onAdError( StringDecoder.decode( "", "" ) + sdk + StringDecoder.decode( "", "" ) + t.getMessage(), t );
                    return;
                }
            }
        }
        else if ( ad.hasVideoUrl() )
        {
            // Streaming ads get StreamingAdActivity with no fallback. With the player flag on,
            // VideoAdPresenter falls back to VideoAdPresenter2, and otherwise VideoAdPresenter2 is
            // used directly.
            if ( ad.shouldStreamVideo() )
            {
                try
                {
                    adPresenter = new StreamingAdActivity( ad, activity, map, sdk, appLovinAdClickListener, appLovinAdDisplayListener, appLovinAdVideoPlaybackListener );
                }
                catch ( Throwable exp )
                {
                    callback.onAdError( StringDecoder.decode( "", "" ) + sdk + StringDecoder.decode( "", "" ) + exp.getMessage(), exp );
                    return;
                }
            }
            else if ( enableNativeExoPlayer )
            {
                try
                {
                    adPresenter = new VideoAdPresenter( ad, activity, map, sdk, appLovinAdClickListener, appLovinAdDisplayListener, appLovinAdVideoPlaybackListener );
                }
                catch ( Throwable exp )
                {
                    Logger2 logger = sdk.getLogger();

                    if ( Logger2.isEnabled() )
                    {
                        logger.error( StringDecoder.decode( "", "" ), StringDecoder.decode( "", "" ), exp );
                    }

                    try
                    {
                        adPresenter = new VideoAdPresenter2( ad, activity, map, sdk, appLovinAdClickListener, appLovinAdDisplayListener, appLovinAdVideoPlaybackListener );
                    }
                    catch ( Throwable t )
                    {
                        callback.onAdError( StringDecoder.decode( "", "" ) + sdk + StringDecoder.decode( "", "" ) + t.getMessage(), t );
                        return;
                    }
                }
            }
            else
            {
                try
                {
                    adPresenter = new VideoAdPresenter2( ad, activity, map, sdk, appLovinAdClickListener, appLovinAdDisplayListener, appLovinAdVideoPlaybackListener );
                }
                catch ( Throwable exp )
                {
                    callback.onAdError( StringDecoder.decode( "", "" ) + sdk + StringDecoder.decode( "", "" ) + exp.getMessage(), exp );
                    return;
                }
            }
        }
        else
        {
            // Ads that are neither that ad class nor carry a video URL end up here.
            try
            {
                adPresenter = new SkipCountdownVideoActivity( ad, activity, map, sdk, appLovinAdClickListener, appLovinAdDisplayListener, appLovinAdVideoPlaybackListener );
            }
            catch ( Throwable exp )
            {
                callback.onAdError( StringDecoder.decode( "", "" ) + sdk + StringDecoder.decode( "", "" ) + exp.getMessage(), exp );
                return;
            }
        }

        // Runs only for a successfully built presenter, so a failed construction never leaves
        // listeners registered.
        adPresenter.registerReceivers();

        callback.onAdCreated( adPresenter );
    }

    /**
     * Posts a message carrying the focus value, but only when the ad has messages enabled.
     */
    public void logFocusChange(boolean hasFocus)
    {
        if ( Logger2.isEnabled() )
        {
            logger.debug( StringDecoder.decode( "", "" ), StringDecoder.decode( "", "" ) + hasFocus );
        }

        showWhenReady( StringDecoder.decode( "", "" ) + hasFocus + StringDecoder.decode( "", "" ) );
    }

    public void onConfigurationChanged(Configuration configuration)
    {
        if ( Logger2.isEnabled() )
        {
            logger.debug( StringDecoder.decode( "", "" ), StringDecoder.decode( "", "" ) + configuration );
        }
    }

    public void onKeyEvent(int keyCode, KeyEvent event)
    {
        if ( logger != null && Logger2.isEnabled() )
        {
            logger.debug( StringDecoder.decode( "", "" ), StringDecoder.decode( "", "" ) + keyCode + StringDecoder.decode( "", "" ) + event );
        }
    }

    /**
     * Posts with no delay, and only when the ad allows these messages.
     */
    public void showWhenReady(final String message)
    {
        if ( ad.isMessageEnabled() )
        {
            showMessageAfter( message, 0 );
        }
    }

    public void showMessage(String message)
    {
        showMessageAfter( message, 0 );
    }

    /**
     * A negative delay posts nothing. The message and the view are checked only when the runnable
     * runs, so a message that fires after destroy has nulled adView is dropped.
     */
    public void showMessageAfter(final String message, long delayMillis)
    {
        if ( delayMillis >= 0 )
        {
            postDelayedOnUi( new Runnable()
            {
                @Override
                public void run()
                {
                    if ( StringUtils.isValidString( message ) && adView != null )
                    {
                        AdViewController adViewController = adView.getController().getViewController();
                        if ( adViewController != null )
                        {
                            adViewController.showMessage( message );
                        }
                    }
                }
            }, delayMillis );
        }
    }

    /**
     * Routed through mainHandler so that dismiss2 can cancel it.
     */
    public void postDelayedOnUi(Runnable runnable, long j)
    {
        AppLovinSdkUtils.runOnUiThreadDelayed( runnable, j, mainHandler );
    }

    /**
     * The log shows the duration in whole seconds, so 5500 ms logs as 5. When the timer fires,
     * getAndSet on the ad's start flag queues the event task at high priority only the first time
     * for that ad, even if another timer fires later.
     */
    public void startCountdown(long duration)
    {
        if ( Logger2.isEnabled() )
        {
            logger.info( StringDecoder.decode( "", "" ), StringDecoder.decode( "", "" )
                    + TimeUnit.MILLISECONDS.toSeconds( duration )
                    + StringDecoder.decode( "", "" ) );
        }

        countdownTimer = CountdownTimer.schedule( duration, sdk, new Runnable()
        {
            @Override
            public void run()
            {
                if ( !ad.getStartFlag().getAndSet( true ) )
                {
                    AdEventTask task = new AdEventTask( ad, sdk );
                    sdk.getTaskQueue().add( task, TaskQueue.Priority.HIGH );
                }
            }
        } );
    }

    /**
     * An empty result does nothing. Otherwise a setting chooses between reporting a display
     * failure and dismissing, or just re-caching the ad's resources while it keeps showing.
     */
    public void checkCachedResources(boolean forceFetch)
    {
        List<?> missingFiles = Utils.checkCachedResourcesExist( forceFetch, ad, sdk, activity );

        if ( !missingFiles.isEmpty() )
        {
            if ( sdk.getSetting( SettingKeys.DISMISS_ON_MISSING_CACHED_RESOURCES ) )
            {
                if ( Logger2.isEnabled() )
                {
                    logger.warn( StringDecoder.decode( "", "" ), StringDecoder.decode( "", "" ) + missingFiles );
                }

                AdDisplayHelper.showFailure( ad, clickListener2, StringDecoder.decode( "", "" ), null, null );

                dismiss2();
            }
            else
            {
                if ( Logger2.isEnabled() )
                {
                    logger.warn( StringDecoder.decode( "", "" ), StringDecoder.decode( "", "" ) + missingFiles );
                }

                ad.cacheResources();
            }
        }
    }

    /**
     * The delay is in seconds and must be strictly below the configured maximum. For example, with
     * a maximum of 10, a delay of 10 never schedules the reveal. After a 400 ms reveal animation
     * on the UI thread, the view is brought to the front and onReveal runs.
     */
    public void revealViewAfter(final CloseButton view, long delay, final Runnable onReveal)
    {
        if ( delay < sdk.getSetting( SettingKeys.MAX_BUTTON_REVEAL_DELAY_SECONDS ) )
        {
            Runnable revealRunnable = new Runnable()
            {
                @Override
                public void run()
                {
                    AppLovinSdkUtils.runOnUiThread( new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            ViewAnimationUtils.reveal(view, 400L, new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    view.bringToFront();
                                    onReveal.run();
                                }
                            });
                        }
                    } );
                }
            };

            sdk.getTaskQueue().add( new DelayedTask( sdk, revealRunnable ), TaskQueue.Priority.NORMAL, TimeUnit.SECONDS.toMillis( delay ), true );
        }
    }

    /**
     * Runs once per presenter. Time to close is reported in whole seconds, so 12,750 ms becomes
     * 12. The watch duration is -1 when videoStartTime was never set, and the percentage goes to
     * the stats tracker only for ads with a video URL.
     */
    public void onAdClosed(int videoPercentViewed, boolean videoFullyWatched, boolean countdownSkipped, long timeWatched)
    {
        if ( videoEndTracked.compareAndSet( false, true ) )
        {
            if ( ad.hasVideoUrl() || isIncentivized() )
            {
                AdListenerUtils.notifyVideoEnded( videoListener, ad, videoPercentViewed, countdownSkipped );
            }

            if ( ad.hasVideoUrl() )
            {
                statsTracker.resumeAt( videoPercentViewed );
            }

            long timeToClose = SystemClock.elapsedRealtime() - creationTime;

            sdk.getEventManager().trackVideoEnd( ad, TimeUnit.MILLISECONDS.toSeconds( timeToClose ), videoPercentViewed, videoFullyWatched );

            long videoWatchDuration = videoStartTime != -1 ? SystemClock.elapsedRealtime() - videoStartTime : -1;

            sdk.getEventManager().trackFullScreenAdClosed( ad, videoWatchDuration, clickTimestamps, timeWatched, stateChanged, adState );

            if ( Logger2.isEnabled() )
            {
                Logger2 logger = this.logger;
                StringBuilder logBuilder = new StringBuilder();

                logBuilder.append( StringDecoder.decode( "", "" ) );
                logBuilder.append( videoPercentViewed );
                logBuilder.append( StringDecoder.decode( "", "" ) );
                logBuilder.append( timeToClose );
                logBuilder.append( StringDecoder.decode( "", "" ) );
                logBuilder.append( timeWatched );
                logBuilder.append( StringDecoder.decode( "", "" ) );
                logBuilder.append( videoWatchDuration );
                logBuilder.append( StringDecoder.decode( "", "" ) );

                String logText = logBuilder.toString();

                logger.info( StringDecoder.decode( "", "" ), logText );
            }
        }
    }

    /**
     * The condition chooses which of two messages to post, after the given delay, and only when
     * the ad allows it.
     */
    public void scheduleAdMessage(boolean condition, long delay)
    {
        if ( ad.isMessageAllowed() )
        {
            showMessageAfter( StringDecoder.decode( condition ? "" : "", condition ? "" : "" ), delay );
        }
    }

    /**
     * Handles both reward-button clicks and ad-click callbacks from the ad view, keeping the
     * counters that later go into tracking and log messages.
     */
    public class AdClickHandler implements View.OnClickListener, AppLovinAdClickListener
    {
        private AdClickHandler()
        {
        }

        @Override
        public void onClick(View view)
        {
            // For example, with counts [5, 10], the first click raises the index to 1, records a
            // timestamp, applies config 1, hides the button and reveals it again after 10 s. The
            // second click raises the index to 2 and, since the list size 2 is not above 2,
            // dismisses. A null list dismisses on the first click, and entry 0 is never read here.
            if ( view == rewardButton && sdk.getSetting( SettingKeys.HANDLE_CLOSE_BUTTON_CLICKS ) )
            {
                rewardStepIndex += 1;

                if ( ad.shouldLogRewards() )
                {
                    showMessage( StringDecoder.decode( "", "" ) + rewardStepIndex + StringDecoder.decode( "", "" ) + rewardClickCount + StringDecoder.decode( "", "" ) + adClickCount + StringDecoder.decode( "", "" ) );
                }

                List<Integer> rewardClickCount = ad.getRewardClickCounts();

                if ( Logger2.isEnabled() )
                {
                    logger.info( StringDecoder.decode( "", "" ), StringDecoder.decode( "", "" ) + rewardStepIndex + StringDecoder.decode( "", "" ) + rewardClickCount );
                }

                if ( rewardClickCount == null || rewardClickCount.size() <= rewardStepIndex )
                {
                    dismiss2();
                    return;
                }

                clickTimestamps.add( SystemClock.elapsedRealtime() - videoStartTime );

                List<AdButtonConfigs.AdButtonConfig> rewardButtonConfigs = ad.getRewardButtonConfigs();
                if ( rewardButtonConfigs != null && rewardButtonConfigs.size() > rewardStepIndex )
                {
                    rewardButton.setConfig( rewardButtonConfigs.get( rewardStepIndex ) );
                }

                if ( Logger2.isEnabled() )
                {
                    logger.info( StringDecoder.decode( "", "" ), StringDecoder.decode( "", "" ) + rewardClickCount.get( rewardStepIndex ) );
                }

                rewardButton.setVisibility( View.GONE );

                revealViewAfter( rewardButton, rewardClickCount.get( rewardStepIndex ), new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Restarts the timing base, so the next click's timestamp counts from this
                        // reveal.
                        videoStartTime = SystemClock.elapsedRealtime();
                    }
                } );
            }
            else
            {
                // Other views, and the reward button when click handling is turned off by setting,
                // are only logged.
                if ( Logger2.isEnabled() )
                {
                    logger.warn( StringDecoder.decode( "", "" ), StringDecoder.decode( "", "" ) + view );
                }
            }
        }

        /**
         * Forwards the click to the app's listener, pauses stats tracking and counts the click for
         * the reward message.
         */
        @Override
        public void adClicked(AppLovinAd appLovinAd)
        {
            if ( Logger2.isEnabled() )
            {
                logger.info( StringDecoder.decode( "", "" ), StringDecoder.decode( "", "" ) );
            }

            AdListenerUtils.notifyAdClicked( clickListener, appLovinAd );

            statsTracker.pause();

            adClickCount++;
        }
    }
}
