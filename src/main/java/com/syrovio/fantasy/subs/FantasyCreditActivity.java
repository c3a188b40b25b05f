/*
 * Sells credit packs in four tiers and also offers promo-code redemption, purchase restore and a
 * link to the subscription page. initData fills in prices from MainApp and wires up the tiles and
 * buttons. The selected tier in selectedIndex sets both the button label and which entry of
 * MainApp.creditProductIds is passed to VipUtil.purchase. A store payment comes back through
 * billingListener, is turned into a credit count and confirmed with UserAccountManager.buyProduct;
 * that result is handled on the UI thread and may end in a Google sign-in prompt. The purchasing
 * flag allows one promo submission at a time, and the inherited handler repeats a shake on the
 * subscription container from onResume until onStop.
 */
package com.syrovio.fantasy.subs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.syrovio.fantasy.base.BaseVBActivity;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.databinding.ActivityFantasyCreditBinding;
import com.syrovio.fantasy.databinding.DialogPromoCodeBinding;
import com.syrovio.fantasy.tool.control.ControlFlags;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiManager;
import unnamed.ApiRequestManager;
import unnamed.AnalyticsTracker;
import unnamed.AppDialogs;
import unnamed.DimensionUtils;
import unnamed.LocaleHelper;
import unnamed.SpHelper;
import unnamed.StringDecoder;
import unnamed.UserAccountManager;
import unnamed.VipUtil;

public class FantasyCreditActivity extends BaseVBActivity<ActivityFantasyCreditBinding> {

    /**
     * Fallback product type, used when the launching intent has no type or an empty one.
     */
    public static final String DEFAULT_TYPE = StringDecoder.decode("", "");
    /**
     * Compared with productType in initData and setupBanner to choose the avatar description and
     * banner image set.
     */
    public static final String AVATAR_TYPE;

    static {
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        AVATAR_TYPE = StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
    }

    /**
     * Index 0 to 3 into MainApp.creditProductIds and creditPrices. The tiles oneK, threeK, fiveK
     * and tenK map to 0, 1, 2 and 3, so the starting value 3 means the tenK tier.
     */
    public int selectedIndex = 3;
    /**
     * Set by startShakeAnimation and set to null in onStop. A delayed replay checks it, so a
     * replay posted before onStop clears the animation instead of restarting it.
     */
    public Animation shakeAnimation = null;
    /**
     * Set in initData before setupBanner, which reads it. It is also passed to analytics with each
     * purchase revenue event.
     */
    public String productType;
    /**
     * Kept so that either sign-in result path can dismiss the prompt after a successful sign-in.
     */
    public AlertDialog signInDialog;
    /**
     * True while a promo redemption is in flight; submitPromoCode returns early while it is set.
     * The error callback and the promo dialog's dismissal both clear it.
     */
    public boolean purchasing = false;
    /**
     * Created in initData and handed to handleSignInResult when the result for request code 2777
     * arrives.
     */
    public SignInClient signInClient;


