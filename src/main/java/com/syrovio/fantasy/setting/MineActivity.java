/*
 * Shows the account page: a header with avatar, name and sign button, and a three-tab pager whose
 * labels and underline bars are restyled as pages change. initData builds the sign-in client,
 * wires the buttons, calls setupPager and then picks a start page from an Intent extra. setupPager
 * also subscribes to UserAccountManager's account LiveData, so each account change reaches
 * bindUserInfo. The sign button goes to startSignIn, which either starts sign-in with request code
 * 2777 or signs out. Results for 2777 and 2789 come back through onActivityResult into
 * UserAccountManager, whose callback picks the toast and loading state.
 */
package com.syrovio.fantasy.setting;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.syrovio.fantasy.base.BaseVBActivity;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.databinding.ActivityMineBinding;
import com.syrovio.fantasy.main.adapter.MinePagerAdapter;
import com.syrovio.fantasy.tool.control.ControlFlags;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.alnoren.creator.nftartmaker.crypto.R;
import com.safedk.android.utils.Logger;

import java.nio.charset.StandardCharsets;

import unnamed.DailyCheckManager;
import unnamed.AccountState;
import unnamed.DebugLog;
import unnamed.SpHelper;
import unnamed.StringDecoder;
import unnamed.UserAccountManager;
import unnamed.AnalyticsTracker;

public class MineActivity extends BaseVBActivity<ActivityMineBinding> {
    /**
     * Created in setupPager from the support fragment manager and set on minePager.
     */
    public MinePagerAdapter pagerAdapter;
    /**
     * Null until initData runs; the same client is passed to UserAccountManager both for result
     * parsing and for sign-out, so onActivityResult and startSignIn depend on initData having run.
     */
    public SignInClient signInClient;

    /**
     * LiveData observer target registered in setupPager; forwards each emitted account state to
     * bindUserInfo.
     */
    private void onUserUpdated(AccountState accountState) {
        bindUserInfo(accountState);
    }

    private void onLoginClick(View view) {
        startSignIn();
    }

    /**
     * Callback for request code 2777: on cancel it calls showLoading(false), otherwise it hides
     * loading and toasts success or failure; unlike handleSignInResult it leaves check-in state
     * alone.
     */
    private void handleSignInActivityResult(boolean success, boolean isCancel) {
        if (isCancel) {
            showLoading(false);
        } else {
            hideLoading();
            if (success) {
                ToastUtils.showShort(getResString(R.string.sign_in_success));
            } else {
                ToastUtils.showShort(getResString(R.string.sign_in_failed));
            }
        }
    }

    @Override
    public View getTopView() {
        // The status bar view from the layout is handed to the base activity as its top view.
        return binding.statusBar;
    }

    @Override
    public View createContentView() {
        // Assigns the shared binding field that every view access in this class goes through, so
        // this must have run before initData touches any view.
        binding = ActivityMineBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each code routes the same UserAccountManager parsing to a different UI callback; 2777 is
        // the code startSignIn passes to requestSignIn.
        if (requestCode == 2777) {
            UserAccountManager.getInstance().handleSignInResult(data, signInClient, (success, isCancel) -> handleSignInActivityResult(success, isCancel));
        } else if (requestCode == 2789) {
            // Results for 2789 also drive the daily check-in through handleSignInResult.
            UserAccountManager.getInstance().handleSignInResult(data, signInClient, (success, isCancel) -> handleSignInResult(success, isCancel));
        }
    }

    @Override
    public void initData() {
        AnalyticsTracker.trackMineShow();

        signInClient = Identity.getSignInClient(this);

        binding.backBtn.setOnClickListener(this::onBackClick);
        binding.mineSetting.setOnClickListener(this::openSettings);
        // The support entry is hidden when ControlFlags reports a restriction or promotion is off;
        // only the visible case gets a click listener.
        if (ControlFlags.isRestricted() || !ControlFlags.isPromotionEnabled()) {
            binding.homeDiscord.setVisibility(View.GONE);
        } else {
            binding.homeDiscord.setVisibility(View.VISIBLE);
            binding.homeDiscord.setOnClickListener(this::openSupportLink);
        }

        // setupPager must run before the start-page choice below, since setCurrentItem only
        // changes pages once the pager has an adapter.
        setupPager();

        // Extra value 1 opens index 2 and value 2 opens index 1; a missing extra defaults to 0,
        // and 0 or any other value leaves the pager on its first page.
        int type = getIntent().getIntExtra(StringDecoder.decode("", ""), 0);
        if (type == 1) {
            binding.minePager.setCurrentItem(2, true);
        } else if (type == 2) {
            binding.minePager.setCurrentItem(1, true);
        }
    }

    // ====================== Logic process ======================

