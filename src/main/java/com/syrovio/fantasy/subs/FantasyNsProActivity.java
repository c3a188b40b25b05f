/*
 * Runs a subscription paywall screen: an auto-playing image banner, a toggle between a yearly plan
 * and a weekly or monthly plan, and buttons that start a purchase or a restore through VipUtil.
 * Purchase results come back through purchaseListener, which records the subscription, reports
 * revenue, registers the order with UserAccountManager and then offers account sign-in through
 * showSignInDialog. Sign-in results arrive either through the callback given to requestSignIn or
 * through onActivityResult with request code 2777. Restores share the purchasing flag and
 * timeoutTask: restorePurchases posts an 8-second timeout, and whichever listener callback answers
 * first removes it. Most delayed actions go through the inherited handler and are skipped when it
 * is null.
 */
package com.syrovio.fantasy.subs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.syrovio.fantasy.base.BaseVBActivity;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.databinding.ActivityFantasyProNsBinding;
import com.syrovio.fantasy.tool.control.ControlFlags;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.alnoren.creator.nftartmaker.crypto.R;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppDialogs;
import unnamed.VipUtil;
import unnamed.StringDecoder;
import unnamed.UserAccountManager;
import unnamed.DimensionUtils;
import unnamed.PlanIdProvider;
import unnamed.SpHelper;
import unnamed.AnalyticsTracker;

public class FantasyNsProActivity extends BaseVBActivity<ActivityFantasyProNsBinding> {

