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
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.DecodeFormat;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.alnoren.creator.nftartmaker.crypto.R;
import com.safedk.android.utils.Logger;

import java.nio.charset.StandardCharsets;

import unnamed.DailyCheckDialog;
import unnamed.GlideRequestHelper;
import unnamed.GoogleAccountState;
import unnamed.Logger4;
import unnamed.SpHelper;
import unnamed.StringDecoder;
import unnamed.UserSessionManager;
import unnamed.ConfigHub;
import unnamed.AnalyticsTracker;

public class MineActivity extends BaseVBActivity<ActivityMineBinding> {
    public MinePagerAdapter pagerAdapter;
    public SignInClient signInClient;

    private void onUserUpdated(GoogleAccountState accountState) {
        bindUserInfo(accountState);
    }

    private void onLoginClick(View view) {
        startSignIn();
    }

    private void handleSignInActivityResult(boolean success, boolean isCancel) {
        if (isCancel) {
            showLoadingDialog(false);
        } else {
            hideLoading();
            if (success) {
                ToastUtils.s(getResString(R.string.sign_in_success));
            } else {
                ToastUtils.s(getResString(R.string.sign_in_failed));
            }
        }
    }

    @Override
    public View getTopBarView() {
        return binding.topBar;
    }

    @Override
    public View createContentView() {
        binding = ActivityMineBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2777) {
            UserSessionManager.getInstance().handleActivityResult(data, signInClient, (success, isCancel) -> handleSignInActivityResult(success, isCancel));
        } else if (requestCode == 2789) {
            UserSessionManager.getInstance().handleActivityResult(data, signInClient, (success, isCancel) -> handleSignInResult(success, isCancel));
        }
    }

    @Override
    public void initView() {
        AnalyticsTracker.trackMineShow();

        signInClient = Identity.getSignInClient(this);

        binding.backButton.setOnClickListener(this::onBackClick);
        binding.settingButton.setOnClickListener(this::openSettings);
        if (ConfigHub.isRestricted() || !ConfigHub.isLinkEnabled()) {
            binding.linkButton.setVisibility(View.GONE);
        } else {
            binding.linkButton.setVisibility(View.VISIBLE);
            binding.linkButton.setOnClickListener(this::openSupportLink);
        }

        setupPager();

        int type = getIntent().getIntExtra(StringDecoder.decode("", ""), 0);
        if (type == 1) {
            binding.viewPager.setCurrentItem(2, true);
        } else if (type == 2) {
            binding.viewPager.setCurrentItem(1, true);
        }
    }

    // ====================== Logic process ======================

    public final void bindUserInfo(GoogleAccountState state) {
        if (!UserSessionManager.getInstance().isSignedIn()) {
            String uid = UserSessionManager.getInstance().getUserId();
            String showName = "";
            if (!TextUtils.isEmpty(uid)) {
                showName = uid.substring(uid.length() - 5);
            }
            Logger4.log(StringDecoder.decode("", "") + showName);
            binding.userNameText.setText(StringDecoder.decode("", "") + showName);
            binding.signInButton.setText(MainApp.getAppString(R.string.sign_in));
            binding.avatarImage.setImageResource(R.mipmap.ic_launcher_round);
        } else {
            GlideRequestHelper.with(this)
                    .load(state.getPhotoUrl())
                    .placeholder(R.mipmap.ic_launcher_round)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .into(binding.avatarImage);

            Logger4.log(StringDecoder.decode("", "") + state.getDisplayName());
            binding.userNameText.setText(state.getDisplayName());
            binding.signInButton.setText(MainApp.getAppString(R.string.sign_out));
        }
    }

    public final void setupPager() {
        pagerAdapter = new MinePagerAdapter(getSupportFragmentManager());
        binding.viewPager.setOffscreenPageLimit(3);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.setNestedScrollingEnabled(false);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    binding.tabFirst.setTextColor(ContextCompat.getColor(MineActivity.this, R.color.main_purple));
                    binding.tabFirst.setTypeface(MainApp.selectedTypeface);
                    binding.tabSecond.setTextColor(ContextCompat.getColor(MineActivity.this, R.color.six_gray));
                    binding.tabSecond.setTypeface(MainApp.normalTypeface);
                    binding.tabThird.setTextColor(ContextCompat.getColor(MineActivity.this, R.color.six_gray));
                    binding.tabThird.setTypeface(MainApp.normalTypeface);
                    binding.indicatorFirst.setVisibility(View.VISIBLE);
                    binding.indicatorSecond.setVisibility(View.INVISIBLE);
                    binding.indicatorThird.setVisibility(View.INVISIBLE);
                } else if (position == 1) {
                    binding.tabSecond.setTextColor(ContextCompat.getColor(MineActivity.this, R.color.main_purple));
                    binding.tabSecond.setTypeface(MainApp.selectedTypeface);
                    binding.tabFirst.setTextColor(ContextCompat.getColor(MineActivity.this, R.color.six_gray));
                    binding.tabFirst.setTypeface(MainApp.normalTypeface);
                    binding.tabThird.setTextColor(ContextCompat.getColor(MineActivity.this, R.color.six_gray));
                    binding.tabThird.setTypeface(MainApp.normalTypeface);
                    binding.indicatorSecond.setVisibility(View.VISIBLE);
                    binding.indicatorFirst.setVisibility(View.INVISIBLE);
                    binding.indicatorThird.setVisibility(View.INVISIBLE);
                } else {
                    binding.tabThird.setTextColor(ContextCompat.getColor(MineActivity.this, R.color.main_purple));
                    binding.tabThird.setTypeface(MainApp.selectedTypeface);
                    binding.tabSecond.setTextColor(ContextCompat.getColor(MineActivity.this, R.color.six_gray));
                    binding.tabSecond.setTypeface(MainApp.normalTypeface);
                    binding.tabFirst.setTextColor(ContextCompat.getColor(MineActivity.this, R.color.six_gray));
                    binding.tabFirst.setTypeface(MainApp.normalTypeface);
                    binding.indicatorThird.setVisibility(View.VISIBLE);
                    binding.indicatorSecond.setVisibility(View.INVISIBLE);
                    binding.indicatorFirst.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        binding.tabFirst.setOnClickListener(this::selectFirstTab);
        binding.tabSecond.setOnClickListener(this::selectSecondTab);
        binding.tabThird.setOnClickListener(this::selectThirdTab);

        UserSessionManager.getInstance().accountLiveData.observe(this, this::onUserUpdated);

        binding.signInButton.setOnClickListener(this::onLoginClick);

        binding.userInfoLayout.setOnLongClickListener(this::copyUserInfo);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void openSettings(View view) {
        Intent intent = new Intent(MineActivity.this, SettingActivity.class);
        logAndStartActivity(this, intent);
    }

    private boolean copyUserInfo(View view) {
        try {
            String prefix = StringDecoder.decode("", "");
            String userId = UserSessionManager.getInstance().getUserId();
            String uuid = SpHelper.getString(StringDecoder.decode("", ""), "");
            String rawText = prefix + userId + StringDecoder.decode("", "") + uuid;
            // Base64 encoding
            byte[] base64Bytes = Base64.encode(rawText.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
            String encodedText = new String(base64Bytes);

            ClipboardManager clipboard = (ClipboardManager) getSystemService(StringDecoder.decode("", ""));
            ClipData clip = ClipData.newPlainText(StringDecoder.decode("", ""), encodedText);
            clipboard.setPrimaryClip(clip);
            ToastUtils.s(MainApp.getAppString(R.string.user_clipboard));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void selectFirstTab(View view) {
        binding.viewPager.setCurrentItem(0, true);
    }

    private void selectSecondTab(View view) {
        binding.viewPager.setCurrentItem(1, true);
    }

    private void selectThirdTab(View view) {
        binding.viewPager.setCurrentItem(2, true);
    }

    private void openSupportLink(View view) {
        try {
            Intent intent = new Intent();
            intent.setAction(StringDecoder.decode("", ""));
            intent.setData(Uri.parse(ConfigHub.getLinkUrl()));
            logAndStartActivity(this, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startSignIn() {
        if (!UserSessionManager.getInstance().isSignedIn()) {
            Logger4.log(StringDecoder.decode("", ""));
            // Trigger Google Sign-In
            UserSessionManager.getInstance().signIn(this, 2777, (success, isCancel) -> runOnUiThread(() -> handleSignInUiResult(success, isCancel)));
        } else {
            Logger4.log(StringDecoder.decode("", ""));
            showLoading();
            // Google sign out
            UserSessionManager.getInstance().signOut(signInClient, (success, isCancel) -> {
                if (success) {
                    runOnUiThread(() -> {
                        hideLoading();
                        ToastUtils.s(getResString(R.string.sign_out_success));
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
            showLoadingDialog(false);
        } else {
            hideLoading();
            if (success) {
                ToastUtils.s(getResString(R.string.sign_in_success));
                DailyCheckDialog.getInstance().requestCheckIn();
            } else {
                DailyCheckDialog.getInstance().resetClaimed();
                ToastUtils.s(getResString(R.string.sign_in_failed));
            }
        }
    }

    private void handleSignInUiResult(boolean success, boolean isCancel) {
        if (success) {
            hideLoading();
            ToastUtils.s(getResString(R.string.sign_in_success));
        } else if (isCancel) {
            showLoading();
        } else {
            hideLoading();
            ToastUtils.s(getResString(R.string.sign_in_failed));
        }
    }

    public static void logAndStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
