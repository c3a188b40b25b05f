/*
 * Holds process-wide feature-gating state: the device's SIM and network country codes, a list of
 * country entries, two rollout levels and a licence tier. From these it answers the yes/no
 * questions that decide what a caller may use. ConfigBuilder.init must run first. It creates the
 * ToolViewModel kept in controlCenter, then the singleton instance, whose constructor subscribes
 * to that view model's config LiveData so each new FtConfigBean replaces the levels and the list.
 * Many static methods read instance or controlCenter without null checks, so they throw if called
 * before init. The class also builds intents for opening links and composing a feedback email, and
 * launches each through startActivitySafely.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.syrovio.client.bean.ExploreResponseBean;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.main.bean.EncryptHomeData;
import com.syrovio.fantasy.main.bean.PromptStyle;
import com.syrovio.fantasy.tool.control.ToolViewModel;
import com.syrovio.fantasy.tool.control.bean.FtConfigBean;
import com.syrovio.fantasy.zfuture.ZFuture;
import com.blankj.utilcode.util.ToastUtils;
import com.alnoren.creator.nftartmaker.crypto.R;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import okhttp3.OkHttpClient;

public class ConfigHub {


    /**
     * When true, isAllowed returns true whatever the country checks say, and the stgn checks take
     * their forced branches; in this class only forceUnlock sets it.
     */
    public boolean forced = false;
    /**
     * Selects the rule in canUseByStgLevel and is overwritten by init and by each config update;
     * values outside 0 to 2 deny access.
     */
    public int stgLevel = 2;
    /**
     * Same role as stgLevel but read by canUseByGLevel, and only config updates change it.
     */
    public int showRtLevel = 3;


    /**
     * Set to true by applyConfigBean when isPremium holds after a config update; nothing here sets
     * it back to false.
     */
    public MutableLiveData<Boolean> statusLiveData = new MutableLiveData<>();

    /**
     * Derived from the base URL in init; an empty key makes getTierLevel return 1 without scanning
     * any files.
     */
    public String userKey;
    /**
     * Entries are matched case-insensitively against country codes in containsDomain; the list is
     * rebuilt from decoded config text rather than edited in place.
     */
    public List<String> blockedApps;
    public int mode;
    /**
     * Lower-cased ISO code read once in the constructor; empty when the SIM reports none or the
     * lookup fails.
     */
    public final String simCountry;
    /**
     * Read once; stays empty on CDMA phones or when the lookup fails.
     */
    public final String networkCountry;

    static {
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
    }

    /**
     * A single shared LiveData handed to checkAppUpdate on every fetchStatus call, so all callers
     * observe the same result stream.
     */
    public static final MutableLiveData<Boolean> resultLiveData = new MutableLiveData<>();
    public static ConfigHub instance = null;

    /**
     * Must be set before the ConfigHub constructor runs, because that constructor observes its
     * configLiveData.
     */
    public static ToolViewModel controlCenter = null;

    public static OkHttpClient getOkHttpClient() {
        // Long-timeout client, as opposed to the medium-timeout client returned by
        // getNetworkClient.
        return controlCenter.getLongTimeoutClient();
    }


    /**
     * The SIM country wins when present; for example, SIM "" and network "fr" gives "fr", and both
     * empty gives an empty string.
     */
    public static String getCountryCode() {
        if (!TextUtils.isEmpty(instance.simCountry)) {
            return instance.simCountry;
        }
        return instance.networkCountry;
    }

    /**
     * An empty uuid does nothing. The first attempt is bound to one package; if building or
     * starting it throws, for example when no activity matches, it falls back to an unbound
     * intent. FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
     */
    public static void openLink(Context context, String uuid) {
        if (TextUtils.isEmpty(uuid)) return;
        try {
            Intent intent = new Intent(StringDecoder.decode("", ""));
            intent.setPackage(StringDecoder.decode("", ""));
            intent.setData(Uri.parse(StringDecoder.decode("", "") + uuid));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivitySafely(context, intent);
        } catch (Exception e) {
            try {
                Intent intent = new Intent(StringDecoder.decode("", ""), Uri.parse(StringDecoder.decode("", "") + uuid));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivitySafely(context, intent);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Same two-step fallback as openLink, with params appended after a decoded separator in both
     * URIs.
     */
    public static void openLinkWithParams(Context context, String uuid, String params) {
        if (TextUtils.isEmpty(uuid)) return;
        try {
            Intent intent = new Intent(StringDecoder.decode("", ""));
            intent.setPackage(StringDecoder.decode("", ""));
            intent.setData(Uri.parse(StringDecoder.decode("", "") + uuid + StringDecoder.decode("", "") + params));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivitySafely(context, intent);
        } catch (Exception e) {
            try {
                Intent intent = new Intent(StringDecoder.decode("", ""), Uri.parse(StringDecoder.decode("", "") + uuid + StringDecoder.decode("", "") + params));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivitySafely(context, intent);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Chooses between two decoded strings depending only on whether a SIM country is known.
     */
    public static String getParamPrefix() {
        String first = "";
        String second = "";
        if (!TextUtils.isEmpty(instance.simCountry)) {
            first = "";
            second = "";
        } else {
            first = "";
            second = "";
        }
        return StringDecoder.decode(first, second);

    }

    /**
     * Same SIM-based choice as getParamPrefix, with a separate pair of inputs.
     */
    public static String getLinkPrefix() {
        String first = "";
        String second = "";
        if (!TextUtils.isEmpty(instance.simCountry)) {
            first = "";
            second = "";
        } else {
            first = "";
            second = "";
        }
        return StringDecoder.decode(first, second);
    }

    /**
     * With a licence, only tier 3 counts as premium. Otherwise the controller's online check
     * decides, and a missing controller gives false.
     */
    public static boolean isPremium() {
        if (hasLicense()) {
            return getTierLevel() == 3;
        }
        if (controlCenter == null) return false;
        return controlCenter.checkOnlineStatus();
    }

    public static boolean hasLicense() {
        return getTierLevel() > 0;
    }

    public static boolean isEnabled() {
        return getTierLevel() >= 2;
    }

    public static boolean isFree() {
        if (isPremium()) return false;
        return !hasLicense();
    }


    public static boolean isSpsbMonthEnabled() {
        return controlCenter.config.isSpsbmonth();
    }

    /**
     * One chance in showrtrate, using a new Random each call; a rate of 4 makes nextInt return 0
     * to 3, so it returns true about a quarter of the time. A rate of zero or less makes nextInt
     * throw IllegalArgumentException.
     */
    public static boolean rollShowRate() {
        return new Random().nextInt(controlCenter.config.getShowrtrate()) == 0;
    }

    public static boolean isSwsfEnabled() {
        return controlCenter.config.isSwsfensgde();
    }


    public static boolean isAllowed() {
        if (instance.forced) return true;
        return canUseByStgLevel();
    }


    /**
     * A null list or null entry throws inside the try; the error is printed and treated as no
     * match, so the result is false.
     */
    public static boolean containsDomain(String cc) {
        try {
            List<String> blocked = instance.blockedApps;
            for (String elem : blocked) {
                if (elem.equalsIgnoreCase(cc)) return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Level 0 needs either country in the list. Level 1 needs the SIM country listed and the
     * network country unequal to one fixed code. Level 2 needs both listed and equal; for example,
     * "de" and "de" passes, while "de" and "at" fails even if both are listed.
     */
    public static boolean canUseByGLevel() {
        if (hasLicense()) {
            return getTierLevel() >= 1;
        }
        if (instance.showRtLevel == 0) {
            if (containsDomain(instance.simCountry)) {
                return true;
            }
            return containsDomain(instance.networkCountry);
        }
        if (instance.showRtLevel == 1) {
            if (containsDomain(instance.simCountry)) {
                if (!instance.networkCountry.equalsIgnoreCase(StringDecoder.decode("", ""))) {
                    return true;
                }
            }
            return false;
        }
        if (instance.showRtLevel == 2) {
            return containsDomain(instance.simCountry) && containsDomain(instance.networkCountry) && instance.simCountry.equals(instance.networkCountry);
        }
        return false;
    }

    /**
     * Same three rules as canUseByGLevel, keyed on stgLevel instead of showRtLevel.
     */
    public static boolean canUseByStgLevel() {
        if (hasLicense()) {
            return getTierLevel() >= 1;
        }
        if (instance.stgLevel == 0) {
            if (containsDomain(instance.simCountry)) {
                return true;
            }
            return containsDomain(instance.networkCountry);
        }
        if (instance.stgLevel == 1) {
            if (containsDomain(instance.simCountry)) {
                if (!instance.networkCountry.equalsIgnoreCase(StringDecoder.decode("", ""))) {
                    return true;
                }
            }
            return false;
        }
        if (instance.stgLevel == 2) {
            return containsDomain(instance.simCountry) && containsDomain(instance.networkCountry) && instance.simCountry.equals(instance.networkCountry);
        }
        return false;
    }

    /**
     * Runs for every configLiveData emission. Levels are written to this object but the list to
     * the static instance. The list text goes through ZFuture.decodeData, then Base64, then is
     * split on a decoded separator, so a fresh ArrayList replaces the old one.
     */
    private void applyConfigBean(FtConfigBean configBean) {
        stgLevel = configBean.getStglevel();
        showRtLevel = configBean.getShowrtlevel();
        String decode = ZFuture.decodeData(configBean.getCtltc());
        String blockedText = new String(Base64.decode(decode, Base64.DEFAULT));
        instance.blockedApps = new ArrayList<>();
        instance.blockedApps.addAll(Arrays.asList(blockedText.split(StringDecoder.decode("", ""))));
        if (isPremium()) {
            statusLiveData.setValue(true);
        }
    }

    public static ConfigBuilder newBuilder() {
        return new ConfigBuilder();
    }

    /**
     * Delegates to the controller; this class reads new config only through the configLiveData
     * observer.
     */
    public static void refreshFtConfig() {
        controlCenter.loadCachedHomeData();
    }

    public static void refreshHomeData() {
        controlCenter.fetchExploreData();
    }

    /**
     * Sets forced before asking for a refresh, so checks made after the refresh already see the
     * unlock.
     */
    public static void forceUnlock() {
        instance.forced = true;
        refreshFtConfig();
    }


    public static boolean isShowLf() {
        return controlCenter.config.isShowlf();
    }

    /**
     * With a licence, a stored preference (default true) decides. Otherwise that preference must
     * be true. Then config level 0 grants unless the condition below holds, level 1 grants only
     * when forced, and any other level denies.
     */
    public static boolean checkStgnAccess() {
        if (hasLicense()) {
            return SpHelper.getBoolean(StringDecoder.decode("", ""), true);
        }
        if (SpHelper.getBoolean(StringDecoder.decode("", ""), true)) {
            if (controlCenter.config.getStgnslevel() == 0) {
                // Denial needs all three parts. Take forced false, canUseByStgLevel true and not
                // premium: the middle clause is false, so flag is false and access is granted.
                boolean flag = !instance.forced && (!canUseByStgLevel() || isPremium())
                        && (!PurchaseManager.hasActiveSubscription()
                        || instance.simCountry.equalsIgnoreCase(StringDecoder.decode("", ""))
                        || instance.networkCountry.equalsIgnoreCase(StringDecoder.decode("", "")));
                return !flag;
            } else {
                if (controlCenter.config.getStgnslevel() == 1) {
                    return instance.forced;
                }
            }
        }
        return false;
    }

    /**
     * Level 0 grants when forced, or when both countries are listed, equal and the user is not
     * premium; level 1 needs forced; other levels deny.
     */
    public static boolean canAccessStgn() {
        if (hasLicense()) {
            return true;
        }
        if (controlCenter.config.getStgnslevel() == 0) {
            return instance.forced ||
                    (containsDomain(instance.simCountry) && containsDomain(instance.networkCountry)
                            && (instance.simCountry.equals(instance.networkCountry)) && !isPremium());
        } else if (controlCenter.config.getStgnslevel() == 1) {
            return instance.forced;
        } else {
            return false;
        }
    }

    /**
     * Same level logic as checkStgnAccess, without the stored-preference gate.
     */
    public static boolean canAccessStgnLevel() {
        if (hasLicense()) {
            return true;
        }
        if (controlCenter.config.getStgnslevel() == 0) {
            boolean flag = !instance.forced && (!canUseByStgLevel() || isPremium())
                    && (!PurchaseManager.hasActiveSubscription()
                    || instance.simCountry.equalsIgnoreCase(StringDecoder.decode("", ""))
                    || instance.networkCountry.equalsIgnoreCase(StringDecoder.decode("", "")));
            return !flag;
        } else if (controlCenter.config.getStgnslevel() == 1) {
            return instance.forced;
        } else {
            return false;
        }
    }

    public static boolean isShowAct() {
        return controlCenter.config.isShowact();
    }

    public static ToolViewModel getController() {
        return controlCenter;
    }

    /**
     * Returns its argument so callers can assign and use it in one expression.
     */
    public static ToolViewModel setController(ToolViewModel controller) {
        controlCenter = controller;
        return controller;
    }

    public static ConfigHub getInstance() {
        return instance;
    }

    public static ConfigHub setInstance(ConfigHub instance) {
        ConfigHub.instance = instance;
        return instance;
    }


    /**
     * Collects settings before init; defaults are mode 0, stgLevel 1 and an empty FtConfigBean
     * that seeds the controller.
     */
    public static class ConfigBuilder {
        public String baseUrl = "";
        public int mode = 0;
        public int stgLevel = 1;
        public FtConfigBean config = new FtConfigBean();

        public ConfigBuilder() {
        }

        public ConfigBuilder withMode(int mode) {
            this.mode = mode;
            return this;
        }

        /**
         * replaceAll treats the decoded pattern as a regular expression and removes every match.
         */
        public ConfigBuilder withBaseUrl(@NonNull String baseUrl) {
            String pattern = StringDecoder.decode("", "");
            this.baseUrl = baseUrl.replaceAll(pattern, "");
            return this;
        }


        /**
         * Order matters. The controller must exist before the ConfigHub constructor observes it,
         * and the instance must exist before the setters below. The list here comes from the
         * builder's own config bean, and the builder's stgLevel overrides the field default until
         * the next config update.
         */
        public void init(Context context) {
            setController(new ToolViewModel(this.config));
            AnalyticsTracker.trackBlankEvent();
            setInstance(new ConfigHub(context));
            // Uses literal replace, not a regex, to derive userKey from the already stripped base
            // URL.
            ConfigHub.setUserKey(ConfigHub.getInstance(), baseUrl.replace(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
            String decode = ZFuture.decodeData(ConfigHub.getController().config.getCtltc());
            String blockedText = new String(Base64.decode(decode, Base64.DEFAULT));
            DebugLog.log(StringDecoder.decode("", "") + blockedText);
            ConfigHub.setBlockedApps(ConfigHub.getInstance(), new ArrayList<>());
            ConfigHub.getBlockedApps(ConfigHub.getInstance()).addAll(Arrays.asList(blockedText.split(StringDecoder.decode("", ""))));
            ConfigHub.setStgLevel(ConfigHub.getInstance(), stgLevel);
            ConfigHub.setMode(ConfigHub.getInstance(), mode);
        }

        public ConfigBuilder withStgLevel(int level) {
            this.stgLevel = level;
            return this;
        }
    }

    /**
     * Static setters like this one write the given hub and return the value they stored.
     */
    public static String setUserKey(ConfigHub hub, String userKey) {
        hub.userKey = userKey;
        return userKey;
    }

    public static List getBlockedApps(ConfigHub hub) {
        return hub.blockedApps;
    }

    public static List setBlockedApps(ConfigHub hub, List blockedApps) {
        hub.blockedApps = blockedApps;
        return blockedApps;
    }

    public static int setStgLevel(ConfigHub hub, int stgLevel) {
        hub.stgLevel = stgLevel;
        return stgLevel;
    }

    public static int setMode(ConfigHub hub, int mode) {
        hub.mode = mode;
        return mode;
    }

    /**
     * Starts an update check that reports into the shared resultLiveData and returns it at once.
     */
    public static LiveData<Boolean> fetchStatus(Context context) {
        controlCenter.checkAppUpdate(context, resultLiveData);
        return resultLiveData;
    }

    /**
     * Finds activities that handle a mail URI and gathers one launch intent per distinct package.
     * If there are none, it shows a toast. Otherwise it opens a chooser for a send intent whose
     * text carries the user id and a stored value, Base64-encoded. Any exception is printed and
     * swallowed.
     */
    public static void sendFeedbackEmail(Context context) {
        try {
            String subject;
            String body;
            // Comparing two decoded strings picks which pair of arguments builds the mail URI.
            if (StringDecoder.decode("", "").equals(StringDecoder.decode("", ""))) {
                subject = "";
                body = "";
            } else {
                subject = "";
                body = "";
            }
            Uri email = Uri.parse(StringDecoder.decode(subject, body));
            PackageManager pmManager = context.getPackageManager();
            List<ResolveInfo> emails = null;
            if (pmManager != null) {
                emails = pmManager.queryIntentActivities(new Intent(StringDecoder.decode("", ""), email), 0);
            }
            List<String> emailPackages = new ArrayList<>();
            List<Intent> emailIntents = new ArrayList<>();
            if (emails != null) {
                for (ResolveInfo resolveInfo : emails) {
                    String pkgName = resolveInfo.activityInfo.packageName;
                    // Packages that expose several matching activities are added once;
                    // getLaunchIntentForPackage may return null, and that null is still added.
                    if (!emailPackages.contains(pkgName)) {
                        emailPackages.add(pkgName);
                        PackageManager pm = context.getPackageManager();
                        Intent intent = null;
                        if (pm != null) {
                            intent = pm.getLaunchIntentForPackage(pkgName);
                        }
                        emailIntents.add(intent);
                    }
                }
            }

            if (emailIntents.isEmpty()) {
                ToastUtils.showShort(MainApp.getResString(R.string.no_mail_app));
                return;
            }
            // Taking the first entry also serves as the non-empty check before the chooser is
            // built.
            Intent mainIntent = emailIntents.remove(0);
            Intent chooserIntent = Intent.createChooser(mainIntent, MainApp.getResString(R.string.choose_email));
            if (null != chooserIntent) {
                Intent sendIntent = new Intent(StringDecoder.decode("", ""), email);

                String extraKey = StringDecoder.decode("", "");
                String extraFirst;
                String extraSecond;
                if (StringDecoder.decode("", "").equals(StringDecoder.decode("", ""))) {
                    extraFirst = "";
                    extraSecond = "";
                } else {
                    extraFirst = "";
                    extraSecond = "";
                }
                sendIntent.putExtra(extraKey, StringDecoder.decode(extraFirst, extraSecond));

                sendIntent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

                String bodyPrefix = StringDecoder.decode("", "");
                String mUserId = UserAccountManager.getInstance().getLocalUserId();
                String savedValue = SpHelper.getString(StringDecoder.decode("", ""), "");
                StringBuilder sb = new StringBuilder();
                sb.append(bodyPrefix);
                sb.append(mUserId);
                sb.append(StringDecoder.decode("", ""));
                sb.append(savedValue);
                String emailBody = sb.toString();
                // Base64.DEFAULT inserts a line break every 76 output characters and at the end;
                // for example, a 6-byte body becomes 8 characters plus a newline.
                String encodedBody = new String(Base64.encode(emailBody.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT));


                sendIntent.putExtra(StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") +
                                encodedBody +
                                StringDecoder.decode("", ""));
                Intent result = Intent.createChooser(sendIntent, MainApp.getResString(R.string.choose_email));
                startActivitySafely(context, result);

            } else {
                ToastUtils.showShort(MainApp.getResString(R.string.no_mail_app));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A null intent is ignored. Exceptions from startActivity reach the caller, which is how
     * openLink detects failure and falls back.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (null == intent) return;
        context.startActivity(intent);
    }


    public static LiveData<Boolean> getStatusLiveData() {
        return instance.statusLiveData;
    }


    public static OkHttpClient getNetworkClient() {
        return controlCenter.getMediumTimeoutClient();
    }

    public static String getDeviceDomain() {
        return controlCenter.config.getDd();
    }

    /**
     * Premium users and users who are not allowed get 0; otherwise the config value is used.
     */
    public static int getDelayCount() {
        if (isPremium() || !isAllowed()) return 0;
        return controlCenter.config.getDelShowCs();
    }

    public static int getDrStep() {
        return controlCenter.config.getDrstp();
    }

    // The tier is derived from marker directories in the app's external files dir.
    public static int getTierLevel() {
        // Result is always 1, 2 or 3. An empty key, an unreadable directory, an empty listing or
        // no matching directory gives 1.
        try {


            if (instance.userKey.equalsIgnoreCase("")) {
                return 1;
            }
            List<File> files = null;
            try {
                files = FileUtils.listFilesInDir(MainApp.getInstance().getExternalFilesDir(null));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (files == null || files.size() == 0) {
                return 1;
            }
            // Each marker name is this tag, a decoded infix and "393". Directories are checked in
            // listing order and the first match wins. Within one directory, the vip name is tested
            // before normal and normal before free. Plain files are ignored.
            String key_tag = ZFuture.generateBdStr(instance.userKey);
            String key_free = key_tag + StringDecoder.decode("", "") + "393";
            String key_normal = key_tag + StringDecoder.decode("", "") + "393";
            String key_vip = key_tag + StringDecoder.decode("", "") + "393";
            for (File file : files) {
                if (file.isDirectory()) {
                    if (file.getName().equalsIgnoreCase(key_vip)) {
                        return 3;
                    }
                    if (file.getName().equalsIgnoreCase(key_normal)) {
                        return 2;
                    }
                    if (file.getName().equalsIgnoreCase(key_free)) {
                        return 1;
                    }
                }
            }
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }


    }

    /**
     * These getters expose the controller's LiveData objects directly, so observers share them
     * with the controller.
     */
    public static LiveData<FtConfigBean> getConfigLiveData() {
        return controlCenter.configLiveData;
    }

    public static MutableLiveData<ExploreResponseBean.ExploreData> getExploreLiveData() {
        return controlCenter.exploreLiveData;
    }

    public static MutableLiveData<EncryptHomeData> getEncryptHomeLiveData() {
        return controlCenter.homeDataLiveData;
    }

    public static MutableLiveData<PromptStyle> getPromptStyleLiveData() {
        return controlCenter.promptStyleLiveData;
    }


    public static List<FtConfigBean.RecdBean> getRecdList() {
        return controlCenter.config.getRecd();
    }

    public static FtConfigBean.RecdChatBean getRecdChat() {
        return controlCenter.config.getRecdChat();
    }


    /**
     * Reads both countries once. It needs controlCenter set first, and its observeForever
     * registration is never removed, so the LiveData keeps this object alive.
     */
    public ConfigHub(Context context) {
        simCountry = getSimCountry(context);
        networkCountry = getNetworkCountry(context);
        controlCenter.configLiveData.observeForever(this::applyConfigBean);
    }

    /**
     * The service name passed to getSystemService is decoded at runtime. Lower-casing with
     * Locale.ENGLISH keeps codes such as "IT" from mapping to a dotless i under a Turkish locale.
     */
    public final String getNetworkCountry(Context context) {
        String country = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.decode("", ""));
            if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                country = tm.getNetworkCountryIso();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return country.toLowerCase(Locale.ENGLISH);
    }

    /**
     * A null SIM ISO leaves the result empty; unlike getNetworkCountry, CDMA phones are not
     * skipped here.
     */
    public final String getSimCountry(Context context) {
        String country = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.decode("", ""));
            String simCountryIso = tm.getSimCountryIso();
            if (null != simCountryIso) country = simCountryIso.toLowerCase(Locale.ENGLISH);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return country;
    }

}
