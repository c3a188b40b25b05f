/*
 * Drives a two-plan subscription screen. initData reads the launch source and stored banner URL,
 * loads the top image, fills the weekly and yearly price labels and posts scheduleLoad, which
 * after a short delay reveals the content through showContent and wires the remaining click
 * handlers. The chosen plan index is kept in selectedPlan and passed with source to PlanIdProvider
 * when the purchase button is tapped, and VipUtil reports the result through purchaseListener.
 * Restore runs through startRestore, guarded by the restoring flag and an 8-second timeout task.
 * The banner and shake animation are paused, resumed, stopped and released from the activity
 * lifecycle methods.
 */
package com.syrovio.fantasy.subs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.ProductDetails;
import com.bumptech.glide.Glide;
import com.syrovio.fantasy.base.BaseVBActivity;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.databinding.ActivityFantasySubsMBinding;
import com.syrovio.fantasy.tool.control.ControlFlags;
import com.blankj.utilcode.util.ToastUtils;
import com.alnoren.creator.nftartmaker.crypto.R;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsTracker;
import unnamed.DebugLog2;
import unnamed.DimensionUtils;
import unnamed.ImageRes;
import unnamed.PlanIdProvider;
import unnamed.SpHelper;
import unnamed.StringDecoder;
import unnamed.UserAccountManager;
import unnamed.VipUtil;

public class FantasySubsMActivity extends BaseVBActivity<ActivityFantasySubsMBinding> {
    /**
     * Plan chosen on screen: 1 by default and after selectMonthlyPlan, 0 after selectYearlyPlan;
     * purchase hands it to PlanIdProvider together with source.
     */
    public int selectedPlan = 1;
    /**
     * Launch source read from the intent in initData, replaced by FantasyProActivity.defaultPlanId
     * when empty; used for analytics, the plan id lookup and the plan type.
     */
    public String source;
    /**
     * Formatted price labels, built from product details or from MainApp.defaultPrices and written
     * by loadPrices and onSkuDetailsChanged.
     */
    public String weeklyPrice;
    public String yearlyPrice;
    /**
     * Stored image URL read in initData; used for the top image and passed to SubsBannerAdapter.
     */
    public String bannerUrl;
    /**
     * Current looping shake animation; set to null in onDestroy so the end listener stops
     * restarting it.
     */
    public Animation shakeAnimation = null;
    /**
     * Posted by startRestore with an 8-second delay and removed when a restore callback arrives
     * first, so it only fires when no result came back in time.
     */
    public final Runnable restoreTimeoutTask = this::onRestoreTimeout;
    /**
     * True while a restore is in flight; blocks a second startRestore until a callback or the
     * timeout resets it.
     */
    public boolean restoring = false;

