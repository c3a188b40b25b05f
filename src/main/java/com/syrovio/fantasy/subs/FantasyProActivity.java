/*
 * Runs a subscription paywall screen. initData reads the event id from the launching intent, picks
 * chat or artwork wording, prepares a sample image and calls initPrices, which fills the price
 * texts from cached product details or from defaults. scheduleInitViews then wires the buttons
 * after a short delay. The plan switch moves planType between yearly (1) and weekly (0) or monthly
 * (6), and purchase turns planType plus eventId into a plan code through PlanIdProvider before
 * handing off to VipUtil with paymentCallback. After a successful purchase or restore, the code
 * notifies ControlFlags, stores a preference flag, and then shows a sign-in prompt or calls
 * closePage. The static start helpers choose which paywall activity to open from a stored flag,
 * VIP status and the event id.
 */
package com.syrovio.fantasy.subs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.ProductDetails;
import com.bumptech.glide.Glide;
import com.syrovio.fantasy.base.BaseVBActivity;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.databinding.ActivityFantasyProBinding;
import com.syrovio.fantasy.main.HomeNewActivity;
import com.syrovio.fantasy.tool.control.ControlFlags;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsTracker;
import unnamed.AppDialogs;
import unnamed.FileUtils;
import unnamed.ImageRes;
import unnamed.DimensionUtils;
import unnamed.PlanIdProvider;
import unnamed.SpHelper;
import unnamed.StringDecoder;
import unnamed.UserAccountManager;
import unnamed.VipUtil;

/**
 * binding is assigned in createContentView; handler, showLoading, hideLoading and getResString
 * come from BaseVBActivity. Much of the delayed work is posted on handler, and each such post
 * first checks that handler is not null.
 */
public class FantasyProActivity extends BaseVBActivity<ActivityFantasyProBinding> {
    /**
     * Event ids are only ever compared with equals against eventId. Their string values therefore
     * decide which branch closePage, onSwitchClick, initViews, onSubscribeStateChanged,
     * getChatMode and start take.
     */
    public static String EVENT_DEFAULT = StringDecoder.decode("", "");
    public static String EVENT_SAMPLE_1 = StringDecoder.decode("", "");
    public static String EVENT_SAMPLE_2 = StringDecoder.decode("", "");
    public static String EVENT_ART_1 = StringDecoder.decode("", "");
    public static String EVENT_SAMPLE_MAIN = StringDecoder.decode("", "");
    public static String EVENT_ART_2 = StringDecoder.decode("", "");
    public static String EVENT_MONTHLY_1 = StringDecoder.decode("", "");
    public static String EVENT_PRO = StringDecoder.decode("", "");
    public static String EVENT_ART_3 = StringDecoder.decode("", "");
    public static String EVENT_ART_4 = StringDecoder.decode("", "");
    public static String EVENT_NS_1 = StringDecoder.decode("", "");
    public static String EVENT_NS_2 = StringDecoder.decode("", "");
    public static String EVENT_NS_3 = StringDecoder.decode("", "");
    public static String EVENT_NS_4 = StringDecoder.decode("", "");

    static {
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
    }

    public static String EVENT_MONTHLY_2 = StringDecoder.decode("", "");

    static {
        StringDecoder.decode("", "");
    }

    public static String EVENT_ART_5 = StringDecoder.decode("", "");
    public static String EVENT_ART_6 = StringDecoder.decode("", "");
    public static String EVENT_MONTHLY_3 = StringDecoder.decode("", "");
    public static String EVENT_ART_7 = StringDecoder.decode("", "");
    public static String EVENT_ART_8 = StringDecoder.decode("", "");
    public static String EVENT_ART_9 = StringDecoder.decode("", "");
    public static String EVENT_ART_10 = StringDecoder.decode("", "");

    public static String EVENT_ART_11 = StringDecoder.decode("", "");

    static {
        StringDecoder.decode("", "");
    }

    public static String EVENT_ART_12 = StringDecoder.decode("", "");

