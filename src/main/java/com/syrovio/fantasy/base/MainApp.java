/*
 * Sets the app up once per process and exposes static state and helpers. onCreate stores the
 * instance and initialises preferences, control flags, analytics and purchases in that order. It
 * then mirrors VIP status into vipStatus, loads the saved session, starts the ad SDK only for
 * non-pro users, registers a foreground tracker and finally posts appReady. The static helpers
 * reach resources and assets through instance, so they work only after onCreate has run.
 */
package com.syrovio.fantasy.base;

import android.app.Activity;
import android.app.Application;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.syrovio.fantasy.tool.control.ControlFlags;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import eightbitlab.com.blurview.BlurAlgorithm;
import eightbitlab.com.blurview.RenderScriptBlur;
import unnamed.AnalyticsTracker;
import unnamed.AppLovinManager;
import unnamed.PurchaseManager;
import unnamed.SpHelper;
import unnamed.StringDecoder;
import unnamed.UserAccountManager;
import unnamed.VipUtil;

public class MainApp extends Application {

    /**
     * Set at the start of onCreate; the static helpers dereference it, so calling them earlier
     * throws a NullPointerException.
     */
    public static MainApp instance;

    /**
     * Filled with postValue, so observers receive the value on the main thread after the call
     * returns, not at once.
     */
    public static final MutableLiveData<Boolean> appReady = new MutableLiveData<>();
    /**
     * Fed from VipUtil.vipStatus by an observeForever registration in onCreate that stays in place
     * for the whole process.
     */
    public static final MutableLiveData<Boolean> vipStatus = new MutableLiveData<>();

    public static Typeface regularTypeface = Typeface.DEFAULT;
    public static Typeface boldTypeface = Typeface.DEFAULT_BOLD;