    public final void bindUserInfo(AccountState state) {
        // Branches on UserAccountManager.isSignedIn rather than on the passed state, so when
        // signed out the state is ignored and the header shows a local id suffix, the launcher
        // avatar and the sign-in label.
        if (!UserAccountManager.getInstance().isSignedIn()) {
            String uid = UserAccountManager.getInstance().getLocalUserId();
            String showName = "";
            if (!TextUtils.isEmpty(uid)) {
                // Keeps the last five characters of the local id, e.g. "abcd123456" gives "23456";
                // a null or empty id leaves the suffix empty.
                showName = uid.substring(uid.length() - 5);
            }
            DebugLog.log(StringDecoder.decode("", "") + showName);
            binding.userName.setText(StringDecoder.decode("", "") + showName);
            binding.signBtn.setText(MainApp.getResString(R.string.sign_in));
            binding.userAvatar.setImageResource(R.mipmap.ic_launcher_round);
        } else {
            // Glide loads the account photo with the launcher icon as placeholder, decoding as
            // RGB_565, which takes two bytes per pixel instead of four.
            Glide.with(this)
                    .load(state.getPhotoUrl())
                    .placeholder(R.mipmap.ic_launcher_round)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .into(binding.userAvatar);

            DebugLog.log(StringDecoder.decode("", "") + state.getDisplayName());
            binding.userName.setText(state.getDisplayName());
            // Only the label flips; startSignIn decides again from isSignedIn whether a click
            // signs in or out.
            binding.signBtn.setText(MainApp.getResString(R.string.sign_out));
        }
    }