    public static String EVENT_CHAT_1 = StringDecoder.decode("", "");
    public static String EVENT_CHAT_2 = StringDecoder.decode("", "");
    public static String EVENT_CHAT_NS = StringDecoder.decode("", "");
    public static String EVENT_CHAT_3 = StringDecoder.decode("", "");
    public static String EVENT_CHAT_4 = StringDecoder.decode("", "");
    public static String FROM_COLLECT_LIMIT = StringDecoder.decode("", "");
    public static String FROM_FOLDER_LIMIT = StringDecoder.decode("", "");
    public static String FROM_FRAME = StringDecoder.decode("", "");
    public static String FROM_GALLERY = StringDecoder.decode("", "");
    public static String FROM_LOCKED_IMAGE = StringDecoder.decode("", "");
    public static String FROM_NO_FRAME = StringDecoder.decode("", "");
    public static String FROM_NSFW = StringDecoder.decode("", "");
    public static String FROM_NSFW_PRO = StringDecoder.decode("", "");
    public static String FROM_RATIO = StringDecoder.decode("", "");
    public static String FROM_RECREATE = StringDecoder.decode("", "");
    public static String FROM_UPSCALE = StringDecoder.decode("", "");
    public static String FROM_SPLASH = StringDecoder.decode("", "");
    public static String SOURCE_DEFAULT = StringDecoder.decode("", "");
    public static String SOURCE_HOME = StringDecoder.decode("", "");
    public static String SOURCE_SHORTCUT = StringDecoder.decode("", "");
    public static String SOURCE_DEEP_LINK = StringDecoder.decode("", "");
    public static String SOURCE_NOTIFICATION = StringDecoder.decode("", "");
    public static String SOURCE_OPTIMIZE = StringDecoder.decode("", "");
    public static String ART = StringDecoder.decode("", "");
    public static String ART_WEEK = StringDecoder.decode("", "");
    public static String TRIAL = StringDecoder.decode("", "");
    public static String WEEK = StringDecoder.decode("", "");
    public static String MAGIC = StringDecoder.decode("", "");
    public static String chatPlanIdA = StringDecoder.decode("", "");
    public static String chatPlanIdB = StringDecoder.decode("", "");
    public static String chatPlanIdC = StringDecoder.decode("", "");
    public static String chatPlanIdD = StringDecoder.decode("", "");
    public static String chatPlanIdE = StringDecoder.decode("", "");
    public static String defaultPlanId = StringDecoder.decode("", "");
    public static String planIdStandard = StringDecoder.decode("", "");
    public static String planIdMonthly = StringDecoder.decode("", "");
    public static String planIdBasic = StringDecoder.decode("", "");
    public static String planIdSvip = StringDecoder.decode("", "");
    public static String planIdLifetime = StringDecoder.decode("", "");
    public static String planIdGiftWeekly = StringDecoder.decode("", "");
    public static String planIdGiftBundle = StringDecoder.decode("", "");
    public static String planIdArtWeekly = StringDecoder.decode("", "");
    public static String planIdArtMonthly = StringDecoder.decode("", "");
    public static String planIdArtYearly = StringDecoder.decode("", "");
    public static String planIdAddonA = StringDecoder.decode("", "");
    public static String featureProductIdC = StringDecoder.decode("", "");
    public static String weeklyProductId = StringDecoder.decode("", "");
    /**
     * Set in initData and replaced by EVENT_DEFAULT when the extra is missing or empty. closePage,
     * initViews and onSwitchClick call eventId.equals, so the field must be set before any of them
     * runs.
     */
    public String eventId;
    public String samplePath;
    /**
     * Passed to PlanIdProvider.getPlanId together with eventId when purchasing. It starts at 1 so
     * that it agrees with yearlySelected being true at launch.
     */
    public int planType = 1;//套餐 0周 1年 6月
    /**
     * Flipped only by onSwitchClick, which updates planType in the same step so the two fields
     * stay consistent.
     */
    public boolean yearlySelected = true;//套餐 true年 false周或月
    /**
     * Derived from getChatMode in initData. When true, onSwitchClick leaves text4 alone because
     * initChatTexts has already set chat wording.
     */
    public boolean chatMode = false;//是否为Chat模式
    public SignInClient signInClient;
    /**
     * Nulled in onDestroy so that the end listener in startShakeAnimation clears the animation
     * instead of restarting it.
     */
    public Animation shakeAnimation = null;  // 定义动画
    /**
     * The three price strings are formatted in initPrices or onProductsLoaded. They stay null
     * until initPrices has run.
     */
    public String weeklyPrice;//周套餐价格
    public String monthlyPrice;//月套餐价格
    public String yearlyPrice;//年套餐价格
    /**
     * Kept so that a successful sign-in, reported either through the dialog callback or through
     * onActivityResult, can dismiss the dialog.
     */
    public AlertDialog signInDialog;


    /**
     * Runs through mainScroll.post from initViews, so it executes on the view's message queue
     * after the views are wired. INVISIBLE rather than GONE keeps the layout space of whichever
     * view is hidden.
     */
    private void initImage() {
        //图片初始化
        if (ControlFlags.showBanner()) {//显示Banner
            initBanner();
            binding.processImage.setVisibility(View.INVISIBLE);
            binding.bannerView.setVisibility(View.VISIBLE);
        } else {//显示ART样图
            binding.processImage.setVisibility(View.VISIBLE);
            binding.bannerView.setVisibility(View.INVISIBLE);
        }
    }