    @Override
    public View createContentView() {
        binding = ActivityFantasyCreditBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * The body is empty and does not call super, so the back key does nothing; the close button is
     * how the user leaves this screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Shows loading and asks UserAccountManager to sync pending orders. onRestoreResult hides
     * loading and shows a toast only on success; a failure shows no message.
     */
    private void onRestoreClick(View v) {
        showLoading(true);
        UserAccountManager.getInstance().syncPendingOrders(
                (success, errorCode) -> onRestoreResult(success, errorCode));
    }

    private void onCloseClick(View v) {
        finish();
    }

    /**
     * Buys the selected tier after logging a click event whose tag depends on that tier. Tier 0
     * builds its tag inside its own branch, while tiers 1 to 3 share the decode call after the if
     * chain.
     */
    private void onPurchaseSelectedClick(View v) {
        String eventTag;
        String viewTag;
        String selectTag;
        if (selectedIndex == 0) {
            selectTag = "";
            viewTag = "";
            eventTag = StringDecoder.decode(selectTag, viewTag);
        } else {
            if (selectedIndex == 1) {
                selectTag = "";
                viewTag = "";
            } else if (selectedIndex == 2) {
                selectTag = "";
                viewTag = "";
            } else {
                selectTag = "";
                viewTag = "";
            }
            eventTag = StringDecoder.decode(selectTag, viewTag);
        }
        AnalyticsTracker.trackClickEvent(eventTag);
        // selectedIndex must stay within 0 to 3, the slots of MainApp.creditProductIds read here.
        VipUtil.purchase(MainApp.creditProductIds[selectedIndex], this, billingListener);
    }

    private void openProPage(View v) {
        FantasyProActivity.start(this, FantasyProActivity.planIdArtMonthly);
    }

    /**
     * Tapping a tile that is already selected buys it at once. The first tap only selects it,
     * repaints all four tiles and updates the button label. The next three methods follow the same
     * pattern for tiers 1 to 3.
     */
    private void onSelectTier0Click(View v) {
        if (selectedIndex == 0) {
            AnalyticsTracker.trackClickEvent(StringDecoder.decode("", ""));
            VipUtil.purchase(MainApp.creditProductIds[0], this, billingListener);
        } else {
            selectedIndex = 0;
            binding.oneKBg.setBackgroundResource(R.mipmap.bg_credits_item);
            binding.threeKBg.setBackgroundResource(R.mipmap.bg_credits_item_unselected);
            binding.fiveKBg.setBackgroundResource(R.mipmap.bg_credits_item_unselected);
            binding.tenKBg.setBackgroundResource(R.mipmap.bg_credits_item_unselected);
            binding.tenKSelect.setImageResource(R.mipmap.item_credits_ratio_unselected);
            binding.fiveKSelect.setImageResource(R.mipmap.item_credits_ratio_unselected);
            binding.threeKSelect.setImageResource(R.mipmap.item_credits_ratio_unselected);
            binding.oneKSelect.setImageResource(R.mipmap.item_credits_ratio_selected);

            // Tier 0 grants 500 credits, doubled to 1000 for a VIP. These amounts must match those
            // in onPurchaseSuccess and onResume.
            int credits = 500;
            if (VipUtil.isVip()) {
                credits = 1000;
            }
            binding.purchaseBtnDesc.setText(getResString(R.string.get_credits, "" + credits));
        }
    }

    private void onSelectTier1Click(View v) {
        if (selectedIndex == 1) {
            AnalyticsTracker.trackClickEvent(StringDecoder.decode("", ""));
            VipUtil.purchase(MainApp.creditProductIds[1], this, billingListener);
        } else {
            selectedIndex = 1;
            binding.oneKBg.setBackgroundResource(R.mipmap.bg_credits_item_unselected);
            binding.threeKBg.setBackgroundResource(R.mipmap.bg_credits_item);
            binding.fiveKBg.setBackgroundResource(R.mipmap.bg_credits_item_unselected);
            binding.tenKBg.setBackgroundResource(R.mipmap.bg_credits_item_unselected);
            binding.tenKSelect.setImageResource(R.mipmap.item_credits_ratio_unselected);
            binding.fiveKSelect.setImageResource(R.mipmap.item_credits_ratio_unselected);
            binding.threeKSelect.setImageResource(R.mipmap.item_credits_ratio_selected);
            binding.oneKSelect.setImageResource(R.mipmap.item_credits_ratio_unselected);

            // Tier 1 grants 1800 credits, or 3600 for a VIP.
            int credits = 1800;
            if (VipUtil.isVip()) {
                credits = 3600;
            }
            binding.purchaseBtnDesc.setText(getResString(R.string.get_credits, "" + credits));
        }
    }

    private void onSelectTier2Click(View v) {
        if (selectedIndex == 2) {
            AnalyticsTracker.trackClickEvent(StringDecoder.decode("", ""));
            VipUtil.purchase(MainApp.creditProductIds[2], this, billingListener);
        } else {
            selectedIndex = 2;
            binding.oneKBg.setBackgroundResource(R.mipmap.bg_credits_item_unselected);
            binding.threeKBg.setBackgroundResource(R.mipmap.bg_credits_item_unselected);
            binding.fiveKBg.setBackgroundResource(R.mipmap.bg_credits_item);
            binding.tenKBg.setBackgroundResource(R.mipmap.bg_credits_item_unselected);
            binding.tenKSelect.setImageResource(R.mipmap.item_credits_ratio_unselected);
            binding.fiveKSelect.setImageResource(R.mipmap.item_credits_ratio_selected);
            binding.threeKSelect.setImageResource(R.mipmap.item_credits_ratio_unselected);
            binding.oneKSelect.setImageResource(R.mipmap.item_credits_ratio_unselected);
            // Tier 2 grants 3000 credits, or 6000 for a VIP.
            int credits = 3000;
            if (VipUtil.isVip()) {
                credits = 6000;
            }
            binding.purchaseBtnDesc.setText(getResString(R.string.get_credits, "" + credits));
        }
    }

    /**
     * Tier 3 uses its own background and radio images (the names ending in 1), unlike tiers 0 to
     * 2.
     */
    private void onSelectTier3Click(View v) {
        if (selectedIndex == 3) {
            AnalyticsTracker.trackClickEvent(StringDecoder.decode("", ""));
            VipUtil.purchase(MainApp.creditProductIds[3], this, billingListener);
        } else {
            selectedIndex = 3;
            binding.oneKBg.setBackgroundResource(R.mipmap.bg_credits_item_unselected);
            binding.threeKBg.setBackgroundResource(R.mipmap.bg_credits_item_unselected);
            binding.fiveKBg.setBackgroundResource(R.mipmap.bg_credits_item_unselected);
            binding.tenKBg.setBackgroundResource(R.mipmap.bg_credits_item1);

            binding.fiveKSelect.setImageResource(R.mipmap.item_credits_ratio_unselected);
            binding.threeKSelect.setImageResource(R.mipmap.item_credits_ratio_unselected);
            binding.oneKSelect.setImageResource(R.mipmap.item_credits_ratio_unselected);
            binding.tenKSelect.setImageResource(R.mipmap.item_credits_ratio_selected1);
            // Tier 3 grants 6500 credits, or 13000 for a VIP.
            int credits = 6500;
            if (VipUtil.isVip()) {
                credits = 13000;
            }
            binding.purchaseBtnDesc.setText(getResString(R.string.get_credits, "" + credits));
        }
    }

    private void onShowPromoClick(View v) {
        showPromoDialog();
    }

    @Override
    public void initData() {
        // Swaps the best-value badge image for two languages matched against
        // LocaleHelper.getLanguage. Any other language keeps the layout's image.
        if (LocaleHelper.getLanguage().equalsIgnoreCase(StringDecoder.decode("", ""))) {
            binding.purchaseMoreTen.setImageResource(R.mipmap.item_credits_best_ja);
        } else if (LocaleHelper.getLanguage().equalsIgnoreCase(StringDecoder.decode("", ""))) {
            binding.purchaseMoreTen.setImageResource(R.mipmap.item_credits_best_ko);
        }

        // productType must be non-null from here on, because equals is called on it here and in
        // setupBanner. TextUtils.isEmpty also catches a missing extra.
        productType = getIntent().getStringExtra(StringDecoder.decode("", ""));
        if (TextUtils.isEmpty(productType)) {
            productType = DEFAULT_TYPE;
        }
        AnalyticsTracker.trackPageShow(productType, VipUtil.isVip());

        if (productType.equals(AVATAR_TYPE)) {
            binding.purchaseDesc.setText(getResString(R.string.avatar_paid_desc));
        } else {
            binding.purchaseDesc.setText(getResString(R.string.batch_paid_desc));
        }
        setupBanner();

        binding.closeBtn.setOnClickListener(v -> onCloseClick(v));

        binding.purchaseSubs.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        binding.purchaseSubs.getPaint().setAntiAlias(true);
        // Prices are shown in tile order, so MainApp.creditPrices must be ordered the same way as
        // creditProductIds.
        binding.oneKPrice.setText(MainApp.creditPrices[0]);
        binding.threeKPrice.setText(MainApp.creditPrices[1]);
        binding.fiveKPrice.setText(MainApp.creditPrices[2]);
        binding.tenKPrice.setText(MainApp.creditPrices[3]);
        binding.purchaseBtn.setOnClickListener(v -> onPurchaseSelectedClick(v));

        binding.oneKBg.setOnClickListener(v -> onSelectTier0Click(v));
        binding.threeKBg.setOnClickListener(v -> onSelectTier1Click(v));
        binding.fiveKBg.setOnClickListener(v -> onSelectTier2Click(v));
        binding.tenKBg.setOnClickListener(v -> onSelectTier3Click(v));

        signInClient = Identity.getSignInClient(this);

        binding.promoCode.setOnClickListener(v -> onShowPromoClick(v));
        binding.restoreText.setOnClickListener(v -> onRestoreClick(v));
    }

    /**
     * Receives the results of VipUtil.purchase. The loading callbacks go to the base class. A
     * success turns the product id into a credit amount and confirms the order with
     * UserAccountManager.
     */
    public VipUtil.PaymentCallback billingListener = new VipUtil.PaymentCallback() {
        @Override
        public void onShowLoading() {
            showLoading();
        }

        @Override
        public void onHideLoading() {
            hideLoading();
        }

        @Override
        public void onPurchaseSuccess(String productId, String orderId, String purchaseToken, String channel, double amount, String currency, String productDetails, long timestamp) {
            showLoading(false);
            // The credit amount comes from the product id and matches the tile labels. For
            // example, tier 1 gives 3600 to a VIP and 1800 otherwise. Any id that is not tier 0, 1
            // or 3 falls through to the tier 2 amount, 3000 or 6000.
            int credits = 500;
            if (productId.equals(MainApp.creditProductIds[3])) {
                if (VipUtil.isVip()) {
                    credits = 13000;
                } else {
                    credits = 6500;
                }
            } else {
                if (VipUtil.isVip()) {
                    if (productId.equals(MainApp.creditProductIds[0])) {
                        credits = 1000;
                    } else if (productId.equals(MainApp.creditProductIds[1])) {
                        credits = 3600;
                    } else {
                        credits = 6000;
                    }
                } else {
                    if (productId.equals(MainApp.creditProductIds[0])) {
                        credits = 500;
                    } else if (productId.equals(MainApp.creditProductIds[1])) {
                        credits = 1800;
                    } else {
                        credits = 3000;
                    }
                }
            }
            startPurchaseFlow(productId, orderId, purchaseToken, channel, amount, credits);
        }

        @Override
        public void onPurchaseFailed(String failMessage, String productId) {
            if (productId != null) {
                AnalyticsTracker.trackPurchaseFailed(productId);
            }
            if (failMessage != null) {
                Toast.makeText(FantasyCreditActivity.this, failMessage, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Passes the product, its credit count and a fixed source tag to
     * UserAccountManager.buyProduct. The result callback hands off to postPurchaseResult.
     */
    public final void startPurchaseFlow(String productId, String purchaseToken, String orderId, String channel, double amount, int credits) {
        String invokeSource = StringDecoder.decode("", "");
        UserAccountManager.getInstance()
                .buyProduct(productId, credits, purchaseToken, orderId, invokeSource, channel, amount, (success, errorCode) -> postPurchaseResult(productId, purchaseToken, amount, channel, success, errorCode));
    }

    /**
     * Moves handling onto the UI thread with runOnUiThread, because onPurchaseResult touches
     * views, dialogs and toasts.
     */
    private void postPurchaseResult(String productId, String orderId, double amount, String channel, boolean success, int errorCode) {
        runOnUiThread(() -> onPurchaseResult(success, errorCode, productId, orderId, amount, channel));
    }

    /**
     * On success, stores a boolean preference flag, shows a toast, logs revenue under a tag chosen
     * by the tier bought, then may ask the user to sign in. An id matching no tier still gets the
     * toast and the prompt but no revenue event.
     */
    private void onPurchaseResult(boolean success, int errorCode, String productId, String orderId, double amount, String channel) {
        hideLoading();
        if (success) {
            SpHelper.putBoolean(StringDecoder.decode("", ""), true);
            Toast.makeText(this, getResString(R.string.purchase_success, errorCode), Toast.LENGTH_SHORT).show();
            if (productId.equals(MainApp.creditProductIds[0])) {
                AnalyticsTracker.trackPurchaseRevenue(StringDecoder.decode("", ""), productId, orderId, amount, channel, productType);
            } else if (productId.equals(MainApp.creditProductIds[1])) {
                AnalyticsTracker.trackPurchaseRevenue(StringDecoder.decode("", ""), productId, orderId, amount, channel, productType);
            } else if (productId.equals(MainApp.creditProductIds[2])) {
                AnalyticsTracker.trackPurchaseRevenue(StringDecoder.decode("", ""), productId, orderId, amount, channel, productType);
            } else if (productId.equals(MainApp.creditProductIds[3])) {
                AnalyticsTracker.trackPurchaseRevenue(StringDecoder.decode("", ""), productId, orderId, amount, channel, productType);
            }
            showSignInPrompt();
        } else {
            // An error code of 0 gets a short toast. Any other code opens a tips dialog whose
            // confirm button, through AuthFailedCallback, dismisses it and calls onDialogClosed.
            if (errorCode == 0) {
                ToastUtils.showShort(getResString(R.string.valid_failed));
            } else {
                AppDialogs.createAlertTipsDialog(
                        this,
                        getLayoutInflater(),
                        StringDecoder.decode("", ""),
                        getResString(R.string.request_auth_failed),
                        false,
                        StringDecoder.decode("", ""),
                        new AuthFailedCallback(this));
            }
        }
    }

    /**
     * Static no-op listener set on subsContainer for subscribers. It replaces the openProPage
     * listener, so taps on the container do nothing.
     */
    public static void onNoopClick(View v) {
    }

    private void onRestoreResult(boolean success, int errorCode) {
        hideLoading();
        if (success) {
            ToastUtils.showShort(getResString(R.string.toast_restore_success));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2777) {
            UserAccountManager.getInstance().handleSignInResult(data, signInClient, (success, forceUserRefresh) -> onSignInResult(success, forceUserRefresh));
        }
    }

    /**
     * forceUserRefresh is checked before success, so while it is true the loading indicator stays
     * up and nothing else happens. Otherwise loading is hidden and the outcome is shown in a
     * toast.
     */
    private void onSignInResult(boolean success, boolean forceUserRefresh) {
        if (forceUserRefresh) {
            showLoading(false);
            return;
        }
        hideLoading();
        if (success) {
            ToastUtils.showShort(getResString(R.string.sign_in_success));
            // The dismiss call is wrapped, so an exception from dismissing the prompt is printed
            // and onDialogClosed still runs.
            try {
                if (signInDialog != null) {
                    signInDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            onDialogClosed();
        } else {
            ToastUtils.showShort(getResString(R.string.sign_in_failed));
        }
    }


    @Override
    public View getTopView() {
        return binding.statesBar;
    }

    public final void setupBanner() {
        // Builds the page data 1 to 5, giving the banner five pages.
        int assetSequenceId = 1;
        List<Integer> bannerData = new ArrayList<>();
        while (assetSequenceId <= 5) {
            bannerData.add(assetSequenceId);
            assetSequenceId++;
        }

        // Picks the image set for the adapter: 2 for the avatar type, 1 when ControlFlags hides
        // the monthly plan, otherwise 0. The avatar check wins even when the plan is hidden.
        int assetImageSequenceId = 0;
        if (productType.equals(AVATAR_TYPE)) {
            assetImageSequenceId = 2;
        } else if (!ControlFlags.showMonthlyPlan()) {
            assetImageSequenceId = 1;
        }
        // The banner auto-plays and loops every 5000 ms, with a gray and white indicator 30 dp
        // above the bottom and 6 dp between sliders. The page-change callback only calls super.
        binding.creditsBanner.setAdapter(new PurchaseBannerAdapter(assetImageSequenceId))
                .setAutoPlay(true)
                .setCanLoop(true)
                .setCanShowIndicator(true)
                .setIndicatorVisibility(View.VISIBLE)
                .setIndicatorGravity(0)
                .setIndicatorMargin(0, 0, 0, DimensionUtils.dpToPx(30.0F))
                .setIndicatorSliderGap(DimensionUtils.dpToPx(6.0F))
                .setIndicatorSlideMode(2)
                .setIndicatorSliderColor(Color.GRAY, Color.WHITE)
                .setInterval(5000)
                .registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                    }
                }).create(bannerData);
    }

    /**
     * The dismiss listener resets purchasing and calls onDialogClosed. Closing by the close
     * button, the back key or an outside tap (setCancelable is true) ends there, and so does a
     * successful redemption.
     */
    public final void showPromoDialog() {
        DialogPromoCodeBinding dialogBinding = DialogPromoCodeBinding.inflate(getLayoutInflater());
        AlertDialog promoDialog = new AlertDialog.Builder(this)
                .setView(dialogBinding.getRoot())
                .setCancelable(true)
                .create();

        promoDialog.setOnDismissListener(dialog -> onPromoDialogDismissed(dialog));
        dialogBinding.closeDialog.setOnClickListener(v -> dismissDialog(promoDialog, v));
        dialogBinding.submitBtn.setSelected(true);
        dialogBinding.submitBtn.setOnClickListener(v -> submitPromoCode(dialogBinding, promoDialog, v));

        promoDialog.show();
        // Sets a transparent window background once the dialog is shown, so only the inflated
        // layout is visible.
        promoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Loads the shake animation and starts it on subsContainer. Each time it ends, the listener
     * posts a replay 2000 ms later through the inherited handler. The shake repeats until onStop
     * cancels it, empties the handler queue and sets shakeAnimation to null.
     */
    public final void startShakeAnimation() {
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.purchase_shake_anim);
        shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Without a handler no replay can be scheduled, so the view's animation is cleared
                // and the loop stops after one run.
                if (handler == null) {
                    if (binding != null && binding.subsContainer != null) {
                        binding.subsContainer.clearAnimation();
                    }
                    return;
                }

                // Replay the shake after a pause while the animation is still active
                handler.postDelayed(() -> {
                    if (binding != null && binding.subsContainer != null) {
                        if (shakeAnimation != null) {
                            binding.subsContainer.startAnimation(shakeAnimation);
                        } else {
                            binding.subsContainer.clearAnimation();
                        }
                    }
                }, 2000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        binding.subsContainer.startAnimation(shakeAnimation);
    }

    /**
     * Does nothing if the user is already signed in. Otherwise it builds the Google sign-in dialog
     * and keeps it in signInDialog.
     */
    public final void showSignInPrompt() {
        if (UserAccountManager.getInstance().isSignedIn()) {
            return;
        }

        signInDialog = AppDialogs.createSignInGoogleDialog(this, getLayoutInflater(), new AppDialogs.DialogActionListener() {
            @Override
            public void onPositive(AlertDialog dialog) {
                // The code 2777 must match the request code that onActivityResult checks.
                UserAccountManager.getInstance().requestSignIn(
                        FantasyCreditActivity.this,
                        2777,
                        (success, forceUserRefresh) -> handleSignInResult(success, forceUserRefresh)
                );
            }

            // Handles the direct callback from requestSignIn. Unlike onSignInResult, it tests
            // success first; a pending forceUserRefresh then shows loading and waits.
            private void handleSignInResult(boolean success, boolean forceUserRefresh) {
                if (success) {
                    hideLoading();
                    ToastUtils.showShort(getResString(R.string.sign_in_success));
                    try {
                        if (signInDialog != null) {
                            signInDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    onDialogClosed();
                } else if (forceUserRefresh) {
                    showLoading();
                } else {
                    hideLoading();
                    ToastUtils.showShort(getResString(R.string.sign_in_failed));
                }
            }

            @Override
            public void onNegative(AlertDialog dialog) {
                // Declining sign-in only runs onDialogClosed.
                onDialogClosed();
            }
        });
    }

    /**
     * Runs on every dismissal of the promo dialog, so purchasing is cleared even when the dialog
     * closes after a successful redemption.
     */
    private void onPromoDialogDismissed(DialogInterface dialogInterface) {
        purchasing = false;
        onDialogClosed();
    }


    public static void dismissDialog(AlertDialog dialog, View clickedView) {
        dialog.dismiss();
    }

    /**
     * Ignores taps while a redemption is pending or when the field is empty. Otherwise it sends
     * the local user id, ID token and code to the redeem API, and PromoCodeCallback reports back.
     */
    private void submitPromoCode(DialogPromoCodeBinding dialogBinding, AlertDialog promoDialog, View clickedView) {
        if (purchasing) {
            return;
        }

        if (dialogBinding.promoEdit.getText() == null || TextUtils.isEmpty(dialogBinding.promoEdit.getText().toString())) {
            return;
        }

        String promoCodeInput = dialogBinding.promoEdit.getText().toString();
        purchasing = true;
        showLoading(false);
        ApiManager.getApiClient().redeemPromoCode(UserAccountManager.getInstance().getLocalUserId(),
                UserAccountManager.getInstance().getIdToken(), promoCodeInput, new PromoCodeCallback(this, promoDialog));
    }

    public final void refreshCredits() {
        // A pro type of 0 or more counts as subscribed: the subscription tag is hidden, the
        // subsGood view is shown and the container does nothing on tap. Below 0, the container
        // opens the pro page and the shake starts one second later.
        if (VipUtil.getProType() >= 0) {
            binding.subsTag.setVisibility(View.GONE);
            binding.subsGood.setVisibility(View.VISIBLE);
            binding.purchaseSubs.setText(getResString(R.string.got_additional_credits));
            binding.subsContainer.setOnClickListener(FantasyCreditActivity::onNoopClick);
        } else {
            binding.subsTag.setVisibility(View.VISIBLE);
            binding.subsGood.setVisibility(View.GONE);
            binding.purchaseSubs.setText(getResString(R.string.get_additional_credits));
            binding.subsContainer.setOnClickListener(this::openProPage);
            if (null != handler) {
                // refreshCredits runs in every onResume, so each return to the screen restarts the
                // shake loop that onStop ended.
                handler.postDelayed(this::startShakeAnimation, 1000);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Banner auto-play follows the activity: it is paused here, resumed in onResume and
        // released in onDestroy.
        binding.creditsBanner.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshCredits();
        binding.creditsBanner.onResume();
        // Rebuilds the button label from selectedIndex using the same amounts as the tile
        // handlers, so a VIP change made while away, for example on the pro page, shows up. For
        // example, tier 2 for a non-VIP gives 3000.
        int currentAmount = 500;
        if (selectedIndex == 3) {
            if (VipUtil.isVip()) {
                currentAmount = 13000;
            } else {
                currentAmount = 6500;
            }
        } else {
            if (VipUtil.isVip()) {
                if (selectedIndex == 0) {
                    currentAmount = 1000;
                } else if (selectedIndex == 1) {
                    currentAmount = 3600;
                } else {
                    currentAmount = 6000;
                }
            } else {
                if (selectedIndex == 0) {
                    currentAmount = 500;
                } else if (selectedIndex == 1) {
                    currentAmount = 1800;
                } else {
                    currentAmount = 3000;
                }
            }
        }
        binding.purchaseBtnDesc.setText(getResString(R.string.get_credits, "" + currentAmount));
    }

    @Override
    public void onStop() {
        super.onStop();

        // Cancels and clears the shake and drops shakeAnimation, so a pending replay sees null.
        // Removing every handler callback also drops any scheduled startShakeAnimation.
        if (shakeAnimation != null) {
            shakeAnimation.cancel();
            binding.subsContainer.clearAnimation();
            shakeAnimation = null;
        }
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding.creditsBanner.onDestroy();
    }

    /**
     * Handles the authorization-failed dialog. It holds the activity so it can call
     * onDialogClosed, and its negative action does nothing.
     */
    static class AuthFailedCallback implements AppDialogs.DialogActionListener {

        private final FantasyCreditActivity activity;

        public AuthFailedCallback(FantasyCreditActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPositive(AlertDialog dialog) {
            // Errors from dismissing are caught and printed. If dismiss throws, onDialogClosed is
            // skipped.
            try {
                dialog.dismiss();
                activity.onDialogClosed();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onNegative(AlertDialog dialog) {
        }
    }

    /**
     * Reports the redeem API result. Both callbacks switch to the UI thread before touching the
     * activity.
     */
    static class PromoCodeCallback implements ApiRequestManager.RedeemCallback {

        private final FantasyCreditActivity activity;
        private final AlertDialog dialog;

        public PromoCodeCallback(FantasyCreditActivity activity, AlertDialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onError(int code, String message) {
            activity.runOnUiThread(() -> onPromoFailed(message));
        }

        /**
         * Clears purchasing so the user can retry, and shows the server's message in a toast; the
         * dialog stays open.
         */
        private void onPromoFailed(String message) {
            activity.hideLoading();
            activity.purchasing = false;
            ToastUtils.showShort(message);
        }

        @Override
        public void onSuccess(int credits) {
            activity.runOnUiThread(() -> handlePromoSuccess(dialog, credits));
        }

        /**
         * Dismissing the dialog triggers onPromoDialogDismissed, which clears purchasing. The
         * toast shows the number of credits granted.
         */
        private void handlePromoSuccess(AlertDialog dialog, int credits) {
            activity.hideLoading();
            dialog.dismiss();
            ToastUtils.showShort(activity.getResString(R.string.toast_got_credits, "" + credits));
        }
    }
}
