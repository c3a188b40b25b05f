/*
 * Runs the home screen: a five-page pager with a custom bottom tab bar, a header whose buttons
 * switch between a Pro entry and a credits count, and a set of sales offers (a 30-minute lifetime
 * countdown banner, a seasonal gift banner, a daily-deals floating button and their dialogs). On
 * start, initData records launch dates in SpHelper, derives what is left of the countdown, starts
 * the CountDownTimer, loads ads, builds the pager and wires the buttons. Three PaymentCallback
 * fields receive billing results for the lifetime/gift offers, the pro-limit credit pack and the
 * daily deal, and each one updates the header, banners and dialogs afterwards. hideHomeBanner sets
 * the one-way flag bottomBarHidden, which stops later page changes and resumes from showing the
 * lifetime banner again. onNewIntent and onActivityResult pass outside requests and sign-in
 * results to the pager's fragments and to UserAccountManager.
 */
package com.syrovio.fantasy.main;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.syrovio.fantasy.base.BaseVBActivity;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.control.ControlPoseActivity;
import com.syrovio.fantasy.databinding.ActivityHomeNewBinding;
import com.syrovio.fantasy.databinding.DialogChrisGiftBinding;
import com.syrovio.fantasy.databinding.DialogDailyDealsBinding;
import com.syrovio.fantasy.databinding.DialogImageRecBinding;
import com.syrovio.fantasy.databinding.DialogLifeSubsBinding;
import com.syrovio.fantasy.databinding.DialogProLimitCountBinding;
import com.syrovio.fantasy.main.adapter.HomePagerAdapter;
import com.syrovio.fantasy.main.batch.BatchFragment;
import com.syrovio.fantasy.main.bean.EncryptHomeData;
import com.syrovio.fantasy.main.diy.FantasyDiyActivity;
import com.syrovio.fantasy.main.frg.CreateFragment;
import com.syrovio.fantasy.main.frg.DiscoverFragment;
import com.syrovio.fantasy.setting.MineActivity;
import com.syrovio.fantasy.setting.SettingActivity;
import com.syrovio.fantasy.subs.FantasyCreditActivity;
import com.syrovio.fantasy.subs.FantasyProActivity;
import com.syrovio.fantasy.tool.control.ControlFlags;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.ArrayList;

import unnamed.AdManager;
import unnamed.AnalyticsTracker;
import unnamed.ApiManager;
import unnamed.DailyCheckManager;
import unnamed.DateUtils;
import unnamed.DebugLog2;
import unnamed.FloatingAnimator;
import unnamed.LocaleHelper;
import unnamed.PlanIdProvider;
import unnamed.SpHelper;
import unnamed.RewardedAdManager;
import unnamed.StringDecoder;
import unnamed.UnlockRecordManager;
import unnamed.UserAccountManager;
import unnamed.VipUtil;

/**
 * The inherited binding field holds the inflated ActivityHomeNewBinding from createContentView;
 * handler, showLoading, hideLoading, getResString and onDialogClosed are also reached through the
 * base class.
 */
public class HomeNewActivity extends BaseVBActivity<ActivityHomeNewBinding> {

    public static EncryptHomeData encryptHomeData;
    /**
     * SpHelper key for the date of the current day's first launch; initData overwrites it whenever
     * the day changes.
     */
    public static final String firstDateKey = StringDecoder.decrypt("", "");
    /**
     * SpHelper key for the number of distinct days the home screen has been opened; it starts at 1
     * and rises by one on the first launch of each new day.
     */
    public static final String launchCountKey = StringDecoder.decrypt("", "");
    /**
     * SpHelper key for the timestamp the lifetime countdown is measured from; it is written only
     * on the first launch of a day, so later launches that day subtract from the same starting
     * point.
     */
    public static final String lastDateKey = StringDecoder.decrypt("", "");

