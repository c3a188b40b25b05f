/*
 * Chooses the screen that follows the splash screen. initData reads whether this is a first
 * launch, subscribes to three readiness signals (VIP status, remote config and app init), and
 * schedules a timeout of 4 seconds on a first launch or 3 otherwise. Whichever comes first calls
 * proceed: all three flags being set, or the timeout firing. proceed uses the navigating flag so
 * routing runs only once and makes sure a stored UUID exists. routeNext then starts the guide, the
 * subscription screen or the home screen, and finishes this activity.
 */
package com.syrovio.fantasy.guide;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.syrovio.fantasy.base.BaseVBActivity;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.databinding.ActivitySplashBinding;
import com.syrovio.fantasy.main.HomeNewActivity;
import com.syrovio.fantasy.subs.FantasyProActivity;
import com.syrovio.fantasy.tool.control.ControlFlags;
import com.syrovio.fantasy.tool.control.bean.FtConfigBean;
import com.syrovio.fantasy.zfuture.ZFuture;
import com.safedk.android.utils.Logger;

import java.util.UUID;

import unnamed.AnalyticsTracker;
import unnamed.SpHelper;
import unnamed.StringDecoder;
import unnamed.VipUtil;

public class LaunchFantasyActivity extends BaseVBActivity<ActivitySplashBinding> {
    public boolean isFirstLaunch = false;
    /**
     * Readiness flags are only ever set to true. Together they decide both early routing and which
     * first-launch branch routeNext takes.
     */
    public volatile boolean vipStatusReady = false;
    public volatile boolean appReady = false;
    public volatile boolean configReady = false;
    public volatile boolean navigating = false;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initData() {
        // Defaults to true when the key is absent, so a fresh install counts as a first launch.
        isFirstLaunch = SpHelper.getBoolean(StringDecoder.decode("", ""), true);
        AnalyticsTracker.setFirstLaunch(isFirstLaunch);
        AnalyticsTracker.setJsValid(ZFuture.isJSValid());
        VipUtil.vipStatus.observe(this, this::onVipStatusReady);
        ControlFlags.configLiveData().observe(this, this::onConfigReady);
        MainApp.appReady.observe(this, this::onAppReady);
        long timeout = isFirstLaunch ? 4_000 : 3_000;
        if (isFirstLaunch) {
            // Written before any routing, so these flags are stored even when the timeout path is
            // taken.
            SpHelper.putBoolean(VipUtil.firstOpenKey, true);
            SpHelper.putBoolean(StringDecoder.decode("", ""), true);
            SpHelper.putBoolean(StringDecoder.decode("", ""), true);
        } else {
            // On a returning launch, a VIP status that is already known counts as ready, so only
            // config and app init still have to arrive.
            if (VipUtil.isVipStatusKnown()) {
                vipStatusReady = true;
            }
        }
        // Route anyway once the timeout expires, even if not every signal has arrived
        handler.postDelayed(timeoutRunnable, timeout);
    }

    @Override
    public View createContentView() {
        binding = ActivitySplashBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    private void onVipStatusReady(Boolean ready) {
        vipStatusReady = true;
        // Each callback sets its own flag and then checks all three. The last signal to arrive
        // cancels the timeout and routes, and the same check is repeated in the other two
        // callbacks.
        if (configReady && vipStatusReady && appReady) {
            handler.removeCallbacks(timeoutRunnable);
            proceed();
        }
    }

    private void onConfigReady(FtConfigBean config) {
        configReady = true;
        if (configReady && vipStatusReady && appReady) {
            handler.removeCallbacks(timeoutRunnable);
            proceed();
        }
    }

    private void onAppReady(Boolean ready) {
        appReady = true;
        if (configReady && vipStatusReady && appReady) {
            handler.removeCallbacks(timeoutRunnable);
            proceed();
        }
    }

    /**
     * Routes with whatever flags are set when the delay expires. The navigating guard in proceed
     * stops a second run if a callback has already routed.
     */
    public final Runnable timeoutRunnable = () -> proceed();

    public final void proceed() {
        if (navigating) return;
        // Stores a random UUID only when none is saved yet, so the identifier stays the same
        // across later launches.
        if (TextUtils.isEmpty(SpHelper.getString(StringDecoder.decode("", ""), ""))) {
            SpHelper.putString(StringDecoder.decode("", ""), UUID.randomUUID().toString());
        }
        try {
            // Set before routing so any re-entry returns early. It is reset on an exception so
            // that a later signal or the timeout can try again.
            navigating = true;
            routeNext();
        } catch (Exception e) {
            navigating = false;
            e.printStackTrace();
        }

    }

    public final void routeNext() {
        if (isFirstLaunch) {
            if (configReady && vipStatusReady && appReady) {
                // All signals are in, so the guide shows only if config enables it and does not
                // ask to skip it.
                if (ControlFlags.isGuideEnabled() && !ControlFlags.shouldSkipGuide()) {
                    Intent intent = new Intent(this, FirstGuideActivity.class);
                    startActivitySafely(this, intent);
                } else {
                    SpHelper.putBoolean(StringDecoder.decode("", ""), false);
                    SpHelper.putBoolean(StringDecoder.decode("", ""), false);
                    AnalyticsTracker.logGuideSkipped();
                    FantasyProActivity.startWithImage(this,
                            FantasyProActivity.planIdStandard,
                            StringDecoder.decode("", ""));
                }
            } else {
                // Reached only by the timeout. If config arrived but VIP status did not, and
                // config asks to skip the guide, the user goes straight to the subscription
                // screen; otherwise the guide is the default.
                if (configReady && ControlFlags.shouldSkipGuide()) {
                    FantasyProActivity.startWithImage(this,
                            FantasyProActivity.planIdStandard,
                            StringDecoder.decode("", ""));
                } else {
                    Intent intent = new Intent(this, FirstGuideActivity.class);
                    startActivitySafely(this, intent);
                }
            }
        } else {
            // A returning VIP user goes home. Others see the subscription screen, with home as the
            // fallback if starting it throws.
            if (VipUtil.isVip()) {
                Intent intent = new Intent(this, HomeNewActivity.class);
                intent.putExtra(StringDecoder.decode("", ""), FantasyProActivity.defaultPlanId);
                startActivitySafely(this, intent);
            } else {
                try {
                    FantasyProActivity.start(this, FantasyProActivity.defaultPlanId);
                } catch (Exception e) {
                    e.printStackTrace();
                    Intent intent = new Intent(this, HomeNewActivity.class);
                    intent.putExtra(StringDecoder.decode("", ""), FantasyProActivity.defaultPlanId);
                    startActivitySafely(this, intent);
                }
            }
        }
        // Runs after every branch so the back button does not return to the splash. An exception
        // thrown earlier skips it and is caught in proceed.
        finish();
    }

    public static void startActivitySafely(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        // A null intent is ignored instead of being passed to startActivity.
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
