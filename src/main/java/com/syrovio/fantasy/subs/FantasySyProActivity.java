package com.syrovio.fantasy.subs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ScreenUtils;
import com.syrovio.fantasy.base.BaseVBActivity;
import com.syrovio.fantasy.base.MainApp;
import com.alnoren.creator.databinding.ActivityFantasySyProBinding;
import com.alnoren.creator.nftartmaker.crypto.R;
import com.safedk.android.utils.Logger;

import unnamed.DimensionUtils;
import unnamed.AnalyticsTracker;
import unnamed.PurchaseManager;
import unnamed.StringDecoder;
import unnamed.VipUtil;

public class FantasySyProActivity extends BaseVBActivity<ActivityFantasySyProBinding> {

    public String selectedPlan = MainApp.lifetimeProductIds[0];

    public VipUtil.PurchaseListener purchaseListener = new VipUtil.PurchaseListener() {
        @Override
        public void onPurchased(String productId, String purchaseToken, String orderId, double price) {
            Toast.makeText(FantasySyProActivity.this, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
            AnalyticsTracker.logProPurchased(productId, purchaseToken, price, orderId, StringDecoder.decode(""));
            new Handler(Looper.getMainLooper()).postDelayed(() -> finishAfterPurchase(), 1000);
        }

        @Override
        public void onPurchaseFailed(String error, String subsKey) {
            if (subsKey != null) {
                AnalyticsTracker.logPurchaseError(subsKey);
                if (subsKey.equalsIgnoreCase(StringDecoder.decode(""))) {
                    if (VipUtil.isPro()) {
                        Toast.makeText(FantasySyProActivity.this, error, Toast.LENGTH_SHORT).show();
                        new Handler(Looper.getMainLooper()).postDelayed(() -> finishWithDelay(), 1000);
                        return;
                    }
                }
            }
            if (error != null) {
                Toast.makeText(FantasySyProActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onPurchaseStarted() {
            showLoading();
        }

        @Override
        public void onPurchaseFinished() {
            handler.postDelayed(() -> invokePending(), 200);
        }

        private void invokePending() {
            hideLoading();
        }

        private void finishAfterPurchase() {
            finish();
        }

        private void finishWithDelay() {
            finish();
        }

    };

    public Animation shakeAnimation = null;

    @Override
    public View getTopView() {
        return binding.statusBar;
    }

    @Override
    public void initData() {
        AnalyticsTracker.logProShown();

        binding.subsText.setTypeface(MainApp.boldTypeface);

        binding.privacyBtn.setTypeface(MainApp.regularTypeface);
        binding.centerText.setTypeface(MainApp.regularTypeface);
        binding.termsBtn.setTypeface(MainApp.regularTypeface);
        binding.restoreBtn.setTypeface(MainApp.regularTypeface);

        binding.yearPerPrice.setText(StringDecoder.decode("") + MainApp.yearlyWeeklyPrice +
                StringDecoder.decode(""));

        applyLayoutFit();
        startShakeAnimation();

        binding.privacyBtn.setOnClickListener(view -> openPrivacyLink(view));
        binding.termsBtn.setOnClickListener(view -> openTermsLink(view));
        binding.restoreBtn.setOnClickListener(view -> onSkipClicked(view));
        binding.subsBtn.setOnClickListener(view -> retryPurchase(view));
        binding.lifeItem.setOnClickListener(view -> selectLifetimePlan(view));
        binding.yearItem.setOnClickListener(view -> selectMonthlyPlan(view));
        binding.closeBtn.setOnClickListener(view -> closeScreen(view));
    }

    @Override
    public View createContentView() {
        binding = ActivityFantasySyProBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onBackPressed() {

    }

    private void adjustCardHeight() {
        // Give the bottom area the screen height left below the content, at least 20dp
        float contentHeight = binding.scrollContainer.getHeight();
        float remainingSpace = ScreenUtils.getScreenHeight() - contentHeight;
        if (remainingSpace < DimensionUtils.dpToPx(20.0F)) {
            remainingSpace = DimensionUtils.dpToPx(20.0F);
        }
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.bottomWrapper.getLayoutParams();
        params.height = (int) remainingSpace;
        binding.bottomWrapper.setLayoutParams(params);
    }

    private void openPrivacyLink(View view) {
        try {
            Intent intent = new Intent(StringDecoder.decode(""),
                    Uri.parse(StringDecoder.decode("")));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            safedkStartActivity(this, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openTermsLink(View view) {
        try {
            Intent intent = new Intent(StringDecoder.decode(""),
                    Uri.parse(StringDecoder.decode("")));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            safedkStartActivity(this, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onSkipClicked(View view) {
        restoreAndFinish();
    }

    private void retryPurchase(View view) {
        startPurchase(selectedPlan);
    }

    private void selectLifetimePlan(View view) {
        selectedPlan = MainApp.lifetimeProductIds[0];
        binding.lifeItem.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.new_ui_pro_subs_selected));
        binding.lifeItemSelectShadow.setVisibility(View.VISIBLE);
        binding.lifeRadio.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.new_ui_pro_radio_selected));
        binding.yearItem.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.new_ui_pro_subs_unselected));
        binding.yearItemSelectShadow.setVisibility(View.GONE);
        binding.yearRadio.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.new_ui_pro_radio_unselected));
    }

    private void selectMonthlyPlan(View view) {
        selectedPlan = MainApp.subsProductIds[1];
        binding.yearItem.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.new_ui_pro_subs_selected));
        binding.yearItemSelectShadow.setVisibility(View.VISIBLE);
        binding.yearRadio.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.new_ui_pro_radio_selected));
        binding.lifeItem.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.new_ui_pro_subs_unselected));
        binding.lifeItemSelectShadow.setVisibility(View.GONE);
        binding.lifeRadio.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.new_ui_pro_radio_unselected));
    }

    private void closeScreen(View view) {
        AnalyticsTracker.logProClosed();
        finish();
    }

    public void startPurchase(String productId) {
        AnalyticsTracker.logProPurchaseClicked();
        VipUtil.purchase(productId, FantasySyProActivity.this, purchaseListener);
    }

    public final void applyLayoutFit() {
        binding.mainScroll.post(() -> adjustCardHeight());
    }

    public void restoreAndFinish() {
        PurchaseManager.queryPurchasesStatic();
        showLoading();
        new Handler(Looper.getMainLooper()).postDelayed(() -> finishWithToast(), 3000);
    }

    private void finishWithToast() {
        if (VipUtil.isPro()) {
            Toast.makeText(this, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
            new Handler(Looper.getMainLooper()).postDelayed(() -> finish(), 1000);
        }
        hideLoading();
    }

    public final void startShakeAnimation() {
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.pro_shake_anim);
        shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (binding == null || binding.subsContainer == null) {
                    return;
                }
                if (shakeAnimation != null) {
                    binding.subsContainer.startAnimation(shakeAnimation);
                } else {
                    binding.subsContainer.clearAnimation();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        binding.subsContainer.startAnimation(shakeAnimation);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        shakeAnimation = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        startShakeAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (shakeAnimation != null) {
            shakeAnimation.cancel();
            binding.subsContainer.clearAnimation();
        }
    }

    public static void safedkStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
