/*
 * Most methods forward straight to ConfigHub, read one number from the FtConfigBean held by its
 * controller, or invert another method of this class. Many flags share one source. isShowAct
 * drives the banner, full flow, promotion, community and Christmas gift flags, and its inverse
 * drives useAltBanner and isLocalImageMode, so changing that source moves every screen that reads
 * any of them. getDefaultSeed alone uses no shared state.
 */
package com.syrovio.fantasy.tool.control;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.syrovio.client.bean.ExploreResponseBean;
import com.syrovio.fantasy.main.bean.EncryptHomeData;
import com.syrovio.fantasy.main.bean.PromptStyle;
import com.syrovio.fantasy.tool.control.bean.FtConfigBean;

import java.util.List;
import java.util.Random;

import okhttp3.OkHttpClient;
import unnamed.ConfigHub;
import unnamed.SpHelper;
import unnamed.StringDecoder;

/**
 * Remote config of the app: the config, home and explore data fetched by the ToolViewModel that ConfigHub holds,
 * the flags read from FtConfigBean, the OkHttp clients, and the store / mail / open-app actions.
 */
public class ControlFlags {

    public static void init(Context context) {
        ConfigHub.newBuilder().init(context);
    }

    public static FtConfigBean config() {
        // Reads the controller's config field anew on every call, so getAbTestGroup,
        // getAbTestVersion and the tswy and stgnslevel flags always see the current object; a null
        // controller or config throws in them.
        return ConfigHub.getController().config;
    }

    // ---------------- data ----------------

    public static LiveData<FtConfigBean> configLiveData() {
        return ConfigHub.getConfigLiveData();
    }

    public static FtConfigBean.RecdChatBean getRecChatConfig() {
        return ConfigHub.getRecdChat();
    }

    public static List<FtConfigBean.RecdBean> getRecommendList() {
        return ConfigHub.getRecdList();
    }

    public static MutableLiveData<EncryptHomeData> getEncryptHomeData() {
        return ConfigHub.getEncryptHomeLiveData();
    }

    public static MutableLiveData<ExploreResponseBean.ExploreData> getExploreData() {
        return ConfigHub.getExploreLiveData();
    }

    public static MutableLiveData<PromptStyle> getPromptStyleLiveData() {
        return ConfigHub.getPromptStyleLiveData();
    }

    public static void loadPromptStyle() {
        ConfigHub.refreshHomeData();
    }

    public static List<ExploreResponseBean.ExploreItems> getDiyItems() {
        // getDiyItems and setCharacterItems share the controller's exploreItems field: the list
        // passed in is the same reference later returned, not a copy.
        return ConfigHub.getController().exploreItems;
    }

    public static void setCharacterItems(List<ExploreResponseBean.ExploreItems> items) {
        ConfigHub.getController().exploreItems = items;
    }

    // Re-posts the home and explore data (after unlocks and purchases)
    public static void refresh() {
        ConfigHub.refreshFtConfig();
    }

    /**
     * Same call as refresh(), so a subscription change refreshes the same data as an unlock or
     * purchase.
     */
    public static void notifySubscribed() {
        ConfigHub.refreshFtConfig();
    }

    public static LiveData<Boolean> getLoginState(Context context) {
        return ConfigHub.fetchStatus(context);
    }

    public static LiveData<Boolean> getOfferState() {
        return ConfigHub.getStatusLiveData();
    }

    public static OkHttpClient getHttpClient() {
        return ConfigHub.getNetworkClient();
    }

    public static OkHttpClient getOkHttpClient() {
        return ConfigHub.getOkHttpClient();
    }

    public static long getCloseDelay() {
        return ConfigHub.getDelayCount();
    }

    public static int getDefaultSeed() {
        // nextInt(bound) excludes the bound, so the seed is in 0..2147483646 and never negative; a
        // new Random is made on each call.
        return new Random().nextInt(Integer.MAX_VALUE);
    }

    public static String getDiscordUrl() {
        return ConfigHub.getDeviceDomain();
    }

    public static String getInstallChannel() {
        return ConfigHub.getCountryCode();
    }

    public static String getAbTestGroup() {
        // The raw tswy number as text, for example 2 gives "2"; the same number picks the paywall
        // variant below.
        return String.valueOf(config().getTswy());
    }

    public static String getAbTestVersion() {
        // The drstp number from the config as text.
        return String.valueOf(config().getDrstp());
    }

    public static int getAccountState() {
        // The same tier number that isGodModeEnabled compares with 3.
        return ConfigHub.getTierLevel();
    }

    // ---------------- flags ----------------

    public static boolean isRestricted() {
        // Inverse of isAllowed, like isLimitEnabled and isRecChatForced, so all three are true
        // together exactly when isAllowed is false.
        return !ConfigHub.isAllowed();
    }

    public static boolean isPremiumUser() {
        return ConfigHub.isPremium();
    }

    public static boolean isAdFreeUser() {
        return ConfigHub.hasLicense();
    }

    public static boolean isPremiumTrial() {
        // isPremiumTrial and isAnalyticsEnabled both return isFree, so they always agree.
        return ConfigHub.isFree();
    }

    public static boolean isAnalyticsEnabled() {
        return ConfigHub.isFree();
    }

    // NSFW content: allowed by the config, and switched on by the user
    public static boolean isNsfwAllowed() {
        return ConfigHub.canAccessStgn();
    }

    public static boolean isNsfwEnabled() {
        // The user's switch; shouldBlurNsfw is its inverse, while isNsfwPreviewEnabled and
        // useUrlNs return it unchanged.
        return ConfigHub.checkStgnAccess();
    }

    public static boolean shouldBlurNsfw() {
        return !isNsfwEnabled();
    }

