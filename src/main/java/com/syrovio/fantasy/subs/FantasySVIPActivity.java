/*
 * Shows an upgrade screen for one subscription plan. initData sets the price label, wires the
 * close and upgrade buttons and starts two endless animations. Tapping upgrade starts a purchase
 * through VipUtil with paymentListener, whose callbacks toggle the loading indicator, log
 * analytics, record the purchase with UserAccountManager and then call showSignInDialog. That
 * prompt closes the screen after a short delay if the user is already signed in; otherwise it asks
 * them to sign in and closes after a delay once they succeed or decline. Delayed steps run on the
 * inherited handler and are skipped when it is null.
 */
package com.syrovio.fantasy.subs;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import com.syrovio.fantasy.base.BaseVBActivity;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.databinding.ActivityFantasySvipBinding;
import com.syrovio.fantasy.tool.control.ControlFlags;
import com.blankj.utilcode.util.ToastUtils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.AnalyticsTracker;
import unnamed.AppDialogs;
import unnamed.SpHelper;
import unnamed.StringDecoder;
import unnamed.UserAccountManager;
import unnamed.VipUtil;

public class FantasySVIPActivity extends BaseVBActivity<ActivityFantasySvipBinding> {
    /**
     * Read from the launching intent in initData and passed to every analytics event here, so it
     * must be set before any button is tapped; it is null if the extra is absent.
     */
    public String productId;
    /**
     * Stays null until showSignInDialog reaches the dialog branch; kept so the sign-in result
     * callback can dismiss it.
     */
    public AlertDialog signInDialog;
    public VipUtil.PaymentCallback paymentListener = new VipUtil.PaymentCallback() {
        @Override
        public void onShowLoading() {
            showLoading();
        }

        @Override
        public void onHideLoading() {
            // Hides the loader 200 ms later through refreshAfterPayment; nothing happens when
            // handler is null.
            if (handler != null) {
                handler.postDelayed(() -> {
                    refreshAfterPayment();
                }, 200);
            }
        }

        @Override
        public void onPurchaseSuccess(String orderId, String sub, String token, String sku, double price,
                             String currency, String country, long expiryTime) {
            ToastUtils.showShort(getResString(R.string.toast_subs_successful));
            // With weekly pricing active and not exempt, no flag is stored; in every other case a
            // boolean preference is set to true. initData uses the same test to pick the price
            // label.
            if (ControlFlags.isWeeklyPricing() && !ControlFlags.isWeeklyPricingExempt()) {
            } else {
                SpHelper.putBoolean(StringDecoder.decode("", ""), true);
            }
            // Only subscription ids starting with the decoded prefix log this extra event.
            if (sub.startsWith(StringDecoder.decode("", ""))) {
                AnalyticsTracker.logEvent(StringDecoder.decode("", ""), productId);
            }
            AnalyticsTracker.logPurchase(orderId, sub, price, sku, productId, currency, country, expiryTime);

            // Subscription is announced and the loader cleared before the server call, so the UI
            // state does not wait on buyProduct.
            ControlFlags.notifySubscribed();
            setPurchaseInProgress(false);
            // The reply ignores isSuccess, so the sign-in prompt follows either way; runOnUiThread
            // keeps the dialog work on the main thread.
            UserAccountManager.getInstance().buyProduct(orderId, 0, sub, token, StringDecoder.decode("", ""), sku, price, (isSuccess, msg) -> {
                runOnUiThread(() -> {
                    refreshAfterPurchase();
                });
            });
        }

        @Override
        public void onPurchaseFailed(String toastMessage, String errorCode) {
            // A null errorCode skips logging and the recovery check and drops straight to the
            // generic toast.
            if (errorCode != null) {
                AnalyticsTracker.logPurchaseError(errorCode);
                // For this one error code, if VipUtil already reports the user as pro, the failure
                // is handled like a success: subscription is announced, the same preference rule
                // applies and the screen closes after 1000 ms, with the return skipping the toast
                // below.
                if (errorCode.equalsIgnoreCase(StringDecoder.decode("", ""))) {
                    if (VipUtil.isPro()) {
                        ControlFlags.notifySubscribed();
                        if (ControlFlags.isWeeklyPricing() && !ControlFlags.isWeeklyPricingExempt()) {
                        } else {
                            SpHelper.putBoolean(StringDecoder.decode("", ""), true);
                        }
                        Toast.makeText(FantasySVIPActivity.this, toastMessage, Toast.LENGTH_SHORT).show();
                        if (handler != null) {
                            handler.postDelayed(() -> {
                                closeScreen();
                            }, 1000);
                        }
                        return;
                    }
                }
            }

            // Generic failure path: toasts only a non-null message and leaves the loading
            // indicator as it is.
            String message = toastMessage;
            if (message != null) {
                Toast.makeText(FantasySVIPActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public View createContentView() {
        binding = ActivityFantasySvipBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        productId = getIntent().getStringExtra(StringDecoder.decode("", ""));
        binding.tips.setTypeface(MainApp.boldTypeface);
        binding.price.setTypeface(MainApp.boldTypeface);
        if (ControlFlags.isWeeklyPricing() && !ControlFlags.isWeeklyPricingExempt()) {
            binding.price.setText(getResString(R.string.subs_price_per_week, MainApp.weeklyPrice));
        } else {
            // This label uses index 7 of defaultPrices and onSubscribeClicked buys index 7 of
            // subsProductIds; keep the two indexes in step.
            binding.price.setText(getResString(R.string.subs_s_vip, MainApp.defaultPrices[7]));
        }

        binding.closeBtn.setOnClickListener(view -> {
            onCloseClicked(view);
        });
        binding.sVipUpgradeBtn.setOnClickListener(view -> {
            onSubscribeClicked(view);
        });

        // repeat(-1) loops the shake without end, each cycle lasting 2000 ms.
        YoYo.with(Techniques.Shake)
                .repeat(-1)
                .duration(2000)
                .playOn(binding.sVipUpgradeBtn);
        // Animates a property of rotationBg from 0 to 360 over 5000 ms at constant speed,
        // restarting forever.
        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(binding.rotationBg, StringDecoder.decode("", ""), 0f, 360f);
        rotateAnimator.setDuration(5000);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.start();
    }

    private void onCloseClicked(View view) {
        // Logs an event tagged with productId before closing.
        AnalyticsTracker.logEvent(StringDecoder.decode("", ""), productId);
        closeScreen();
    }

    private void onSubscribeClicked(View view) {
        startPurchase(MainApp.subsProductIds[7]);
    }

    /**
     * Two analytics events precede the VipUtil call; the outcome arrives later through
     * paymentListener, in SVIP mode.
     */
    public void startPurchase(String plan) {
        AnalyticsTracker.logEvent(StringDecoder.decode("", ""), productId);
        AnalyticsTracker.logPurchaseStart(plan, productId);
        VipUtil.purchase(plan, this, VipUtil.ChatMode.SVIP, paymentListener);
    }

    /**
     * Clears view animations on both animated views, then finishes the activity.
     */
    public void closeScreen() {
        binding.sVipUpgradeBtn.clearAnimation();
        binding.rotationBg.clearAnimation();
        finish();
    }

    /**
     * Reached after a purchase through refreshAfterPurchase; stores the built dialog in
     * signInDialog so the result callback can reach it.
     */
    public final void showSignInDialog() {
        // Already signed in: just close the screen
        if (UserAccountManager.getInstance().isSignedIn()) {
            if (handler != null) {
                handler.postDelayed(() -> {
                    closeScreen();
                }, 300);
            }
            return;
        }

         signInDialog = AppDialogs.createSignInGoogleDialog(this, getLayoutInflater(), new AppDialogs.DialogActionListener() {
            @Override
            public void onPositive(AlertDialog alertDialog) {
                // Success hides the loader, toasts, dismisses the dialog and closes after 1000 ms;
                // needInstall shows the loader again and keeps the dialog; any other failure hides
                // the loader, calls onDialogClosed and toasts.
                UserAccountManager.getInstance().requestSignIn(FantasySVIPActivity.this, 2777, (isSuccess, needInstall) -> {
                    if (isSuccess) {
                        onSignInSucceeded();
                        ToastUtils.showShort(getSignInSuccessText(R.string.sign_in_success));
                        // Any exception from dismissing is printed and ignored, so the delayed
                        // close below still runs.
                        try {
                            if (getSignInDialog() != null) {
                                getSignInDialog().dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (getPaymentHandler() != null) {
                            getSignInSuccessHandler().postDelayed(() -> {
                                closeAfterSuccess();
                            }, 1000);
                        }
                    } else {
                        if (needInstall) {
                            onSignInRetry();
                        } else {
                            onSignInFailed();
                            onDialogClosed();
                            ToastUtils.showShort(getSignInFailedText(R.string.sign_in_failed));
                        }
                    }
                });
            }

            @Override
            public void onNegative(AlertDialog alertDialog) {
                // Declining closes the screen after 300 ms.
                if (getSignInDialogHandler() != null) {
                    getSignInDismissHandler().postDelayed(() -> {
                        closeAfterDismiss();
                    }, 300);
                }
            }
        });
    }

    private void closeAfterDismiss() {
        closeScreen();
    }

    private void closeAfterSuccess() {
        closeScreen();
    }

    private void onSignInSucceeded() {
        hideLoading();
    }

    private void onSignInRetry() {
        showLoading();
    }

    private void onSignInFailed() {
        hideLoading();
    }

    /**
     * Indirection used by refreshAfterPurchase; it only opens the sign-in flow.
     */
    private void showSignInAfterPayment() {
        showSignInDialog();
    }

    /**
     * Runs 200 ms after onHideLoading and only hides the loader.
     */
    private void refreshAfterPayment() {
        hideLoading();
    }

    /**
     * Called on the UI thread once buyProduct replies.
     */
    private void refreshAfterPurchase() {
        showSignInAfterPayment();
    }

    private String getSignInSuccessText(int resId) {
        return getResString(resId);
    }

    private String getSignInFailedText(int resId) {
        return getResString(resId);
    }

    private AlertDialog getSignInDialog() {
        return signInDialog;
    }

    /**
     * All four handler getters return the same inherited handler, so a null check through any one
     * of them covers the others.
     */
    private Handler getSignInDialogHandler() {
        return handler;
    }

    private Handler getPaymentHandler() {
        return handler;
    }

    private Handler getSignInDismissHandler() {
        return handler;
    }

    private Handler getSignInSuccessHandler() {
        return handler;
    }

    /**
     * Passes the flag to the inherited showLoading(boolean); onPurchaseSuccess calls it with
     * false.
     */
    private void setPurchaseInProgress(boolean bool) {
        showLoading(bool);
    }
}