    public HomePagerAdapter pagerAdapter;
    /**
     * Last page index reported by onPageSelected.
     */
    public int currentTab;
    /**
     * Launch origin read from the starting intent; showIfNeededRec compares it with
     * FantasyProActivity source constants to suppress the recommendation dialog.
     */
    public String launchSource;
    /**
     * Ticks once per second while the lifetime offer is live, writing the remaining time into the
     * banner and, if open, the lifetime dialog.
     */
    public CountDownTimer countDownTimer;
    public SignInClient signInClient;
    public AlertDialog giftDialog;
    public AlertDialog lifeSubsDialog;
    public AlertDialog proLimitDialog;
    public AlertDialog dailyDealsDialog;
    /**
     * Milliseconds left on the lifetime offer. It starts at 1800000 (30 minutes), initData lowers
     * it by the time already spent today, and each timer tick replaces it; zero or less means the
     * offer has expired.
     */
    public long remainingMillis = 1800000L;
    /**
     * One-way latch set by hideHomeBanner. Once true, the banner is not shown again by page
     * changes or onResume, and further hideHomeBanner calls do nothing.
     */
    public boolean bottomBarHidden = false;
    /**
     * Self-rescheduling loop that plays a Tada shake on the lifetime banner every 3000 ms until a
     * caller removes it from handler.
     */
    public final Runnable tadaRunnable = new Runnable() {
        @Override
        public void run() {
            YoYo.with(Techniques.Tada).repeat(1).playOn(binding.lifeSubsContainer);
            if (handler == null) {
                return;
            }
            try {
                // Any pending copy is removed before posting, so starting the loop from several
                // places still leaves exactly one scheduled run.
                handler.removeCallbacks(HomeNewActivity.this.tadaRunnable);
                handler.postDelayed(this, 3000L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Shared looping shake used by the gift dialog's buy button; setting it to null is what ends
     * the loop in playShakeAnimation.
     */
    public Animation shakeAnimation = null;
    /**
     * Binding of the most recently opened lifetime dialog; the timer writes the countdown into it
     * and the purchase callbacks stop its button animation.
     */
    public DialogLifeSubsBinding lifeSubsBinding = null;

    /**
     * Billing callback for the lifetime offer and the seasonal gift subscription; it refreshes the
     * header and banners and then closes both offer dialogs.
     */
    public VipUtil.PaymentCallback purchaseListener = new VipUtil.PaymentCallback() {
        @Override
        public void onPurchaseSuccess(String productId, String vendorGuid, String vendorTxid, String title, double amount, String currency, String customTxid, long time) {
            Toast.makeText(HomeNewActivity.this, getResString(R.string.toast_subs_successful), Toast.LENGTH_SHORT).show();
            // Page 0 holds the CreateFragment; it is null until the pager has created it, in which
            // case the refresh is skipped.
            Fragment frg = pagerAdapter.getRegisteredFragment(0);
            if (frg != null && frg instanceof CreateFragment) {
                CreateFragment frag = (CreateFragment) frg;
                frag.updateInputVisibility();
            }
            // Swaps the Pro button for the credits count and second profile button once VipUtil
            // says Pro no longer needs to be offered; the same swap appears in onPurchaseFailed,
            // onProStatusChanged and onResume.
            if (binding.homePro.getVisibility() == View.VISIBLE && !VipUtil.shouldShowProButton()) {
                binding.homePro.setVisibility(View.GONE);
                binding.creditsCount.setVisibility(View.VISIBLE);
                binding.homeCredits.setVisibility(View.VISIBLE);
                binding.homeMine2.setVisibility(View.VISIBLE);
                binding.homeMine1.setVisibility(View.GONE);
            }
            // The lifetime banner comes back only if the offer is still possible and remotely
            // enabled; otherwise hideHomeBanner latches it off.
            if (VipUtil.canOfferLifetime()) {
                if (ControlFlags.isLifetimeBannerEnabled()) {
                    updateTimerVisibility();
                } else {
                    hideHomeBanner();
                }
            } else {
                hideHomeBanner();
            }
            // Only these two products are reported to AnalyticsTracker and UserAccountManager,
            // with 300 for lifetime index 0 and 200 for subscription index 4; the result of
            // buyProduct is ignored.
            if (productId.equals(MainApp.lifetimeProductIds[0])) {
                AnalyticsTracker.trackRevenueEvent(productId, vendorGuid, amount, title, StringDecoder.decrypt("", ""), currency, customTxid, time);
                UserAccountManager.getInstance().buyProduct(productId, 300, vendorGuid, vendorTxid, StringDecoder.decrypt("", ""), title, amount, (success, code) -> {
                });
            } else if (productId.equals(MainApp.subsProductIds[4])) {
                AnalyticsTracker.trackRevenueEvent(productId, vendorGuid, amount, title, StringDecoder.decrypt("", ""), currency, customTxid, time);
                UserAccountManager.getInstance().buyProduct(productId, 200, vendorGuid, vendorTxid, StringDecoder.decrypt("", ""), title, amount, (success, code) -> {
                });
            }
            // Clears the flag so onResume does not show an interstitial when the user returns from
            // the billing flow.
            MainApp.showAdOnResume = false;

            try {
                if (lifeSubsDialog != null) {
                    lifeSubsDialog.dismiss();
                }
                if (lifeSubsBinding != null) {
                    lifeSubsBinding.lifeSubsBtn.clearAnimation();
                }
                if (giftDialog != null) {
                    giftDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPurchaseFailed(String message, String errorReason) {
            if (errorReason != null) {
                AnalyticsTracker.trackStringEventR(errorReason);
                if (errorReason.equalsIgnoreCase(StringDecoder.decrypt("", "")) && VipUtil.isVip()) {
                    Toast.makeText(HomeNewActivity.this, message, Toast.LENGTH_SHORT).show();
                    if (binding.homePro.getVisibility() == View.VISIBLE && !VipUtil.shouldShowProButton()) {
                        binding.homePro.setVisibility(View.GONE);
                        binding.creditsCount.setVisibility(View.VISIBLE);
                        binding.homeCredits.setVisibility(View.VISIBLE);
                        binding.homeMine2.setVisibility(View.VISIBLE);
                        binding.homeMine1.setVisibility(View.GONE);
                    }
                    hideHomeBanner();
                    try {
                        if (lifeSubsDialog != null) {
                            lifeSubsDialog.dismiss();
                        }
                        if (lifeSubsBinding != null) {
                            lifeSubsBinding.lifeSubsBtn.clearAnimation();
                        }
                        if (giftDialog != null) {
                            giftDialog.dismiss();
                        }
                        onDialogClosed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
            }
            if (message != null) {
                Toast.makeText(HomeNewActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onShowLoading() {
        }

        @Override
        public void onHideLoading() {
        }
    };

    /**
     * Billing callback for the credit pack sold from the pro-limit dialog; the loading state set
     * by that dialog's button is cleared on every outcome.
     */
    public VipUtil.PaymentCallback proLimitPurchaseListener = new VipUtil.PaymentCallback() {
        // Runs on the UI thread after UserAccountManager reports the credit grant. On success it
        // clears the per-day flag in UnlockRecordManager and closes the pro-limit dialog; on
        // failure it only shows a toast.
        private void onCreditAdded(boolean success) {
            hideLoading();
            if (success) {
                UnlockRecordManager.getInstance().saveDayFlag(false);
                Toast.makeText(HomeNewActivity.this, StringDecoder.decrypt("", ""), Toast.LENGTH_SHORT).show();
                if (proLimitDialog != null && proLimitDialog.isShowing()) {
                    try {
                        proLimitDialog.dismiss();
                        onDialogClosed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Toast.makeText(HomeNewActivity.this, StringDecoder.decrypt("", ""), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onPurchaseSuccess(String productId, String vendorGuid, String vendorTxid, String title, double amount, String currency, String customTxid, long time) {
            AnalyticsTracker.trackPurchaseRevenue(StringDecoder.decrypt("", ""), productId, vendorGuid, amount, title, StringDecoder.decrypt("", ""));
            // Only creditProductIds[7] is credited to the account; any other product just clears
            // the loading state.
            if (productId.equals(MainApp.creditProductIds[7])) {
                UserAccountManager.getInstance().buyProduct(productId, 0, vendorGuid, vendorTxid, StringDecoder.decrypt("", ""), title, amount, (success, code) -> runOnUiThread(() -> onCreditAdded(success)));
            } else {
                hideLoading();
            }
        }

        @Override
        public void onPurchaseFailed(String message, String errorReason) {
            hideLoading();
            if (errorReason != null) {
                AnalyticsTracker.trackStringEventR(errorReason);
            }
            if (message != null) {
                Toast.makeText(HomeNewActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onShowLoading() {
        }

        @Override
        public void onHideLoading() {
        }
    };

    /**
     * Billing callback for the daily deal; unlike the other two it checks the purchase with the
     * server through ApiManager before acting on it.
     */
    public VipUtil.PaymentCallback dailyDealsPurchaseListener = new VipUtil.PaymentCallback() {
        // Called on the UI thread with the server's verdict. On success it records revenue, hides
        // the daily-deal and gift entries, marks today in UnlockRecordManager and closes the deals
        // dialog, whose dismiss listener then calls onDialogClosed.
        private void onCreditAdded(boolean success, String productId, String vendorGuid, double amount, String title) {
            hideLoading();
            if (success) {
                AnalyticsTracker.trackPurchaseRevenue(StringDecoder.decrypt("", ""), productId, vendorGuid, amount, title, StringDecoder.decrypt("", ""));
                Toast.makeText(HomeNewActivity.this, StringDecoder.decrypt("", ""), Toast.LENGTH_SHORT).show();
                hideCreditsUi();
                UnlockRecordManager.getInstance().saveToday();
                // A second analytics event is sent only for vendor ids with a particular decoded
                // prefix.
                if (vendorGuid.startsWith(StringDecoder.decrypt("", ""))) {
                    AnalyticsTracker.trackDailyDealsEvent(StringDecoder.decrypt("", ""));
                }
                if (dailyDealsDialog != null && dailyDealsDialog.isShowing()) {
                    try {
                        dailyDealsDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Toast.makeText(HomeNewActivity.this, StringDecoder.decrypt("", ""), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onShowLoading() {
            showLoading();
        }

        @Override
        public void onHideLoading() {
            hideLoading();
        }

        @Override
        public void onPurchaseSuccess(String productId, String vendorGuid, String vendorTxid, String title, double amount, String currency, String customTxid, long time) {
            String idToken = StringDecoder.decrypt("", "");
            ApiManager.getInstance().verifyPurchase("", productId, vendorGuid, vendorTxid, idToken,
                    (success, statusCode, errorInfo) -> runOnUiThread(() -> onCreditAdded(success, productId, vendorGuid, amount, title)));
        }

        @Override
        public void onPurchaseFailed(String message, String errorReason) {
            hideLoading();
            if (errorReason != null) {
                AnalyticsTracker.trackStringEventR(errorReason);
            }
            if (message != null) {
                Toast.makeText(HomeNewActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Set the first time showIfNeededRec opens its dialog, so the recommendation appears at most
     * once per activity instance.
     */
    public boolean dialogShown = false;
    public AlertDialog recDialog = null;

    @Override
    public View createContentView() {
        binding = ActivityHomeNewBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public View getTopView() {
        return binding.statusBar;
    }

    @Override
    public void initData() {
        launchSource = getIntent().getStringExtra(StringDecoder.decrypt("", ""));
        // A missing or empty source falls back to SOURCE_DEFAULT, so showIfNeededRec can compare
        // against it without a null check.
        if (TextUtils.isEmpty(launchSource)) {
            launchSource = FantasyProActivity.SOURCE_DEFAULT;
        }
        String lastFirstTs = SpHelper.getString(firstDateKey, "");
        // No stored first date means this is the first launch ever: the day counter starts at 1
        // and both dates are written, so the full 30 minutes remain.
        if (TextUtils.isEmpty(lastFirstTs)) {
            SpHelper.putInt(launchCountKey, 1);
            SpHelper.putString(firstDateKey, DateUtils.formatDate(DateUtils.createFormat(StringDecoder.decrypt("", ""))));
            String currentData = DateUtils.formatDate(DateUtils.createFormat(StringDecoder.decrypt("", "")));
            SpHelper.putString(lastDateKey, currentData);
        } else {
            String currentData = DateUtils.formatDate(DateUtils.createFormat(StringDecoder.decrypt("", "")));
            String lastLaunchTs = SpHelper.getString(lastDateKey, "");
            // A new day (or a missing countdown start) bumps the day counter and resets both
            // stored dates, restarting the full 30-minute window.
            if (!currentData.equals(lastFirstTs) || TextUtils.isEmpty(lastLaunchTs)) {
                int launchCount = SpHelper.getInt(launchCountKey, 1);
                SpHelper.putInt(launchCountKey, ++launchCount);
                SpHelper.putString(firstDateKey, currentData);
                SpHelper.putString(lastDateKey, DateUtils.formatDate(DateUtils.createFormat(StringDecoder.decrypt("", ""))));
            } else {
                // Same day as the stored date: the span between now and the day's first launch is
                // taken off the countdown. Example: a span of 600000 leaves 1800000 - 600000 =
                // 1200000, shown as 20 minutes; a span of 1800000 or more, or a negative span from
                // a clock change, ends the offer.
                long diff = DateUtils.getTimeSpan(DateUtils.formatDate(DateUtils.createFormat(StringDecoder.decrypt("", ""))), lastLaunchTs, 1);
                if (diff >= remainingMillis || diff < 0) {
                    remainingMillis = 0;
                } else {
                    remainingMillis -= diff;
                }
            }
        }
        // Restricted mode, or a user who can no longer buy lifetime, gets no countdown whatever
        // the stored dates say.
        if (ControlFlags.isRestricted() || !VipUtil.canOfferLifetime()) {
            remainingMillis = 0;
        }

        // 限时优惠倒计时
        if (remainingMillis > 0) {
            countDownTimer = new CountDownTimer(remainingMillis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Keeping the field in step with the timer lets dialogs opened later show the
                    // current value and choose the right product.
                    remainingMillis = millisUntilFinished;
                    if (lifeSubsBinding != null) {
                        lifeSubsBinding.lifeSubsTime.setText(formatRemaining(remainingMillis));
                    }
                    binding.countTime.setText(formatMillisShort(remainingMillis));
                }

                @Override
                public void onFinish() {
                    // On expiry the banner latches off and an open lifetime dialog closes; its
                    // button then buys lifetimeProductIds[1] if the dialog is opened again.
                    try {
                        remainingMillis = 0;
                        hideHomeBanner();
                        if (lifeSubsDialog != null && lifeSubsDialog.isShowing()) {
                            try {
                                lifeSubsDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
            if (handler == null) {
                return;
            }
            try {
                // The Tada loop starts together with the countdown; onStop stops it and
                // updateTimerVisibility restarts it.
                handler.removeCallbacks(tadaRunnable);
                handler.post(tadaRunnable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            hideHomeBanner();
        }
        RewardedAdManager.getInstance().loadAd(this);
        AdManager.getInstance().load(this);

        setupViewPager();
        // The window background is used as the blur's clear drawable so transparent areas of the
        // blurred frame are filled instead of left empty.
        Drawable windowBackground = getWindow().getDecorView().getBackground();

        // Auto update stays off while the cover is hidden; showLoadingCover turns it on and
        // hideLoadingCover off again, so the blur is only recomputed while it is visible.
        binding.blurView.setupWith(binding.getRoot(), MainApp.getBlurAlgorithm())
                .setFrameClearDrawable(windowBackground)
                .setBlurAutoUpdate(false)
                .setBlurRadius(2f);
        // An empty click listener makes the blur cover consume taps, blocking the screen
        // underneath while loading.
        binding.blurView.setOnClickListener(v -> {
        });
        // homeDiscord and homeDiscord1 are two placements of the same support link; which one
        // shows depends on the header layout chosen by the bottom-bar methods.
        if (!ControlFlags.isRestricted() && ControlFlags.isPromotionEnabled()) {
            binding.homeDiscord.setVisibility(View.VISIBLE);
            binding.homeDiscord1.setVisibility(View.GONE);
        } else {
            binding.homeDiscord.setVisibility(View.GONE);
        }
        setupClickListeners();

        signInClient = Identity.getSignInClient(this);

        // The credit count in the header follows creditLiveData for as long as this activity is
        // alive.
        UserAccountManager.getInstance().creditLiveData.observe(this, this::showCoinCount);
        ApiManager api = ApiManager.getInstance();
        // The call sends the local user id, token and both analytics ids to the server; no result
        // is handled here.
        api.syncUserInfo(UserAccountManager.getInstance().getLocalUserId(), UserAccountManager.getInstance().getIdToken(), AnalyticsTracker.getDeviceId(), AnalyticsTracker.getDistinctId());
    }

    public void showLoadingCover() {
        // Shows the blurred cover and loading animation; while it is visible onBackPressed does
        // not close the activity.
        binding.blurView.setVisibility(View.VISIBLE);
        binding.blurView.setBlurAutoUpdate(true);
        binding.loadingLottie.playAnimation();
    }

    /**
     * Loops an XML shake by restarting it from onAnimationEnd. The loop lasts while shakeAnimation
     * is non-null, so setting it to null (as the gift dialog's dismiss listener does) stops the
     * next restart.
     */
    public final void playShakeAnimation(View view) {
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.purchase_shake_anim);
        shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (view == null) {
                    return;
                }
                if (shakeAnimation != null) {
                    view.startAnimation(shakeAnimation);
                } else {
                    view.clearAnimation();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(shakeAnimation);
    }

    /**
     * Signs in when no account is signed in, otherwise switches account. Request code 2789 ties
     * the sign-in to the matching branch in onActivityResult.
     */
    public void startSignIn() {
        if (!UserAccountManager.getInstance().isSignedIn()) {
            DebugLog2.logWarning(StringDecoder.decrypt("", ""));

            UserAccountManager.getInstance().requestSignIn(this, 2789, (success, hasResult) -> {
                runOnUiThread(() -> {
                    // Outcomes: success clears loading and confirms; no success but hasResult
                    // keeps the loading cover up while the result is still pending; neither means
                    // failure.
                    if (success) {
                        hideLoading();
                        ToastUtils.showShort(getResString(R.string.sign_in_success));
                    } else {
                        if (hasResult) {
                            showLoading();
                        } else {
                            hideLoading();
                            ToastUtils.showShort(getResString(R.string.sign_in_failed));
                        }
                    }
                });
            });
        } else {
            DebugLog2.logWarning(StringDecoder.decrypt("", ""));
            showLoading();

            UserAccountManager.getInstance().switchAccount(signInClient, (success, hasResult) -> {
                // Only a successful switch is handled here; on failure this callback leaves the
                // loading state as it is.
                if (success) {
                    runOnUiThread(() -> {
                        hideLoading();
                        ToastUtils.showShort(getResString(R.string.sign_out_success));
                    });
                }
            });
        }
    }

    public void hideLoadingCover() {
        binding.blurView.setVisibility(View.GONE);
        binding.blurView.setBlurAutoUpdate(false);
        binding.loadingLottie.cancelAnimation();
    }

    public void showDealsIfNeeded() {
        // If the floating daily-deals button is already shown, the dialog is not auto-opened.
        if (binding.dailyDealsContainer.getVisibility() == View.VISIBLE) {
            return;
        }
        // Auto-opening is limited to a new day by UnlockRecordManager, and the dialog is opened
        // with isFromBanner true for analytics.
        if (UnlockRecordManager.getInstance().isNewDay()) {
            showDailyDealsDialog(true);
        }
    }

    /**
     * 如果 Daily Deals 按钮未显示且用户符合条件，则显示该按钮。
     * 如果已显示，则保持，不重新触发动画。
     */
    public final void showFloatingButton() {
        if (binding.dailyDealsContainer.getVisibility() == View.VISIBLE) {
            return;
        }
        // The floating button appears only on a new day per UnlockRecordManager, and it bobs until
        // hideCreditsUi hides it.
        if (UnlockRecordManager.getInstance().isNewDay()) {
            binding.dailyDealsContainer.setVisibility(View.VISIBLE);
            YoYo.with(new FloatingAnimator())
                    .repeat(YoYo.INFINITE)
                    .duration(1500)
                    .playOn(binding.dailyDealsContainer);
        }
    }

    /**
     * Shows a one-time hint after a task is created: the flag is stored before posting, so later
     * calls do nothing, and MineActivity opens 300 ms later.
     */
    public void showCreateTip() {
        if (handler == null) {
            return;
        }
        if (!SpHelper.getBoolean(StringDecoder.decrypt("", ""), false)) {
            SpHelper.putBoolean(StringDecoder.decrypt("", ""), true);
            handler.postDelayed(this::openMineSettingsTab, 300);
        }
    }

    /**
     * Fills the create page from an explored item and jumps to page 0 without animation; if the
     * CreateFragment is not created yet, the values are dropped but the page still changes.
     */
    public void openCreateWithPrompt(String prompt, String modelName, String extraPrompt, int steps) {
        Fragment frg = pagerAdapter.getRegisteredFragment(0);
        if (frg != null && frg instanceof CreateFragment) {
            CreateFragment frag = (CreateFragment) frg;
            frag.applyExploreItem(prompt, modelName, extraPrompt, steps);
        }

        binding.homePager.setCurrentItem(0, false);
    }

    /**
     * Same as openCreateWithPrompt but restores a full history entry, including style, through
     * restoreFromHistory.
     */
    public void openCreateWithOptions(String prompt, String model, String style, String extraPrompt, int steps) {
        Fragment frg = pagerAdapter.getRegisteredFragment(0);
        if (frg != null && frg instanceof CreateFragment) {
            CreateFragment frag = (CreateFragment) frg;
            frag.restoreFromHistory(prompt, model, style, extraPrompt, steps);
        }

        binding.homePager.setCurrentItem(0, false);
    }

    /**
     * Chooses between the seasonal gift banner and the lifetime banner. The gift wins when its
     * flag is on and the Tada loop is stopped; otherwise the lifetime banner replaces the
     * daily-deals button and starts its loop, and an expired countdown sends it straight to
     * hideHomeBanner.
     */
    public final void updateTimerVisibility() {
        if (ControlFlags.isChristmasGiftEnabled()) {
            binding.lifeSubsContainer.setVisibility(View.INVISIBLE);
            binding.lifeSubsContainer.clearAnimation();
            if (handler != null) {
                handler.removeCallbacks(tadaRunnable);
            }
            binding.homeChrisGift.setVisibility(View.VISIBLE);
            binding.closeChrisGift.setVisibility(View.VISIBLE);
        } else {
            binding.lifeSubsContainer.setVisibility(View.VISIBLE);
            binding.dailyDealsContainer.setVisibility(View.INVISIBLE);
            try {
                if (handler != null) {
                    handler.removeCallbacks(tadaRunnable);
                    handler.post(tadaRunnable);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            binding.homeChrisGift.setVisibility(View.INVISIBLE);
            binding.closeChrisGift.setVisibility(View.INVISIBLE);
            if (remainingMillis <= 0) {
                hideHomeBanner();
            }
        }
    }

    /**
     * Builds the lifetime offer dialog each time it is called and stores its binding so the
     * running timer can update its countdown.
     */
    public final void showLifeSubsDialog() {
        AnalyticsTracker.trackLifetimeDialogShow(remainingMillis <= 0 ? StringDecoder.decrypt("", "") : StringDecoder.decrypt("", ""));
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_life_subs, null, false);
        lifeSubsBinding = DialogLifeSubsBinding.bind(dialogView);

        builder.setView(lifeSubsBinding.getRoot());
        builder.setCancelable(true);
        lifeSubsDialog = builder.create();
        // An expired offer skips filling the countdown and price texts and latches the home banner
        // off; the dialog still opens.
        if (remainingMillis <= 0) {
            hideHomeBanner();
        } else {
            lifeSubsBinding.lifeSubsTime.setText(formatRemaining(remainingMillis));
            lifeSubsBinding.lifeSubsPrice.setText(getResString(R.string.subs_price_lifetime, MainApp.lifetimePrices[0]));
        }
        // The crossed-out text is the reference price next to the offer price.
        lifeSubsBinding.lifeSubsPriceDel.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        lifeSubsBinding.lifeSubsPriceDel.getPaint().setAntiAlias(true);
        lifeSubsBinding.lifeSubsBtn.setOnClickListener(v -> {
            AnalyticsTracker.trackLifetimePurchaseClick(remainingMillis <= 0 ? StringDecoder.decrypt("", "") : StringDecoder.decrypt("", ""));
            // Price and product depend on whether the countdown is live: index 0 while time
            // remains, index 1 once it has run out.
            VipUtil.purchase(remainingMillis <= 0 ? MainApp.lifetimeProductIds[1] : MainApp.lifetimeProductIds[0], HomeNewActivity.this, purchaseListener);
        });

        // The buy button shakes endlessly; both purchase callbacks and the close button clear it.
        YoYo.with(Techniques.Shake)
                .repeat(YoYo.INFINITE)
                .duration(2000)
                .playOn(lifeSubsBinding.lifeSubsBtn);

        lifeSubsBinding.closeLifeDialog.setOnClickListener(v -> {
            AnalyticsTracker.trackLifetimeDialogClose();
            try {
                if (lifeSubsDialog != null) {
                    lifeSubsDialog.dismiss();
                }
                onDialogClosed();
                if (lifeSubsBinding != null) {
                    lifeSubsBinding.lifeSubsBtn.clearAnimation();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // A transparent window background lets the dialog layout draw its own rounded shape.
        lifeSubsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        lifeSubsDialog.setCanceledOnTouchOutside(false);

        try {
            // The size is set after show(), once the dialog window exists. Example: a 1080 px wide
            // screen gives (int) (1080 * 0.9) = 972 px.
            lifeSubsDialog.show();
            int screenWidth = ScreenUtils.getScreenWidth();
            lifeSubsDialog.getWindow().setLayout((int) (screenWidth * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers one credit pack when a usage limit is reached. The local binding hides the activity's
     * binding field, so the lambdas below refer to the dialog's views.
     */
    public void showProLimitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_pro_limit_count, null, false);
        AnalyticsTracker.trackProLimitDialogShow(StringDecoder.decrypt("", ""));
        DialogProLimitCountBinding binding = DialogProLimitCountBinding.bind(dialogView);
        builder.setView(binding.getRoot());
        // Not cancelable and not closable by outside taps, so only the close button or a
        // successful purchase dismisses it.
        builder.setCancelable(false);
        proLimitDialog = builder.create();
        binding.closeLifeDialog.setOnClickListener(v -> {
            try {
                if (proLimitDialog != null) {
                    proLimitDialog.dismiss();
                }
                onDialogClosed();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        binding.proSubmitText.setOnClickListener(v -> {
            // Loading is shown before billing starts and cleared in each branch of
            // proLimitPurchaseListener.
            showLoading(false);
            AnalyticsTracker.trackProLimitPurchaseClick(StringDecoder.decrypt("", ""));
            VipUtil.purchase(MainApp.creditProductIds[7], this, proLimitPurchaseListener);
        });

        proLimitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        proLimitDialog.setCanceledOnTouchOutside(false);

        try {
            proLimitDialog.show();
            int screenWidth = ScreenUtils.getScreenWidth();
            proLimitDialog.getWindow().setLayout((int) (screenWidth * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats milliseconds as minutes and seconds between decoded separators. Example: 125000
     * gives minutes 125000 / 60000 = 2 and seconds (125000 - 120000) / 1000 = 5; values below 10
     * get a decoded string placed before them. Minutes are not capped at 59.
     */
    public static String formatRemaining(long millis) {
        int minutes = (int) (millis / 60000L);
        int seconds = (int) ((millis - 60000 * minutes) / 1000L);
        return new StringBuilder()
                .append(StringDecoder.decrypt("", ""))
                .append(minutes < 10 ? StringDecoder.decrypt("", "") + minutes : minutes)
                .append(StringDecoder.decrypt("", ""))
                .append(seconds < 10 ? StringDecoder.decrypt("", "") + seconds : seconds)
                .toString();
    }

    /**
     * Same arithmetic as formatRemaining, used for the compact countdown on the home banner.
     */
    public static String formatMillisShort(long millis) {
        int minutes = (int) (millis / 60000L);
        int seconds = (int) ((millis - 60000 * minutes) / 1000L);
        return new StringBuilder()
                .append(StringDecoder.decrypt("", ""))
                .append(minutes < 10 ? StringDecoder.decrypt("", "") + minutes : minutes)
                .append(StringDecoder.decrypt("", ""))
                .append(seconds < 10 ? StringDecoder.decrypt("", "") + seconds : seconds)
                .toString();
    }

    /**
     * Opens the seasonal gift offer. Dismissal from any path goes through the dismiss listener,
     * which stops the shake loop and calls onDialogClosed.
     */
    public final void showChrisGiftDialog() {
        DialogChrisGiftBinding giftBinding = DialogChrisGiftBinding.inflate(getLayoutInflater());

        giftDialog = new AlertDialog.Builder(this)
                .setView(giftBinding.getRoot())
                .setCancelable(false)
                .create();

        // After closing, the gift banner and its close button are set visible again, since the
        // banner stays the way back into this offer.
        giftBinding.closeDialog.setOnClickListener(v -> {
            try {
                giftDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            binding.homeChrisGift.setVisibility(View.VISIBLE);
            binding.closeChrisGift.setVisibility(View.VISIBLE);
        });

        giftBinding.discountText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        giftBinding.discountText.getPaint().setAntiAlias(true);

        // The shown price and period follow the promotion flag: weekly wording with promotion on
        // and not restricted, yearly wording otherwise.
        if (ControlFlags.isPromotionEnabled() && !ControlFlags.isRestricted()) {
            giftBinding.subsPrice.setText(StringDecoder.decrypt("", ""));
            giftBinding.subsPrice2.setText(getResString(R.string.per_week));
        } else {
            giftBinding.subsPrice.setText(StringDecoder.decrypt("", ""));
            giftBinding.subsPrice2.setText(getResString(R.string.per_year));
        }

        giftBinding.submitBtn.setOnClickListener(v -> {
            AnalyticsTracker.trackChristmasGiftPurchaseClick();
            // Uses the same callback as the lifetime offer, which reports subsProductIds[4] to the
            // account and dismisses this dialog on success.
            VipUtil.purchase(MainApp.subsProductIds[4], this, purchaseListener);
        });

        giftDialog.setOnDismissListener(dialog -> {
            if (shakeAnimation != null) {
                shakeAnimation.cancel();
                giftBinding.submitBtn.clearAnimation();
                shakeAnimation = null;
            }
            onDialogClosed();
        });

        // Starts the self-restarting shake; the dismiss listener is what ends it.
        playShakeAnimation(giftBinding.submitBtn);

        AnalyticsTracker.trackChristmasGiftDialogShow();

        giftDialog.show();
        giftDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        giftDialog.setCanceledOnTouchOutside(false);
        // Width is 99% of the screen. Example: 1080 px gives (int) (1080 * 0.99f) = 1069 px.
        int screenWidth = ScreenUtils.getScreenWidth();
        giftDialog.getWindow().setLayout(
                (int) (screenWidth * 0.99f),
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
    }

    /**
     * Builds the pager and the tab bar. An offscreen limit of 4 keeps all five pages (positions 0
     * to 4) alive once created, so getRegisteredFragment can reach any of them from other methods.
     */
    public final void setupViewPager() {
        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
        binding.homePager.setOffscreenPageLimit(4);
        binding.homePager.setAdapter(pagerAdapter);
        binding.homePager.setNestedScrollingEnabled(false);

        binding.homePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentTab = position;
                // The container above the pager is shown only on page 0 and kept INVISIBLE
                // elsewhere so the layout does not shift.
                binding.homeContainer.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
                try {
                    // The banner can come back on page change only while the offer is possible,
                    // remotely enabled and not yet latched off.
                    if (ControlFlags.isLifetimeBannerEnabled() && VipUtil.canOfferLifetime() && !bottomBarHidden) {
                        updateTimerVisibility();
                    } else {
                        hideHomeBanner();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Page-to-tab mapping: 0 is tabView1, 1 is tabView2, 2 is tabExplore, 3 is
                // tabView4 and 4 is tabView5; each branch lights one icon and colours the labels.
                if (position == 0) {
                    binding.tabView1.setImageResource(R.mipmap.ic_home_tab1_selected);
                    binding.tabView2.setImageResource(R.mipmap.ic_home_tab4_unselected);
                    binding.tabView4.setImageResource(R.mipmap.ic_home_tab2_unselected);
                    binding.tabExplore.setImageResource(R.mipmap.ic_home_tab5_unselected);
                    binding.tabView5.setImageResource(R.mipmap.ic_home_tab3_unselected);
                    binding.tabCreateText.setTextColor(Color.parseColor(StringDecoder.decrypt("", "")));
                    binding.tabBatchText.setTextColor(Color.parseColor(StringDecoder.decrypt("", "")));
                    binding.tabMineText.setTextColor(Color.parseColor(StringDecoder.decrypt("", "")));
                    binding.tabExploreText.setTextColor(Color.parseColor(StringDecoder.decrypt("", "")));
                    binding.tabAvatarText.setTextColor(Color.parseColor(StringDecoder.decrypt("", "")));
                    Fragment frg = pagerAdapter.getRegisteredFragment(0);
                    // Page 0 uses the create header only when its fragment allows multiple counts;
                    // if it is not created yet the other header is used.
                    if (frg != null && frg instanceof CreateFragment && ((CreateFragment) frg).isMultiCountAllowed()) {
                        updateBottomBarForCreate();
                    } else {
                        updateBottomBarForOther();
                    }
                } else if (position == 1) {
                    binding.tabView1.setImageResource(R.mipmap.ic_home_tab1_unselected);
                    binding.tabView2.setImageResource(R.mipmap.ic_home_tab4_selected);
                    binding.tabView4.setImageResource(R.mipmap.ic_home_tab2_unselected);
                    binding.tabExplore.setImageResource(R.mipmap.ic_home_tab5_unselected);
                    binding.tabView5.setImageResource(R.mipmap.ic_home_tab3_unselected);
                    binding.tabCreateText.setTextColor(Color.parseColor(StringDecoder.decrypt("", "")));
                    binding.tabBatchText.setTextColor(Color.parseColor(StringDecoder.decrypt("", "")));
                    binding.tabMineText.setTextColor(Color.parseColor(StringDecoder.decrypt("", "")));
                    binding.tabExploreText.setTextColor(Color.parseColor(StringDecoder.decrypt("", "")));
                    binding.tabAvatarText.setTextColor(Color.parseColor(StringDecoder.decrypt("", "")));
                    updateBottomBarForOther();
                } else if (position == 2) {
                    binding.tabView1.setImageResource(R.mipmap.ic_home_tab1_unselected);
                    binding.tabView2.setImageResource(R.mipmap.ic_home_tab4_unselected);
                    binding.tabView4.setImageResource(R.mipmap.ic_home_tab2_unselected);
                    binding.tabExplore.setImageResource(R.mipmap.ic_home_tab5_selected);
                    binding.tabView5.setImageResource(R.mipmap.ic_home_tab3_unselected);
                    binding.tabCreateText.setTextColor(Color.parseColor(StringDecoder.decrypt("", "")));
                    binding.tabBatchText.setTextColor(Color.parseColor(StringDecoder.decrypt("", "")));
                    binding.tabMineText.setTextColor(Color.parseColor(StringDecoder.decrypt("", "")));
                    binding.tabExploreText.setTextColor(Color.parseColor(StringDecoder.decrypt("", "")));
                    binding.tabAvatarText.setTextColor(Color.parseColor(StringDecoder.decrypt("", "")));
                    updateBottomBarForCreate();
                } else if (position == 3) {
                    binding.tabView1.setImageResource(R.mipmap.ic_home_tab1_unselected);
                    binding.tabView2.setImageResource(R.mipmap.ic_home_tab4_unselected);
                    binding.tabView4.setImageResource(R.mipmap.ic_home_tab2_selected);
                    binding.tabExplore.setImageResource(R.mipmap.ic_home_tab5_unselected);
                    binding.tabView5.setImageResource(R.mipmap.ic_home_tab3_unselected);
                    binding.tabCreateText.setTextColor(Color.parseColor(StringDecoder.decrypt("", "")));
                    binding.tabBatchText.setTextColor(Color.parseColor(StringDecoder.decrypt("", "")));
                    binding.tabMineText.setTextColor(Color.parseColor(StringDecoder.decrypt("", "")));
                    binding.tabExploreText.setTextColor(Color.parseColor(StringDecoder.decrypt("", "")));
                    binding.tabAvatarText.setTextColor(Color.parseColor(StringDecoder.decrypt("", "")));
                    updateBottomBarForCreate();
                } else {
                    binding.tabView1.setImageResource(R.mipmap.ic_home_tab1_unselected);
                    binding.tabView2.setImageResource(R.mipmap.ic_home_tab4_unselected);
                    binding.tabView4.setImageResource(R.mipmap.ic_home_tab2_unselected);
                    binding.tabExplore.setImageResource(R.mipmap.ic_home_tab5_unselected);
                    binding.tabView5.setImageResource(R.mipmap.ic_home_tab3_selected);
                    binding.tabCreateText.setTextColor(Color.parseColor(StringDecoder.decrypt("", "")));
                    binding.tabBatchText.setTextColor(Color.parseColor(StringDecoder.decrypt("", "")));
                    binding.tabAvatarText.setTextColor(Color.parseColor(StringDecoder.decrypt("", "")));
                    binding.tabExploreText.setTextColor(Color.parseColor(StringDecoder.decrypt("", "")));
                    binding.tabMineText.setTextColor(Color.parseColor(StringDecoder.decrypt("", "")));
                    updateBottomBarForOther();
                }
            }
        });

        // Icons and labels share handlers. Note that tabView4 and tabAvatarText go to page 3,
        // while tabExplore and tabExploreText go to page 2.
        binding.tabView1.setOnClickListener(this::selectFirstTab);
        binding.tabView2.setOnClickListener(this::selectSecondTab);
        binding.tabView4.setOnClickListener(this::selectFourthTab);
        binding.tabExplore.setOnClickListener(this::selectThirdTab);
        binding.tabView5.setOnClickListener(this::selectFifthTab);
        binding.tabCreateText.setOnClickListener(this::selectFirstTab);
        binding.tabBatchText.setOnClickListener(this::selectSecondTab);
        binding.tabAvatarText.setOnClickListener(this::selectFourthTab);
        binding.tabExploreText.setOnClickListener(this::selectThirdTab);
        binding.tabMineText.setOnClickListener(this::selectFifthTab);

        // The Pro state is observed only if VipUtil has a LiveData; each change goes to
        // onProStatusChanged.
        if (VipUtil.getSubscribeState() != null) {
            VipUtil.getSubscribeState().observe(this, this::onProStatusChanged);
        }

        // The lifetime banner image is localized for two decoded language codes, with a default
        // image for every other language.
        if (LocaleHelper.getLanguage().equalsIgnoreCase(StringDecoder.decrypt("", ""))) {
            binding.picPresent.setImageResource(R.mipmap.ic_home_life_subs_ja);
        } else if (LocaleHelper.getLanguage().equalsIgnoreCase(StringDecoder.decrypt("", ""))) {
            binding.picPresent.setImageResource(R.mipmap.ic_home_life_subs_ko);
        } else {
            binding.picPresent.setImageResource(R.mipmap.ic_home_life_subs);
        }

        binding.picPresent.setOnClickListener(v -> {
            AnalyticsTracker.trackLifetimeGiftClick();
            showLifeSubsDialog();
        });

        // Both close buttons latch the whole banner area off through hideHomeBanner rather than
        // hiding just their own banner.
        binding.closeLifeGift.setOnClickListener(v -> {
            hideHomeBanner();
        });

        binding.homeChrisGift.setOnClickListener(v -> {
            showChrisGiftDialog();
        });

        binding.closeChrisGift.setOnClickListener(v -> {
            hideHomeBanner();
        });
    }

    public final void setupClickListeners() {
        binding.homeSetting.setOnClickListener(this::openSettings);
        binding.homePro.setOnClickListener(this::openPro);
        binding.homeMine1.setOnClickListener(this::openMine);
        binding.homeMine2.setOnClickListener(this::openMine);
        binding.homeDiscord.setOnClickListener(this::openSupportLink);
        binding.homeDiscord1.setOnClickListener(this::openSupportLink);
        binding.creditsCount.setOnClickListener(this::openCredit);
        binding.homeCredits.setOnClickListener(this::openCredit);

        binding.dailyDeals.setOnClickListener(this::showDailyDeals);
    }

    /**
     * Header used on create-type pages: credits and the second profile button, never the Pro
     * button or settings, with the support link in its second placement when promotion is on.
     */
    public void updateBottomBarForCreate() {
        binding.homeMine2.setVisibility(View.VISIBLE);
        binding.homeMine1.setVisibility(View.GONE);
        if (!ControlFlags.isRestricted() && ControlFlags.isPromotionEnabled()) {
            binding.homeDiscord.setVisibility(View.GONE);
            binding.homeDiscord1.setVisibility(View.VISIBLE);
        } else {
            binding.homeDiscord.setVisibility(View.GONE);
            binding.homeDiscord1.setVisibility(View.GONE);
        }
        binding.homePro.setVisibility(View.GONE);
        binding.creditsCount.setVisibility(View.VISIBLE);
        binding.homeCredits.setVisibility(View.VISIBLE);
        binding.homeSetting.setVisibility(View.GONE);
    }

    /**
     * Removes the daily-deals button and the gift banner after a daily deal is bought.
     */
    public final void hideCreditsUi() {
        binding.dailyDealsContainer.setVisibility(View.INVISIBLE);
        binding.homeChrisGift.setVisibility(View.INVISIBLE);
        binding.closeChrisGift.setVisibility(View.INVISIBLE);
        binding.dailyDealsContainer.clearAnimation();
    }

    /**
     * Header for other pages: the Pro button with the first profile button while Pro should be
     * offered, else the credits layout; the support link uses the matching placement in each case.
     */
    public void updateBottomBarForOther() {
        if (VipUtil.shouldShowProButton()) {
            binding.homePro.setVisibility(View.VISIBLE);
            binding.creditsCount.setVisibility(View.GONE);
            binding.homeCredits.setVisibility(View.GONE);
            binding.homeMine1.setVisibility(View.VISIBLE);
            binding.homeMine2.setVisibility(View.GONE);

            if (!ControlFlags.isRestricted() && ControlFlags.isPromotionEnabled()) {
                binding.homeDiscord.setVisibility(View.VISIBLE);
                binding.homeDiscord1.setVisibility(View.GONE);
            } else {
                binding.homeDiscord.setVisibility(View.GONE);
                binding.homeDiscord1.setVisibility(View.GONE);
            }
        } else {
            binding.homePro.setVisibility(View.GONE);
            binding.creditsCount.setVisibility(View.VISIBLE);
            binding.homeCredits.setVisibility(View.VISIBLE);
            binding.homeMine2.setVisibility(View.VISIBLE);
            binding.homeMine1.setVisibility(View.GONE);
            if (!ControlFlags.isRestricted() && ControlFlags.isPromotionEnabled()) {
                binding.homeDiscord.setVisibility(View.GONE);
                binding.homeDiscord1.setVisibility(View.VISIBLE);
            } else {
                binding.homeDiscord.setVisibility(View.GONE);
                binding.homeDiscord1.setVisibility(View.GONE);
            }
        }
        binding.homeSetting.setVisibility(View.GONE);
    }

    private void openSettings(View v) {
        startActivity(new Intent(HomeNewActivity.this, SettingActivity.class));
    }

    /**
     * Opens MineActivity with an int extra of 2, read there under the decoded key.
     */
    private void openMineSettingsTab() {
        Intent intent = new Intent(this, MineActivity.class);
        intent.putExtra(StringDecoder.decrypt("", ""), 2);
        startActivity(intent);
    }

    public void openDiy() {
        startActivity(new Intent(this, FantasyDiyActivity.class));
    }

    private void openCredit(View view) {
        Intent intent = new Intent(this, FantasyCreditActivity.class);
        intent.putExtra(StringDecoder.decrypt("", ""), StringDecoder.decrypt("", ""));
        startActivity(intent);
    }

    /**
     * String concatenation turns the Integer into text, and a null value becomes the text null.
     */
    private void showCoinCount(Integer coin) {
        binding.creditsCount.setText("" + coin);
    }

    /**
     * The Boolean from LiveData is not used; VipUtil.isVip is checked instead. Only a VIP result
     * updates the create page, the header and, if lifetime can no longer be sold, the banner.
     */
    private void onProStatusChanged(Boolean isPro) {
        if (VipUtil.isVip()) {
            Fragment frg = pagerAdapter.getRegisteredFragment(0);
            if (frg != null && frg instanceof CreateFragment) {
                CreateFragment frag = (CreateFragment) frg;
                frag.updateInputVisibility();
            }
            if (binding.homePro.getVisibility() == View.VISIBLE && !VipUtil.shouldShowProButton()) {
                binding.homePro.setVisibility(View.GONE);
                binding.creditsCount.setVisibility(View.VISIBLE);
                binding.homeCredits.setVisibility(View.VISIBLE);
                binding.homeMine2.setVisibility(View.VISIBLE);
                binding.homeMine1.setVisibility(View.GONE);
            }
            if (!VipUtil.canOfferLifetime()) {
                hideHomeBanner();
            }
        }
    }

    private void showDailyDeals(View v) {
        showDailyDealsDialog(false);
    }

    /**
     * Builds the daily-deals dialog; isFromBanner only chooses which analytics event is sent.
     */
    public final void showDailyDealsDialog(boolean isFromBanner) {
        if (isFromBanner) {
            AnalyticsTracker.trackDailyDealsEvent(StringDecoder.decrypt("", ""));
        } else {
            AnalyticsTracker.trackDailyDealsEvent(StringDecoder.decrypt("", ""));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        DialogDailyDealsBinding dealsBinding = DialogDailyDealsBinding.bind(getLayoutInflater().inflate(R.layout.dialog_daily_deals, null, false));
        builder.setView(dealsBinding.getRoot());
        builder.setCancelable(false);
        dailyDealsDialog = builder.create();

        // Every dismissal, by the close button or after a purchase, ends in onDialogClosed through
        // this listener.
        dailyDealsDialog.setOnDismissListener(dialog -> onDialogClosed());

        dealsBinding.closeDailyDealsDialog.setOnClickListener(v -> {
            AnalyticsTracker.trackDailyDealsEvent(StringDecoder.decrypt("", ""));
            try {
                if (dailyDealsDialog != null) {
                    dealsBinding.purchaseDailyDeals.clearAnimation();
                    dailyDealsDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        dealsBinding.purchaseDailyDeals.setOnClickListener(v -> {
            showLoading(false);
            // The product comes from PlanIdProvider.dailyDealsIndex, so changing that index
            // changes what this button sells.
            String productId = MainApp.creditProductIds[PlanIdProvider.dailyDealsIndex];
            AnalyticsTracker.trackDailyDealsPurchase(StringDecoder.decrypt("", ""), productId);
            VipUtil.purchase(productId, this, dailyDealsPurchaseListener);
        });

        // Without promotion, or in restricted mode, the first pack and its divider are hidden and
        // the remaining titles are rewritten.
        if (!ControlFlags.isPromotionEnabled() || ControlFlags.isRestricted()) {
            dealsBinding.dailyDealsPack1.setVisibility(View.GONE);
            dealsBinding.dailyDealsLine1.setVisibility(View.GONE);
            dealsBinding.dailyDealsPackTitle1.setVisibility(View.GONE);
            dealsBinding.dailyDealsPackTitle2.setText(StringDecoder.decrypt("", ""));
            dealsBinding.dailyDealsPackTitle3.setText(StringDecoder.decrypt("", ""));
        }

        // 启动按钮动画
        YoYo.with(Techniques.Shake)
                .repeat(YoYo.INFINITE)
                .duration(2000)
                .playOn(dealsBinding.purchaseDailyDeals);

        dailyDealsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dailyDealsDialog.setCanceledOnTouchOutside(false);

        try {
            dailyDealsDialog.show();
            int screenWidth = ScreenUtils.getScreenWidth();
            // This dialog takes the full screen width, unlike the 90% width of the other dialogs.
            dailyDealsDialog.getWindow().setLayout(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void selectFirstTab(View v) {
        binding.homePager.setCurrentItem(0, true);
    }

    private void selectSecondTab(View v) {
        binding.homePager.setCurrentItem(1, true);
    }

    private void selectFourthTab(View v) {
        binding.homePager.setCurrentItem(3, true);
    }

    private void selectThirdTab(View v) {
        binding.homePager.setCurrentItem(2, true);
    }

    private void selectFifthTab(View v) {
        binding.homePager.setCurrentItem(4, true);
    }

    private void openPro(View v) {
        FantasyProActivity.start(HomeNewActivity.this, FantasyProActivity.SOURCE_HOME);
    }

    private void openMine(View v) {
        startActivity(new Intent(HomeNewActivity.this, MineActivity.class));
    }

    /**
     * Opens the remote support URL through an intent with a decoded action; if no app can handle
     * it, the exception is caught and nothing happens.
     */
    private void openSupportLink(View v) {
        try {
            Intent intent = new Intent();
            intent.setAction(StringDecoder.decrypt("", ""));
            intent.setData(Uri.parse(ControlFlags.getDiscordUrl()));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Page 4 is expected to be the DiscoverFragment; it is scrolled to the end if it is created.
     */
    private void refreshDiscoverFragment() {
        Fragment frg = pagerAdapter.getRegisteredFragment(4);
        if (frg != null && frg instanceof DiscoverFragment) {
            DiscoverFragment discoverFragment = (DiscoverFragment) frg;
            discoverFragment.scrollToBottom();
        }
    }

    /**
     * Shows one feature recommendation per activity instance, by type. Launches from a shortcut,
     * deep link or notification never get it, and an open or earlier dialog blocks another.
     */
    public void showIfNeededRec(String type) {
        if (launchSource.equals(FantasyProActivity.SOURCE_SHORTCUT)
                || launchSource.equals(FantasyProActivity.SOURCE_DEEP_LINK)
                || launchSource.equals(FantasyProActivity.SOURCE_NOTIFICATION)
        ) {
            return;
        }
        if (recDialog != null && recDialog.isShowing()) {
            return;
        }
        if (dialogShown) {
            return;
        }
        dialogShown = true;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The local binding hides the activity's field, so inside this method binding means the
        // recommendation dialog's views.
        DialogImageRecBinding binding = DialogImageRecBinding.inflate(getLayoutInflater());
        builder.setView(binding.getRoot());
        builder.setCancelable(false);
        recDialog = builder.create();

        // Two decoded types get their own title and image (the first with localized images); any
        // other type falls back to the character recommendation.
        if (type.equals(StringDecoder.decrypt("", ""))) {
            binding.dialogTitle.setText(type);
            if (LocaleHelper.getLanguage().equalsIgnoreCase(StringDecoder.decrypt("", ""))) {
                binding.previewImage.setImageResource(R.mipmap.home_control_net_rec_ja);
            } else if (LocaleHelper.getLanguage().equalsIgnoreCase(StringDecoder.decrypt("", ""))) {
                binding.previewImage.setImageResource(R.mipmap.home_control_net_rec_ko);
            } else {
                binding.previewImage.setImageResource(R.mipmap.home_control_net_rec);
            }
        } else if (type.equals(StringDecoder.decrypt("", ""))) {
            binding.dialogTitle.setText(type);
            binding.previewImage.setImageResource(R.mipmap.home_control_pose_rec);
        } else {
            binding.dialogTitle.setText(StringDecoder.decrypt("", ""));
            binding.previewImage.setImageResource(R.mipmap.home_character_rec);
        }

        binding.closeBtn.setOnClickListener(v -> {
            try {
                recDialog.dismiss();
                onDialogClosed();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        binding.submitBtn.setOnClickListener(v -> {
            try {
                recDialog.dismiss();
                onDialogClosed();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The two control types open ControlPoseActivity with different extras; the fallback
            // type switches to page 1 through showCharacterPage.
            if (type.equals(StringDecoder.decrypt("", ""))) {
                AnalyticsTracker.trackControlRecClick();
                Intent intent = new Intent(HomeNewActivity.this, ControlPoseActivity.class);
                intent.putExtra(StringDecoder.decrypt("", ""), StringDecoder.decrypt("", ""));
                startActivity(intent);
            } else if (type.equals(StringDecoder.decrypt("", ""))) {
                AnalyticsTracker.trackControlRecClick();
                Intent intent = new Intent(HomeNewActivity.this, ControlPoseActivity.class);
                intent.putExtra(StringDecoder.decrypt("", ""), StringDecoder.decrypt("", ""));
                startActivity(intent);
            } else {
                AnalyticsTracker.trackCharacterRecClick();
                showCharacterPage();
            }
        });

        recDialog.setCanceledOnTouchOutside(false);
        recDialog.show();
        if (type.equals(StringDecoder.decrypt("", ""))) {
            AnalyticsTracker.trackControlNetRecShow();
        } else {
            AnalyticsTracker.trackRecDialogShow();
        }
        recDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置宽度为 90%
        int width = (int) (ScreenUtils.getScreenWidth() * 0.9);
        recDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        // 记录该类型的展示次数
        int shownCount = SpHelper.getInt(StringDecoder.decrypt("", "") + type + StringDecoder.decrypt("", ""), 0);
        SpHelper.putInt(StringDecoder.decrypt("", "") + type + StringDecoder.decrypt("", ""), shownCount + 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 2777) {
            if (requestCode == 2789) {
                UserAccountManager.getInstance().handleSignInResult(data, signInClient, (success, hasResult) -> {
                    if (hasResult) {
                        showLoading(false);
                    } else {
                        hideLoading();
                        if (success) {
                            ToastUtils.showShort(getResString(R.string.sign_in_success));
                            DailyCheckManager.getInstance().requestCheckIn();
                        } else {
                            DailyCheckManager.getInstance().resetClaimed();
                            ToastUtils.showShort(getResString(R.string.sign_in_failed));
                        }
                    }
                });
            }
        } else {
            UserAccountManager.getInstance().handleSignInResult(data, signInClient, (success, hasResult) -> {
                if (hasResult) {
                    showLoading(false);
                } else {
                    hideLoading();
                    if (success) {
                        ToastUtils.showShort(getResString(R.string.sign_in_success));
                    } else {
                        ToastUtils.showShort(getResString(R.string.sign_in_failed));
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // 如果 BatchFragment 的 prompt panel 是显示状态，先隐藏 panel
        Fragment frg = pagerAdapter.getRegisteredFragment(3);
        if (frg != null && frg instanceof BatchFragment) {
            BatchFragment batchFragment = (BatchFragment) frg;
            if (batchFragment.isPromptPanelVisible()) {
                batchFragment.hidePromptPanel();
                return;
            }
        }
        if (binding.blurView.getVisibility() != View.VISIBLE) {
            super.onBackPressed();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        String action = extras.getString(StringDecoder.decrypt("", ""));
        if (action == null) {
            return;
        }
        DebugLog2.logInfo(StringDecoder.decrypt("", "") + action);

        // 按 action 对应的分支序号分发
        int index;
        // hashCode picks a candidate and equals confirms it, so an unknown string or a hash
        // collision ends up as -1 and falls to the default branch.
        switch (action.hashCode()) {
            case -2025357411:
                if (action.equals(StringDecoder.decrypt("", ""))) {
                    index = 6;
                    break;
                }
                index = -1;
                break;
            case -1716417235:
                if (action.equals(StringDecoder.decrypt("", ""))) {
                    index = 5;
                    break;
                }
                index = -1;
                break;
            case -1352294148:
                if (action.equals(StringDecoder.decrypt("", ""))) {
                    index = 1;
                    break;
                }
                index = -1;
                break;
            case -1309148525:
                if (action.equals(StringDecoder.decrypt("", ""))) {
                    index = 2;
                    break;
                }
                index = -1;
                break;
            case -1081239615:
                if (action.equals(StringDecoder.decrypt("", ""))) {
                    index = 4;
                    break;
                }
                index = -1;
                break;
            case 93509434:
                if (action.equals(StringDecoder.decrypt("", ""))) {
                    index = 0;
                    break;
                }
                index = -1;
                break;
            case 1478598525:
                if (action.equals(StringDecoder.decrypt("", ""))) {
                    index = 3;
                    break;
                }
                index = -1;
                break;
            case 1564195625:
                if (action.equals(StringDecoder.decrypt("", ""))) {
                    index = 7;
                    break;
                }
                index = -1;
                break;
            default:
                index = -1;
                break;
        }

        switch (index) {
            // Branch 0 sends a model selection with prompts and steps to the BatchFragment on page
            // 3, then shows that page without animation; a missing int extra reads as 0.
            case 0: {
                String prompt = extras.getString(StringDecoder.decrypt("", ""));
                String addPrompt = extras.getString(StringDecoder.decrypt("", ""));
                String addNegativePrompt = extras.getString(StringDecoder.decrypt("", ""));
                int step = extras.getInt(StringDecoder.decrypt("", ""));
                String modelFolder = extras.getString(StringDecoder.decrypt("", ""));
                Fragment batchFrg = pagerAdapter.getRegisteredFragment(3);
                if (batchFrg != null && batchFrg instanceof BatchFragment) {
                    BatchFragment batchFragment = (BatchFragment) batchFrg;
                    batchFragment.applyModelSelection(modelFolder, prompt, addPrompt, addNegativePrompt, step);
                }
                binding.homePager.setCurrentItem(3, false);
                break;
            }
            case 1:
                // Branch 1 restores a history entry on the create page, with 15 steps when the
                // extra is missing.
                openCreateWithOptions(extras.getString(StringDecoder.decrypt("", "")),
                        extras.getString(StringDecoder.decrypt("", "")),
                        extras.getString(StringDecoder.decrypt("", "")),
                        extras.getString(StringDecoder.decrypt("", "")),
                        extras.getInt(StringDecoder.decrypt("", ""), 15));
                break;
            case 2:
                showBatchTab();
                break;
            case 3:
                // Branch 3 fills the create page from an explored item, also with 15 steps by
                // default.
                openCreateWithPrompt(extras.getString(StringDecoder.decrypt("", "")),
                        extras.getString(StringDecoder.decrypt("", "")),
                        extras.getString(StringDecoder.decrypt("", "")),
                        extras.getInt(StringDecoder.decrypt("", ""), 15));
                break;
            case 4: {
                // Branch 4 is like branch 0 but passes a list of test prompts through
                // applyMatrixSelection.
                String matrixPrompt = extras.getString(StringDecoder.decrypt("", ""));
                ArrayList<String> matrixTestPrompts = extras.getStringArrayList(StringDecoder.decrypt("", ""));
                String matrixNegativePrompt = extras.getString(StringDecoder.decrypt("", ""));
                int matrixStep = extras.getInt(StringDecoder.decrypt("", ""));
                String matrixModel = extras.getString(StringDecoder.decrypt("", ""));
                Fragment batchFrg = pagerAdapter.getRegisteredFragment(3);
                if (batchFrg != null && batchFrg instanceof BatchFragment) {
                    BatchFragment batchFragment = (BatchFragment) batchFrg;
                    batchFragment.applyMatrixSelection(matrixModel, matrixPrompt, matrixTestPrompts, matrixNegativePrompt, matrixStep);
                }
                binding.homePager.setCurrentItem(3, false);
                break;
            }
            // Branch 5 confirms a created task and may open the one-time hint.
            case 5:
                ToastUtils.showShort(getResString(R.string.create_task_successful));
                showCreateTip();
                break;
            case 6:
                showDiscoverPage();
                break;
            case 7: {
                // Branch 7 needs a tab index; without one nothing changes. The page switch comes
                // first and the fragment is then told which character tab to show.
                int tabIndex = extras.getInt(StringDecoder.decrypt("", ""), -1);
                if (tabIndex == -1) {
                    return;
                }
                binding.homePager.setCurrentItem(3, false);
                Fragment batchFrg = pagerAdapter.getRegisteredFragment(3);
                if (batchFrg != null && batchFrg instanceof BatchFragment) {
                    BatchFragment batchFragment = (BatchFragment) batchFrg;
                    batchFragment.showCharacterTab(tabIndex);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (binding.homePro.getVisibility() == View.VISIBLE && !VipUtil.shouldShowProButton()) {
                binding.homePro.setVisibility(View.GONE);
                binding.creditsCount.setVisibility(View.VISIBLE);
                binding.homeCredits.setVisibility(View.VISIBLE);
                binding.homeMine2.setVisibility(View.VISIBLE);
                binding.homeMine1.setVisibility(View.GONE);
            }
            if (VipUtil.canOfferLifetime() && ControlFlags.isLifetimeBannerEnabled() && !bottomBarHidden) {
                updateTimerVisibility();
                // State 1 means the lifetime dialog should open on the next resume; moving it to 2
                // makes that happen only once.
                if (MainApp.lifetimeDialogState == 1) {
                    MainApp.lifetimeDialogState = 2;
                    showLifeSubsDialog();
                }
            } else {
                hideHomeBanner();
            }

            // The flag is consumed before the ad is shown, so each request gives at most one
            // interstitial; purchase callbacks clear it to skip the ad.
            if (MainApp.showAdOnResume) {
                MainApp.showAdOnResume = false;
                AdManager.getInstance().showIfReady();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        binding.lifeSubsContainer.clearAnimation();
        if (handler != null) {
            handler.removeCallbacks(tadaRunnable);
        }
    }

    public void showCharacterPage() {
        // The one-argument setCurrentItem lets ViewPager decide whether to animate.
        binding.homePager.setCurrentItem(1);
    }

    public void selectCreateTab() {
        binding.homePager.setCurrentItem(0, true);
    }

    /**
     * The scroll is posted 500 ms later so the smooth scroll to page 4 can settle before the
     * DiscoverFragment is moved.
     */
    public void showDiscoverPage() {
        // 跳转到发现页面
        binding.homePager.setCurrentItem(4, true);

        handler.postDelayed(this::refreshDiscoverFragment, 500);
    }

    public void showBatchTab() {
        // Page 2 is the page whose tab is tabExplore in onPageSelected.
        binding.homePager.setCurrentItem(2, true);
    }

    /**
     * Hides the lifetime and gift banners and shows the daily-deals button instead. The latch
     * makes this a one-time change per activity instance, and it also blocks updateTimerVisibility
     * from being called again by page changes and onResume.
     */
    public final void hideHomeBanner() {
        if (bottomBarHidden) {
            return;
        }
        binding.lifeSubsContainer.setVisibility(View.INVISIBLE);
        binding.homeChrisGift.setVisibility(View.INVISIBLE);
        binding.closeChrisGift.setVisibility(View.INVISIBLE);
        binding.lifeSubsContainer.clearAnimation();
        showFloatingButton();
        bottomBarHidden = true;
    }
}
