/*
 * Builds a settings screen from ActivitySettingBinding: initData wires each row's click handler
 * and shows or hides rows according to ControlFlags, VipUtil and the current sign-in state, and
 * onResume relabels the pro button for the purchased plan type. Sign-in and sign-out go through
 * UserAccountManager; results arrive either through callbacks that post to the UI thread or
 * through onActivityResult, and each path re-checks isSignedIn to show or hide the delete-account
 * row. The lifetime offer dialog starts a VipUtil purchase whose outcome lands in subsListener,
 * which closes that dialog through the shared lifetimeDialog field. Toggles and the NSFW choice
 * are kept in SpHelper booleans that default to true.
 */
package com.syrovio.fantasy.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.syrovio.fantasy.base.BaseVBActivity;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.databinding.ActivitySettingBinding;
import com.syrovio.fantasy.databinding.DialogLifeSubsBinding;
import com.syrovio.fantasy.history.HistoryActivity;
import com.syrovio.fantasy.subs.FantasyProActivity;
import com.syrovio.fantasy.tool.control.ControlFlags;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.AccountState;
import unnamed.AnalyticsTracker;
import unnamed.AppDialogs;
import unnamed.DailyCheckManager;
import unnamed.DebugLog2;
import unnamed.SpHelper;
import unnamed.UserAccountManager;
import unnamed.VipUtil;
import unnamed.StringDecoder;

public class SettingActivity extends BaseVBActivity<ActivitySettingBinding> {
    /**
     * Request code routed by onActivityResult to onSignInComplete.
     */
    private static final int SIGN_IN_REQUEST_CODE = 2777;
    // Sign-in started from the daily check-in dialog.
    private static final int SIGN_IN_REQUEST_CODE_WITH_SYNC = 2789;

    /**
     * Taps on the hidden settings button; reset to zero each time the fifth tap opens the page.
     */
    public int godTapCount = 0;
    /**
     * Created in initData and passed to UserAccountManager by onActivityResult, sign-out/switch
     * and DeleteAccountCallback, so it is null until initData has run.
     */
    public SignInClient signInClient;
    /**
     * Latest lifetime offer dialog; replaced on each showLifetimeOffer call and dismissed by the
     * close button and by the purchase callbacks.
     */
    public AlertDialog lifetimeDialog;