    // Product ids: subscriptions, in-app credit packs, and the other one-time products
    public static String[] productIds = {StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "")};
    /**
     * subsProductIds, creditProductIds and lifetimeProductIds are the only arrays here that
     * onCreate passes to PurchaseManager.init; no other code in this class reads the remaining
     * arrays.
     */
    public static String[] subsProductIds = {StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "")};
    public static String[] creditProductIds = {StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "")};
    public static String[] lifetimeProductIds = {StringDecoder.decode("", ""), StringDecoder.decode("", "")};
    public static String[] gemProductIds = {StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "")};
    public static String[] topProductIds = {StringDecoder.decode("", ""), StringDecoder.decode("", "")};
    public static String[] otherProductIds = {StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "")};
    public static String[] extraProductIds = {StringDecoder.decode("", "")};

    // Display prices until the store answers
    public static String[] defaultPrices = {StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "")};
    /**
     * creditPrices, lifetimePrices and gemPrices hold eight, two and three entries, the same
     * lengths as creditProductIds, lifetimeProductIds and gemProductIds, so adding an entry to one
     * list without the other breaks that match.
     */
    public static String[] creditPrices = {StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "")};
    public static String[] lifetimePrices = {StringDecoder.decode("", ""), StringDecoder.decode("", "")};
    public static String[] gemPrices = {StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "")};
    public static String[] tierNames = {StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "")};
    public static String yearlyWeeklyPrice = StringDecoder.decode("", "");
    public static String monthlyWeeklyPrice = StringDecoder.decode("", "");
    public static String weeklyPrice = StringDecoder.decode("", "");
    public static String chatCardShortPrice = StringDecoder.decode("", "");
    public static String chatCardMediumPrice = StringDecoder.decode("", "");
    public static String chatCardLongPrice = StringDecoder.decode("", "");

    // Gallery folder names are kept in one preference, joined by this separator
    public static String folderSeparator = StringDecoder.decode("", "");
    /**
     * String.split treats its argument as a regex while joining uses plain text, so this pattern
     * must match folderSeparator with any regex metacharacters escaped.
     */
    public static String folderSplitRegex = StringDecoder.decode("", "");

    public static String userTag = StringDecoder.decode("", "");

    /**
     * These are public static fields with no synchronisation. They keep their values for the life
     * of the process and start again at false or zero after a restart.
     */
    public static boolean showAdOnResume = false;
    public static boolean refreshOnResume = false;
    public static boolean resumeHandled = false;
    public static boolean inFirstCreation = false;
    public static boolean discountOffer = false;
    public static boolean inPurchase = false;
    public static int firstCreationStage = 0;
    public static int lifetimeDialogState = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SpHelper.init(this);
        ControlFlags.init(this);
        AnalyticsTracker.initAnalytics(this, StringDecoder.decode("", ""));
        PurchaseManager.init(this, creditProductIds, subsProductIds, lifetimeProductIds, 5000L, StringDecoder.decode("", ""));
        VipUtil.vipStatus.observeForever(vipStatus::postValue);
        UserAccountManager.getInstance().loadSession();
        // VIP status is checked only once here, so a user who turns pro later in the same process
        // keeps the already started ad SDK.
        if (!VipUtil.isPro()) {
            AppLovinManager.initialize();
        }
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            // Counts started activities minus stopped ones; zero means none of this app's
            // activities is visible.
            int startedActivities = 0;
            boolean inBackground = false;

            @Override
            public void onActivityStarted(Activity activity) {
                // back in the foreground from the background: the lifetime offer is due once, an interstitial each time
                if (startedActivities++ == 0 && inBackground) {
                    // Reached only when the count was 0 before the increment and the app had gone
                    // to the background. For example, a count of 0 with inBackground true makes
                    // the count 1, sets showAdOnResume and moves lifetimeDialogState from 0 to 1,
                    // leaving it unchanged if it is already 1 or higher. On a cold start
                    // inBackground is still false, so nothing is set.
                    inBackground = false;
                    showAdOnResume = true;
                    if (lifetimeDialogState == 0) {
                        lifetimeDialogState = 1;
                    }
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // A rotation stops and restarts the activity; isChangingConfigurations keeps that
                // from counting as going to the background.
                if (--startedActivities == 0 && !activity.isChangingConfigurations()) {
                    inBackground = true;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        // Posted last, after every setup call above has returned.
        appReady.postValue(true);
    }

    public static MainApp getInstance() {
        return instance;
    }

    public SignInClient getSignInClient() {
        return Identity.getSignInClient(this);
    }

    /**
     * Null or empty args take the plain getString; otherwise the args fill the format, so
     * getResString(id, 3) puts 3 into the first placeholder.
     */
    public static String getResString(int resId, Object... args) {
        if (args == null || args.length == 0) {
            return instance.getResources().getString(resId);
        }
        return instance.getResources().getString(resId, args);
    }

    public static void showToast(int resId) {
        Toast.makeText(instance, resId, Toast.LENGTH_SHORT).show();
    }

    public static BlurAlgorithm getBlurAlgorithm() {
        return new RenderScriptBlur(instance);
    }

    public static String buildImageUrl(String path) {
        return path;
    }

    public static int getResource(String name) {
        // Looks up a drawable by resource name; getIdentifier returns 0 when no drawable has that
        // name.
        return instance.getResources().getIdentifier(name, "drawable", instance.getPackageName());
    }

    // Reads a file by its path, or else an asset of that name; null when neither can be read
    public static byte[] readBytes(String path) {
        try {
            File file = new File(path);
            // A real file wins over an asset with the same path; only when no such file exists is
            // the path tried as an asset name.
            if (file.isFile()) {
                return Files.readAllBytes(file.toPath());
            }
            try (InputStream in = instance.getAssets().open(path)) {
                // Sizes the buffer by available() and reads once; the result is that buffer, or an
                // empty array when read reports end of stream straight away.
                byte[] buffer = new byte[in.available()];
                int read = in.read(buffer);
                return read < 0 ? new byte[0] : buffer;
            }
        } catch (Exception e) {
            // Any failure, including an asset that does not exist, prints the trace and yields
            // null, so callers must check for null as well as for an empty array.
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isScopedStorage() {
        // Q is API level 29 and TIRAMISU is API level 33; both checks compare against the running
        // device's level.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean usesGranularMediaPermissions() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }
}
