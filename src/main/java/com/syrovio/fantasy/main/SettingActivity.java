package com.syrovio.fantasy.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.syrovio.fantasy.base.BaseVBActivity;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.databinding.ActivitySettingBinding;
import com.syrovio.fantasy.databinding.DialogLifeSubsBinding;
import com.syrovio.fantasy.history.HistoryActivity;
import com.syrovio.fantasy.subs.FantasyProActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.DecodeFormat;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.alnoren.creator.nftartmaker.crypto.R;
import com.safedk.android.utils.Logger;

import unnamed.AccountHelper;
import unnamed.AppUtils;
import unnamed.BillingManager;
import unnamed.DebugLog;
import unnamed.DialogHelper;
import unnamed.EventLogger;
import unnamed.FeedbackManager;
import unnamed.ImageLoader;
import unnamed.PrefsUtils;
import unnamed.ScreenUtils;
import unnamed.StringCipher;
import unnamed.UserAccount;

/**
 * 功能：设置界面
 */
public class SettingActivity extends BaseVBActivity<ActivitySettingBinding> {

    @Override
    public View createContentView() {
        binding = ActivitySettingBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView() {
        // 1：打开历史记录；2：滚动到底部并弹出确认框
        int openSubsNormal = getIntent().getIntExtra(StringCipher.decode(""), 0);

        binding.backButton.setOnClickListener(this::onBackClick);
        if (AppUtils.useDefaultBanner()) {
            binding.subsItemText.setText(getResString(R.string.subs_item6));
            binding.bannerImage.setImageResource(R.mipmap.setting_banner);
        } else {
            binding.subsItemText.setText(getResString(R.string.subs_item1));
            binding.bannerImage.setImageResource(R.mipmap.setting_banner1);
        }
        binding.proStatusText.setOnClickListener(this::onProClick);
        binding.lifetimeOfferButton.setOnClickListener(this::onLifetimeClick);
        binding.shareButton.setOnClickListener(this::onShareClick);

        // 反馈
        if (!FeedbackManager.getInstance().isAvailable(AccountHelper.getInstance().userInfo)) {
            binding.feedbackLayout.setVisibility(View.GONE);
        } else {
            binding.feedbackButton.setOnClickListener(this::onFeedbackClick);
        }

        binding.rateButton.setOnClickListener(this::onRateClick);
        binding.policyButton.setOnClickListener(this::onPolicyClick);

        binding.termsButton.setOnClickListener(this::onTermsClick);
        binding.manageSubscriptionButton.setOnClickListener(this::onManageSubscriptionClick);
        binding.supportButton.setOnClickListener(this::onSupportClick);

        if (AccountHelper.getInstance().isSignedIn()) {
            binding.deleteAccountLayout.setVisibility(View.VISIBLE);
        } else {
            binding.deleteAccountLayout.setVisibility(View.GONE);
        }
        binding.deleteAccountButton.setOnClickListener(this::onDeleteAccountClick);

        binding.optionalLayout.setVisibility(View.GONE);

        if (AppUtils.isPrivacySwitchEnabled()) {
            binding.privacyLayout.setVisibility(View.VISIBLE);
            if (PrefsUtils.getBoolean(StringCipher.decode(""), true)) {
                binding.privacySwitch.setImageResource(R.mipmap.new_ui_switch_open);
            } else {
                binding.privacySwitch.setImageResource(R.mipmap.new_ui_switch_close);
            }
            binding.privacyItem.setOnClickListener(this::onPrivacySwitchClick);
            binding.privacySwitch.setOnClickListener(this::onPrivacySwitchToggle);
        } else {
            binding.privacyLayout.setVisibility(View.GONE);
        }

        if (PrefsUtils.getBoolean(StringCipher.decode(""), true)) {
            binding.notificationSwitch.setImageResource(R.mipmap.new_ui_switch_open);
        } else {
            binding.notificationSwitch.setImageResource(R.mipmap.new_ui_switch_close);
        }
        binding.notificationSwitch.setOnClickListener(this::onNotificationSwitchToggle);

        binding.helpButton.setOnClickListener(this::onOpenHelpClick);
        binding.mailButton.setOnClickListener(this::onOpenFeedbackMailClick);
        binding.licenseButton.setOnClickListener(this::onOpenLicenseClick);
        binding.aboutButton.setOnClickListener(this::onOpenAboutClick);
        binding.historyButton.setOnClickListener(this::onHistoryClick);

        if (openSubsNormal == 1) {
            safedkStartActivity(this, new Intent(this, HistoryActivity.class));
        } else if (openSubsNormal == 2) {
            binding.scrollView.post(this::scrollDownAndPrompt);
        }

        // 账号信息绑定
        AccountHelper.getInstance().accountData.observe(this, this::onAccountChanged);

        // 配置 Sign-In Client
        signInClient = Identity.getSignInClient(this);

        // 登录/注销
        binding.signInButton.setOnClickListener(this::onSignInClick);
    }

    private void scrollDownAndPrompt() {
        binding.scrollView.fullScroll(View.FOCUS_DOWN);
        binding.scrollView.postDelayed(this::showSwitchConfirmDialog, 100L);
    }

    @Override
    public View getTopView() {
        return binding.titleBar;
    }

    public SignInClient signInClient;

    private void onAccountChanged(UserAccount account) {
        updateAccountUi(account);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (BillingManager.getProType() >= 0) {
            if (BillingManager.getProType() != 2 && BillingManager.getProType() != 3) {
                if (BillingManager.getProType() == 1) {
                    binding.proStatusText.setText(getResString(R.string.yearly_pro));
                    binding.lifetimeOfferLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.proStatusText.setText(getResString(R.string.weekly_pro));
                    binding.lifetimeOfferLayout.setVisibility(View.VISIBLE);
                }
            } else {
                binding.proStatusText.setText(getResString(R.string.lifetime_pro));
                binding.lifetimeOfferLayout.setVisibility(View.GONE);
            }
        } else {
            binding.proStatusText.setText(getResString(R.string.try_pro_now));
            binding.lifetimeOfferLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 登录结果回调
        if (requestCode != 2777) {
            if (requestCode == 2789) {
                AccountHelper.getInstance().handleSignInResult(data, signInClient,
                        (success, loginFree) -> onFeedbackSignInResult(success, loginFree));
            }
        } else {
            AccountHelper.getInstance().handleSignInResult(data, signInClient,
                    (success, loginFree) -> onSignInActivityResult(success, loginFree));
        }
    }

    private void onSignInActivityResult(boolean success, boolean loginFree) {
        if (loginFree) {
            showLoading(false);
        } else {
            dismissLoading();
            if (success) {
                ToastUtils.s(StringCipher.decode(""));
                if (AccountHelper.getInstance().isSignedIn()) {
                    binding.deleteAccountLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.deleteAccountLayout.setVisibility(View.GONE);
                }
            } else {
                ToastUtils.s(StringCipher.decode(""));
            }
        }
    }

    private void onFeedbackSignInResult(boolean success, boolean loginFree) {
        if (loginFree) {
            showLoading(false);
        } else {
            dismissLoading();
            if (success) {
                ToastUtils.s(StringCipher.decode(""));
                FeedbackManager.getInstance().onSignInSuccess();
                if (AccountHelper.getInstance().isSignedIn()) {
                    binding.deleteAccountLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.deleteAccountLayout.setVisibility(View.GONE);
                }
            } else {
                FeedbackManager.getInstance().onSignInFailed();
                ToastUtils.s(StringCipher.decode(""));
            }
        }
    }

    /**
     * 功能：登录/注销
     */
    private void onSignInClick(View view) {
        if (!AccountHelper.getInstance().isSignedIn()) {
            // 未登录
            DebugLog.print(StringCipher.decode(""));
            AccountHelper.getInstance().signIn(this, 2777,
                    (success, loginFree) -> onSignInResultUi(success, loginFree));
        } else {
            // 已登录
            DebugLog.print(StringCipher.decode(""));
            showLoading(false);
            AccountHelper.getInstance().signOut(signInClient, (success, loginFree) -> handleSignOutResult(success, loginFree));
        }
    }

    private void handleSignOutResult(boolean success, boolean loginFree) {
        if (success) {
            runOnUiThread(this::refreshSubscriptionState);
        }
    }

    public final void updateAccountUi(UserAccount account) {
        if (!AccountHelper.getInstance().isSignedIn()) {
            String userVipType = "";
            if (!TextUtils.isEmpty(AccountHelper.getInstance().getUserId())) {
                userVipType = AccountHelper.getInstance().getUserId().substring(AccountHelper.getInstance().getUserId().length() - 5);
            }
            DebugLog.print(StringCipher.decode("") + userVipType);
            binding.accountNameText.setText(StringCipher.decode("") + userVipType);
            binding.signInButton.setText(getResString(R.string.sign_in));
            binding.avatarImage.setImageResource(R.mipmap.ic_launcher_round);
        } else {
            ImageLoader.with(this).load(account.getPhotoUrl()).placeholder(R.mipmap.ic_launcher_round)
                    .format(DecodeFormat.PREFER_RGB_565).into(binding.avatarImage);
            DebugLog.print(StringCipher.decode("") + account.getDisplayName());
            binding.accountNameText.setText(account.getDisplayName());
            binding.signInButton.setText(getResString(R.string.sign_out));
        }
    }

    private void onSignInResultUi(boolean success, boolean loginFree) {
        runOnUiThread(() -> handleSignInResult(success, loginFree));
    }

    private void handleSignInResult(boolean success, boolean loginFree) {
        if (success) {
            dismissLoading();
            if (AccountHelper.getInstance().isSignedIn()) {
                binding.deleteAccountLayout.setVisibility(View.VISIBLE);
            } else {
                binding.deleteAccountLayout.setVisibility(View.GONE);
            }
            ToastUtils.s(StringCipher.decode(""));
        } else {
            if (loginFree) {
                showLoading(false);
            } else {
                dismissLoading();
                ToastUtils.s(StringCipher.decode(""));
            }
        }
    }

    private void refreshSubscriptionState() {
        dismissLoading();
        if (AccountHelper.getInstance().isSignedIn()) {
            binding.deleteAccountLayout.setVisibility(View.VISIBLE);
        } else {
            binding.deleteAccountLayout.setVisibility(View.GONE);
        }
        ToastUtils.s(StringCipher.decode(""));
    }

    /**
     * 功能：分享
     */
    private void onShareClick(View view) {
        try {
            String content = StringCipher.decode("") + getPackageName();
            Intent share_intent = new Intent(StringCipher.decode(""));
            share_intent.setType(StringCipher.decode(""));
            share_intent.putExtra(StringCipher.decode(""), content);
            safedkStartActivity(this, Intent.createChooser(share_intent,
                    StringCipher.decode("")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 功能：反馈
     */
    private void onFeedbackClick(View view) {
        FeedbackManager.getInstance().showFeedbackDialog(this, getLayoutInflater(), AccountHelper.getInstance().userInfo, this, true);
    }

    /**
     * 功能：好评
     */
    private void onRateClick(View view) {
        AppUtils.openStorePage(this, getPackageName());
    }

    private void onPolicyClick(View view) {
        try {
            Intent intent = new Intent(StringCipher.decode(""), Uri.parse(StringCipher.decode("")));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            safedkStartActivity(this, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onTermsClick(View view) {
        try {
            Intent intent = new Intent(StringCipher.decode(""), Uri.parse(StringCipher.decode("")));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            safedkStartActivity(this, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 功能：打开订阅管理页
     */
    private void onManageSubscriptionClick(View view) {
        openSubscriptionManagement();
    }

    public final void openSubscriptionManagement() {
        if (BillingManager.isPro() && !TextUtils.isEmpty(BillingManager.getProProductId())) {
            // 带上当前订阅商品和包名
            String url = StringCipher.decode("") + BillingManager.getProProductId()
                    + StringCipher.decode("") + getPackageName();
            try {
                Intent intent = new Intent();
                intent.setAction(StringCipher.decode(""));
                intent.setData(Uri.parse(url));
                safedkStartActivity(this, intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                Intent intent = new Intent();
                intent.setAction(StringCipher.decode(""));
                intent.setData(Uri.parse(StringCipher.decode("")));
                safedkStartActivity(this, intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void onSupportClick(View view) {
        AppUtils.contactSupport(this);
    }

    /**
     * 功能：注销
     */
    private void onDeleteAccountClick(View view) {
        DialogHelper.showDeleteAccountDialog(this, getLayoutInflater(), new DialogHelper.DialogListener() {
            @Override
            public void onConfirm(AlertDialog dialog) {
                hideSystemBars();
                showLoading(false);
                AccountHelper.getInstance().deleteAccount(signInClient, (success, loginFree) ->
                        onDeleteResult(success, loginFree));
            }

            @Override
            public void onCancel(AlertDialog dialog) {
                hideSystemBars();
            }

            private void onDeleteResult(boolean success, boolean loginFree) {
                runOnUiThread(() -> onDeleteCallback(success));
            }

            private void onDeleteCallback(boolean success) {
                dismissLoading();
                if (success) {
                    binding.deleteAccountLayout.setVisibility(View.GONE);
                    ToastUtils.s(StringCipher.decode(""));
                }
            }
        });
    }

    private void onPrivacySwitchClick(View view) {
        boolean isPrivacyOn = PrefsUtils.getBoolean(StringCipher.decode(""), true);
        if (!isPrivacyOn) {
            showSwitchConfirmDialog();
        }
    }

    private void onPrivacySwitchToggle(View view) {
        boolean isPrivacyOn = PrefsUtils.getBoolean(StringCipher.decode(""), true);
        if (isPrivacyOn) {
            binding.privacySwitch.setImageResource(R.mipmap.new_ui_switch_close);
            PrefsUtils.putBoolean(StringCipher.decode(""), false);
        } else {
            showSwitchConfirmDialog();
        }
    }

    public static void safedkStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    private void onNotificationSwitchToggle(View view) {
        boolean isClick = PrefsUtils.getBoolean(StringCipher.decode(""), true);
        if (isClick) {
            PrefsUtils.putBoolean(StringCipher.decode(""), false);
            binding.notificationSwitch.setImageResource(R.mipmap.new_ui_switch_close);
        } else {
            PrefsUtils.putBoolean(StringCipher.decode(""), true);
            binding.notificationSwitch.setImageResource(R.mipmap.new_ui_switch_open);
        }
    }

    private void onOpenHelpClick(View view) {
        try {
            Intent intent = new Intent();
            intent.setAction(StringCipher.decode(""));
            intent.setData(Uri.parse(StringCipher.decode("")));
            safedkStartActivity(this, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onOpenFeedbackMailClick(View view) {
        try {
            Intent intent = new Intent();
            intent.setAction(StringCipher.decode(""));
            intent.setData(Uri.parse(StringCipher.decode("")));
            safedkStartActivity(this, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onOpenLicenseClick(View view) {
        try {
            Intent intent = new Intent();
            intent.setAction(StringCipher.decode(""));
            intent.setData(Uri.parse(StringCipher.decode("")));
            safedkStartActivity(this, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onOpenAboutClick(View view) {
        try {
            Intent intent = new Intent();
            intent.setAction(StringCipher.decode(""));
            intent.setData(Uri.parse(StringCipher.decode("")));
            safedkStartActivity(this, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onHistoryClick(View view) {
        safedkStartActivity(this, new Intent(this, HistoryActivity.class));
    }

    public final void showSwitchConfirmDialog() {

        DialogHelper.showConfirmDialog(this, getLayoutInflater(), StringCipher.decode(""), new DialogHelper.DialogListener() {
            @Override
            public void onConfirm(AlertDialog dialog) {
                try {
                    dialog.dismiss();
                    hideSystemBars();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                PrefsUtils.putBoolean(StringCipher.decode(""), true);
                binding.privacySwitch.setImageResource(R.mipmap.new_ui_switch_open);
            }

            @Override
            public void onCancel(AlertDialog dialog) {
                try {
                    dialog.dismiss();
                    hideSystemBars();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                PrefsUtils.putBoolean(StringCipher.decode(""), false);
                binding.privacySwitch.setImageResource(R.mipmap.new_ui_switch_close);
            }
        });
    }

    private void onProClick(View view) {
        if (BillingManager.getProType() > 0) {
            ToastUtils.s(getResString(R.string.already_pro));
        } else {
            FantasyProActivity.start(this, FantasyProActivity.SOURCE_SETTING);
        }
    }

    private void onLifetimeClick(View view) {
        showLifetimeDialog();
    }

    /**
     * 功能：返回
     */
    private void onBackClick(View view) {
        finish();
    }

    public AlertDialog lifetimeDialog;

    public final void showLifetimeDialog() {
        EventLogger.logDialogShow(StringCipher.decode(""));
        DialogLifeSubsBinding dialogItem = DialogLifeSubsBinding.bind(getLayoutInflater().
                inflate(R.layout.dialog_life_subs, null, false));
        lifetimeDialog = new AlertDialog.Builder(this)
                .setView(dialogItem.getRoot())
                .setCancelable(true)
                .create();
        dialogItem.headerLayout.setVisibility(View.GONE);
        dialogItem.subtitleText.setVisibility(View.GONE);
        dialogItem.titleText.setText(getResString(R.string.lifetime_discount));
        dialogItem.priceText.setText(getResString(R.string.subs_price_lifetime1,
                MainApp.prices[1]));
        dialogItem.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        dialogItem.originalPriceText.getPaint().setAntiAlias(true);

        dialogItem.buyButton.setOnClickListener(this::onBuyLifetimeClick);
        dialogItem.closeButton.setOnClickListener(this::onDismissLifetimeClick);

        lifetimeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        lifetimeDialog.setCanceledOnTouchOutside(false);
        try {
            lifetimeDialog.show();
            lifetimeDialog.getWindow()
                    .setLayout((int) (ScreenUtils.getScreenWidth() * 0.9),
                            ViewGroup.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onBuyLifetimeClick(View view) {
        EventLogger.logPurchaseClick(StringCipher.decode(""));
        BillingManager.purchase(MainApp.productIds[1], this,
                purchaseListener);
    }

    private void onDismissLifetimeClick(View view) {
        EventLogger.logDialogClose();
        try {
            AlertDialog dialog = this.lifetimeDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
            hideSystemBars();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public BillingManager.PurchaseListener purchaseListener = new BillingManager.PurchaseListener() {
        @Override
        public void onBillingConnected() {
        }

        @Override
        public void onBillingDisconnected() {
        }

        @Override
        public void onPurchaseSuccess(String productId, String type, String title, String currencyCode, double priceNumber, String pToken, String order, long time) {
            Toast.makeText(SettingActivity.this, StringCipher.decode(""), Toast.LENGTH_SHORT).show();
            if (productId.equals(MainApp.productIds[1])) {
                EventLogger.logPurchaseSuccess(productId, type,
                        priceNumber, currencyCode,
                        StringCipher.decode(""), pToken, order, time);
                AccountHelper.getInstance().reportPurchase(productId, 300,
                        type, title, StringCipher.decode(""),
                        currencyCode, priceNumber, (success, code) ->
                                sue(success, code));
                binding.proStatusText.setText(getResString(R.string.lifetime_pro));
                binding.lifetimeOfferLayout.setVisibility(View.GONE);
            }
            MainApp.discountOffer = false;
            try {
                if (lifetimeDialog != null) {
                    lifetimeDialog.dismiss();
                }
                hideSystemBars();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void sue(boolean result, int code) {
        }

        @Override
        public void onPurchaseFailed(String error, String errorCode) {
            if (errorCode != null) {
                EventLogger.logPurchaseFailure(errorCode);
                if (errorCode.equalsIgnoreCase(StringCipher.decode(""))) {
                    if (BillingManager.isPro()) {
                        Toast.makeText(SettingActivity.this, error, Toast.LENGTH_SHORT).show();
                        try {
                            if (lifetimeDialog != null) {
                                lifetimeDialog.dismiss();
                            }
                            hideSystemBars();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    }
                }
            }
            if (error != null) {
                Toast.makeText(SettingActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        }
    };

}