    public static boolean isNsfwFilterEnabled() {
        // isNsfwFilterEnabled and isImageBlocked invert the config permission, while needsAgeCheck
        // and needsSettingCheck return it as is. When NSFW is allowed, nothing is filtered but
        // both checks are needed.
        return !isNsfwAllowed();
    }

    public static boolean isNsfwPreviewEnabled() {
        return isNsfwEnabled();
    }

    public static boolean useUrlNs() {
        return isNsfwEnabled();
    }

    public static boolean isImageBlocked() {
        return !isNsfwAllowed();
    }

    public static boolean needsAgeCheck() {
        return isNsfwAllowed();
    }

    public static boolean needsSettingCheck() {
        return isNsfwAllowed();
    }

    public static boolean isSettingConfirmed() {
        // Stored flag read with false as the default, so an install that never saved it reads as
        // not confirmed. hasRated reads its key the same way.
        return SpHelper.getBoolean(StringDecoder.decode("", ""), false);
    }

    // Guide (lead flow) screens
    public static boolean isGuideEnabled() {
        return ConfigHub.isShowLf();
    }

    public static boolean shouldSkipGuide() {
        return ConfigHub.isSwsfEnabled();
    }

    public static boolean isFullFlowEnabled() {
        return ConfigHub.isShowAct();
    }

    // Paywall variants
    public static boolean showMonthlyPlan() {
        return ConfigHub.isSpsbMonthEnabled();
    }

    public static boolean isButtonRedOption() {
        // tswy picks one variant: 0 makes isTrialAvailable true, 1 isButtonRedOption and 2
        // isWeeklyPricing. Any other value leaves all three false.
        return config().getTswy() == 1;
    }

    public static boolean isLimitedMode() {
        return !ConfigHub.canUseByGLevel();
    }

    public static boolean isTrialAvailable() {
        return config().getTswy() == 0;
    }

    public static boolean isWeeklyPricing() {
        return config().getTswy() == 2;
    }

    public static boolean isWeeklyPricingExempt() {
        // isPremium also drives isPremiumUser and isLimitBypassed, so premium status exempts from
        // weekly pricing and bypasses the limit at once.
        return ConfigHub.isPremium();
    }

    public static boolean isLimitEnabled() {
        return !ConfigHub.isAllowed();
    }

    public static boolean isLimitBypassed() {
        return ConfigHub.isPremium();
    }

    public static boolean showBanner() {
        return ConfigHub.isShowAct();
    }

    public static boolean useAltBanner() {
        // Inverse of showBanner: exactly one of the normal and alternate banners is chosen for any
        // isShowAct value.
        return !ConfigHub.isShowAct();
    }

    public static boolean isLocalImageMode() {
        return !ConfigHub.isShowAct();
    }

    public static boolean isLifetimeBannerEnabled() {
        // isAllowed also turns on offers and art; when it is false, the restricted, limited and
        // forced rec chat flags all turn true instead.
        return ConfigHub.isAllowed();
    }

    public static boolean isChristmasGiftEnabled() {
        return ConfigHub.isShowAct();
    }

    public static boolean isOfferEnabled() {
        return ConfigHub.isAllowed();
    }

    public static boolean isPromotionEnabled() {
        return ConfigHub.isShowAct();
    }

    public static boolean isCommunityEnabled() {
        return ConfigHub.isShowAct();
    }

    public static boolean isArtEnabled() {
        return ConfigHub.isAllowed();
    }

    public static boolean isGodModeEnabled() {
        // Only tier level 3 enables this; every other tier, including 0, leaves it off.
        return ConfigHub.getTierLevel() == 3;
    }

    public static boolean isRecChatForced() {
        return isRestricted();
    }

    public static boolean isSingleRetry() {
        // isSingleRetry and isSingleUnlock both test stgnslevel == 1, so they switch on and off
        // together.
        return config().getStgnslevel() == 1;
    }

    public static boolean isSingleUnlock() {
        return config().getStgnslevel() == 1;
    }

    // Rating
    public static boolean isRateEnabled() {
        // Rating follows isAllowed directly, being the inverse of isRestricted.
        return !isRestricted();
    }

    public static boolean isRateAvailable() {
        // isRateAvailable and isReviewGated each call rollShowRate anew instead of sharing one
        // stored answer.
        return ConfigHub.rollShowRate();
    }

    public static boolean isReviewEnabled() {
        // Review follows canUseByGLevel, the inverse of isLimitedMode.
        return ConfigHub.canUseByGLevel();
    }

    public static boolean isReviewGated() {
        return ConfigHub.rollShowRate();
    }

    public static boolean hasRated() {
        return SpHelper.getBoolean(StringDecoder.decode("", ""), false);
    }

    // ---------------- actions ----------------

    // Opens the app's page in the Play Store, or in the browser when there is no store
    public static void openStorePage(Context context, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(StringDecoder.decode("", "") + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity, such as an
            // application context.
            ConfigHub.startActivitySafely(context, intent);
        } catch (ActivityNotFoundException e) {
            try {
                // The fallback builds its URI from the package name with its own prefix; any
                // failure here is printed and dropped, so the user sees nothing happen.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(StringDecoder.decode("", "") + packageName));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ConfigHub.startActivitySafely(context, intent);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    // Opens a recommended app: the app itself when installed, else its store page with the referrer
    public static void openApp(Context context, String packageName, String referrer) {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity, which sends the call to the link branch.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ConfigHub.startActivitySafely(context, launch);
        } else {
            ConfigHub.openLinkWithParams(context, packageName, referrer);
        }
    }

    public static void sendFeedback(Context context) {
        // ConfigHub builds and starts the mail itself; nothing is returned to say whether it
        // opened.
        ConfigHub.sendFeedbackEmail(context);
    }
}