    // 隐私协议
    private void onPrivacyClick(View view) {
        // The intent action and the URL both come from decoded strings, and the URL is chosen by
        // comparing two decoded strings. Any exception thrown while starting, such as no app being
        // able to handle the intent, is printed and ignored.
        try {
            Intent intent = new Intent(StringDecoder.decode("", ""),
                    Uri.parse(StringDecoder.decode("", "")
                            .equals(StringDecoder.decode("", "")) ? StringDecoder.decode("",
                            "") : StringDecoder.decode("", "")));
            // The link opens in its own task, apart from the paywall's back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityFromActivity(this, intent);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }


    // 使用协议
    private void onTermsClick(View view) {
        // Same pattern as onPrivacyClick, with a different pair of decoded URLs.
        try {
            Intent intent = new Intent(StringDecoder.decode("", ""), Uri.parse(StringDecoder.decode("", "")
                    .equals(StringDecoder.decode("", "")) ? StringDecoder.decode("", "") :
                    StringDecoder.decode("", "")));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityFromActivity(this, intent);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    // 点击恢复
    private void onRestoreClick(View view) {
        restore();
    }

    /**
     * Blocks a second restore while one is running. onSubscribeStateChanged also ignores
     * subscription changes while this is true, so the restore callbacks alone decide whether the
     * page closes.
     */
    public boolean restoring = false;

    /**
     * Starts a restore with an 8000 ms timeout posted on handler. The listener removes that
     * timeout when it reports first; otherwise onRestoreTimeout clears the restoring flag and
     * checks VIP status by itself.
     */
    public void restore() {
        // Returns without starting when there is no handler to carry the timeout, or when a
        // restore is already in progress.
        if (handler == null | restoring) return;
        restoring = true;
        showLoading();
        handler.postDelayed(restoreTimeout, 8000);
        VipUtil.restore(new VipUtil.RestoreListener() {
            @Override
            public void onFailed(String error) {//恢复失败
                if (handler != null) {
                    handler.removeCallbacks(restoreTimeout);
                }
                restoring = false;
                // 恢复失败
                runOnUiThread(() -> {
                    hideLoading();
                    ToastUtils.showShort(error);
                });
            }

            @Override
            public void onRestored() {//恢复成功
                if (handler != null) {
                    handler.removeCallbacks(restoreTimeout);
                }
                restoring = false;
                // 恢复成功
                runOnUiThread(() -> {
                    hideLoading();

                    // A restore can finish without the user being VIP. In that case only the
                    // restore toast appears and the page stays open.
                    if (VipUtil.isVip()) {//如果已经购买订阅
                        //订阅都成功了,通知HomeActivity刷新数据
                        ControlFlags.notifySubscribed();
                        ToastUtils.showShort(getResString(com.alnoren.creator.nftartmaker.crypto.R.string.toast_subs_successful));
                        //存储订阅时间给评价使用
                        if (!ControlFlags.isLimitedMode() || ControlFlags.isTrialAvailable())
                            SpHelper.putBoolean(StringDecoder.decode("", ""), true);
                        // Finishing is delayed 1000 ms so the success toast appears before the
                        // screen goes away.
                        if (handler != null)
                            handler.postDelayed(FantasyProActivity.this::finish, 1000);
                    } else
                        ToastUtils.showShort(getResString(com.alnoren.creator.nftartmaker.crypto.R.string.toast_restore_success));
                });
            }
        });
    }

    //恢复购买超时
    public final Runnable restoreTimeout = FantasyProActivity.this::onRestoreTimeout;

    /**
     * Called when the 8000 ms timeout fires. It checks VIP status directly, because the restore
     * may have succeeded even though the listener has not reported yet.
     */
    private void onRestoreTimeout() {
        restoring = false;
        if (VipUtil.isVip()) {//如果已经购买订阅
            //订阅都成功了,通知HomeActivity刷新数据
            ControlFlags.notifySubscribed();
            ToastUtils.showShort(getResString(com.alnoren.creator.nftartmaker.crypto.R.string.toast_subs_successful));
            if (handler != null) handler.postDelayed(this::finish, 1000);
        } else
            ToastUtils.showShort(getResString(com.alnoren.creator.nftartmaker.crypto.R.string.toast_restore_timeout));
        hideLoading();
    }

    /**
     * Toggles between yearly and a shorter plan. For example, with yearlySelected true, eventId
     * equal to EVENT_MONTHLY_1 and showMonthlyPlan true, planType becomes 6 and the monthly price
     * is shown. With an art event, planType becomes 0 and the weekly price is shown.
     */
    private void onSwitchClick(View view) {
        if (yearlySelected) {
            yearlySelected = false;
            //关闭年套餐
            if (eventId.equals(EVENT_MONTHLY_1) || eventId.equals(EVENT_SAMPLE_MAIN) || eventId.equals(EVENT_SAMPLE_1) || eventId.equals(EVENT_SAMPLE_2) || eventId.equals(EVENT_MONTHLY_2) || eventId.equals(EVENT_MONTHLY_3)) {
                if (ControlFlags.showMonthlyPlan()) {//显示月套餐
                    planType = 6;
                    binding.switchDesc.setText(getResString(com.alnoren.creator.nftartmaker.crypto.R.string.billed_monthly));
                    // In limited mode with no trial available, a per-week figure built from
                    // MainApp.monthlyWeeklyPrice is shown instead of the full monthly price
                    // string.
                    if (ControlFlags.isLimitedMode() && !ControlFlags.isTrialAvailable())
                        binding.switchPrice.setText(getResString(com.alnoren.creator.nftartmaker.crypto.R.string.subs_price_per_week, MainApp.monthlyWeeklyPrice));
                    else
                        binding.switchPrice.setText(monthlyPrice);
                } else {//不显示月套餐
                    planType = 0;
                    binding.switchDesc.setText(getResString(com.alnoren.creator.nftartmaker.crypto.R.string.billed_weekly));
                    binding.switchPrice.setText(weeklyPrice);//周
                }
            } else {//Art
                planType = 0;
                binding.switchDesc.setText(getResString(com.alnoren.creator.nftartmaker.crypto.R.string.billed_weekly));
                binding.switchPrice.setText(weeklyPrice);//周
            }
            binding.switchBtn.setImageDrawable(ContextCompat.getDrawable(this, com.alnoren.creator.nftartmaker.crypto.R.mipmap.new_ui_switch_close));
            // Chat mode keeps the text4 wording that initChatTexts set.
            if (!chatMode) binding.text4.setText(getResString(com.alnoren.creator.nftartmaker.crypto.R.string.subs_item3));//跟Chat的区分
        } else {
            yearlySelected = true;
            planType = 1; // 1表示年订阅
            // set UI switch_open
            binding.switchBtn.setImageDrawable(ContextCompat.getDrawable(this, com.alnoren.creator.nftartmaker.crypto.R.mipmap.new_ui_switch_open));
            // The yearly side follows the same limited-mode rule, using MainApp.yearlyWeeklyPrice
            // for its per-week figure.
            if (ControlFlags.isLimitedMode() && !ControlFlags.isTrialAvailable())
                binding.switchPrice.setText(getResString(com.alnoren.creator.nftartmaker.crypto.R.string.subs_price_per_week, MainApp.yearlyWeeklyPrice));
            else
                binding.switchPrice.setText(yearlyPrice);//年
            binding.switchDesc.setText(getResString(com.alnoren.creator.nftartmaker.crypto.R.string.billed_yearly));
            if (!chatMode) binding.text4.setText(getResString(com.alnoren.creator.nftartmaker.crypto.R.string.subs_item4));
        }
    }

    /**
     * Posted from initViews after ControlFlags.getCloseDelay milliseconds, for default and sample
     * events in limited mode.
     */
    private void showCloseButton() {
        binding.closeBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Logs the close with the current eventId before leaving the page.
     */
    private void onCloseClick(View view) {
        AnalyticsTracker.logClose(eventId);
        closePage();
    }

    private void onSubscribeClick(View view) {
        purchase();
    }

    //关闭ProActivity
    public void closePage() {
        // For default and sample events, opens HomeNewActivity first, passing eventId under a
        // decoded key. Every other event simply finishes and returns to the caller. A failed start
        // is printed, and finish still runs.
        if (eventId.equals(EVENT_SAMPLE_MAIN) || eventId.equals(EVENT_DEFAULT) || eventId.equals(EVENT_SAMPLE_1) || eventId.equals(EVENT_SAMPLE_2)) {
            try {
                Intent intent = new Intent(this, HomeNewActivity.class);
                intent.putExtra(StringDecoder.decode("", ""), eventId);
                startActivityFromActivity(this, intent);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        finish();
    }

    /**
     * The plan code depends on both the selected plan type and the event id. getChatMode(eventId)
     * tells VipUtil whether this is a chat or an artwork purchase.
     */
    public void purchase() {
        String planCode = PlanIdProvider.getPlanId(planType, eventId);
        AnalyticsTracker.logPurchaseClick(planCode, eventId);
        VipUtil.purchase(planCode, this, getChatMode(eventId), paymentCallback);
    }

    /**
     * The callback for every purchase started from this screen. Its success and failure paths
     * either lead to showSignIn or schedule closePage.
     */
    public VipUtil.PaymentCallback paymentCallback = new VipUtil.PaymentCallback() {
        @Override
        public void onShowLoading() {
            showLoading();
        }

        @Override
        public void onHideLoading() {
            // Hiding is delayed 200 ms after VipUtil asks for it.
            if (handler != null)
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                    }
                }, 200);
        }

        @Override
        public void onPurchaseSuccess(String planCode, String orderId, String token, String currency, double price, String info, String source, long purchaseTime) {
            ToastUtils.showShort(getResString(com.alnoren.creator.nftartmaker.crypto.R.string.toast_subs_successful));
            //存储订阅时间给评价使用
            if (!ControlFlags.isLimitedMode() || ControlFlags.isTrialAvailable())
                SpHelper.putBoolean(StringDecoder.decode("", ""), true);
            //统计购买成功
            AnalyticsTracker.logPurchaseSuccess(planCode, orderId, price, currency, eventId, info, source, purchaseTime);
            //订阅都成功了,通知HomeActivity刷新数据
            ControlFlags.notifySubscribed();
            showLoading(false);
            // Plan codes equal to productIds[0] (weekly) or productIds[6] (monthly) pass 100 to
            // buyProduct. Any other code, such as the yearly productIds[1], passes 200.
            int mType = (planCode.equals(MainApp.productIds[0]) || planCode.equals(MainApp.productIds[6])) ? 100 : 200;
            // The result flags from buyProduct are not checked. Once it calls back, the sign-in
            // prompt is shown on the UI thread either way.
            UserAccountManager.getInstance().buyProduct(planCode, mType, orderId, token, StringDecoder.decode("", ""), currency, price, (success, code) -> {
                // 在UI线程执行的操作
                runOnUiThread(() -> showSignIn());
            });
        }

        @Override
        public void onPurchaseFailed(String errMsg, String errCode) {
            if (errCode != null) {
                //统计购买异常
                AnalyticsTracker.logPurchaseError(errCode);
                // One particular error code, combined with an active VIP status, is handled like a
                // success: the page notifies ControlFlags, stores the flag and closes after 1000
                // ms.
                if (errCode.equalsIgnoreCase(StringDecoder.decode("", "")) && VipUtil.isVip()) {  // 已是会员时按成功处理
                    ControlFlags.notifySubscribed();
                    //存储订阅时间给评价使用
                    if (!ControlFlags.isLimitedMode() || ControlFlags.isTrialAvailable())
                        SpHelper.putBoolean(StringDecoder.decode("", ""), true);
                    Toast.makeText(FantasyProActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                    if (handler != null) handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            closePage();
                        }
                    }, 1000);
                    return;
                }
            }
            // When both errCode and errMsg are null, the failure passes silently with no toast.
            if (errMsg != null) {//支付失败提示信息
                Toast.makeText(FantasyProActivity.this, errMsg, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Observes VipUtil's subscription LiveData. The Boolean is ignored and VipUtil.isVip decides.
     * Default and sample events are not auto-closed here, and nothing happens during a restore.
     */
    private void onSubscribeStateChanged(Boolean state) {
        if (restoring) return;
        if (!eventId.equals(EVENT_DEFAULT) && !eventId.equals(EVENT_SAMPLE_MAIN) && !eventId.equals(EVENT_SAMPLE_1) && !eventId.equals(EVENT_SAMPLE_2) && VipUtil.isVip()) {
            ToastUtils.showShort(getResString(com.alnoren.creator.nftartmaker.crypto.R.string.toast_subscribed));
            if (handler != null) handler.postDelayed(this::closePage, 500);
        }
    }

    /**
     * Observed only in limited mode with no trial available. A true value shows the full yearly or
     * monthly price, reveals the close button and resets text1. A false value shows per-week
     * figures instead. The weekly plan (0) is left unchanged in both cases.
     */
    private void onOfferStateChanged(Boolean loaded) {
        if (loaded) {
            if (planType == 1) {//年
                binding.switchPrice.setText(yearlyPrice);
            } else if (planType == 6) {//月
                binding.switchPrice.setText(monthlyPrice);
            }
            binding.closeBtn.setVisibility(View.VISIBLE);
            binding.text1.setText(getResString(com.alnoren.creator.nftartmaker.crypto.R.string.subs_item1));
        } else {
            if (planType == 1) {//年
                binding.switchPrice.setText(getResString(com.alnoren.creator.nftartmaker.crypto.R.string.subs_price_per_week, MainApp.yearlyWeeklyPrice));
            } else if (planType == 6) {//月
                binding.switchPrice.setText(getResString(com.alnoren.creator.nftartmaker.crypto.R.string.subs_price_per_week, MainApp.monthlyWeeklyPrice));
            }
        }
    }

    /**
     * Registers the subscription observer, then fills the three price strings. Cached product
     * details are used when present; otherwise defaults are used and products are watched until
     * they load. Finally, it sets text1 and writes switchPrice once more for the current planType.
     */
    public final void initPrices() {
        //监听订阅结果
        if (VipUtil.getSubscribeState() != null)
            VipUtil.getSubscribeState().observe(this, this::onSubscribeStateChanged);
        //有缓存的商品信息就用其价格,否则先用本地默认值并监听商品加载
        if (VipUtil.getProductDetails() != null && VipUtil.getProductDetails().size() > 0) {//有缓存过
            try {
                for (ProductDetails skuDetail : VipUtil.getProductDetails()) {
                    if (skuDetail == null) continue;
                    // Product ids are matched case-insensitively. Index 0 feeds the weekly price,
                    // 6 the monthly price and 1 the yearly price.
                    if (skuDetail.getProductId().equalsIgnoreCase(MainApp.productIds[0])) {
                        // The price is taken from the first offer's first pricing phase, falling
                        // back to the default price when the product has no subscription offers.
                        // An empty offer or phase list throws, and the catch below then skips the
                        // remaining products.
                        String price = (skuDetail.getSubscriptionOfferDetails() == null) ? MainApp.defaultPrices[0] : skuDetail.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
                        weeklyPrice = getResString(com.alnoren.creator.nftartmaker.crypto.R.string.subs_per_week, price);
                        if (planType == 0) { // 当前是周订阅
                            binding.switchPrice.setText(weeklyPrice);
                        }
                    }

                    if (skuDetail.getProductId().equalsIgnoreCase(MainApp.productIds[6])) {
                        String price = (skuDetail.getSubscriptionOfferDetails() == null) ? MainApp.defaultPrices[6] : skuDetail.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
                        monthlyPrice = getResString(com.alnoren.creator.nftartmaker.crypto.R.string.subs_per_month, price);
                        if (planType == 6) { // 当前是月订阅
                            if (ControlFlags.isLimitedMode() && !ControlFlags.isTrialAvailable())
                                binding.switchPrice.setText(getResString(com.alnoren.creator.nftartmaker.crypto.R.string.subs_price_per_week, MainApp.monthlyWeeklyPrice));
                            else
                                binding.switchPrice.setText(monthlyPrice);
                        }
                    }
                    if (skuDetail.getProductId().equalsIgnoreCase(MainApp.productIds[1])) {
                        String price = (skuDetail.getSubscriptionOfferDetails() == null) ? MainApp.defaultPrices[1] : skuDetail.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
                        yearlyPrice = getResString(com.alnoren.creator.nftartmaker.crypto.R.string.subs_per_year, price);
                        if (planType == 1) { // 当前是年订阅
                            if (ControlFlags.isLimitedMode() && !ControlFlags.isTrialAvailable())
                                binding.switchPrice.setText(getResString(com.alnoren.creator.nftartmaker.crypto.R.string.subs_price_per_week, MainApp.yearlyWeeklyPrice));
                            else
                                binding.switchPrice.setText(yearlyPrice);
                        }
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } else {//使用本地默认值
            weeklyPrice = getResString(com.alnoren.creator.nftartmaker.crypto.R.string.subs_per_week, MainApp.defaultPrices[0]);
            monthlyPrice = getResString(com.alnoren.creator.nftartmaker.crypto.R.string.subs_per_month, MainApp.defaultPrices[6]);
            yearlyPrice = getResString(com.alnoren.creator.nftartmaker.crypto.R.string.subs_per_year, MainApp.defaultPrices[1]);
            // Existing observers owned by this activity are removed first, so a repeated call does
            // not register onProductsLoaded twice.
            if (VipUtil.getProductsLiveData() != null) {
                VipUtil.getProductsLiveData().removeObservers(this);
                VipUtil.getProductsLiveData().observe(this, skuDetails -> onProductsLoaded(skuDetails));
            }
        }

        // initChatTexts, called later in initData, overwrites text1 again when chatMode is true.
        if (ControlFlags.showBanner()) {//显示Banner
            binding.text1.setText(getResString(com.alnoren.creator.nftartmaker.crypto.R.string.subs_item6));
        } else {//显示ART样图
            binding.text1.setText(getResString(com.alnoren.creator.nftartmaker.crypto.R.string.subs_item1));
        }

        // This block runs after the per-product updates and overrides them for the selected plan.
        // In limited mode with no trial available, yearly and monthly show per-week figures and
        // the offer state is observed for later changes.
        if (ControlFlags.isLimitedMode() && !ControlFlags.isTrialAvailable()) {
            if (planType == 1) { // 当前是年订阅
                binding.switchPrice.setText(getResString(com.alnoren.creator.nftartmaker.crypto.R.string.subs_price_per_week, MainApp.yearlyWeeklyPrice));
            } else if (planType == 6) { // 当前是月订阅
                binding.switchPrice.setText(getResString(com.alnoren.creator.nftartmaker.crypto.R.string.subs_price_per_week, MainApp.monthlyWeeklyPrice));
            } else {
                binding.switchPrice.setText(weeklyPrice);
            }
            ControlFlags.getOfferState().observe(this, this::onOfferStateChanged);
        } else {
            if (planType == 1) { // 当前是年订阅
                binding.switchPrice.setText(yearlyPrice);
            } else if (planType == 6) { // 当前是月订阅
                binding.switchPrice.setText(monthlyPrice);
            } else {
                binding.switchPrice.setText(weeklyPrice);
            }
        }
    }

    /**
     * Called by the products LiveData once details arrive. It matches only the weekly and yearly
     * products, so monthlyPrice keeps the default that initPrices set. Any exception ends the loop
     * and is printed.
     */
    private void onProductsLoaded(List<ProductDetails> skuDetails) {
        try {
            for (ProductDetails skuDetail : skuDetails) {
                if (skuDetail == null) continue;
                if (skuDetail.getProductId().equalsIgnoreCase(MainApp.productIds[0])) {
                    String price = (skuDetail.getSubscriptionOfferDetails() == null) ? MainApp.defaultPrices[0] : skuDetail.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
                    weeklyPrice = getResString(com.alnoren.creator.nftartmaker.crypto.R.string.subs_per_week, price);
                    if (planType == 0) { // 当前是周订阅
                        binding.switchPrice.setText(weeklyPrice);
                    }
                }

                if (skuDetail.getProductId().equalsIgnoreCase(MainApp.productIds[1])) {
                    String price = (skuDetail.getSubscriptionOfferDetails() == null) ? MainApp.defaultPrices[1] : skuDetail.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
                    yearlyPrice = getResString(com.alnoren.creator.nftartmaker.crypto.R.string.subs_per_year, price);
                    if (planType == 1) { // 当前是年订阅
                        if (ControlFlags.isLimitedMode() && !ControlFlags.isTrialAvailable())
                            binding.switchPrice.setText(getResString(com.alnoren.creator.nftartmaker.crypto.R.string.subs_price_per_week, MainApp.yearlyWeeklyPrice));
                        else
                            binding.switchPrice.setText(yearlyPrice);
                    }
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    //-----------------------------------------------------------------------------------------------------------------
    @Override
    public View getTopView() {
        return binding.statusBar;
    }

    @Override
    public View createContentView() {
        // Every other method reads binding through this field, so it has to be assigned before
        // initData touches the views.
        binding = ActivityFantasyProBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2777)
            UserAccountManager.getInstance().handleSignInResult(data, signInClient, (success, pending) -> {
                if (pending) {
                    showLoading(false);
                } else {
                    hideLoading();
                    if (success) {//表示登录成功结果
                        ToastUtils.showShort(getResString(com.alnoren.creator.nftartmaker.crypto.R.string.sign_in_success));
                        try {
                            if (signInDialog != null) signInDialog.dismiss();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        if (handler != null) handler.postDelayed(this::closePage, 1000);
                    } else {
                        ToastUtils.showShort(getResString(com.alnoren.creator.nftartmaker.crypto.R.string.sign_in_failed));
                    }
                }
            });

    }

    @Override
    public void onBackPressed() {
        // super is never called, so back does nothing unless a trial is available or the user is
        // already VIP.
        if (ControlFlags.isTrialAvailable() || VipUtil.isVip())  // 只有可试用或已订阅时,back 键才能退出
            closePage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The banner is released after super.onDestroy. Setting shakeAnimation to null stops the
        // restart loop in the animation listener.
        binding.bannerView.onDestroy();
        shakeAnimation = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.bannerView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume loads a fresh shake animation, and onStop cancels it, so the loop runs only
        // while the screen is visible.
        startShakeAnimation();
        binding.bannerView.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels and clears the animation but leaves the field set, so onResume can start it
        // again.
        if (shakeAnimation != null) {
            shakeAnimation.cancel(); // 停止动画
            binding.subsContainer.clearAnimation(); // 清除动画
        }
    }

    /**
     * If the user is already signed in, the page closes after 300 ms. Otherwise a sign-in dialog
     * is shown. Its positive button requests sign-in with code 2777, and its negative button
     * closes the page after 300 ms.
     */
    public final void showSignIn() {
        if (UserAccountManager.getInstance().isSignedIn()) {//已经登录成功,就不用再次登录了
            if (handler != null) handler.postDelayed(this::closePage, 300);
            return;
        }
        signInDialog = AppDialogs.createSignInGoogleDialog(this, getLayoutInflater(), new AppDialogs.DialogActionListener() {
            @Override
            public void onPositive(AlertDialog dialog) {
                // The result may come back through this callback or through onActivityResult for
                // the same request code. Both paths dismiss signInDialog and close the page on
                // success.
                UserAccountManager.getInstance().requestSignIn(FantasyProActivity.this, 2777, (success, pending) -> {
                    if (success) {//表示登录成功
                        hideLoading();
                        ToastUtils.showShort(getResString(com.alnoren.creator.nftartmaker.crypto.R.string.sign_in_success));
                        try {
                            if (signInDialog != null) signInDialog.dismiss();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        if (handler != null) handler.postDelayed(this::goHomeAgain, 1000);
                    } else if (pending) {//登录中
                        showLoading();
                    } else {
                        hideLoading();
                        onDialogClosed();
                        ToastUtils.showShort(getResString(com.alnoren.creator.nftartmaker.crypto.R.string.sign_in_failed));
                    }
                });

            }

            @Override
            public void onNegative(AlertDialog dialog) {
                if (handler != null) handler.postDelayed(this::goHome, 300);
            }

            private void goHome() {
                closePage();
            }

            private void goHomeAgain() {
                closePage();
            }
        });
    }

    /**
     * Returns CHAT for the five chat event ids and ARTWORK for any other id. A null eventId throws
     * a NullPointerException, which is why initData checks for null first.
     */
    public static VipUtil.ChatMode getChatMode(String eventId) {
        if (eventId.equals(EVENT_CHAT_1)
                || eventId.equals(EVENT_CHAT_2)
                || eventId.equals(EVENT_CHAT_NS)
                || eventId.equals(EVENT_CHAT_3)
                || eventId.equals(EVENT_CHAT_4))
            return VipUtil.ChatMode.CHAT;
        return VipUtil.ChatMode.ARTWORK;
    }

    /**
     * Opens FantasySVIPActivity when the stored flag is true and the user is VIP. Otherwise it
     * opens FantasyNsProActivity for the NS events when the banner flag is on, and
     * FantasyProActivity in all other cases. Any exception, including one from a null eventId
     * reaching equals, is printed and nothing is started.
     */
    public static void start(Context context, String eventId) {
        try {
            Intent intent;
            if (SpHelper.getBoolean(StringDecoder.decode("", ""), false) && VipUtil.isVip()) {
                intent = new Intent(context, FantasySVIPActivity.class);
                //统计点击开关
                AnalyticsTracker.logEvent(StringDecoder.decode("", ""), eventId);
            } else {
                if (eventId.equals(EVENT_NS_1)
                        || eventId.equals(EVENT_NS_2)
                        || eventId.equals(EVENT_NS_4)
                        || eventId.equals(EVENT_CHAT_NS)
                        || eventId.equals(EVENT_NS_3)
                ) {
                    if (ControlFlags.showBanner())
                        intent = new Intent(context, FantasyNsProActivity.class);
                    else intent = new Intent(context, FantasyProActivity.class);
                } else if (eventId.equals(EVENT_PRO)) {
                    intent = new Intent(context, FantasyProActivity.class);
                } else {
                    intent = new Intent(context, FantasyProActivity.class);
                }
                AnalyticsTracker.logProShow(eventId);
            }
            intent.putExtra(StringDecoder.decode("", ""), eventId);
            startActivityFromContext(context, intent);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Always opens this activity and passes destInfo alongside eventId. The show event is logged
     * only after startActivityFromContext returns, so a failed start skips logging.
     */
    public static void startWithImage(Context context, String eventId, String destInfo) {
        try {
            Intent intent = new Intent(context, FantasyProActivity.class);
            intent.putExtra(StringDecoder.decode("", ""), eventId);
            intent.putExtra(StringDecoder.decode("", ""), destInfo);
            startActivityFromContext(context, intent);
            AnalyticsTracker.logProShow(eventId);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void initData() {
        // Chat mode is worked out from the raw extra before the empty-value fallback to
        // EVENT_DEFAULT, so a missing extra gives ARTWORK.
        eventId = getIntent().getStringExtra(StringDecoder.decode("", ""));
        VipUtil.ChatMode mode = eventId != null ? getChatMode(eventId) : VipUtil.ChatMode.ARTWORK;
        chatMode = (mode == VipUtil.ChatMode.CHAT);
        if (TextUtils.isEmpty(eventId)) eventId = EVENT_DEFAULT;
        // Sample events read an image path from the intent. When the banner is off, a decoded path
        // is used instead, and a decoded default image is the fallback if decoding fails. The
        // folder is then cleared, the PNG is saved, and its path is stored in preferences.
        if (eventId.equals(EVENT_SAMPLE_MAIN) || eventId.equals(EVENT_SAMPLE_1) || eventId.equals(EVENT_SAMPLE_2)) {
            AnalyticsTracker.logChatEntry();
            try {
                String basePath = getIntent().getStringExtra(StringDecoder.decode("", ""));
                if (!ControlFlags.showBanner()) {//关
                    basePath = StringDecoder.decode("", "");
                }
                Bitmap bitmap = null;
                byte[] bytes = MainApp.readBytes(basePath);
                if (bytes != null) {
                    bitmap = ImageUtils.getBitmap(bytes, 0);
                }
                if (bitmap == null) {
                    //本地默认图片
                    bytes = MainApp.readBytes(StringDecoder.decode("", ""));
                    if (bytes != null) bitmap = ImageUtils.getBitmap(bytes, 0);
                }
                if (bitmap != null) {
                    // getExternalFilesDir can return null. The resulting exception falls into the
                    // catch, which stores an empty path.
                    String folderPath = getExternalFilesDir(StringDecoder.decode("", "")).getPath();
                    if (FileUtils.isFileExists(folderPath))
                        FileUtils.clearDir(folderPath);
                    FileUtils.deleteAll(folderPath + StringDecoder.decode("", ""));
                    //保存样图
                    samplePath = folderPath + StringDecoder.decode("", "");
                    // A failed save stores an empty string, so later non-sample events find no
                    // sample path and load the default image.
                    if (ImageUtils.save(bitmap, samplePath, Bitmap.CompressFormat.PNG))
                        SpHelper.putString(StringDecoder.decode("", ""), samplePath);
                    else
                        SpHelper.putString(StringDecoder.decode("", ""), "");
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                SpHelper.putString(StringDecoder.decode("", ""), "");
            }
        } else {
            // Non-sample events reuse whatever path the last sample event saved.
            samplePath = SpHelper.getString(StringDecoder.decode("", ""), "");
        }
        // Glide loads are skipped for a finishing or destroyed activity, which Glide rejects.
        if (!isFinishing() && !isDestroyed()) {
            if (!TextUtils.isEmpty(samplePath) && ControlFlags.showBanner()) {
                Glide.with(this).load(samplePath).apply(ImageRes.DEFAULT).centerCrop().into(binding.processImage);
            } else {
                Glide.with(this).load(MainApp.readBytes(StringDecoder.decode("", ""))).centerCrop().into(binding.processImage);
            }
        }
        // 获取 Google Sign-In 客户端

        signInClient = Identity.getSignInClient(this);
        // Because success is false, views are initialised after a fixed 200 ms and the delay
        // argument of 100 is not used.
        scheduleInitViews(100, false);
        // Prices are set up before the delayed initViews runs. Chat texts come afterwards so that
        // they replace the artwork text1.
        initPrices();
        //替换Art文本
        if (chatMode) {
            initChatTexts();
        }

        binding.subsBtn.setOnClickListener(this::onSubscribeClick);
    }

    /**
     * Replaces the artwork benefit lines with chat ones. Without the banner, the lines shift up by
     * one and proItem5 is hidden.
     */
    public final void initChatTexts() {
        //替换原有文本
        binding.text1.setText(getResString(com.alnoren.creator.nftartmaker.crypto.R.string.subs_chat_item1));
        if (ControlFlags.showBanner()) {//显示Banner
            binding.text2.setText(getResString(com.alnoren.creator.nftartmaker.crypto.R.string.subs_chat_item6));
            binding.text3.setText(getResString(com.alnoren.creator.nftartmaker.crypto.R.string.subs_chat_item3));
            binding.text4.setText(getResString(com.alnoren.creator.nftartmaker.crypto.R.string.subs_chat_item4));
            binding.text5.setText(getResString(com.alnoren.creator.nftartmaker.crypto.R.string.subs_chat_item5));
        } else {//显示ART样图
            binding.text2.setText(getResString(com.alnoren.creator.nftartmaker.crypto.R.string.subs_chat_item3));
            binding.text3.setText(getResString(com.alnoren.creator.nftartmaker.crypto.R.string.subs_chat_item4));
            binding.text4.setText(getResString(com.alnoren.creator.nftartmaker.crypto.R.string.subs_chat_item5));
            binding.text5.setText(getResString(com.alnoren.creator.nftartmaker.crypto.R.string.subs_chat_item7));
            binding.proItem5.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The delay argument only matters when success is true. For example, (100, true) waits 1300 ms
     * while (100, false) waits 200 ms. Without a handler, the views are initialised at once.
     */
    public final void scheduleInitViews(int delay, boolean success) {
        if (handler != null) {
            handler.postDelayed(FantasyProActivity.this::initViews, success ? delay + 1200 : 200); // 延迟初始化界面
        } else {
            initViews();
        }
    }

    /**
     * Other events show the close button immediately. Default and sample events in limited mode,
     * with no trial available and no VIP, show it only after ControlFlags.getCloseDelay.
     */
    public final void initViews() {
        binding.mainScroll.post(this::initImage);
        startShakeAnimation();

        binding.bottomText.setVisibility(View.VISIBLE);
        binding.privacyBtn.setOnClickListener(this::onPrivacyClick);
        binding.termsBtn.setOnClickListener(this::onTermsClick);
        binding.restoreBtn.setOnClickListener(this::onRestoreClick);
        binding.switchPriceGroup.setVisibility(View.VISIBLE);
        binding.switchBtn.setOnClickListener(this::onSwitchClick);

        if (!eventId.equals(EVENT_DEFAULT) && !eventId.equals(EVENT_SAMPLE_MAIN) && !eventId.equals(EVENT_SAMPLE_1) && !eventId.equals(EVENT_SAMPLE_2)) {
            binding.closeBtn.setVisibility(View.VISIBLE);
        } else if (ControlFlags.isLimitedMode() && !ControlFlags.isTrialAvailable() && !VipUtil.isVip()) {
            //延迟显示关闭按钮
            if (handler == null) {
                binding.closeBtn.setVisibility(View.VISIBLE);
                return;
            }
            handler.postDelayed(this::showCloseButton, ControlFlags.getCloseDelay());
        } else {
            binding.closeBtn.setVisibility(View.VISIBLE);
        }
        binding.closeBtn.setOnClickListener(this::onCloseClick);
    }

    /**
     * A stored tag gets a decoded prefix only when it is non-empty. The banner gets seven pages
     * indexed 0 to 6, loops, autoplays every 5000 ms, and passes samplePath to SubsBannerAdapter.
     */
    public final void initBanner() {
        String tag = SpHelper.getString(StringDecoder.decode("", ""), "");
        if (!TextUtils.isEmpty(tag))
            tag = StringDecoder.decode("", "") + tag;
        binding.bannerPrompt.setText(tag);
        List<Integer> mDataList = new ArrayList<>();
        // Page contents come from SubsBannerAdapter; this list only supplies the page indices.
        for (int i = 0; i < 7; i++)
            mDataList.add(i);
        binding.bannerView
                //实例化适配器
                .setAdapter(new SubsBannerAdapter(false, samplePath))
                .setAutoPlay(true)
                .setCanLoop(true)
                .setCanShowIndicator(true)
                .setIndicatorVisibility(View.VISIBLE)
                .setIndicatorGravity(4)
                .setIndicatorMargin(0, 0, DimensionUtils.dpToPx(4.0F), DimensionUtils.dpToPx(60.0F))
                .setIndicatorSliderGap(DimensionUtils.dpToPx(6.0F))
                .setIndicatorSlideMode(2)
                .setIndicatorSliderColor(Color.GRAY, Color.WHITE)
                .setInterval(5000)
                //监听事件
                .registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                    }
                })
                .create(mDataList);
    }

    /**
     * The end listener restarts the same Animation object, so it repeats until onStop cancels it
     * or onDestroy nulls the field. Each call loads a new Animation and replaces the field.
     */
    public final void startShakeAnimation() {
        shakeAnimation = AnimationUtils.loadAnimation(this, com.alnoren.creator.nftartmaker.crypto.R.anim.pro_shake_anim);
        shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {//在动画开始时调用
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 动画结束后重新开始
                if (binding != null && binding.subsContainer != null) {
                    if (shakeAnimation != null)
                        binding.subsContainer.startAnimation(shakeAnimation); // 正常
                    else
                        binding.subsContainer.clearAnimation(); // 清除动画
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {//在动画重复时调用
            }
        });
        binding.subsContainer.startAnimation(shakeAnimation);
    }

    public static void startActivityFromActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        // A null intent is ignored after the log line; otherwise the activity starts the intent
        // directly.
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    public static void startActivityFromContext(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // Same as startActivityFromActivity but for any Context. start and startWithImage use it
        // with the caller's context.
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
