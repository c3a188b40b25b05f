package com.syrovio.fantasy.subs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.syrovio.fantasy.base.BaseVBActivity;
import com.syrovio.fantasy.base.MainApp;
import com.blankj.utilcode.util.ToastUtils;
import com.alnoren.creator.databinding.ActivityPurchaseBinding;
import com.alnoren.creator.nftartmaker.crypto.R;
import com.safedk.android.utils.Logger;

import unnamed.AnalyticsLogger;
import unnamed.PrefsStore;
import unnamed.PurchaseState;
import unnamed.StringResolver;
import unnamed.SubscriptionManager;

public class PurchaseActivity extends BaseVBActivity<ActivityPurchaseBinding> {

    public static final String DEFAULT_PRODUCT_ID = StringResolver.resolve("");

    public String productId;

    public SubscriptionManager.PurchaseListener purchaseListener = new SubscriptionManager.PurchaseListener() {
        @Override
        public void onPurchased(String productId, String purchaseToken, String orderId, double price) {
            int credits = PrefsStore.getInt(StringResolver.resolve(""), 0);
            if (productId.equals(MainApp.gemProductIds[0])) {
                int gems = SubscriptionManager.isPro() ? 1100 : 1000;
                AnalyticsLogger.logGemsPurchased(StringResolver.resolve(""), purchaseToken, price, orderId);
                Toast.makeText(PurchaseActivity.this, StringResolver.resolve("") +
                        gems + StringResolver.resolve(""), Toast.LENGTH_SHORT).show();
                PrefsStore.putInt(StringResolver.resolve(""),
                        (credits + gems));
            } else if (productId.equals(MainApp.gemProductIds[1])) {
                int gems = SubscriptionManager.isPro() ? 3450 : 3150;
                AnalyticsLogger.logGemsPurchased(StringResolver.resolve(""), purchaseToken, price, orderId);
                Toast.makeText(PurchaseActivity.this, StringResolver.resolve("") +
                        gems + StringResolver.resolve(""), Toast.LENGTH_SHORT).show();
                PrefsStore.putInt(StringResolver.resolve(""),
                        (credits + gems));
            } else if (productId.equals(MainApp.gemProductIds[2])) {
                int gems = SubscriptionManager.isPro() ? 6000 : 5500;
                AnalyticsLogger.logGemsPurchased(StringResolver.resolve(""), purchaseToken, price, orderId);
                Toast.makeText(PurchaseActivity.this, StringResolver.resolve("") +
                        gems + StringResolver.resolve(""), Toast.LENGTH_SHORT).show();
                PrefsStore.putInt(StringResolver.resolve(""),
                        (credits + gems));
            }
        }

        @Override
        public void onPurchaseFailed(String error, String subsKey) {
            if (PurchaseState.hasPendingCredits()) {
                int credits = PrefsStore.getInt(StringResolver.resolve(""), 0);
                int gems = PurchaseState.isProUser() ? 1100 : 1000;
                Toast.makeText(PurchaseActivity.this, StringResolver.resolve("") +
                        gems + StringResolver.resolve(""), Toast.LENGTH_SHORT).show();
                PrefsStore.putInt(StringResolver.resolve(""),
                        (credits + gems));
            }
            if (subsKey != null) {
                AnalyticsLogger.logPurchaseError(subsKey);
            }
            if (error != null) {
                Toast.makeText(PurchaseActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onPurchaseStarted() {
        }

        @Override
        public void onPurchaseFinished() {
        }
    };

    static {
        StringResolver.resolve("");
    }

    @Override
    public View getScrollableView() {
        return binding.toolBar;
    }

    @Override
    public void setupViews() {
        productId = getIntent().getStringExtra(StringResolver.resolve(""));
        if (TextUtils.isEmpty(productId)) {
            productId = DEFAULT_PRODUCT_ID;
        }
        AnalyticsLogger.logStoreShown(productId);
        binding.backBtn.setOnClickListener(view -> onCloseClicked(view));
        refreshPurchaseButtons();
        binding.privacyBtn.setOnClickListener(view -> openPrivacyPolicy(view));
        binding.termsBtn.setOnClickListener(view -> openTermsOfService(view));

        binding.getOneTCredits.setText(MainApp.gemPrices[0]);
        binding.getThreeTCredits.setText(MainApp.gemPrices[1]);
        binding.getFiveTCredits.setText(MainApp.gemPrices[2]);

        binding.getOneTCredits.setOnClickListener(view -> buyGemsPack1(view));
        binding.getThreeTCredits.setOnClickListener(view -> buyGemsPack2(view));
        binding.getFiveTCredits.setOnClickListener(view -> buyGemsPack3(view));
    }

    @Override
    public View inflateBinding() {
        binding = ActivityPurchaseBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    private void onCloseClicked(View view) {
        finish();
    }

    private void openPrivacyPolicy(View view) {
        try {
            Intent intent = new Intent(StringResolver.resolve(""),
                    Uri.parse(StringResolver.resolve("")));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            safedkStartActivity(this, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openTermsOfService(View view) {
        try {
            Intent intent = new Intent(StringResolver.resolve(""),
                    Uri.parse(StringResolver.resolve("")));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            safedkStartActivity(this, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void buyGemsPack1(View view) {
        AnalyticsLogger.logGemsClicked(StringResolver.resolve(""));
        SubscriptionManager.launchGemPurchase(MainApp.gemProductIds[0], this, purchaseListener);
    }

    private void buyGemsPack2(View view) {
        AnalyticsLogger.logGemsClicked(StringResolver.resolve(""));
        SubscriptionManager.launchGemPurchase(MainApp.gemProductIds[1], this, purchaseListener);
    }

    private void buyGemsPack3(View view) {
        AnalyticsLogger.logGemsClicked(StringResolver.resolve(""));
        SubscriptionManager.launchGemPurchase(MainApp.gemProductIds[2], this, purchaseListener);
    }

    public final void refreshPurchaseButtons() {
        if (SubscriptionManager.getSubsTier() < 0 && SubscriptionManager.getOneTimeTier() < 0) {
            binding.purchaseMoreOne.setVisibility(View.GONE);
            binding.purchaseMoreThree.setImageResource(R.mipmap.ic_purchase_more1);
            binding.purchaseMoreFive.setImageResource(R.mipmap.ic_purchase_more2);
            binding.subsGroup.setVisibility(View.GONE);
        } else {
            binding.purchaseMoreOne.setVisibility(View.VISIBLE);
            binding.purchaseMoreOne.setImageResource(R.mipmap.ic_purchase_more2);
            binding.purchaseMoreThree.setImageResource(R.mipmap.ic_purchase_more3);
            binding.purchaseMoreFive.setImageResource(R.mipmap.ic_purchase_more4);
            // Offer at most one unclaimed bonus, highest tier first
            if (SubscriptionManager.getSubsTier() == 2 ||
                    SubscriptionManager.getOneTimeTier() >= 2) {
                if (!PrefsStore.getBoolean(StringResolver.resolve(""), false)) {
                    binding.subsGroup.setVisibility(View.VISIBLE);
                    binding.subsCredits.setText(StringResolver.resolve(""));
                    binding.subsDesc.setText(StringResolver.resolve(""));
                    binding.getSubsCredits.setOnClickListener(view -> claimBonus300(view));
                    return;
                }
                binding.subsGroup.setVisibility(View.GONE);
            }
            if (SubscriptionManager.getSubsTier() == 1 ||
                    SubscriptionManager.getOneTimeTier() == 1) {
                if (!PrefsStore.getBoolean(StringResolver.resolve(""), false)) {
                    binding.subsGroup.setVisibility(View.VISIBLE);
                    binding.subsCredits.setText(StringResolver.resolve(""));
                    binding.subsDesc.setText(StringResolver.resolve(""));
                    binding.getSubsCredits.setOnClickListener(view -> claimBonus200(view));
                    return;
                }
                binding.subsGroup.setVisibility(View.GONE);
            }
            if (SubscriptionManager.getSubsTier() == 0) {
                if (!PrefsStore.getBoolean(StringResolver.resolve(""), false)) {
                    binding.subsGroup.setVisibility(View.VISIBLE);
                    binding.subsCredits.setText(StringResolver.resolve(""));
                    binding.subsDesc.setText(StringResolver.resolve(""));
                    binding.getSubsCredits.setOnClickListener(view -> claimBonus100(view));
                    return;
                }
                binding.subsGroup.setVisibility(View.GONE);
            }
        }

    }

    private void claimBonus300(View view) {
        if (!PrefsStore.getBoolean(StringResolver.resolve(""), false)) {
            PrefsStore.putBoolean(StringResolver.resolve(""), true);
            int credits = PrefsStore.getInt(StringResolver.resolve(""), 0);
            PrefsStore.putInt(StringResolver.resolve(""),
                    (credits + 300));
            binding.subsGroup.setVisibility(View.GONE);
            ToastUtils.s(StringResolver.resolve(""));
        } else {
            binding.subsGroup.setVisibility(View.GONE);
        }
    }

    private void claimBonus200(View view) {
        if (!PrefsStore.getBoolean(StringResolver.resolve(""), false)) {
            PrefsStore.putBoolean(StringResolver.resolve(""), true);
            int credits = PrefsStore.getInt(StringResolver.resolve(""), 0);
            PrefsStore.putInt(StringResolver.resolve(""),
                    (credits + 200));
            binding.subsGroup.setVisibility(View.GONE);
            ToastUtils.s(StringResolver.resolve(""));
        } else {
            binding.subsGroup.setVisibility(View.GONE);
        }
    }

    private void claimBonus100(View view) {
        if (!PrefsStore.getBoolean(StringResolver.resolve(""), false)) {
            PrefsStore.putBoolean(StringResolver.resolve(""), true);
            int credits = PrefsStore.getInt(StringResolver.resolve(""), 0);
            PrefsStore.putInt(StringResolver.resolve(""),
                    (credits + 100));
            binding.subsGroup.setVisibility(View.GONE);
            ToastUtils.s(StringResolver.resolve(""));
        } else {
            binding.subsGroup.setVisibility(View.GONE);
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