    public final void setupPager() {
        pagerAdapter = new MinePagerAdapter(getSupportFragmentManager());
        // Keeps three pages on each side of the current one alive, so moving between the three
        // tabs does not rebuild their fragments.
        binding.minePager.setOffscreenPageLimit(3);
        binding.minePager.setAdapter(pagerAdapter);
        binding.minePager.setNestedScrollingEnabled(false);
        binding.minePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each branch colours the chosen tab purple and bold, the other two gray and
                // regular, and shows only that tab's bar; any position other than 0 or 1 is styled
                // as the third tab.
                if (position == 0) {
                    binding.mineTab1.setTextColor(ContextCompat.getColor(MineActivity.this, R.color.main_purple));
                    binding.mineTab1.setTypeface(MainApp.boldTypeface);
                    binding.mineTab2.setTextColor(ContextCompat.getColor(MineActivity.this, R.color.six_gray));
                    binding.mineTab2.setTypeface(MainApp.regularTypeface);
                    binding.mineTab3.setTextColor(ContextCompat.getColor(MineActivity.this, R.color.six_gray));
                    binding.mineTab3.setTypeface(MainApp.regularTypeface);
                    binding.mineTabBar1.setVisibility(View.VISIBLE);
                    binding.mineTabBar2.setVisibility(View.INVISIBLE);
                    binding.mineTabBar3.setVisibility(View.INVISIBLE);
                } else if (position == 1) {
                    binding.mineTab2.setTextColor(ContextCompat.getColor(MineActivity.this, R.color.main_purple));
                    binding.mineTab2.setTypeface(MainApp.boldTypeface);
                    binding.mineTab1.setTextColor(ContextCompat.getColor(MineActivity.this, R.color.six_gray));
                    binding.mineTab1.setTypeface(MainApp.regularTypeface);
                    binding.mineTab3.setTextColor(ContextCompat.getColor(MineActivity.this, R.color.six_gray));
                    binding.mineTab3.setTypeface(MainApp.regularTypeface);
                    binding.mineTabBar2.setVisibility(View.VISIBLE);
                    binding.mineTabBar1.setVisibility(View.INVISIBLE);
                    binding.mineTabBar3.setVisibility(View.INVISIBLE);
                } else {
                    binding.mineTab3.setTextColor(ContextCompat.getColor(MineActivity.this, R.color.main_purple));
                    binding.mineTab3.setTypeface(MainApp.boldTypeface);
                    binding.mineTab2.setTextColor(ContextCompat.getColor(MineActivity.this, R.color.six_gray));
                    binding.mineTab2.setTypeface(MainApp.regularTypeface);
                    binding.mineTab1.setTextColor(ContextCompat.getColor(MineActivity.this, R.color.six_gray));
                    binding.mineTab1.setTypeface(MainApp.regularTypeface);
                    binding.mineTabBar3.setVisibility(View.VISIBLE);
                    binding.mineTabBar2.setVisibility(View.INVISIBLE);
                    binding.mineTabBar1.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Labels only move the pager; the page listener above does the restyling, so swipes and
        // taps end in the same tab styling.
        binding.mineTab1.setOnClickListener(this::selectFirstTab);
        binding.mineTab2.setOnClickListener(this::selectSecondTab);
        binding.mineTab3.setOnClickListener(this::selectThirdTab);

        // The activity is the lifecycle owner, so updates stop when it is destroyed; LiveData also
        // delivers its current value on subscription, so the header fills on start if a state is
        // already set.
        UserAccountManager.getInstance().accountLiveData.observe(this, this::onUserUpdated);

        binding.signBtn.setOnClickListener(this::onLoginClick);

        binding.avatarContainer.setOnLongClickListener(this::copyUserInfo);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void openSettings(View view) {
        Intent intent = new Intent(MineActivity.this, SettingActivity.class);
        logAndStartActivity(this, intent);
    }

    /**
     * Long-press handler: joins a prefix, the local user id, a separator and a value read through
     * SpHelper, Base64-encodes the UTF-8 bytes and copies the result. Any exception is printed and
     * swallowed, and false marks the long click as not consumed.
     */
    private boolean copyUserInfo(View view) {
        try {
            String prefix = StringDecoder.decode("", "");
            String userId = UserAccountManager.getInstance().getLocalUserId();
            String uuid = SpHelper.getString(StringDecoder.decode("", ""), "");
            String rawText = prefix + userId + StringDecoder.decode("", "") + uuid;
            // Base64 encoding
            byte[] base64Bytes = Base64.encode(rawText.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
            String encodedText = new String(base64Bytes);

            ClipboardManager clipboard = (ClipboardManager) getSystemService(StringDecoder.decode("", ""));
            ClipData clip = ClipData.newPlainText(StringDecoder.decode("", ""), encodedText);
            clipboard.setPrimaryClip(clip);
            ToastUtils.showShort(MainApp.getResString(R.string.user_clipboard));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void selectFirstTab(View view) {
        binding.minePager.setCurrentItem(0, true);
    }

    private void selectSecondTab(View view) {
        binding.minePager.setCurrentItem(1, true);
    }

    private void selectThirdTab(View view) {
        binding.minePager.setCurrentItem(2, true);
    }

    /**
     * Builds an implicit Intent from the decoded action and the ControlFlags URL; the try block
     * catches failures from parsing or from startActivity when no app handles the intent.
     */
    private void openSupportLink(View view) {
        try {
            Intent intent = new Intent();
            intent.setAction(StringDecoder.decode("", ""));
            intent.setData(Uri.parse(ControlFlags.getDiscordUrl()));
            logAndStartActivity(this, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startSignIn() {
        // One button serves both actions: signed out starts sign-in with code 2777 and posts the
        // callback to the UI thread, signed in shows loading and switches account.
        if (!UserAccountManager.getInstance().isSignedIn()) {
            DebugLog.log(StringDecoder.decode("", ""));
            // Trigger Google Sign-In
            UserAccountManager.getInstance().requestSignIn(this, 2777, (success, isCancel) -> runOnUiThread(() -> handleSignInUiResult(success, isCancel)));
        } else {
            DebugLog.log(StringDecoder.decode("", ""));
            // Only a successful sign-out callback hides the loading and toasts; runOnUiThread
            // moves that UI work to the main thread whichever thread the callback arrives on.
            showLoading();
            // Google sign out
            UserAccountManager.getInstance().switchAccount(signInClient, (success, isCancel) -> {
                if (success) {
                    runOnUiThread(() -> {
                        hideLoading();
                        ToastUtils.showShort(getResString(R.string.sign_out_success));
                    });
                }
            });
        }
    }

    /**
     * Handles sign-in results returned for request code 2789.
     */
    private void handleSignInResult(boolean success, boolean isCancel) {
        if (isCancel) {
            showLoading(false);
        } else {
            hideLoading();
            // Success requests the daily check-in and failure resets the claimed state before the
            // failure toast, so check-in state follows the sign-in outcome; cancel touches
            // neither.
            if (success) {
                ToastUtils.showShort(getResString(R.string.sign_in_success));
                DailyCheckManager.getInstance().requestCheckIn();
            } else {
                DailyCheckManager.getInstance().resetClaimed();
                ToastUtils.showShort(getResString(R.string.sign_in_failed));
            }
        }
    }

    /**
     * Handles requestSignIn callbacks: success is tested before cancel, so a result flagged both
     * ways counts as success, and cancel calls showLoading() here rather than showLoading(false)
     * as the onActivityResult handlers do.
     */
    private void handleSignInUiResult(boolean success, boolean isCancel) {
        if (success) {
            hideLoading();
            ToastUtils.showShort(getResString(R.string.sign_in_success));
        } else if (isCancel) {
            showLoading();
        } else {
            hideLoading();
            ToastUtils.showShort(getResString(R.string.sign_in_failed));
        }
    }

    /**
     * Logs a fixed line, then starts the intent; a null intent is skipped silently. openSettings
     * passes an explicit SettingActivity intent and openSupportLink an implicit one.
     */
    public static void logAndStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
