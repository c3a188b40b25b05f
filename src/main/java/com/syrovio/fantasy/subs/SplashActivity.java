/*
 * Runs the splash screen's start-up work and then leaves for the next screen. initData reads a
 * first-launch flag from preferences with a default of true, reports it to analytics, starts ad
 * setup only for non-pro users, and runs the shared start-up tasks. Each onResume schedules
 * navigateNext on the UI thread 1500 ms later. navigateNext chooses the guide, the home screen or
 * the pro screen, then finishes this activity.
 */
package com.syrovio.fantasy.subs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.syrovio.fantasy.base.BaseVBActivity;
import com.syrovio.fantasy.guide.FirstGuideActivity;
import com.syrovio.fantasy.main.HomeNewActivity;
import com.alnoren.creator.databinding.ActivitySplashBinding;
import com.safedk.android.utils.Logger;

import unnamed.AppLovinManager;
import unnamed.AnalyticsTracker;
import unnamed.SpHelper;
import unnamed.StartupTasks;
import unnamed.StringDecoder;
import unnamed.VipUtil;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends BaseVBActivity<ActivitySplashBinding> {

    /**
     * Stays false until initData reads the preference. navigateNext branches on it, so initData
     * has to run before the delayed call fires.
     */
    public boolean firstLaunch = false;
    private void navigateOnUiThread()
    {
        // runOnUiThread runs the lambda at once if already on the main thread and posts it
        // otherwise, so starting activities and finish always happen there.
        this.runOnUiThread(() -> SplashActivity.this.navigateNext());
    }

    @Override
    public void initData() {
        firstLaunch = SpHelper.getBoolean(StringDecoder.decode(""), true);
        AnalyticsTracker.setFirstLaunch(firstLaunch);
        if (!VipUtil.isPro()) {
            AppLovinManager.initialize();
        }
        StartupTasks.getInstance().run();
    }

    @Override
    public View createContentView() {
        ActivitySplashBinding viewBinding = ActivitySplashBinding.inflate(getLayoutInflater());
        this.binding = viewBinding;
        return viewBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new delayed navigation is posted on every resume, not only the first.
        handler.postDelayed(this::navigateOnUiThread, 1500L);
    }

    public final void navigateNext() {
        Intent splashIntent;

        // First launch is checked first, so the guide screen is shown even to pro users on their
        // first start.
        if (firstLaunch) {
            splashIntent = new Intent(this, FirstGuideActivity.class);
            startActivitySafely(this, splashIntent);
        } else if (VipUtil.isPro()) {
            splashIntent = new Intent(this, HomeNewActivity.class);
            startActivitySafely(this, splashIntent);
        } else {
            FantasyProActivity.start(this, FantasyProActivity.FROM_SPLASH);
        }

        // Runs after every branch, so the splash screen never stays in the back stack.
        finish();
    }

    // Logs the call and starts the activity unless the intent is null.
    public static void startActivitySafely(Activity activity, Intent intent) {
        // The log call comes before the null check, so a line is logged even when no activity is
        // started.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