    /**
     * Starts as FantasyProActivity.planIdSvip, but initData overwrites it with an intent extra, so
     * it is null when that extra is absent. It feeds PlanIdProvider, analytics and getChatMode.
     */
    public String productId = FantasyProActivity.planIdSvip;
    /**
     * Selects the plan: 1 is yearly, the default and the price initData shows first; 6 is monthly
     * and 0 is weekly. onPlanSwitchClick changes it and startPurchase hands it to PlanIdProvider.
     */
    public int planType = 1;
    /**
     * Created in startShakeAnimation, cancelled in onStop and set to null in onDestroy;
     * onAnimationEnd restarts the loop only while this is non-null.
     */
    public Animation shakeAnimation = null;
    public SignInClient signInClient;
    /**
     * Kept so both sign-in success paths can dismiss the dialog after a sign-in.
     */
    public AlertDialog signInDialog;
    // Ends a restore attempt that got no answer in time.
    public Runnable timeoutTask = () -> {
        // Clears the flag so restorePurchases accepts another tap. isVip still decides the
        // message, because the subscription may have been applied even though the restore listener
        // never answered.
        purchasing = false;
        if (VipUtil.isVip()) {
            ControlFlags.notifySubscribed();
            ToastUtils.showShort(getResString(R.string.toast_subs_successful));
            if (handler != null) {
                handler.postDelayed(this::finish, 1000);
            }
        } else {
            ToastUtils.showShort(getResString(R.string.toast_restore_timeout));
        }
        hideLoading();
    };
    /**
     * Blocks overlapping restores: restorePurchases sets it, and either listener callback or
     * timeoutTask clears it. Purchases do not touch it.
     */
    public boolean purchasing = false;
    /**
     * Receives callbacks from VipUtil.purchase, started in startPurchase.
     */
    public VipUtil.PaymentCallback purchaseListener = new VipUtil.PaymentCallback() {
        @Override
        public void onShowLoading() {
            showLoading();
        }

        @Override
        public void onPurchaseSuccess(String productId, String orderId, String token, String currency, double amount, String pkgName, String developerPayload, long purchaseTime) {
            ToastUtils.showShort(getResString(R.string.toast_subs_successful));
            // Stores true under a key returned by StringDecoder. The failure and restore paths set
            // the same kind of flag once VIP status is confirmed.
            SpHelper.putBoolean(StringDecoder.decode("", ""), true);
            AnalyticsTracker.trackRevenueEvent(productId, orderId, amount, currency, FantasyNsProActivity.this.productId, pkgName, developerPayload, purchaseTime);
            ControlFlags.notifySubscribed();
            showLoading(false);
            // Passes 100 when the bought id is MainApp.productIds[0] or productIds[6], and 200 for
            // any other id; for example, a purchase of productIds[3] sends 200. The callback
            // ignores bought and code and always offers sign-in on the UI thread.
            UserAccountManager.getInstance().buyProduct(productId, !productId.equals(MainApp.productIds[0]) && !productId.equals(MainApp.productIds[6]) ? 200 : 100, orderId, token, StringDecoder.decode("", ""), currency, amount,
                    (bought, code) -> runOnUiThread(this::triggerSignInDialog));
        }

        @Override
        public void onHideLoading() {
            if (handler != null) {
                // Hides the progress view 200 ms later rather than at once.
                handler.postDelayed(this::hideProgressNow, 200);
            }
        }

        @Override
        public void onPurchaseFailed(String msg, String errorMessage) {
            // Reports every error message to analytics first.
            if (errorMessage != null) {
                AnalyticsTracker.trackStringEventR(errorMessage);
                // A failure whose message matches a decoded value is treated as success when the
                // user is already VIP: notify, set the flag, toast and finish after one second.
                // This uses a fresh main-looper Handler, so it runs even when handler is null.
                if (errorMessage.equalsIgnoreCase(StringDecoder.decode("", ""))) {
                    if (VipUtil.isVip()) {
                        ControlFlags.notifySubscribed();
                        SpHelper.putBoolean(StringDecoder.decode("", ""), true);
                        Toast.makeText(FantasyNsProActivity.this, msg, Toast.LENGTH_SHORT).show();
                        new Handler(Looper.getMainLooper()).postDelayed(this::finishActivity, 1000);
                        return;
                    }
                }
            }
            // Any other failure only shows msg, and only when msg is not null.
            if (msg != null) {
                Toast.makeText(FantasyNsProActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        }

        private void finishActivity() {
            FantasyNsProActivity.this.finish();
        }

        private void triggerSignInDialog() {
            FantasyNsProActivity.this.showSignInDialog();
        }

        private void hideProgressNow() {
            FantasyNsProActivity.this.hideLoading();
        }
    };

    @Override
    public View createContentView() {
        // Keeps the inflated binding in the inherited field that the rest of the class reads.
        binding = ActivityFantasyProNsBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * Back presses are swallowed and super is not called, so the back key never leaves this
     * screen; closeBtn and the finish calls are the ways out.
     */
    @Override
    public void onBackPressed() {

    }


    @Override
    public void initData() {
        productId = getIntent().getStringExtra(StringDecoder.decode("", ""));
        // Shows the yearly per-week price to match the initial planType of 1.
        binding.priceText.setText(getResString(R.string.subs_price_per_week, MainApp.yearlyWeeklyPrice));
        this.signInClient = Identity.getSignInClient(this);
        setupViews();
    }


    public final void setupViews() {
        List<Integer> data = new ArrayList<>();
        // Builds page indexes 0..n-1 for the banner: five pages when ControlFlags.isArtEnabled,
        // otherwise one.
        int imageLength = ControlFlags.isArtEnabled() ? 5 : 1;
        for (int i = 0; i < imageLength; i++) {
            data.add(i);
        }
        binding.bannerView
                .setVisibility(View.VISIBLE);
        // Configures the banner to auto-play every 5000 ms, loop and show a gray-and-white slider
        // indicator with dp-converted margins and gap.
        binding.
                bannerView
                .setAdapter(new SubsBannerAdapter(true, ""))
                .setAutoPlay(true)
                .setCanLoop(true)
                .setCanShowIndicator(true)
                .setIndicatorVisibility(View.VISIBLE)
                .setIndicatorGravity(4)
                .setIndicatorMargin(0, 0, DimensionUtils.dpToPx(4F), DimensionUtils.dpToPx(36F))
                .setIndicatorSliderGap(DimensionUtils.dpToPx(6F))
                .setIndicatorSlideMode(2)
                .setIndicatorSliderColor(Color.GRAY, Color.WHITE)
                .setInterval(5000)
                .registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                    }
                })
                .create(data);
        // closeBtn is made visible one second after setup; with a null handler it is never shown
        // by this code.
        if (handler != null) {
            handler.postDelayed(this::showCloseButton, 1000);
        }

        binding.
                privacyBtn
                .setOnClickListener(this::openPrivacyPolicy);
        binding.
                termsBtn
                .setOnClickListener(this::openTerms);
        binding.
                restoreBtn
                .setOnClickListener(this::onRestoreClick);
        binding.
                switchIcon
                .setOnClickListener(this::onPlanSwitchClick);
        binding.
                closeBtn
                .setOnClickListener(this::onCloseClick);
        binding.
                subsContainer
                .setOnClickListener(this::onPurchaseClick);
    }

