/*
 * Builds the settings screen. initData wires each row of the inflated binding to a click handler,
 * hides rows that feature checks or sign-in state rule out, and restores switch icons from
 * booleans stored through SpHelper. onResume re-reads the pro type from VipUtil each time the
 * screen comes to the front, and uses it to set the status label and the lifetime offer row.
 * Google sign-in and sign-out go through UserAccountManager with the signInClient created in
 * initData; their results come back either through callbacks posted onto the UI thread or through
 * onActivityResult by request code. A lifetime purchase dialog starts a VipUtil purchase, and
 * purchaseListener shows its outcome in the UI.
 */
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
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.DecodeFormat;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.alnoren.creator.nftartmaker.crypto.R;
import com.safedk.android.utils.Logger;

import unnamed.UserAccountManager;
import unnamed.AppUtils;
import unnamed.VipUtil;
import unnamed.DebugLog;
import unnamed.DialogHelper;
import unnamed.EventLogger;
import unnamed.FeedbackManager;
import unnamed.ImageLoader;
import unnamed.SpHelper;
import unnamed.StringDecoder;
import unnamed.AccountState;

/**
 * 功能：设置界面
 */
public class SettingActivity extends BaseVBActivity<ActivitySettingBinding> {

    /**
     * Assigns the binding field that every other method in this class reads views through, then
     * returns its root as the screen content.
     */
    @Override
    public View createContentView() {
        binding = ActivitySettingBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        // 1：打开历史记录；2：滚动到底部并弹出确认框
        int openSubsNormal = getIntent().getIntExtra(StringDecoder.decode(""), 0);

        binding.backButton.setOnClickListener(this::onBackClick);
        // One AppUtils check picks both the subscription item text and the banner image, so each
        // branch sets a matching pair.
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
        if (!FeedbackManager.getInstance().isAvailable(UserAccountManager.getInstance().serverUserInfo)) {
            // When feedback is unavailable for the server user info, the row is hidden and gets no
            // listener; otherwise only the button gets a click handler.
            binding.feedbackLayout.setVisibility(View.GONE);
        } else {
            binding.feedbackButton.setOnClickListener(this::onFeedbackClick);
        }

        binding.rateButton.setOnClickListener(this::onRateClick);
        binding.policyButton.setOnClickListener(this::onPolicyClick);

        binding.termsButton.setOnClickListener(this::onTermsClick);
        binding.manageSubscriptionButton.setOnClickListener(this::onManageSubscriptionClick);
        binding.supportButton.setOnClickListener(this::onSupportClick);

        // The delete-account row follows the current sign-in state; the same check runs again
        // after each sign-in, sign-out and deletion result so the row stays in step.
        if (UserAccountManager.getInstance().isSignedIn()) {
            binding.deleteAccountLayout.setVisibility(View.VISIBLE);
        } else {
            binding.deleteAccountLayout.setVisibility(View.GONE);
        }
        // The listener is attached even while the row is hidden, so it is ready if a later sign-in
        // result makes the row visible.
        binding.deleteAccountButton.setOnClickListener(this::onDeleteAccountClick);

        // Nothing in this class ever shows the optional row.
        binding.optionalLayout.setVisibility(View.GONE);

        // The privacy row appears only when AppUtils enables the switch; its icon mirrors a stored
        // boolean that defaults to true, so it shows open while nothing is stored yet.
        if (AppUtils.isPrivacySwitchEnabled()) {
            binding.privacyLayout.setVisibility(View.VISIBLE);
            if (SpHelper.getBoolean(StringDecoder.decode(""), true)) {
                binding.privacySwitch.setImageResource(R.mipmap.new_ui_switch_open);
            } else {
                binding.privacySwitch.setImageResource(R.mipmap.new_ui_switch_close);
            }
            // The row and the icon have different handlers: tapping the row acts only while the
            // switch is off, tapping the icon toggles it.
            binding.privacyItem.setOnClickListener(this::onPrivacySwitchClick);
            binding.privacySwitch.setOnClickListener(this::onPrivacySwitchToggle);
        } else {
            binding.privacyLayout.setVisibility(View.GONE);
        }

        // The notification icon likewise mirrors a stored boolean that defaults to true.
        if (SpHelper.getBoolean(StringDecoder.decode(""), true)) {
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

        // Mode 2 is posted to the scroll view so the scroll runs after layout; scrolling earlier
        // would find no content height to move through.
        if (openSubsNormal == 1) {
            safedkStartActivity(this, new Intent(this, HistoryActivity.class));
        } else if (openSubsNormal == 2) {
            binding.scrollView.post(this::scrollDownAndPrompt);
        }

        // 账号信息绑定
        UserAccountManager.getInstance().accountLiveData.observe(this, this::onAccountChanged);

        // 配置 Sign-In Client
        signInClient = Identity.getSignInClient(this);

        // 登录/注销
        binding.signInButton.setOnClickListener(this::onSignInClick);
    }

    /**
     * Scrolls to the end of the content, then waits 100 ms before opening the confirmation dialog
     * so the scroll is applied before the dialog covers the screen.
     */
    private void scrollDownAndPrompt() {
        binding.scrollView.fullScroll(View.FOCUS_DOWN);
        binding.scrollView.postDelayed(this::showSwitchConfirmDialog, 100L);
    }

    /**
     * Hands the title bar view to the base activity as its top view.
     */
    @Override
    public View getTopView() {
        return binding.titleBar;
    }

    /**
     * Created in initData and shared by onActivityResult, account switching and account deletion;
     * all of these depend on initData having run first.
     */
    public SignInClient signInClient;

    /**
     * Observer for accountLiveData, registered with this activity as lifecycle owner, so updates
     * arrive only while the activity is at least started and stop once it is destroyed.
     */
    private void onAccountChanged(AccountState account) {
        updateAccountUi(account);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen so the label picks up any change in pro type. A
        // negative type shows the try-pro prompt, 2 or 3 show lifetime and hide the lifetime
        // offer, 1 shows yearly, and any other non-negative value, such as 0, shows weekly; the
        // offer row stays visible for every type except 2 and 3.
        if (VipUtil.getProType() >= 0) {
            if (VipUtil.getProType() != 2 && VipUtil.getProType() != 3) {
                if (VipUtil.getProType() == 1) {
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
        // Request code 2777, the one onSignInClick passes to requestSignIn, goes to the plain
        // sign-in handler; 2789 goes to the feedback handler, which also reports to
        // FeedbackManager; any other code gets only the base class call.
        super.onActivityResult(requestCode, resultCode, data);
        // 登录结果回调
        if (requestCode != 2777) {
            if (requestCode == 2789) {
                UserAccountManager.getInstance().handleSignInResult(data, signInClient,
                        (success, loginFree) -> onFeedbackSignInResult(success, loginFree));
            }
        } else {
            UserAccountManager.getInstance().handleSignInResult(data, signInClient,
                    (success, loginFree) -> onSignInActivityResult(success, loginFree));
        }
    }

    /**
     * When loginFree is set, the loading indicator stays up and nothing else changes; otherwise
     * loading ends and a success or failure toast shows, and on success the delete-account row is
     * re-synced.
     */
    private void onSignInActivityResult(boolean success, boolean loginFree) {
        if (loginFree) {
            showLoading(false);
        } else {
            hideLoading();
            if (success) {
                ToastUtils.showShort(StringDecoder.decode(""));
                if (UserAccountManager.getInstance().isSignedIn()) {
                    binding.deleteAccountLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.deleteAccountLayout.setVisibility(View.GONE);
                }
            } else {
                ToastUtils.showShort(StringDecoder.decode(""));
            }
        }
    }

    /**
     * Same shape as onSignInActivityResult, but it also tells FeedbackManager whether sign-in
     * succeeded so the feedback flow can react to the outcome.
     */
    private void onFeedbackSignInResult(boolean success, boolean loginFree) {
        if (loginFree) {
            showLoading(false);
        } else {
            hideLoading();
            if (success) {
                ToastUtils.showShort(StringDecoder.decode(""));
                FeedbackManager.getInstance().onSignInSuccess();
                if (UserAccountManager.getInstance().isSignedIn()) {
                    binding.deleteAccountLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.deleteAccountLayout.setVisibility(View.GONE);
                }
            } else {
                FeedbackManager.getInstance().onSignInFailed();
                ToastUtils.showShort(StringDecoder.decode(""));
            }
        }
    }

    /**
     * 功能：登录/注销
     */
    private void onSignInClick(View view) {
        // The button serves as both sign-in and sign-out: updateAccountUi switches its label, and
        // this branch re-checks the manager's state rather than the label.
        if (!UserAccountManager.getInstance().isSignedIn()) {
            // 未登录
            DebugLog.print(StringDecoder.decode(""));
            // The callback goes through onSignInResultUi, which posts to the UI thread before any
            // view is touched.
            UserAccountManager.getInstance().requestSignIn(this, 2777,
                    (success, loginFree) -> onSignInResultUi(success, loginFree));
        } else {
            // 已登录
            DebugLog.print(StringDecoder.decode(""));
            // Loading is shown before switchAccount and is hidden in refreshSubscriptionState when
            // the result is a success.
            showLoading(false);
            UserAccountManager.getInstance().switchAccount(signInClient, (success, loginFree) -> handleSignOutResult(success, loginFree));
        }
    }

    /**
     * Only success is acted on; it is posted to the UI thread because the view updates in
     * refreshSubscriptionState must run there.
     */
    private void handleSignOutResult(boolean success, boolean loginFree) {
        if (success) {
            runOnUiThread(this::refreshSubscriptionState);
        }
    }

    /**
     * Sign-in state comes from UserAccountManager, not from the account argument, which is read
     * only in the signed-in branch. Signed out, the name is a decoded prefix plus the last five
     * characters of the local user id: id "u12345678" gives "45678", and an empty or null id
     * leaves the suffix empty. Signed in, the avatar loads from the account photo URL in RGB_565,
     * which uses two bytes per pixel instead of four, and the launcher icon shows until it loads.
     */
    public final void updateAccountUi(AccountState account) {
        if (!UserAccountManager.getInstance().isSignedIn()) {
            String userVipType = "";
            if (!TextUtils.isEmpty(UserAccountManager.getInstance().getLocalUserId())) {
                userVipType = UserAccountManager.getInstance().getLocalUserId().substring(UserAccountManager.getInstance().getLocalUserId().length() - 5);
            }
            DebugLog.print(StringDecoder.decode("") + userVipType);
            binding.accountNameText.setText(StringDecoder.decode("") + userVipType);
            binding.signInButton.setText(getResString(R.string.sign_in));
            binding.avatarImage.setImageResource(R.mipmap.ic_launcher_round);
        } else {
            ImageLoader.with(this).load(account.getPhotoUrl()).placeholder(R.mipmap.ic_launcher_round)
                    .format(DecodeFormat.PREFER_RGB_565).into(binding.avatarImage);
            DebugLog.print(StringDecoder.decode("") + account.getDisplayName());
            binding.accountNameText.setText(account.getDisplayName());
            binding.signInButton.setText(getResString(R.string.sign_out));
        }
    }

    /**
     * Moves the sign-in callback onto the UI thread.
     */
    private void onSignInResultUi(boolean success, boolean loginFree) {
        runOnUiThread(() -> handleSignInResult(success, loginFree));
    }

    /**
     * Here success is checked before loginFree: a successful result always ends loading and shows
     * a toast, while loginFree matters only on failure, where it keeps loading shown and skips the
     * toast.
     */
    private void handleSignInResult(boolean success, boolean loginFree) {
        if (success) {
            hideLoading();
            if (UserAccountManager.getInstance().isSignedIn()) {
                binding.deleteAccountLayout.setVisibility(View.VISIBLE);
            } else {
                binding.deleteAccountLayout.setVisibility(View.GONE);
            }
            ToastUtils.showShort(StringDecoder.decode(""));
        } else {
            if (loginFree) {
                showLoading(false);
            } else {
                hideLoading();
                ToastUtils.showShort(StringDecoder.decode(""));
            }
        }
    }

    /**
     * Runs after a successful account switch: ends loading, re-syncs the delete-account row and
     * shows a toast.
     */
    private void refreshSubscriptionState() {
        hideLoading();
        if (UserAccountManager.getInstance().isSignedIn()) {
            binding.deleteAccountLayout.setVisibility(View.VISIBLE);
        } else {
            binding.deleteAccountLayout.setVisibility(View.GONE);
        }
        ToastUtils.showShort(StringDecoder.decode(""));
    }

    /**
     * 功能：分享
     */
    private void onShareClick(View view) {
        // The shared text is a decoded prefix followed by this app's package name; any failure,
        // such as no app able to handle the intent, is printed and the tap does nothing.
        try {
            String content = StringDecoder.decode("") + getPackageName();
            Intent share_intent = new Intent(StringDecoder.decode(""));
            share_intent.setType(StringDecoder.decode(""));
            share_intent.putExtra(StringDecoder.decode(""), content);
            safedkStartActivity(this, Intent.createChooser(share_intent,
                    StringDecoder.decode("")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 功能：反馈
     */
    private void onFeedbackClick(View view) {
        // Uses the same serverUserInfo that initData checked to decide whether the feedback row is
        // shown.
        FeedbackManager.getInstance().showFeedbackDialog(this, getLayoutInflater(), UserAccountManager.getInstance().serverUserInfo, this, true);
    }

    /**
     * 功能：好评
     */
    private void onRateClick(View view) {
        // Opens the store listing for this app's own package.
        AppUtils.openStorePage(this, getPackageName());
    }

    private void onPolicyClick(View view) {
        try {
            // The intent action and target URI both come from decoded strings; NEW_TASK is added,
            // and a failed launch is printed and swallowed.
            Intent intent = new Intent(StringDecoder.decode(""), Uri.parse(StringDecoder.decode("")));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            safedkStartActivity(this, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onTermsClick(View view) {
        try {
            // Same pattern as the policy link, with its own decoded URI.
            Intent intent = new Intent(StringDecoder.decode(""), Uri.parse(StringDecoder.decode("")));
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

    /**
     * With an active pro subscription and a non-empty SKU, the URI is a decoded prefix, the SKU, a
     * decoded separator and the package name, joined in that order; otherwise a fixed decoded URI
     * is opened. Both branches print and swallow launch failures.
     */
    public final void openSubscriptionManagement() {
        if (VipUtil.isPro() && !TextUtils.isEmpty(VipUtil.getActiveSku())) {
            // 带上当前订阅商品和包名
            String url = StringDecoder.decode("") + VipUtil.getActiveSku()
                    + StringDecoder.decode("") + getPackageName();
            try {
                Intent intent = new Intent();
                intent.setAction(StringDecoder.decode(""));
                intent.setData(Uri.parse(url));
                safedkStartActivity(this, intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                Intent intent = new Intent();
                intent.setAction(StringDecoder.decode(""));
                intent.setData(Uri.parse(StringDecoder.decode("")));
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
        // Confirming shows loading and calls logout with signInClient; the result is moved to the
        // UI thread before any view changes. Loading ends for either outcome, and only success
        // hides the delete-account row and shows a toast.
        DialogHelper.showDeleteAccountDialog(this, getLayoutInflater(), new DialogHelper.DialogListener() {
            @Override
            public void onConfirm(AlertDialog dialog) {
                onDialogClosed();
                showLoading(false);
                UserAccountManager.getInstance().logout(signInClient, (success, loginFree) ->
                        onDeleteResult(success, loginFree));
            }

            @Override
            public void onCancel(AlertDialog dialog) {
                onDialogClosed();
            }

            // Deletion ignores loginFree; only success matters.
            private void onDeleteResult(boolean success, boolean loginFree) {
                runOnUiThread(() -> onDeleteCallback(success));
            }

            private void onDeleteCallback(boolean success) {
                hideLoading();
                if (success) {
                    binding.deleteAccountLayout.setVisibility(View.GONE);
                    ToastUtils.showShort(StringDecoder.decode(""));
                }
            }
        });
    }

    /**
     * Tapping the row can only turn privacy on, through the confirmation dialog; while it is
     * already on, the tap does nothing.
     */
    private void onPrivacySwitchClick(View view) {
        boolean isPrivacyOn = SpHelper.getBoolean(StringDecoder.decode(""), true);
        if (!isPrivacyOn) {
            showSwitchConfirmDialog();
        }
    }

    /**
     * Turning the switch off happens at once and is stored; turning it on needs confirmation, and
     * the dialog's buttons write both the stored value and the icon.
     */
    private void onPrivacySwitchToggle(View view) {
        boolean isPrivacyOn = SpHelper.getBoolean(StringDecoder.decode(""), true);
        if (isPrivacyOn) {
            binding.privacySwitch.setImageResource(R.mipmap.new_ui_switch_close);
            SpHelper.putBoolean(StringDecoder.decode(""), false);
        } else {
            showSwitchConfirmDialog();
        }
    }

    /**
     * Every launch in this class except FantasyProActivity.start goes through here: it logs the
     * call, skips a null intent and otherwise calls startActivity. That call can throw if nothing
     * handles the intent, so most callers wrap it in try/catch.
     */
    public static void safedkStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * Flips the stored boolean and the icon together; when nothing is stored, the default of true
     * means the first tap turns notifications off.
     */
    private void onNotificationSwitchToggle(View view) {
        boolean isClick = SpHelper.getBoolean(StringDecoder.decode(""), true);
        if (isClick) {
            SpHelper.putBoolean(StringDecoder.decode(""), false);
            binding.notificationSwitch.setImageResource(R.mipmap.new_ui_switch_close);
        } else {
            SpHelper.putBoolean(StringDecoder.decode(""), true);
            binding.notificationSwitch.setImageResource(R.mipmap.new_ui_switch_open);
        }
    }

    /**
     * The help, mail, license and about rows all work this way: a decoded action and URI, launched
     * with any failure printed and ignored.
     */
    private void onOpenHelpClick(View view) {
        try {
            Intent intent = new Intent();
            intent.setAction(StringDecoder.decode(""));
            intent.setData(Uri.parse(StringDecoder.decode("")));
            safedkStartActivity(this, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onOpenFeedbackMailClick(View view) {
        try {
            Intent intent = new Intent();
            intent.setAction(StringDecoder.decode(""));
            intent.setData(Uri.parse(StringDecoder.decode("")));
            safedkStartActivity(this, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onOpenLicenseClick(View view) {
        try {
            Intent intent = new Intent();
            intent.setAction(StringDecoder.decode(""));
            intent.setData(Uri.parse(StringDecoder.decode("")));
            safedkStartActivity(this, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onOpenAboutClick(View view) {
        try {
            Intent intent = new Intent();
            intent.setAction(StringDecoder.decode(""));
            intent.setData(Uri.parse(StringDecoder.decode("")));
            safedkStartActivity(this, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the history screen, the same target that launch mode 1 opens in initData.
     */
    private void onHistoryClick(View view) {
        safedkStartActivity(this, new Intent(this, HistoryActivity.class));
    }

    /**
     * Used by the privacy row, the privacy icon and the mode 2 prompt. Confirm stores true and
     * shows the open icon; cancel stores false and shows the closed icon, so either answer writes
     * the stored value. A dismissal error is printed and does not stop the write.
     */
    public final void showSwitchConfirmDialog() {

        DialogHelper.showConfirmDialog(this, getLayoutInflater(), StringDecoder.decode(""), new DialogHelper.DialogListener() {
            @Override
            public void onConfirm(AlertDialog dialog) {
                try {
                    dialog.dismiss();
                    onDialogClosed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SpHelper.putBoolean(StringDecoder.decode(""), true);
                binding.privacySwitch.setImageResource(R.mipmap.new_ui_switch_open);
            }

            @Override
            public void onCancel(AlertDialog dialog) {
                try {
                    dialog.dismiss();
                    onDialogClosed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SpHelper.putBoolean(StringDecoder.decode(""), false);
                binding.privacySwitch.setImageResource(R.mipmap.new_ui_switch_close);
            }
        });
    }

    /**
     * Only a type above zero counts as already subscribed; a type of zero or below opens the pro
     * page with the settings source.
     */
    private void onProClick(View view) {
        if (VipUtil.getProType() > 0) {
            ToastUtils.showShort(getResString(R.string.already_pro));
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

    /**
     * Each call inflates a new dialog and replaces lifetimeDialog, so the dismiss paths act on the
     * most recent one. The price text formats element 1 of MainApp.lifetimePrices, the same index
     * as the product bought in onBuyLifetimeClick.
     */
    public final void showLifetimeDialog() {
        EventLogger.logDialogShow(StringDecoder.decode(""));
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
                MainApp.lifetimePrices[1]));
        // Strike-through marks the original price, and anti-aliasing keeps the struck text smooth.
        dialogItem.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        dialogItem.originalPriceText.getPaint().setAntiAlias(true);

        dialogItem.buyButton.setOnClickListener(this::onBuyLifetimeClick);
        dialogItem.closeButton.setOnClickListener(this::onDismissLifetimeClick);

        // A transparent window background lets the layout draw its own shape; outside taps do not
        // close the dialog, but the back key can, since it stays cancelable.
        lifetimeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        lifetimeDialog.setCanceledOnTouchOutside(false);
        try {
            // The width is set after show() because the dialog window applies its layout when
            // shown; 0.9 of a 1080-pixel-wide screen gives 972 pixels.
            lifetimeDialog.show();
            lifetimeDialog.getWindow()
                    .setLayout((int) (ScreenUtils.getScreenWidth() * 0.9),
                            ViewGroup.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onBuyLifetimeClick(View view) {
        EventLogger.logPurchaseClick(StringDecoder.decode(""));
        // Buys element 1 of MainApp.productIds; onPurchaseSuccess compares against that same
        // element to decide whether to update the lifetime UI.
        VipUtil.purchase(MainApp.productIds[1], this,
                purchaseListener);
    }

    /**
     * Logs the close, then dismisses the current dialog if one was created.
     */
    private void onDismissLifetimeClick(View view) {
        EventLogger.logDialogClose();
        try {
            AlertDialog dialog = this.lifetimeDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
            onDialogClosed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback for VipUtil.purchase; both loading hooks are empty, so no progress shows on this
     * screen during a purchase.
     */
    public VipUtil.PaymentCallback purchaseListener = new VipUtil.PaymentCallback() {
        @Override
        public void onShowLoading() {
        }

        @Override
        public void onHideLoading() {
        }

        @Override
        public void onPurchaseSuccess(String productId, String type, String title, String currencyCode, double priceNumber, String pToken, String order, long time) {
            // A toast shows for any product, but logging, the report to UserAccountManager and the
            // lifetime UI change happen only for the lifetime product bought from this screen; in
            // every case the discount flag is cleared and the dialog is dismissed.
            Toast.makeText(SettingActivity.this, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
            if (productId.equals(MainApp.productIds[1])) {
                EventLogger.logPurchaseSuccess(productId, type,
                        priceNumber, currencyCode,
                        StringDecoder.decode(""), pToken, order, time);
                UserAccountManager.getInstance().buyProduct(productId, 300,
                        type, title, StringDecoder.decode(""),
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
                onDialogClosed();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void sue(boolean result, int code) {
        }

        @Override
        public void onPurchaseFailed(String error, String errorCode) {
            // A null errorCode skips logging and the special case. When the code matches the
            // decoded value and the user is already pro, the error shows as a toast, the dialog
            // closes and the method returns early; any other failure only shows a non-null error
            // as a toast and leaves the dialog open.
            if (errorCode != null) {
                EventLogger.logPurchaseFailure(errorCode);
                if (errorCode.equalsIgnoreCase(StringDecoder.decode(""))) {
                    if (VipUtil.isPro()) {
                        Toast.makeText(SettingActivity.this, error, Toast.LENGTH_SHORT).show();
                        try {
                            if (lifetimeDialog != null) {
                                lifetimeDialog.dismiss();
                            }
                            onDialogClosed();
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