    @Override
    public View getTopView() {
        return binding.statusBar;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Each request code picks its own completion handler; any other code is ignored apart from
        // the super call.
        if (requestCode == SIGN_IN_REQUEST_CODE) {
            UserAccountManager.getInstance().handleSignInResult(intent, signInClient, this::onSignInComplete);
        } else if (requestCode == SIGN_IN_REQUEST_CODE_WITH_SYNC) {
            UserAccountManager.getInstance().handleSignInResult(intent, signInClient, this::onSignInCompleteWithSync);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A negative pro type means no plan: the button reads try-pro and the lifetime row stays
        // visible. Types 2 and 3 show the lifetime label and hide the lifetime row, 1 shows
        // yearly, and any other non-negative value, such as 0, shows weekly; e.g. type 0 gives the
        // weekly label with the lifetime row still offered.
        if (VipUtil.getProType() >= 0) {
            if (VipUtil.getProType() == 2 || VipUtil.getProType() == 3) {
                binding.tryBtn.setText(getResString(R.string.lifetime_pro));
                binding.lifeSubsGroup.setVisibility(View.GONE);
            } else if (VipUtil.getProType() == 1) {
                binding.tryBtn.setText(getResString(R.string.yearly_pro));
                binding.lifeSubsGroup.setVisibility(View.VISIBLE);
            } else {
                binding.tryBtn.setText(getResString(R.string.weekly_pro));
                binding.lifeSubsGroup.setVisibility(View.VISIBLE);
            }
        } else {
            binding.tryBtn.setText(getResString(R.string.try_pro_now));
            binding.lifeSubsGroup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        // Intent extra read with a default of 0: 1 opens history at once, 2 scrolls to the bottom
        // and then offers the NSFW dialog, any other value does nothing extra.
        int openTarget = getIntent().getIntExtra(StringDecoder.decode("", ""), 0);
        binding.backBtn.setOnClickListener(this::onBackButton);
        // Banner image and second description line are picked together so the pair always matches
        // one variant.
        if (ControlFlags.useAltBanner()) {
            binding.desc2.setText(getResString(R.string.subs_item6));
            binding.bannerImage.setImageResource(R.mipmap.setting_banner);
        } else {
            binding.desc2.setText(getResString(R.string.subs_item1));
            binding.bannerImage.setImageResource(R.mipmap.setting_banner1);
        }

        // The refund row is shown only when a refund is available, the app is not restricted and
        // offers are enabled; otherwise it is hidden and gets no click listener.
        if (VipUtil.isRefundAvailable() && !ControlFlags.isRestricted() && ControlFlags.isOfferEnabled()) {
            binding.refundGroup.setVisibility(View.VISIBLE);
            binding.refundView.setOnClickListener(this::onRefundClick);
        } else {
            binding.refundGroup.setVisibility(View.GONE);
        }
        binding.tryBtn.setOnClickListener(this::onProView);
        binding.lifeSubsView.setOnClickListener(this::onLifeSubs);
        binding.shareView.setOnClickListener(this::onShareApp);
        // When no check-in is needed the row is hidden and no listener is attached.
        if (!DailyCheckManager.getInstance().needsCheckIn(UserAccountManager.getInstance().checkinAt)) {
            binding.checkInGroup.setVisibility(View.GONE);
        } else {
            binding.checkView.setOnClickListener(this::onCheckIn);
        }
        binding.rateView.setOnClickListener(this::onRateApp);
        binding.privacyView.setOnClickListener(this::onPrivacyClick);
        binding.termsView.setOnClickListener(this::onTermsClick);
        binding.subsView.setOnClickListener(this::onSubsClick);
        binding.feedView.setOnClickListener(this::onFeedback);
        // Startup state of the delete row; the sign-in and sign-out handlers update it later.
        if (UserAccountManager.getInstance().isSignedIn()) {
            binding.deleteGroup.setVisibility(View.VISIBLE);
        } else {
            binding.deleteGroup.setVisibility(View.GONE);
        }
        binding.deleteView.setOnClickListener(this::onDeleteAccount);
        // This group is hidden unconditionally; the NSFW display row below is controlled
        // separately.
        binding.nsGroup.setVisibility(View.GONE);
        if (ControlFlags.isNsfwAllowed()) {
            binding.nsDisplayGroup.setVisibility(View.VISIBLE);
            // The switch image reflects the stored flag, which reads as on when nothing was saved
            // yet.
            if (SpHelper.getBoolean(StringDecoder.decode("", ""), true)) {
                binding.nsfwSwitch.setImageResource(R.mipmap.new_ui_switch_open);
            } else {
                binding.nsfwSwitch.setImageResource(R.mipmap.new_ui_switch_close);
            }
            binding.nsDisplayView.setOnClickListener(this::onNsDisplayClick);
            binding.nsfwSwitch.setOnClickListener(this::onNsfwSwitchClick);
        } else {
            binding.nsDisplayGroup.setVisibility(View.GONE);
        }
        // Vibration switch starts open when the stored flag is true or was never written.
        if (SpHelper.getBoolean(StringDecoder.decode("", ""), true)) {
            binding.vibrateSwitch.setImageResource(R.mipmap.new_ui_switch_open);
        } else {
            binding.vibrateSwitch.setImageResource(R.mipmap.new_ui_switch_close);
        }
        binding.vibrateSwitch.setOnClickListener(this::onVibrateSwitchClick);
        binding.insView.setOnClickListener(this::onLink4);
        binding.twView.setOnClickListener(this::onLink1);
        binding.tikView.setOnClickListener(this::onLink2);
        binding.ptView.setOnClickListener(this::onLink3);
        binding.historyView.setOnClickListener(this::onShowHistory);
        if (openTarget == 1) {
            onShowHistory(null);
        } else if (openTarget == 2) {
            // Posted so the scroll runs after the view has been laid out, when fullScroll has
            // content height to work with.
            binding.settingScrollView.post(this::scrollToBottom);
        }
        // Observer is bound to this activity's lifecycle; each account update redraws name, avatar
        // and button text.
        UserAccountManager.getInstance().accountLiveData.observe(this, this::onUserUpdated);
        // Must be set before any sign-in result or delete confirmation uses it.
        signInClient = Identity.getSignInClient(this);
        binding.signBtn.setOnClickListener(this::onSignBtnClick);
        // The hidden settings entry exists only when god mode is enabled; otherwise the button is
        // gone and has no listener.
        if (ControlFlags.isGodModeEnabled()) {
            binding.godSettingsBtn.setVisibility(View.VISIBLE);
            binding.godSettingsBtn.setOnClickListener(this::openGodPages);
        } else {
            binding.godSettingsBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Only a false stored flag opens the dialog; when the flag is true the tap does nothing.
     */
    private void onNsDisplayClick(View view) {
        if (!SpHelper.getBoolean(StringDecoder.decode("", ""), true)) {
            showNsfwDialog();
        }
    }

    @Override
    public View createContentView() {
        binding = ActivitySettingBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    // Let DeleteAccountCallback reach the inherited members it needs.
    public static ActivitySettingBinding bindingOf(SettingActivity activity) {
        return activity.binding;
    }

    /**
     * Forwards the format arguments unchanged to getResString.
     */
    public static String stringOf(SettingActivity activity, int resId, Object[] args) {
        return activity.getResString(resId, args);
    }

    /**
     * cancelable is passed straight through to showLoading.
     */
    public static void showLoadingOf(SettingActivity activity, boolean cancelable) {
        activity.showLoading(cancelable);
    }

    public static void hideLoadingOf(SettingActivity activity) {
        activity.hideLoading();
    }

    private void onBackButton(View view) {
        finish();
    }

    private void onRefundClick(View view) {
        startActivity(new Intent(this, RefundActivity.class));
    }

    /**
     * Opens an external link from a decoded action and URI; any exception from startActivity, such
     * as no app handling the intent, is printed and the tap does nothing.
     */
    private void onLink1(View view) {
        try {
            Intent intent = new Intent();
            intent.setAction(StringDecoder.decode("", ""));
            intent.setData(Uri.parse(StringDecoder.decode("", "")));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as onLink1 with its own decoded action and URI.
     */
    private void onLink2(View view) {
        try {
            Intent intent = new Intent();
            intent.setAction(StringDecoder.decode("", ""));
            intent.setData(Uri.parse(StringDecoder.decode("", "")));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as onLink1 with its own decoded action and URI.
     */
    private void onLink3(View view) {
        try {
            Intent intent = new Intent();
            intent.setAction(StringDecoder.decode("", ""));
            intent.setData(Uri.parse(StringDecoder.decode("", "")));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as onLink1 with its own decoded action and URI.
     */
    private void onLink4(View view) {
        try {
            Intent intent = new Intent();
            intent.setAction(StringDecoder.decode("", ""));
            intent.setData(Uri.parse(StringDecoder.decode("", "")));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onShowHistory(View view) {
        startActivity(new Intent(this, HistoryActivity.class));
    }

    private void onProView(View view) {
        // Only types above 0 count as already pro here, so type 0 still opens the purchase page on
        // the lifetime plan even though onResume shows it as weekly.
        if (VipUtil.getProType() > 0) {
            ToastUtils.showShort(getResString(R.string.already_pro));
        } else {
            FantasyProActivity.start(this, FantasyProActivity.planIdLifetime);
        }
    }

    private void scrollToBottom() {
        binding.settingScrollView.fullScroll(View.FOCUS_DOWN);
        // The NSFW dialog opens 100 ms after the scroll is requested.
        binding.settingScrollView.postDelayed(this::showNsfwDialog, 100);
    }

    private void onUserUpdated(AccountState accountState) {
        refreshUserInfo(accountState);
    }

    /**
     * A cancelled result keeps the loading view shown with cancelable false; any other result
     * hides it and toasts. On success the delete row follows isSignedIn rather than the success
     * flag.
     */
    private void onSignInComplete(boolean success, boolean cancelled) {
            if (!cancelled) {
                hideLoading();
                if (success) {
                    ToastUtils.showShort(getResString(R.string.sign_in_success));
                    if (UserAccountManager.getInstance().isSignedIn()) {
                        binding.deleteGroup.setVisibility(View.VISIBLE);
                    } else {
                        binding.deleteGroup.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.showShort(getResString(R.string.sign_in_failed));
                }
            } else {
                showLoading(false);
            }

    }

    /**
     * Same as onSignInComplete, plus a check-in request on success and a reset of the claimed
     * state on failure, so a failed sign-in does not leave the check-in marked as claimed.
     */
    private void onSignInCompleteWithSync(boolean success, boolean cancelled) {
            if (!cancelled) {
                hideLoading();
                if (success) {
                    ToastUtils.showShort(getResString(R.string.sign_in_success));
                    DailyCheckManager.getInstance().requestCheckIn();
                    if (UserAccountManager.getInstance().isSignedIn()) {
                        binding.deleteGroup.setVisibility(View.VISIBLE);
                    } else {
                        binding.deleteGroup.setVisibility(View.GONE);
                    }
                } else {
                    DailyCheckManager.getInstance().resetClaimed();
                    ToastUtils.showShort(getResString(R.string.sign_in_failed));
                }
            } else {
                showLoading(false);
            }

    }

    private void onPlanTap(View view) {
        AnalyticsTracker.trackPurchaseClick(StringDecoder.decode("", ""));
        // Buys the product at index 1 of the app's product list; the outcome is delivered to
        // subsListener.
        VipUtil.purchase(MainApp.productIds[1], SettingActivity.this, subsListener);
    }

    private void onLifeSubs(View view) {
        showLifetimeOffer();
    }

    /**
     * Builds a new dialog on every call and stores it in lifetimeDialog so the purchase callbacks
     * and the close button can dismiss it. Time and end rows are hidden, the price text is filled
     * from lifetimePrices[1], and the old price gets a strike-through.
     */
    public final void showLifetimeOffer() {
        AnalyticsTracker.trackOpenEvent(StringDecoder.decode("", ""));
        DialogLifeSubsBinding bind = DialogLifeSubsBinding.bind(getLayoutInflater().inflate(R.layout.dialog_life_subs, null, false));
        lifetimeDialog = new AlertDialog.Builder(this).setView(bind.getRoot()).setCancelable(true).create();
        bind.lifeSubsTime.setVisibility(View.GONE);
        bind.lifeSubsEnd.setVisibility(View.GONE);
        bind.lifeSubsLimit.setText(getResString(R.string.lifetime_discount));
        bind.lifeSubsPrice.setText(getResString(R.string.subs_price_lifetime1, MainApp.lifetimePrices[1]));
        bind.lifeSubsPriceDel.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        bind.lifeSubsPriceDel.getPaint().setAntiAlias(true);
        bind.lifeSubsBtn.setOnClickListener(this::onPlanTap);
        bind.closeLifeDialog.setOnClickListener(this::onCloseDialog);
        // Transparent window background so only the inflated layout is drawn.
        lifetimeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        lifetimeDialog.setCanceledOnTouchOutside(false);
        try {
            lifetimeDialog.show();
            // Sized after show(); the width is 90% of the screen, e.g. 1080 px gives 972 px, and
            // the height wraps the content. Failures during show or sizing are printed and leave
            // the dialog as it is.
            lifetimeDialog.getWindow().setLayout((int) ((ScreenUtils.getScreenWidth() * 0.9)), ViewGroup.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Purchase listener passed to VipUtil.purchase; the two loading callbacks do nothing, so no
     * loading view is shown during a purchase.
     */
    public VipUtil.PaymentCallback subsListener = new VipUtil.PaymentCallback() {
        @Override
        public void onHideLoading() {

        }

        @Override
        public void onShowLoading() {

        }

        @Override
        public void onPurchaseSuccess(String productId, String orderId, String purchaseToken, String priceCurrencyCode, double priceProduct, String strRegionCode, String productType, long purchaseTime) {
            // The success toast is shown for any product, but only the lifetime product at index 1
            // updates the UI and the server.
            Toast.makeText(SettingActivity.this, getResString(R.string.toast_subs_successful), Toast.LENGTH_SHORT).show();
            if (productId.equals(MainApp.productIds[1])) {
                // Reports revenue with the purchase details plus one decoded label.
                AnalyticsTracker.trackRevenueEvent(
                        productId,
                        orderId,
                        priceProduct,
                        priceCurrencyCode,
                        StringDecoder.decode("", ""),
                        strRegionCode,
                        productType,
                        purchaseTime
                );

                // Reports the purchase to UserAccountManager; the result callback is empty, so a
                // failed report changes nothing on screen.
                UserAccountManager.getInstance().buyProduct(
                        productId,
                        300,
                        orderId,
                        purchaseToken,
                        StringDecoder.decode("", ""),
                        priceCurrencyCode,
                        priceProduct,
                        (success, code) -> {
                        }
                );
                // Same labels as onResume for a lifetime plan, applied at once without waiting for
                // the next resume.
                binding.tryBtn.setText(getResString(R.string.lifetime_pro));
                binding.lifeSubsGroup.setVisibility(View.GONE);
            }
            // Cleared before the dismiss so the flag resets even if dismissing throws.
            MainApp.inPurchase = false;
            try {
                if (lifetimeDialog != null) {
                    lifetimeDialog.dismiss();
                }
                SettingActivity.this.onDialogClosed();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPurchaseFailed(String message, String acknowledgePurchase) {
            // A null code skips analytics and the special case and goes straight to the message
            // toast.
            if (acknowledgePurchase != null) {
                AnalyticsTracker.trackPurchaseError(acknowledgePurchase);

                // When the code matches one decoded value and a subscription is already active,
                // the message is shown and the offer dialog closed; any other failure only toasts
                // a non-null message and leaves the dialog open.
                if (acknowledgePurchase.equalsIgnoreCase(StringDecoder.decode("", "")) && VipUtil.isSubscriptionActive()) {
                    Toast.makeText(SettingActivity.this, message, Toast.LENGTH_SHORT).show();
                    try {
                        if (lifetimeDialog != null) {
                            lifetimeDialog.dismiss();
                        }
                        SettingActivity.this.onDialogClosed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return;
                }
            }


            if (message != null) {
                Toast.makeText(SettingActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Logs the close, then dismisses the offer dialog if one was ever built.
     */
    private void onCloseDialog(View v) {
        AnalyticsTracker.trackDialogClose();
        try {
            if (lifetimeDialog != null) {
                lifetimeDialog.dismiss();
            }
            SettingActivity.this.onDialogClosed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    private void onDeleteAccount(View v) {
        // DeleteAccountCallback handles both buttons and the logout result.
        AppDialogs.createDeleteAccountDialog(this, getLayoutInflater(), new DeleteAccountCallback(this));
    }

    private void onShareApp(View view) {
        try {
            // Share text is a decoded prefix followed by this app's package name, sent through a
            // chooser.
            String shareText = StringDecoder.decode("", "")
                    + getPackageName();
            Intent intent = new Intent(StringDecoder.decode("", ""));
            intent.setType(StringDecoder.decode("", ""));
            intent.putExtra(StringDecoder.decode("", ""), shareText);
            startActivity(Intent.createChooser(intent, getResString(R.string.share_app)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void onCheckIn(View v) {
        // Passes the stored check-in time, so the dialog works from the same value initData used
        // to decide whether the row is shown.
        DailyCheckManager.getInstance().showDialog(this, getLayoutInflater(), UserAccountManager.getInstance().checkinAt, this, true);
    }

    private void onFeedback(View v) {
        ControlFlags.sendFeedback(this);
    }

    private void onRateApp(View view) {
        ControlFlags.openStorePage(this, getPackageName());
    }

    private void onPrivacyClick(View view) {
        try {
            // The URI is picked by comparing two decoded strings; NEW_TASK is added before
            // launching, and launch failures are printed.
            Intent intent = new Intent(StringDecoder.decode("", ""),
                    Uri.parse(StringDecoder.decode("", "").equals(StringDecoder.decode("", "")) ?
                            StringDecoder.decode("", "") :
                            StringDecoder.decode("", "")));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onTermsClick(View view) {
        try {
            // Same selection and launch pattern as onPrivacyClick with its own decoded values.
            Intent intent = new Intent(StringDecoder.decode("", ""),
                    Uri.parse(StringDecoder.decode("", "").equals(StringDecoder.decode("", "")) ?
                            StringDecoder.decode("", "") :
                            StringDecoder.decode("", "")));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onSubsClick(View view) {
        openProPageOrStore();
    }

    private void onSignBtnClick(View view) {
        // Signed out: starts sign-in with SIGN_IN_REQUEST_CODE and a callback. Signed in: shows
        // the loading view and switches account, which reports through postSignOutResult.
        if (!UserAccountManager.getInstance().isSignedIn()) {
            DebugLog2.logWarning(StringDecoder.decode("", ""));
            UserAccountManager.getInstance().requestSignIn(this, SIGN_IN_REQUEST_CODE,
                    this::postSignInResult);
        } else {
            DebugLog2.logWarning(StringDecoder.decode("", ""));
            showLoading(false);
            UserAccountManager.getInstance().switchAccount(signInClient,
                    this::postSignOutResult);
}
    }

    private void postSignInResult(boolean success, boolean cancelled) {
        // Result callbacks hop to the UI thread before touching views.
        runOnUiThread(() -> handleSignInResult(success, cancelled));
    }

    private void handleSignInResult(boolean success, boolean cancelled) {
        // Success is checked before cancelled, so a result with both flags set counts as success;
        // cancellation keeps the loading view shown.
        if (success) {
            hideLoading();
            if (UserAccountManager.getInstance().isSignedIn()) {
                binding.deleteGroup.setVisibility(View.VISIBLE);
            } else {
                binding.deleteGroup.setVisibility(View.GONE);
            }

            ToastUtils.showShort(getResString(R.string.sign_in_success));
        } else if (cancelled) {
            showLoading(false);
        } else {
            hideLoading();
            ToastUtils.showShort(getResString(R.string.sign_in_failed));
        }
    }

    private void postSignOutResult(boolean success, boolean cancelled) {
        // Only a successful result is acted on; other results cause no UI change.
        if (success) {
            runOnUiThread(this::handleSignOutDone);
        }
    }

    private void handleSignOutDone() {
        hideLoading();
        if (UserAccountManager.getInstance().isSignedIn()) {
            binding.deleteGroup.setVisibility(View.VISIBLE);
        } else {
            binding.deleteGroup.setVisibility(View.GONE);
        }
        ToastUtils.showShort(getResString(R.string.sign_out_success));
    }

    private void onVibrateSwitchClick(View view) {
        // Flips the stored flag and the switch image together; an unset flag reads as true, so the
        // first tap turns it off.
        if (SpHelper.getBoolean(StringDecoder.decode("", ""), true)) {
            SpHelper.putBoolean(StringDecoder.decode("", ""), false);
            binding.vibrateSwitch.setImageResource(R.mipmap.new_ui_switch_close);
        } else {
            SpHelper.putBoolean(StringDecoder.decode("", ""), true);
            binding.vibrateSwitch.setImageResource(R.mipmap.new_ui_switch_open);
        }
    }

    public final void showNsfwDialog() {
        // Both buttons dismiss the dialog inside try/catch first, so the preference and switch
        // image are still updated even if dismissing throws.
        AppDialogs.showSelectNsfwDialog(this, getLayoutInflater(), StringDecoder.decode("", ""), new AppDialogs.DialogActionListener() {
            @Override
            public void onPositive(AlertDialog dialog) {
                try {
                    dialog.dismiss();
                    SettingActivity.this.onDialogClosed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SpHelper.putBoolean(StringDecoder.decode("", ""), true);
                binding.nsfwSwitch.setImageResource(R.mipmap.new_ui_switch_open);
            }

            @Override
            public void onNegative(AlertDialog dialog) {
                try {
                    dialog.dismiss();
                    SettingActivity.this.onDialogClosed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SpHelper.putBoolean(StringDecoder.decode("", ""), false);
                binding.nsfwSwitch.setImageResource(R.mipmap.new_ui_switch_close);
            }
        });
    }

    private void onNsfwSwitchClick(View v) {
        // Turning the switch off is immediate; turning it on goes through the dialog, and only its
        // positive button stores true.
        if (SpHelper.getBoolean(StringDecoder.decode("", ""), true)) {
            binding.nsfwSwitch.setImageResource(R.mipmap.new_ui_switch_close);
            SpHelper.putBoolean(StringDecoder.decode("", ""), false);
        } else {
            showNsfwDialog();
        }
    }

    // The hidden settings page opens after five taps.
    private void openGodPages(View view) {
        godTapCount++;
        if (godTapCount >= 5) {
            godTapCount = 0;
            startActivity(new Intent(this, FantasyGodSettingsActivity.class));
        }
    }

    public final void openProPageOrStore() {
        // Active subscription with a known SKU: opens a URL built from a decoded prefix, the SKU,
        // a decoded separator and the package name. Active without a SKU: opens a fixed decoded
        // URI. No subscription: opens the gift weekly plan page when offers are on and the app is
        // not restricted, otherwise a fixed decoded URI.
        if (VipUtil.isSubscriptionActive()) {
            if (!TextUtils.isEmpty(VipUtil.getActiveSku())) {
                String url = StringDecoder.decode("", "")
                        + VipUtil.getActiveSku()
                        + StringDecoder.decode("", "")
                        + getPackageName();
                try {
                    Intent intent = new Intent();
                    intent.setAction(StringDecoder.decode("", ""));
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {

                try {
                    Intent intent = new Intent();
                    intent.setAction(StringDecoder.decode("", ""));
                    intent.setData(Uri.parse(StringDecoder.decode("", "")));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (ControlFlags.isOfferEnabled() && !ControlFlags.isRestricted()) {
                FantasyProActivity.start(this, FantasyProActivity.planIdGiftWeekly);
            } else {
                try {
                    Intent intent = new Intent();
                    intent.setAction(StringDecoder.decode("", ""));
                    intent.setData(Uri.parse(StringDecoder.decode("", "")));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public final void refreshUserInfo(AccountState accountState) {
        if (!UserAccountManager.getInstance().isSignedIn()) {
            // Signed out: the name shows a decoded prefix plus the last five characters of the
            // stored email, e.g. a 12-character email gives substring(7); with no email the suffix
            // is empty. accountState is not used on this path.
            String emailTail = !TextUtils.isEmpty(UserAccountManager.getInstance().getAccountEmail()) ? UserAccountManager.getInstance().getAccountEmail().substring(UserAccountManager.getInstance().getAccountEmail().length() - 5) : "";
            DebugLog2.logWarning(StringDecoder.decode("", "") + emailTail);
            binding.userName.setText(StringDecoder.decode("", "") + emailTail);
            binding.signBtn.setText(getResString(R.string.sign_in));
            binding.userAvatar.setImageResource(R.mipmap.ic_launcher_round); // Ảnh mặc định khi chưa đăng nhập
            return;
        }
        // Signed in: the avatar loads from the photo URL in RGB_565, which needs 2 bytes per pixel
        // instead of 4, with the launcher icon shown until it loads.
        Glide.with(this).load(accountState.getPhotoUrl())
                .placeholder(R.mipmap.ic_launcher_round)
                .format(com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565)
                .into(binding.userAvatar);
        DebugLog2.logWarning(StringDecoder.decode("", "") + accountState.getDisplayName());
        binding.userName.setText(accountState.getDisplayName());
        // The button now reads sign out, and onSignBtnClick takes its switch-account branch.
        binding.signBtn.setText(getResString(R.string.sign_out));
    }
}
