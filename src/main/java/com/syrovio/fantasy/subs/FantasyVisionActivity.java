/*
 * Sells one of three potion tiers. initData fills the tier cards and wires the clicks, and each
 * tier click updates both the highlighted card and selectedTier. The purchase button sends
 * MainApp.productIds[selectedTier] to VipUtil.purchase. A successful store purchase flows through
 * purchaseCallback into requestPurchase, which asks UserAccountManager to record it. That result
 * is posted back to the main thread, where handlePurchaseResult logs revenue by tier and closes
 * the screen. initData reads binding, so createContentView must have inflated it first.
 */
package com.syrovio.fantasy.subs;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Toast;

import com.syrovio.fantasy.base.BaseVBActivity;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.databinding.ActivityFantasyVisionBinding;
import com.blankj.utilcode.util.ToastUtils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.AnalyticsTracker;
import unnamed.PlanIdProvider;
import unnamed.StringDecoder;
import unnamed.UserAccountManager;
import unnamed.VipUtil;

public class FantasyVisionActivity extends BaseVBActivity<ActivityFantasyVisionBinding> {
    /**
     * Read from the launching intent in initData and passed as the last argument of each revenue
     * event.
     */
    public String sourceId;
    public SignInClient signInClient;
    /**
     * Used as an index into MainApp.productIds and compared against the PlanIdProvider tier
     * constants. It keeps the starting value 10 until a tier card is clicked.
     */
    public int selectedTier = 10;
    /**
     * Connects VipUtil's store flow to this screen. Success hands the store data to
     * requestPurchase for recording, failure reports the code and shows the message, and the
     * loading callbacks drive the base screen's loading view.
     */
    public VipUtil.PaymentCallback purchaseCallback = new VipUtil.PaymentCallback() {
        @Override
        public void onPurchaseSuccess(String productId, String orderId, String token, String payload, double price, String contentType, String userKey, long timestamp) {
            showLoading(false);
            // Only the first five values are forwarded; contentType, userKey and timestamp stop
            // here.
            requestPurchase(productId, orderId, token, payload, price);
        }

        @Override
        public void onPurchaseFailed(String errorMsg, String errorCode) {
            // Each part of the failure is handled on its own, so a null code still lets the
            // message show, and a null message still lets the code be tracked.
            if (errorCode != null) {
                AnalyticsTracker.trackStringEventR(errorCode);
            }
            if (errorMsg != null) {
                Toast.makeText(FantasyVisionActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onShowLoading() {
            showLoading(false);
        }

        @Override
        public void onHideLoading() {
            hideLoading();
        }
    };


    @Override
    public View createContentView() {
        binding = ActivityFantasyVisionBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        sourceId = getIntent().getStringExtra(StringDecoder.decode("", ""));
        AnalyticsTracker.trackDefaultFlow(StringDecoder.decode("", ""));
        // The cards get their texts and initial highlight before any click listener is attached.
        bindPriceViews();

        signInClient = Identity.getSignInClient(this);
        binding.visionCloseBtn.setOnClickListener(this::onBackClicked);
        binding.purchaseBtn.setOnClickListener(this::onPurchaseClicked);
        binding.layoutVisionItem1.itemNormal.setOnClickListener(this::onSmallTierClicked);
        binding.layoutVisionItem2.itemNormal.setOnClickListener(this::onMediumTierClicked);
        binding.layoutVisionItem3.itemNormal.setOnClickListener(this::onLargeTierClicked);

        binding.visionTitle.setTypeface(MainApp.boldTypeface, Typeface.BOLD_ITALIC);
        // repeat(-1) keeps the 2000 ms shake cycling with no end; closeScreen clears the button's
        // animation before finishing.
        YoYo.with(Techniques.Shake).repeat(-1).duration(2000).playOn(binding.purchaseBtn);
    }

    private void onBackClicked(View v) {
        AnalyticsTracker.trackDefaultFlow(StringDecoder.decode("", ""));
        closeScreen();
    }

    private void onPurchaseClicked(View v) {
        AnalyticsTracker.trackSwitchEvent(StringDecoder.decode("", ""), 0, MainApp.productIds[selectedTier]);
        // The nested choice picks the first event name for tierSmall, the second for tierMedium,
        // and the third for any other value, including tierLarge and the starting value 10.
        AnalyticsTracker.trackStringEventS(selectedTier == PlanIdProvider.tierSmall
                ? StringDecoder.decode("", "")
                : (selectedTier == PlanIdProvider.tierMedium
                ? StringDecoder.decode("", "")
                : StringDecoder.decode("", "")));
        VipUtil.purchase(MainApp.productIds[selectedTier], this, purchaseCallback);
    }

    /**
     * Each tier handler highlights exactly one of the three cards and then stores the matching
     * tier, so the visible highlight and the product bought later match.
     */
    private void onSmallTierClicked(View v) {
        setTierSelected(1, true);
        setTierSelected(2, false);
        setTierSelected(3, false);
        selectedTier = PlanIdProvider.tierSmall;
    }

    private void onMediumTierClicked(View v) {
        setTierSelected(1, false);
        setTierSelected(2, true);
        setTierSelected(3, false);
        selectedTier = PlanIdProvider.tierMedium;
    }

    private void onLargeTierClicked(View v) {
        setTierSelected(1, false);
        setTierSelected(2, false);
        setTierSelected(3, true);
        selectedTier = PlanIdProvider.tierLarge;
    }

    /**
     * code is dropped and only success decides the outcome. runOnUiThread makes the toasts, view
     * changes and finish in handlePurchaseResult run on the main thread, whichever thread the
     * account callback uses.
     */
    private void postPurchaseResult( String orderId, String token, double price, String userKey, boolean success, int code) {
        runOnUiThread(() -> handlePurchaseResult(success, orderId, token, price, userKey));
    }

    /**
     * token here holds the product id, because requestPurchase's callback passes it in that
     * position, so the tier checks test the product id; userKey likewise carries the store
     * payload.
     */
    private void handlePurchaseResult(boolean success, String orderId, String token, double price, String userKey) {
        hideLoading();
        if (success) {
            Toast.makeText(FantasyVisionActivity.this, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
            // Only order ids with the decoded prefix are logged as revenue, but the screen closes
            // after any success either way.
            if (orderId.startsWith(StringDecoder.decode("", ""))) {
                // potions stays 0 when the product id matches no tier, and that 0 is still sent in
                // the event below; for example, a medium-tier product sends 2.
                int potions = 0;
                if (PlanIdProvider.isSmallTier(token)) {
                    potions = 1;
                    AnalyticsTracker.trackPurchaseRevenue(StringDecoder.decode("", ""), token, orderId, price, userKey, sourceId);
                } else if (PlanIdProvider.isMediumTier(token)) {
                    potions = 2;
                    AnalyticsTracker.trackPurchaseRevenue(StringDecoder.decode("", ""), token, orderId, price, userKey, sourceId);
                } else if (PlanIdProvider.isLargeTier(token)) {
                    potions = 3;
                    AnalyticsTracker.trackPurchaseRevenue(StringDecoder.decode("", ""), token, orderId, price, userKey, sourceId);
                }
                AnalyticsTracker.trackSwitchEvent(StringDecoder.decode("", ""), potions, "");
            }
            closeScreen();
        } else {
            // On failure only a toast appears; loading is already hidden and the screen stays
            // open.
            ToastUtils.showShort(getResString(R.string.valid_failed));
        }
    }

    /**
     * Sends 0 and a decoded extra value along with the store data. When buyProduct reports back,
     * postPurchaseResult receives the product id and payload in the token and userKey positions.
     */
    public final void requestPurchase(String productId, String orderId, String token, String payload, double price) {
        String extra = StringDecoder.decode("", "");
        UserAccountManager.getInstance().buyProduct(productId, 0, orderId, token, extra, payload,
                price, (success, code) -> postPurchaseResult(orderId, productId, price, payload, success, code));
    }

    /**
     * Starts with the third card highlighted and the first two plain. It then writes each card's
     * potion count as its title, the formatted count as its value, and the tier name from
     * MainApp.tierNames as its price.
     */
    public final void bindPriceViews() {
        setTierSelected(1, false);
        setTierSelected(2, false);
        setTierSelected(3, true);
        binding.layoutVisionItem1.itemTitle.setText(PlanIdProvider.smallPotions + "");
        binding.layoutVisionItem1.itemValue.setText(getResString(R.string.vision_potion_value, PlanIdProvider.smallPotions));
        binding.layoutVisionItem1.itemPrice.setText(MainApp.tierNames[PlanIdProvider.tierSmall]);
        binding.layoutVisionItem2.itemTitle.setText(PlanIdProvider.mediumPotions + "");
        binding.layoutVisionItem2.itemValue.setText(getResString(R.string.vision_potion_value, PlanIdProvider.mediumPotions));
        binding.layoutVisionItem2.itemPrice.setText(MainApp.tierNames[PlanIdProvider.tierMedium]);
        binding.layoutVisionItem3.itemTitle.setText(PlanIdProvider.largePotions + "");
        binding.layoutVisionItem3.itemValue.setText(getResString(R.string.vision_potion_value, PlanIdProvider.largePotions));
        binding.layoutVisionItem3.itemPrice.setText(MainApp.tierNames[PlanIdProvider.tierLarge]);
    }

    /**
     * Both the back button and a successful purchase end here.
     */
    public final void closeScreen() {
        binding.purchaseBtn.clearAnimation();
        finish();
    }

    // Selected tier: hide the plain views and show the highlighted ones
    public final void setTierSelected(int position, boolean selected) {
        // Plain views become INVISIBLE so they keep their space while selected, and highlight
        // views become GONE when not selected. For example, setTierSelected(2, true) hides card
        // 2's plain views and shows its highlight. Any position other than 1, 2 or 3 changes
        // nothing.
        int normalVisibility = selected ? View.INVISIBLE : View.VISIBLE;
        int bgVisibility = selected ? View.VISIBLE : View.GONE;
        if (position == 1) {
            binding.layoutVisionItem1.itemNormal.setVisibility(normalVisibility);
            binding.layoutVisionItem1.normalBg.setVisibility(normalVisibility);
            binding.layoutVisionItem1.selectedBg.setVisibility(bgVisibility);
            binding.layoutVisionItem1.itemSelected.setVisibility(bgVisibility);
        } else if (position == 2) {
            binding.layoutVisionItem2.itemNormal.setVisibility(normalVisibility);
            binding.layoutVisionItem2.normalBg.setVisibility(normalVisibility);
            binding.layoutVisionItem2.selectedBg.setVisibility(bgVisibility);
            binding.layoutVisionItem2.itemSelected.setVisibility(bgVisibility);
        } else if (position == 3) {
            binding.layoutVisionItem3.itemNormal.setVisibility(normalVisibility);
            binding.layoutVisionItem3.normalBg.setVisibility(normalVisibility);
            binding.layoutVisionItem3.selectedBg.setVisibility(bgVisibility);
            binding.layoutVisionItem3.itemSelected.setVisibility(bgVisibility);
        }
    }
}