    private void showCloseButton() {
        binding.
                closeBtn
                .setVisibility(View.VISIBLE);
    }

    private void openPrivacyPolicy(View view) {
        try {
            // Builds a view intent from a decoded action, and the equality test chooses between
            // two decoded URIs. Any exception, such as no app able to open the link, is printed
            // and ignored.
            Intent intentOne = new Intent(StringDecoder.decode("", ""),
                    Uri.parse(StringDecoder.decode("", "").equals(StringDecoder.decode("", "")) ? StringDecoder.decode("", "")
                            : StringDecoder.decode("", "")));
            intentOne.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivitySafely(this, intentOne);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openTerms(View view) {
        try {
            Intent intentOne = new Intent(StringDecoder.decode("", ""), Uri.parse(StringDecoder.decode("", "").equals(StringDecoder.decode("", "")) ? StringDecoder.decode("", "") : StringDecoder.decode("", "")));
            intentOne.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivitySafely(this, intentOne);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onRestoreClick(View view) {
        restorePurchases();
    }

    private void onPlanSwitchClick(View view) {
        // Toggles the plan. From yearly it goes to monthly (6) when ControlFlags.showMonthlyPlan
        // is true, otherwise to weekly (0); from either of those it returns to yearly. For example
        // 1 → 6 → 1 when the monthly plan is shown.
        if (planType == 1) {
            binding.
                    switchIcon
                    .setImageDrawable(ContextCompat.getDrawable(FantasyNsProActivity.this, R.mipmap.new_ui_switch_close));
            if (ControlFlags.showMonthlyPlan()) {
                planType = 6;
                binding.priceText.setText(getResString(R.string.subs_price_per_week, MainApp.weeklyPrice));
                binding.descText.setText(getResString(R.string.billed_monthly));
            } else {
                planType = 0;
                binding.priceText.setText(getResString(R.string.subs_per_week, MainApp.defaultPrices[0]));
                binding.descText.setText(getResString(R.string.billed_weekly));
            }
        } else {
            planType = 1;
            binding.
                    switchIcon
                    .setImageDrawable(ContextCompat.getDrawable(FantasyNsProActivity.this, R.mipmap.new_ui_switch_open));
            binding.priceText.setText(getResString(R.string.subs_price_per_week, MainApp.yearlyWeeklyPrice));
            binding.descText.setText(getResString(R.string.billed_yearly));
        }
    }

    private void onCloseClick(View view) {
        // Logs the current productId before leaving the screen.
        AnalyticsTracker.trackStringEventK(productId);
        finish();
    }

    private void onPurchaseClick(View view) {
        startPurchase();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2777 matches the request code that showSignInDialog passes to requestSignIn.
        if (requestCode == 2777) {
            UserAccountManager.getInstance().handleSignInResult(data, signInClient,
                    (success, isCancelled) -> handleSignInResult(success, isCancelled));
        }
    }

    private void handleSignInResult(boolean success, boolean isCancelled) {
        // A cancelled sign-in only calls showLoading(false) and shows no toast. Success dismisses
        // the dialog and finishes after one second, while failure shows a toast and keeps the
        // screen open.
        if (isCancelled) {
            showLoading(false);
        } else {
            hideLoading();

            if (success) {
                ToastUtils.showShort(getResString(R.string.sign_in_success));
                try {
                    if (signInDialog != null) {
                        signInDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (handler != null) {
                    handler.postDelayed(this::finish, 1000);
                }
            } else {
                ToastUtils.showShort(getResString(R.string.sign_in_failed));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Forwards the activity lifecycle to the banner so its auto-play stops and resumes with
        // the screen.
        binding.bannerView
                .onDestroy();
        shakeAnimation = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        binding
                .bannerView
                .onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding
                .bannerView
                .onResume();
        // Creates a new animation on each resume, replacing the one cancelled in onStop.
        startShakeAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The null check covers an onStop that runs before startShakeAnimation has ever been
        // called.
        if (shakeAnimation != null) {
            shakeAnimation.cancel();
            binding.subsContainer.clearAnimation();
        }
    }

    public void startPurchase() {
        // Maps the chosen planType and the launching productId to the id that is actually bought.
        String plan = PlanIdProvider.getPlanId(planType, productId);
        AnalyticsTracker.trackConditionalEvent(plan, productId);
        // The purchase mode is derived from productId, not from planType.
        VipUtil.purchase(plan, this, FantasyProActivity.getChatMode(productId), purchaseListener);
    }

    public static void startActivitySafely(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        // A null intent is ignored rather than passed to startActivity.
        if (intent == null)
            return;
        activity.startActivity(intent);
    }

    public void restorePurchases() {
        // Runs only with a live handler and no restore already pending, so repeated taps during
        // the 8-second window do nothing.
        if (handler != null && !purchasing) {
            purchasing = true;
            showLoading();
            VipUtil.restore(new VipUtil.RestoreListener() {
                @Override
                public void onRestored() {
                    // Removes the pending timeout so it cannot fire a second message after this
                    // answer. UI work is moved to the main thread with runOnUiThread.
                    handler.removeCallbacks(timeoutTask);
                    purchasing = false;
                    runOnUiThread(this::showRestoreSuccess);
                }

                @Override
                public void onFailed(String message) {
                    handler.removeCallbacks(timeoutTask);
                    purchasing = false;
                    runOnUiThread(() -> showRestoreError(message));
                }

                private void showRestoreSuccess() {
                    hideLoading();
                    // A restore that completes still checks isVip. Without VIP it shows a plain
                    // restore toast and leaves the screen open.
                    if (VipUtil.isVip()) {
                        ControlFlags.notifySubscribed();
                        ToastUtils.showShort(getResString(R.string.toast_subs_successful));
                        SpHelper.putBoolean(StringDecoder.decode("", ""), true);
                        if (handler != null) {
                            handler.postDelayed(FantasyNsProActivity.this::finish, 1000);
                        }
                    } else {
                        ToastUtils.showShort(getResString(R.string.toast_restore_success));
                    }
                }

                private void showRestoreError(String message) {
                    hideLoading();
                    ToastUtils.showShort(message);
                }
            });
            // Posted after restore is called; if neither callback arrives within 8000 ms,
            // timeoutTask ends the attempt.
            handler.postDelayed(timeoutTask, 8000);
        }
    }

    public final void startShakeAnimation() {
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.pro_shake_anim);
        shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Restarting the same animation in onAnimationEnd makes it loop until
                // shakeAnimation becomes null or the binding is gone.
                if (binding != null && binding.subsContainer != null) {
                    if (shakeAnimation != null) {
                        binding.subsContainer.startAnimation(shakeAnimation);
                    } else {
                        binding.subsContainer.clearAnimation();
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        binding.subsContainer.startAnimation(shakeAnimation);
    }

    public final void showSignInDialog() {
        UserAccountManager accountManager = UserAccountManager.getInstance();
        // Users who are already signed in skip the dialog, and the screen closes after 300 ms.
        if (accountManager.isSignedIn()) {
            if (handler != null) {
                handler.postDelayed(this::finish, 300);
            }
            return;
        }
        signInDialog = AppDialogs.createSignInGoogleDialog(this, getLayoutInflater(), new AppDialogs.DialogActionListener() {
            @Override
            public void onPositive(AlertDialog dialog) {
                // A successful sign-in dismisses the dialog and finishes after one second. A
                // cancelled one calls showLoading(), unlike the showLoading(false) in
                // handleSignInResult, and any other failure shows a toast.
                accountManager.requestSignIn(FantasyNsProActivity.this, 2777, (success, isCancelled) -> {
                    if (success) {
                        hideLoading();
                        ToastUtils.showShort(getResString(R.string.sign_in_success));
                        try {
                            if (signInDialog != null) {
                                signInDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (handler != null) {
                            handler.postDelayed(this::finishActivityDelayed, 1000);
                        }
                    } else {
                        if (isCancelled) {
                            showLoading();
                        } else {
                            hideLoading();
                            ToastUtils.showShort(getResString(R.string.sign_in_failed));
                        }
                    }
                });
            }

            @Override
            public void onNegative(AlertDialog dialog) {
                // Declining sign-in closes the screen after 300 ms; the purchase already recorded
                // is unaffected.
                if (handler != null) {
                    handler.postDelayed(this::finishActivity, 300);
                }
            }

            private void finishActivity() {
                FantasyNsProActivity.this.finish();
            }

            private void finishActivityDelayed() {
                FantasyNsProActivity.this.finish();
            }
        });
    }
}
