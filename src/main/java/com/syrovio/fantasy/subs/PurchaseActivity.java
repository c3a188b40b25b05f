package com.syrovio.fantasy.subs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.syrovio.fantasy.base.BaseVBActivity;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.tool.control.ControlFlags;
import com.blankj.utilcode.util.ToastUtils;
import com.alnoren.creator.databinding.ActivityPurchaseBinding;
import com.alnoren.creator.nftartmaker.crypto.R;
import com.safedk.android.utils.Logger;

import unnamed.AnalyticsTracker;
import unnamed.SpHelper;
import unnamed.StringDecoder;
import unnamed.VipUtil;

public class PurchaseActivity extends BaseVBActivity<ActivityPurchaseBinding> {

    public static final String DEFAULT_PRODUCT_ID = StringDecoder.decode("");

    public String productId;

    public VipUtil.PurchaseListener purchaseListener = new VipUtil.PurchaseListener() {
        @Override
        public void onPurchased(String productId, String purchaseToken, String orderId, double price) {
            int credits = SpHelper.getInt(StringDecoder.decode(""), 0);
            if (productId.equals(MainApp.gemProductIds[0])) {
                int gems = VipUtil.isPro() ? 1100 : 1000;
                AnalyticsTracker.logGemsPurchased(StringDecoder.decode(""), purchaseToken, price, orderId);
                Toast.makeText(PurchaseActivity.this, StringDecoder.decode("") +
                        gems + StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                SpHelper.putInt(StringDecoder.decode(""),
                        (credits + gems));
            } else if (productId.equals(MainApp.gemProductIds[1])) {
                int gems = VipUtil.isPro() ? 3450 : 3150;
                AnalyticsTracker.logGemsPurchased(StringDecoder.decode(""), purchaseToken, price, orderId);
                Toast.makeText(PurchaseActivity.this, StringDecoder.decode("") +
                        gems + StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                SpHelper.putInt(StringDecoder.decode(""),
                        (credits + gems));
            } else if (productId.equals(MainApp.gemProductIds[2])) {
                int gems = VipUtil.isPro() ? 6000 : 5500;
                AnalyticsTracker.logGemsPurchased(StringDecoder.decode(""), purchaseToken, price, orderId);
                Toast.makeText(PurchaseActivity.this, StringDecoder.decode("") +
                        gems + StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                SpHelper.putInt(StringDecoder.decode(""),
                        (credits + gems));
            }
        }

        @Override
        public void onPurchaseFailed(String error, String subsKey) {
            if (ControlFlags.isLimitBypassed()) {
                int credits = SpHelper.getInt(StringDecoder.decode(""), 0);
                int gems = VipUtil.isPro() ? 1100 : 1000;
                Toast.makeText(PurchaseActivity.this, StringDecoder.decode("") +
                        gems + StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                SpHelper.putInt(StringDecoder.decode(""),
                        (credits + gems));
            }
            if (subsKey != null) {
                AnalyticsTracker.logPurchaseError(subsKey);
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
        StringDecoder.decode("");
    }

    @Override
    public View getTopView() {
        return binding.toolBar;
    }

    @Override
    public void initData() {
        productId = getIntent().getStringExtra(StringDecoder.decode(""));
        if (TextUtils.isEmpty(productId)) {
            productId = DEFAULT_PRODUCT_ID;
        }
        AnalyticsTracker.logStoreShown(productId);
        binding.backBtn.setOnClickListener(view -> onCloseClicked(view));
        refreshPurchaseButtons();
        binding.privacyBtn.setOnClickListener(view -> openPrivacyPolicy(view));
        binding.termsBtn.setOnClickListener(view -> openTermsOfService(view));

        binding.getOneTCreditsBtn.setText(MainApp.gemPrices[0]);
        binding.getThreeTCreditsBtn.setText(MainApp.gemPrices[1]);
        binding.getFiveTCreditsBtn.setText(MainApp.gemPrices[2]);

        binding.getOneTCredits.setOnClickListener(view -> buyGemsPack1(view));
        binding.getThreeTCredits.setOnClickListener(view -> buyGemsPack2(view));
        binding.getFiveTCredits.setOnClickListener(view -> buyGemsPack3(view));
    }

    @Override
    public View createContentView() {
        binding = ActivityPurchaseBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    private void onCloseClicked(View view) {
        finish();
    }

    private void openPrivacyPolicy(View view) {
        try {
            Intent intent = new Intent(StringDecoder.decode(""),
                    Uri.parse(StringDecoder.decode("")));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            safedkStartActivity(this, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openTermsOfService(View view) {
        try {
            Intent intent = new Intent(StringDecoder.decode(""),
                    Uri.parse(StringDecoder.decode("")));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            safedkStartActivity(this, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void buyGemsPack1(View view) {
        AnalyticsTracker.logGemsClicked(StringDecoder.decode(""));
        VipUtil.purchase(MainApp.gemProductIds[0], this, purchaseListener);
    }

    private void buyGemsPack2(View view) {
        AnalyticsTracker.logGemsClicked(StringDecoder.decode(""));
        VipUtil.purchase(MainApp.gemProductIds[1], this, purchaseListener);
    }

    private void buyGemsPack3(View view) {
        AnalyticsTracker.logGemsClicked(StringDecoder.decode(""));
        VipUtil.purchase(MainApp.gemProductIds[2], this, purchaseListener);
    }

    public final void refreshPurchaseButtons() {
        if (VipUtil.getProType() < 0 && VipUtil.getProType() < 0) {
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
            if (VipUtil.getProType() == 2 ||
                    VipUtil.getProType() >= 2) {
                if (!SpHelper.getBoolean(StringDecoder.decode(""), false)) {
                    binding.subsGroup.setVisibility(View.VISIBLE);
                    binding.subsCredits.setText(StringDecoder.decode(""));
                    binding.subsDesc.setText(StringDecoder.decode(""));
                    binding.getSubsCredits.setOnClickListener(view -> claimBonus300(view));
                    return;
                }
                binding.subsGroup.setVisibility(View.GONE);
            }
            if (VipUtil.getProType() == 1 ||
                    VipUtil.getProType() == 1) {
                if (!SpHelper.getBoolean(StringDecoder.decode(""), false)) {
                    binding.subsGroup.setVisibility(View.VISIBLE);
                    binding.subsCredits.setText(StringDecoder.decode(""));
                    binding.subsDesc.setText(StringDecoder.decode(""));
                    binding.getSubsCredits.setOnClickListener(view -> claimBonus200(view));
                    return;
                }
                binding.subsGroup.setVisibility(View.GONE);
            }
            if (VipUtil.getProType() == 0) {
                if (!SpHelper.getBoolean(StringDecoder.decode(""), false)) {
                    binding.subsGroup.setVisibility(View.VISIBLE);
                    binding.subsCredits.setText(StringDecoder.decode(""));
                    binding.subsDesc.setText(StringDecoder.decode(""));
                    binding.getSubsCredits.setOnClickListener(view -> claimBonus100(view));
                    return;
                }
                binding.subsGroup.setVisibility(View.GONE);
            }
        }

    }

    private void claimBonus300(View view) {
        if (!SpHelper.getBoolean(StringDecoder.decode(""), false)) {
            SpHelper.putBoolean(StringDecoder.decode(""), true);
            int credits = SpHelper.getInt(StringDecoder.decode(""), 0);
            SpHelper.putInt(StringDecoder.decode(""),
                    (credits + 300));
            binding.subsGroup.setVisibility(View.GONE);
            ToastUtils.showShort(StringDecoder.decode(""));
        } else {
            binding.subsGroup.setVisibility(View.GONE);
        }
    }

    private void claimBonus200(View view) {
        if (!SpHelper.getBoolean(StringDecoder.decode(""), false)) {
            SpHelper.putBoolean(StringDecoder.decode(""), true);
            int credits = SpHelper.getInt(StringDecoder.decode(""), 0);
            SpHelper.putInt(StringDecoder.decode(""),
                    (credits + 200));
            binding.subsGroup.setVisibility(View.GONE);
            ToastUtils.showShort(StringDecoder.decode(""));
        } else {
            binding.subsGroup.setVisibility(View.GONE);
        }
    }

    private void claimBonus100(View view) {
        if (!SpHelper.getBoolean(StringDecoder.decode(""), false)) {
            SpHelper.putBoolean(StringDecoder.decode(""), true);
            int credits = SpHelper.getInt(StringDecoder.decode(""), 0);
            SpHelper.putInt(StringDecoder.decode(""),
                    (credits + 100));
            binding.subsGroup.setVisibility(View.GONE);
            ToastUtils.showShort(StringDecoder.decode(""));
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