    /**
     * Shows either the rotating banner or the static top image, depending on
     * ControlFlags.showBanner; INVISIBLE rather than GONE keeps the hidden view's space in the
     * layout.
     */
    private void updateSubsBanner() {
        if (ControlFlags.showBanner()) {
            setupBanner();
            binding.ivTopImage.setVisibility(View.INVISIBLE);
            binding.banner.setVisibility(View.VISIBLE);
        } else {
            binding.ivTopImage.setVisibility(View.VISIBLE);
            binding.banner.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Builds a view intent from a decoded action and URL and starts it in a new task; any
     * exception while building or starting it is only printed, so the tap cannot crash the screen.
     */
    private void openPrivacyPage(View view) {
        try {
            String url = StringDecoder.decode("", "")
                    .equals(StringDecoder.decode("", ""))
                            ? StringDecoder.decode("", "")
                            : StringDecoder.decode("", "");

            Intent intent = new Intent(StringDecoder.decode("", ""), Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivitySafe(this, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as openPrivacyPage, with its own decoded URL.
     */
    private void openTermsPage(View view) {
        try {
            String url = StringDecoder.decode("", "")
                    .equals(StringDecoder.decode("", ""))
                            ? StringDecoder.decode("", "")
                            : StringDecoder.decode("", "");

            Intent intent = new Intent(StringDecoder.decode("", ""), Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivitySafe(this, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onRestoreClick(View view) {
        startRestore();
    }

    /**
     * Marks plan 1 as chosen and swaps backgrounds and radio icons so only the monthly card shows
     * the selected drawables; selectYearlyPlan mirrors this with 0.
     */
    private void selectMonthlyPlan(View view) {
        selectedPlan = 1;
        binding.monthlyPlanBg.setImageDrawable(
                ContextCompat.getDrawable(this, R.drawable.main_purple_sr14));
        binding.monthlyPlanRadio.setImageDrawable(
                ContextCompat.getDrawable(this, R.mipmap.item_credits_ratio_selected));
        binding.yearlyPlanBg.setImageDrawable(
                ContextCompat.getDrawable(this, R.drawable.s_light_purple_r12));
        binding.yearlyPlanRadio.setImageDrawable(
                ContextCompat.getDrawable(this, R.mipmap.new_ui_pro_radio_unselected));
    }

    private void selectYearlyPlan(View view) {
        selectedPlan = 0;
        binding.yearlyPlanBg.setImageDrawable(
                ContextCompat.getDrawable(this, R.drawable.main_purple_sr14));
        binding.yearlyPlanRadio.setImageDrawable(
                ContextCompat.getDrawable(this, R.mipmap.item_credits_ratio_selected));
        binding.monthlyPlanBg.setImageDrawable(
                ContextCompat.getDrawable(this, R.drawable.s_light_purple_r12));
        binding.monthlyPlanRadio.setImageDrawable(
                ContextCompat.getDrawable(this, R.mipmap.new_ui_pro_radio_unselected));
    }

    /**
     * Logs the close with the current source before finishing.
     */
    private void onCloseClick(View view) {
        AnalyticsTracker.logClose(source);
        closeActivity();
    }

    /**
     * With retry false, scheduleInit ignores the count of 100 and waits a fixed 200 ms before
     * showContent.
     */
    private void scheduleLoad() {
        scheduleInit(100, false);
    }

    private void onPurchaseClick(View view) {
        purchase();
    }

    /**
     * Left empty so the back key does nothing; the screen closes through the close button or
     * through the restore and purchase flows.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Runs on the handler when no restore callback arrived within 8 seconds; it still checks
     * VipUtil.isVip, so a status that became VIP meanwhile is reported as success and the screen
     * finishes after 1 second.
     */
    private void onRestoreTimeout() {
        restoring = false;
        if (VipUtil.isVip()) {
            ToastUtils.showShort(getResString(R.string.toast_subs_successful));
            if (handler != null) {
                handler.postDelayed(this::finish, 1000L);
            }
        } else {
            ToastUtils.showShort(getResString(R.string.toast_restore_timeout));
        }
        hideLoading();
    }

    /**
     * Observer for the products LiveData registered in loadPrices. Product ids are matched
     * case-insensitively against MainApp.productIds[0] for the weekly label and [1] for the yearly
     * label, taking the first pricing phase of the first offer, or the default price when there
     * are no offer details. An exception from casting or indexing is printed, and labels not yet
     * reached keep their earlier text.
     */
    private void onSkuDetailsChanged(List list) {
        try {
            for (Object obj : list) {
                ProductDetails skuDetails = (ProductDetails) obj;
                if (skuDetails != null) {
                    if (skuDetails.getProductId().equalsIgnoreCase(MainApp.productIds[0])) {
                        String defaultPrice = skuDetails.getSubscriptionOfferDetails() == null ?
                                MainApp.defaultPrices[0] :
                                skuDetails.getSubscriptionOfferDetails().get(0).getPricingPhases()
                                        .getPricingPhaseList().get(0).getFormattedPrice();
                        weeklyPrice = getResString(R.string.subs_per_week_m, new Object[]{defaultPrice});
                        binding.tvWeekPrice.setText(weeklyPrice);
                    }

                    if (skuDetails.getProductId().equalsIgnoreCase(MainApp.productIds[1])) {
                        String defaultPrice = skuDetails.getSubscriptionOfferDetails() == null ?
                                MainApp.defaultPrices[1] :
                                skuDetails.getSubscriptionOfferDetails().get(0).getPricingPhases()
                                        .getPricingPhaseList().get(0).getFormattedPrice();
                        yearlyPrice = getResString(R.string.subs_per_year_m, new Object[]{defaultPrice});
                        binding.tvYearPrice.setText(yearlyPrice);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignored when there is no handler or a restore is already running.
     */
    public void startRestore() {
        if (handler != null && !restoring) {
            restoring = true;
            showLoading();

            VipUtil.restore(new VipUtil.RestoreListener() {
                @Override
                public void onRestored() {
                    // Cancels the pending timeout so it cannot also toast and hide loading for
                    // this restore.
                    handler.removeCallbacks(restoreTimeoutTask);
                    restoring = false;

                    // UI updates go through runOnUiThread so they run on the main thread whichever
                    // thread delivers the callback.
                    runOnUiThread(() -> {
                        hideLoading();

                        if (VipUtil.isVip()) {
                            String message = getResString(R.string.toast_subs_successful);
                            ToastUtils.showShort(message);

                            // The stored flag is written only when limits are off or bypassed, the
                            // same condition used after a purchase.
                            if (!ControlFlags.isLimitEnabled() || ControlFlags.isLimitBypassed()) {
                                SpHelper.putBoolean(
                                        StringDecoder.decode("", ""),
                                        true
                                );
                            }

                            if (handler != null) {
                                handler.postDelayed(() -> finish(), 1000L);
                            }
                        } else {
                            // Not VIP after restore: shows the toast_restore_success message and
                            // the screen stays open.
                            String message = getResString(R.string.toast_restore_success);
                            ToastUtils.showShort(message);
                        }
                    });
                }

                @Override
                public void onFailed(final String message) {
                    // The failure text from VipUtil is shown as it is, after the timeout is
                    // cancelled.
                    handler.removeCallbacks(restoreTimeoutTask);
                    restoring = false;

                    runOnUiThread(() -> {
                        hideLoading();
                        ToastUtils.showShort(message);
                    });
                }
            });

            // Gives up waiting for the restore result after 8 seconds
            handler.postDelayed(restoreTimeoutTask, 8000L);
        }
    }

    /**
     * Sets the title to the stored plan text with a decoded prefix, or to empty text when nothing
     * is stored, then configures the banner with a SubsBannerAdapter built from bannerUrl and the
     * list of page positions.
     */
    public final void setupBanner() {
        String planText = SpHelper.getString(
                StringDecoder.decode("", ""),
                ""
        );

        if (!TextUtils.isEmpty(planText)) {
            planText = StringDecoder.decode("", "") + planText;
        }

        binding.tvBannerTitle.setText(planText);

        // Seven entries, 0 to 6, one per banner page.
        List<Integer> bannerList = new ArrayList<Integer>();
        for (int i = 0; i < 7; i++) {
            bannerList.add(Integer.valueOf(i));
        }

        binding.banner
                .z(new SubsBannerAdapter(false, bannerUrl))
                .A(true)
                .B(true)
                .C(true)
                .K(0)
                .E(4)
                .F(0, 0, DimensionUtils.dpToPx(4f), DimensionUtils.dpToPx(60f))
                .I(DimensionUtils.dpToPx(6f))
                .G(2)
                .H(Color.GRAY, Color.WHITE)
                .L(5000)
                .x(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                    }
                })
                .e(bannerList);
    }

    /**
     * Loads a fresh animation on every call and restarts it from onAnimationEnd, giving an endless
     * loop; called from both showContent and onResume, and each call replaces shakeAnimation.
     */
    public final void startShakeAnimation() {
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.pro_shake_anim);
        shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Repeat the shake until the animation is released
                if (binding != null && binding.shakeView != null) {
                    // After onDestroy the field is null, so the view is cleared instead of
                    // restarted, which ends the loop.
                    if (shakeAnimation != null) {
                        binding.shakeView.startAnimation(shakeAnimation);
                    } else {
                        binding.shakeView.clearAnimation();
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        binding.shakeView.startAnimation(shakeAnimation);
    }

    /**
     * On retry the delay is attemptCount + 1200 ms, so 100 gives 1300 ms; otherwise it is a fixed
     * 200 ms. Without a handler showContent runs at once.
     */
    public final void scheduleInit(int attemptCount, boolean retry) {
        if (handler != null) {
            long delay = retry ? attemptCount + 1200 : 200L;
            handler.postDelayed(this::showContent, delay);
        } else {
            showContent();
        }
    }

    /**
     * Also reached from purchaseListener through its own closeActivity.
     */
    public void closeActivity() {
        finish();
    }

    /**
     * Supplies contentView as this screen's top view to BaseVBActivity.
     */
    @Override
    public View getTopView() {
        return binding.contentView;
    }

    /**
     * Reveals the content and attaches listeners for privacy, terms, restore and both plan cards.
     * The close button becomes visible only here, so it cannot be tapped before the delayed load.
     * The banner update is posted to rootLayout, so it runs in a later UI-thread message rather
     * than inline.
     */
    public final void showContent() {
        binding.rootLayout.post(this::updateSubsBanner);

        startShakeAnimation();

        binding.contentLayout.setVisibility(View.VISIBLE);

        binding.tvPrivacy.setOnClickListener(this::openPrivacyPage);
        binding.tvTerms.setOnClickListener(this::openTermsPage);
        binding.btnRestore.setOnClickListener(this::onRestoreClick);
        binding.monthlyPlanBg.setOnClickListener(this::selectMonthlyPlan);
        binding.yearlyPlanBg.setOnClickListener(this::selectYearlyPlan);

        binding.btnClose.setVisibility(View.VISIBLE);
        binding.btnClose.setOnClickListener(this::onCloseClick);
    }

    /**
     * Resolves the plan id from selectedPlan and source, logs the click and a debug line, then
     * starts billing with the plan type from FantasyProActivity.planTypeOf(source); results arrive
     * in purchaseListener.
     */
    public void purchase() {
        String planId = PlanIdProvider.getPlanId(selectedPlan, source);

        AnalyticsTracker.logPurchaseClick(
                planId,
                source
        );

        DebugLog2.logInfo(
                StringDecoder.decode("", "") + planId
        );

        VipUtil.purchase(
                planId,
                this,
                FantasyProActivity.planTypeOf(source),
                purchaseListener
        );
    }

    /**
     * Billing callbacks for purchase; hiding the loading view is delayed 200 ms through
     * dismissProgress.
     */
    public VipUtil.PaymentCallback purchaseListener = new VipUtil.PaymentCallback() {
        @Override
        public void onShowLoading() {
            showLoading();
        }

        @Override
        public void onHideLoading() {
            if (handler != null) {
                handler.postDelayed(this::dismissProgress, 200L);
            }
        }

        // Shows success, writes the stored flag under the limit condition and logs the full
        // purchase details, then reports the purchase to UserAccountManager. The screen closes 1
        // second after the account callback, whatever its success value.
        @Override
        public void onPurchaseSuccess(
                String productId,
                String orderId,
                String purchaseToken,
                String currencyCode,
                double amount,
                String planType,
                String acknowledgeState,
                long purchaseTime
        ) {
            String message = getResString(R.string.toast_subs_successful);
            ToastUtils.showShort(message);

            if (!ControlFlags.isLimitEnabled() || ControlFlags.isLimitBypassed()) {
                SpHelper.putBoolean(
                        StringDecoder.decode("", ""),
                        true
                );
            }

            AnalyticsTracker.logPurchaseSuccess(
                    productId,
                    orderId,
                    amount,
                    currencyCode,
                    source,
                    planType,
                    acknowledgeState,
                    purchaseTime
            );

            showLoading(false);

            // Products at productIds[0] or [6] map to 100 and all others to 200; this is an exact
            // match, unlike the case-insensitive price lookup.
            int planValue = productId.equals(MainApp.productIds[0])
                    || productId.equals(MainApp.productIds[6])
                    ? 100
                    : 200;

            UserAccountManager.getInstance().buyProduct(
                    productId,
                    planValue,
                    orderId,
                    purchaseToken,
                    StringDecoder.decode("", ""),
                    currencyCode,
                    amount,
                    (success, code) -> onPurchaseResult()
            );
        }

        // A null errorType skips logging and the special case. A matching decoded error type while
        // already VIP is handled like success: the flag is written, the message shown and the
        // screen closed after 1 second. Otherwise only a non-null message is shown and the screen
        // stays open.
        @Override
        public void onPurchaseFailed(String errorMessage, String errorType) {
            if (errorType != null) {
                AnalyticsTracker.logPurchaseError(errorType);

                if (errorType.equalsIgnoreCase(StringDecoder.decode("", "")) && VipUtil.isVip()) {
                    if (!ControlFlags.isLimitEnabled() || ControlFlags.isLimitBypassed()) {
                        SpHelper.putBoolean(
                                StringDecoder.decode("", ""),
                                true
                        );
                    }

                    Toast.makeText(FantasySubsMActivity.this, errorMessage, Toast.LENGTH_SHORT).show();

                    if (handler != null) {
                        handler.postDelayed(() -> closeActivity(), 1000L);
                    }
                    return;
                }
            }

            if (errorMessage != null) {
                Toast.makeText(FantasySubsMActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
            }
        }

        // Moves completion onto the UI thread regardless of which thread the account callback
        // used.
        private void onPurchaseResult() {
            runOnUiThread(() -> completePurchase());
        }

        private void completePurchase() {
            hideLoading();
            if (handler != null) {
                handler.postDelayed(() -> finishAfterDelay(), 1000L);
            }
        }

        private void finishAfterDelay() {
            closeActivity();
        }

        private void dismissProgress() {
            hideLoading();
        }

        // Delegates to the outer closeActivity; the qualified call keeps this method from calling
        // itself.
        private void closeActivity() {
            FantasySubsMActivity.this.closeActivity();
        }
    };

    /**
     * Nulling shakeAnimation makes any later onAnimationEnd clear the view instead of starting the
     * loop again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        binding.banner.onDestroy();
        shakeAnimation = null;
    }

    @Override
    public void onPause() {
        super.onPause();

        // The banner is paused and resumed together with the activity.
        binding.banner.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Starts a new shake loop on each resume, replacing the one that onStop cancelled.
        startShakeAnimation();

        binding.banner.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Cancels and clears the loop while the screen is hidden; shakeAnimation stays set, and
        // onResume loads a new one.
        if (shakeAnimation != null) {
            shakeAnimation.cancel();
            binding.shakeView.clearAnimation();
        }
    }

    /**
     * Sets source before any click handler can read it, picks the top image, posts the delayed
     * content reveal and loads prices immediately.
     */
    @Override
    public void initData() {
        source = getIntent().getStringExtra(
                StringDecoder.decode("", "")
        );

        if (TextUtils.isEmpty(source)) {
            source = FantasyProActivity.defaultPlanId;
        }

        bannerUrl = SpHelper.getString(
                StringDecoder.decode("", ""),
                ""
        );

        // No image load starts for an activity that is finishing or already destroyed.
        if (!isFinishing() && !isDestroyed()) {
            // The remote image is used only when a URL is stored and banner mode is on; otherwise
            // a bundled resource from MainApp.getResource is shown.
            if (!TextUtils.isEmpty(bannerUrl) && ControlFlags.showBanner()) {
                Glide.with(this)
                        .load(bannerUrl)
                        .setRes(ImageRes.DEFAULT)
                        .crop()
                        .into(binding.ivTopImage);
            } else {
                Glide.with(this)
                        .loadResource(MainApp.getResource(
                                StringDecoder.decode("", "")
                        ))
                        .crop()
                        .into(binding.ivTopImage);
            }
        }

        binding.rootLayout.post(this::scheduleLoad);

        loadPrices();

        binding.btnPurchase.setOnClickListener(this::onPurchaseClick);
    }

    /**
     * Creates binding, which every other method reads, so it must run before initData and
     * showContent use it.
     */
    @Override
    public View createContentView() {
        binding = ActivityFantasySubsMBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * Uses cached product details when present. Otherwise it shows the default prices and observes
     * the products LiveData so onSkuDetailsChanged can replace them later. Observers tied to this
     * activity are removed first, so repeated calls do not register duplicates.
     */
    public final void loadPrices() {
        if (VipUtil.getProductDetails() != null
                && VipUtil.getProductDetails().size() > 0) {
            try {
                for (ProductDetails skuDetails : VipUtil.getProductDetails()) {
                    if (skuDetails != null) {
                        if (skuDetails.getProductId().equalsIgnoreCase(MainApp.productIds[0])) {
                            String defaultPrice = skuDetails.getSubscriptionOfferDetails() == null
                                    ? MainApp.defaultPrices[0]
                                    : skuDetails.getSubscriptionOfferDetails().get(0).getPricingPhases()
                                            .getPricingPhaseList().get(0).getFormattedPrice();

                            weeklyPrice = getResString(R.string.subs_per_week_m, defaultPrice);
                            binding.tvWeekPrice.setText(weeklyPrice);
                        }

                        if (skuDetails.getProductId().equalsIgnoreCase(MainApp.productIds[1])) {
                            String defaultPrice = skuDetails.getSubscriptionOfferDetails() == null
                                    ? MainApp.defaultPrices[1]
                                    : skuDetails.getSubscriptionOfferDetails().get(0).getPricingPhases()
                                            .getPricingPhaseList().get(0).getFormattedPrice();

                            yearlyPrice = getResString(R.string.subs_per_year_m, defaultPrice);
                            binding.tvYearPrice.setText(yearlyPrice);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            weeklyPrice = getResString(R.string.subs_per_week_m, MainApp.defaultPrices[0]);
            yearlyPrice = getResString(R.string.subs_per_year_m, MainApp.defaultPrices[1]);

            binding.tvWeekPrice.setText(weeklyPrice);
            binding.tvYearPrice.setText(yearlyPrice);

            // Prices are not loaded yet: update them once the product details arrive
            if (VipUtil.getProductsLiveData() != null) {
                VipUtil.getProductsLiveData().removeObservers(this);
                VipUtil.getProductsLiveData().observe(this, this::onSkuDetailsChanged);
            }
        }

        // The feature line follows the same banner flag as updateSubsBanner.
        if (ControlFlags.showBanner()) {
            binding.tvSubsItem.setText(getResString(R.string.subs_item6));
        } else {
            binding.tvSubsItem.setText(getResString(R.string.subs_item1));
        }
    }

    /**
     * Returns quietly on a null intent; otherwise starts it and lets any exception reach the
     * caller's catch block.
     */
    public static void startActivitySafe(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
