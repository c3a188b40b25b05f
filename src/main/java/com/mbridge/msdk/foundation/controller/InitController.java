/*
 * Boots the SDK on Android: one controller keeps the ids and context given at init, starts
 * optional modules named in cached settings by reflection, syncs two stored ids between a
 * key-value file, preferences and SameConfig, then sends queued reports. Background work in
 * flushReports never reports directly: it posts typed messages to mainHandler, and handleMessage
 * on the main looper turns each into a dispatcher or CrashReporter call. init must run before the
 * other entry points, since they read the context and ids it stores. After the first full init,
 * later calls only refresh the context, the network layer and the id field.
 */
package com.mbridge.msdk.foundation.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.cache.ConfigCache;
import com.mbridge.msdk.cache.SdkSettings;
import com.mbridge.msdk.cache.SettingsLoader;
import com.mbridge.msdk.c.device.CacheDefaults;
import com.mbridge.msdk.foundation.controller.authoritycontroller.AuthorityManager;
import com.mbridge.msdk.foundation.db.CampaignDao;
import com.mbridge.msdk.foundation.db.DatabaseHelper;
import com.mbridge.msdk.foundation.db.EventDao;
import com.mbridge.msdk.foundation.db.ReportDao;
import com.mbridge.msdk.foundation.entity.Campaign;
import com.mbridge.msdk.foundation.entity.EntityFormatter;
import com.mbridge.msdk.foundation.entity.ModuleEntry;
import com.mbridge.msdk.foundation.entity.ReportEntry;
import com.mbridge.msdk.foundation.same.SameConfig;
import com.mbridge.msdk.foundation.same.directory.DirConstants;
import com.mbridge.msdk.foundation.same.directory.FileUtils;
import com.mbridge.msdk.foundation.same.net.NetworkInitializer;
import com.mbridge.msdk.foundation.same.net.helper.DomainConfig;
import com.mbridge.msdk.foundation.same.report.CrashReporter;
import com.mbridge.msdk.foundation.same.report.ReportDispatcher;
import com.mbridge.msdk.foundation.same.report.cleanup.ReportCleaner;
import com.mbridge.msdk.foundation.same.report.crash.CrashHandler;
import com.mbridge.msdk.foundation.same.thread.ThreadPools;
import com.mbridge.msdk.foundation.storage.KeyValueStore;
import com.mbridge.msdk.foundation.tools.AppUtils;
import com.mbridge.msdk.foundation.tools.ContextHelper;
import com.mbridge.msdk.foundation.tools.FastKV;
import com.mbridge.msdk.foundation.tools.FileIoUtils;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.mbridge.msdk.foundation.tools.TextTools;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.rule.RuleHolder;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.SdkFacade;
import unnamed.StringDecoder;

/**
 * Process-wide singleton. All state lives in instance fields shared by init, the handler, the
 * listener callbacks and the static helpers at the end.
 */
public class InitController {
    /**
     * Built lazily inside init only while isEnabled is true. When it is null, the id sync falls
     * back to a SharedPreferences file.
     */
    private FastKV kvStore;
    /**
     * Set only at the very end of a full init. Once true, a repeated init takes the short path and
     * returns early.
     */
    private boolean initialized;
    private String appId;
    /**
     * Overwritten by onDeviceIdChanged. applyCampaignConfig passes it to
     * SettingsLoader.requestSettings.
     */
    private String appKey;
    /**
     * Overwritten by onAppKeyChanged.
     */
    private String appSecret;
    /**
     * Overwritten by onUserIdChanged and pushed to AppInfoManager.setUserId during init.
     */
    private String packageName;
    private String ua;
    private Context context;
    private RuleHolder ruleHolder;
    /**
     * Holds the arguments of the last dispatchRequest call that got past the plugin status check.
     */
    private Map<String, Object> requestParams;
    private int requestType;
    /**
     * Volatile, so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile InitController instance;

    /**
     * Message codes for mainHandler. They are final with constant initializers, so they count as
     * constants and can serve as switch case labels. Code 9 has no field and is matched inside the
     * default branch.
     */
    public final int msgTypeOne = 1;
    public final int msgTypeTwo = 2;
    public final int msgTypeThree = 3;
    public final int msgTypeFour = 4;
    public final int msgTypeFive = 5;
    public final int msgTypeSix = 6;
    private boolean initFailed;
    /**
     * Null until isEnabled can read the preference. After that it caches the result for the life
     * of the process.
     */
    private AtomicBoolean enabledFlag;
    /**
     * Bound to the main looper, so every message posted from the flushReports thread is handled on
     * the main thread.
     */
    public Handler mainHandler;

    private InitController() {
        this.initialized = false;
        this.initFailed = false;
        this.enabledFlag = null;
        this.kvStore = null;
        this.mainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public final void handleMessage(Message message) {
                try {
                    switch (message.what) {
                        // Carries the campaign list from flushReports, at most 5 entries. Each
                        // entry is reported in order, and only the last one gets isLast true. With
                        // 3 campaigns, the flags are false, false, true.
                        case msgTypeTwo: {
                            Object dataObj = message.obj;
                            if (dataObj instanceof List) {
                                List<Campaign> campaigns = (List<Campaign>) dataObj;
                                if (campaigns != null && campaigns.size() > 0) {
                                    CrashReporter reporter = new CrashReporter(getContext(InitController.this), 0);
                                    for (int i = 0; i < campaigns.size(); i++) {
                                        Boolean isLast = false;
                                        if (i == campaigns.size() - 1) {
                                            isLast = true;
                                        }
                                        reporter.reportCampaign(campaigns.get(i), isLast);
                                    }
                                }
                            }
                            return;
                        }

                        // Carries one file from the crash directory. Its text is split, and only
                        // the first piece goes to reportCrashFile together with the file. Empty
                        // files are skipped.
                        case msgTypeThree: {
                            File crashDir = (File) message.obj;
                            if (crashDir != null) {
                                String reason = FileIoUtils.readText(crashDir);
                                if (!TextUtils.isEmpty(reason)) {
                                    String[] parts = reason.split(StringDecoder.get("", ""));
                                    if (parts.length > 0) {
                                        String headLine = parts[0];
                                        CrashReporter crashReporter = new CrashReporter(getContext(InitController.this));
                                        crashReporter.reportCrashFile(headLine, crashDir);
                                    }
                                }
                            }
                            return;
                        }

                        // Codes 4, 5 and 6 share the same route. A non-empty string goes to
                        // ReportDispatcher when it is ready, and otherwise to
                        // CrashReporter.reportData as a fallback.
                        case msgTypeFour: {
                            String reportJson = (String) message.obj;
                            if (!TextUtils.isEmpty(reportJson)) {
                                if (ReportDispatcher.getInstance().isReady()) {
                                    ReportDispatcher.getInstance().dispatch(reportJson);
                                } else {
                                    CrashReporter reporter = new CrashReporter(getContext(InitController.this), 0);
                                    reporter.reportData(StringDecoder.get("", ""), reportJson, null, null);
                                }
                            }
                            return;
                        }

                        // Posted by flushReports with the report text. That text can be null, and
                        // the empty check then drops the message.
                        case msgTypeFive: {
                            String trackerJson = (String) message.obj;
                            if (!TextUtils.isEmpty(trackerJson)) {
                                if (ReportDispatcher.getInstance().isReady()) {
                                    ReportDispatcher.getInstance().dispatch(trackerJson);
                                } else {
                                    CrashReporter reporter = new CrashReporter(getContext(InitController.this), 0);
                                    reporter.reportData(StringDecoder.get("", ""), trackerJson, null, null);
                                }
                            }
                            return;
                        }

                        // Code 6 is the only one that checks the payload type before casting. A
                        // non-String obj is ignored.
                        case msgTypeSix: {
                            Object targetObj = message.obj;
                            if (targetObj != null && targetObj instanceof String) {
                                String dispatchData = (String) targetObj;
                                if (!TextUtils.isEmpty(dispatchData)) {
                                    if (ReportDispatcher.getInstance().isReady()) {
                                        ReportDispatcher.getInstance().dispatch(dispatchData);
                                    } else {
                                        CrashReporter reporter = new CrashReporter(getContext(InitController.this), 0);
                                        reporter.reportData(StringDecoder.get("", ""), dispatchData, null, null);
                                    }
                                }
                            }
                            return;
                        }

                        // Code 9 carries SdkSettings. The crash handler is registered only when
                        // getTimes() returns exactly 1.
                        default:
                            if (message.what == 9) {
                                SdkSettings cacheConfig = (SdkSettings) message.obj;
                                if (cacheConfig.getTimes() == 1) {
                                    CrashHandler crashHandler = CrashHandler.getInstance(getContext(InitController.this));
                                    crashHandler.register();
                                }
                            }
                            return;
                    }
                } catch (Exception e) {
                    LogUtil.w(StringDecoder.get("", ""), e.getMessage());
                }
            }
        };
    }

    /**
     * Finds a class by name, calls its static no-arg factory to get an instance, and then calls a
     * no-arg declared method on that instance. Any failure, including a missing class, is logged
     * and swallowed.
     */
    private void loadPlugin() {
        try {
            Class<?> pluginDispatcherClass = Class.forName(StringDecoder.get("", ""));
            Method getInstanceMethod = pluginDispatcherClass.getMethod(StringDecoder.get("", ""));
            Object instance = getInstanceMethod.invoke(null);
            Method loadPluginMethod = pluginDispatcherClass.getDeclaredMethod(StringDecoder.get("", ""));
            loadPluginMethod.invoke(instance);
        } catch (Throwable e) {
            LogUtil.e(StringDecoder.get("", ""), e.getMessage(), e);
        }
    }

    /**
     * Before init has set the context, this returns true without caching anything. After that, the
     * first call reads an int preference and caches the result. A stored 0 or a missing key means
     * enabled, and any other value, such as 1, means disabled.
     */
    public final boolean isEnabled() {
        if (this.context != null && this.enabledFlag == null) {
            SharedPreferences prefs = this.context.getSharedPreferences(StringDecoder.get("", ""), 0);
            int offEnabled = prefs.getInt(StringDecoder.get("", ""), 0);
            this.enabledFlag = new AtomicBoolean(true);
            this.enabledFlag.set(offEnabled == 0);
        }
        return this.enabledFlag == null ? true : this.enabledFlag.get();
    }

    /**
     * Lazy singleton. The second null check inside the lock stops two threads from each building
     * an instance.
     */
    public static InitController getInstance() {
        if (instance == null) {
            synchronized (InitController.class) {
                if (instance == null) {
                    instance = new InitController();
                }
            }
        }
        return instance;
    }

    /**
     * Removes every pending callback and message on mainHandler, including the delayed warm-up
     * that init may have scheduled.
     */
    public final void clearMessages() {
        if (this.mainHandler != null) {
            this.mainHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Runs on a new thread each call. It collects pending campaigns, events, reports and crash
     * files, and posts each batch as a message so the actual sending happens on the main thread.
     */
    public final void flushReports() {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                try {
                    ReportCleaner.cleanUp();
                    Context appCtx = getContext(InitController.this);
                    String report = null;
                    List<Campaign> cachedCampaigns = null;

                    if (appCtx != null) {
                        CampaignDao campaignDao = CampaignDao.of(DatabaseHelper.getInstance(appCtx));
                        int size = campaignDao.count();
                        // The campaign query runs only when the table is non-empty and a context
                        // exists. At most 5 rows are read.
                        if (size > 0) {
                            CampaignDao dao = CampaignDao.of(DatabaseHelper.getInstance(appCtx));
                            cachedCampaigns = dao.query(5);
                        }
                    }

                    if ((cachedCampaigns != null && cachedCampaigns.size() > 0)) {
                        Message msg = mainHandler.obtainMessage();
                        msg.what = msgTypeTwo;
                        msg.obj = cachedCampaigns;
                        mainHandler.sendMessage(msg);
                    }

                    DatabaseHelper dbHelper = DatabaseHelper
                            .getInstance(getContext(InitController.this));

                    EventDao eventDao = EventDao.of(dbHelper);

                    // Events are flushed once 20 or more are stored, in a single batch of 20
                    // formatted into one string for code 4.
                    if (eventDao.count() >= 20) {
                        String aggregated = EntityFormatter.formatList(eventDao.query(20));

                        Message msg = Message.obtain();
                        msg.obj = aggregated;
                        msg.what = msgTypeFour;
                        mainHandler.sendMessage(msg);
                    }

                    ReportDao reportDao = ReportDao.of(dbHelper);
                    // Reports need strictly more than 20 rows, unlike events, which need 20 or
                    // more. For example, exactly 20 reports stay queued.
                    if (reportDao.count() > 20) {
                        List<ReportEntry> reportEntries = reportDao.query(20);
                        StringBuffer buffer = new StringBuffer();
                        // Each entry becomes one newline-terminated line. If the query returns
                        // nothing, report stays null, but a code 5 message is still sent, and the
                        // handler ignores it.
                        if (reportEntries != null && reportEntries.size() > 0) {
                            for (ReportEntry entry : reportEntries) {
                                // Extra fields are only added when the authority check allows them
                                if (AuthorityManager.getInstance().isAllowed(StringDecoder.get("", ""))) {
                                    buffer.append(StringDecoder.get("", "") + entry.getCategory());
                                    buffer.append(StringDecoder.get("", "") + entry.getName());
                                    buffer.append(StringDecoder.get("", "") + entry.getValue());
                                    buffer.append(StringDecoder.get("", "") + entry.getSource());
                                    buffer.append(StringDecoder.get("", ""));
                                    buffer.append(StringDecoder.get("", "") + entry.getNetworkType());
                                    buffer.append(StringDecoder.get("", "") + entry.getDeviceInfo());
                                    buffer.append(StringDecoder.get("", "") + entry.getUserInfo());
                                } else {
                                    buffer.append(StringDecoder.get("", "") + entry.getCategory());
                                    buffer.append(StringDecoder.get("", "") + entry.getName());
                                    buffer.append(StringDecoder.get("", "") + entry.getValue());
                                    buffer.append(StringDecoder.get("", "") + entry.getSource());
                                    buffer.append(StringDecoder.get("", ""));
                                    buffer.append(StringDecoder.get("", "") + entry.getNetworkType());
                                }
                                // Only entries whose flag equals 1 get the extra marker appended
                                // before the timestamp.
                                if (entry.getFlag() == 1) {
                                    buffer.append(StringDecoder.get("", ""));
                                }
                                buffer.append(StringDecoder.get("", "") + entry.getTimestamp() + "\n");
                            }
                            report = buffer.toString();
                        }
                        Message msg = Message.obtain();
                        msg.obj = report;
                        msg.what = msgTypeFive;
                        mainHandler.sendMessage(msg);
                    }

                    String crashDirName = FileUtils.getDirectory(DirConstants.crashDir);
                    String fileSeparator = StringDecoder.get("", "");
                    File crashDirFile = new File(crashDirName);
                    // Every entry in the crash directory is posted as its own code 3 message,
                    // holding the path built from the directory name, a separator and the entry
                    // name.
                    if (crashDirFile.exists() && crashDirFile.isDirectory()) {
                        if (crashDirFile.list().length > 0) {
                            for (String item : crashDirFile.list()) {
                                File file = new File(crashDirName + fileSeparator + item);

                                Message msg = Message.obtain();
                                msg.obj = file;
                                msg.what = msgTypeThree;
                                mainHandler.sendMessage(msg);
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtil.w(StringDecoder.get("", ""), e.getMessage());
                }
            }
        }).start();
    }

    /**
     * The full path runs only once per process. It stores the ids, starts the configured modules,
     * registers the id-change listener, syncs the stored ids, fetches the UA or loads the plugin,
     * flushes reports, and then marks the controller initialized. A null ctx makes the whole call
     * a no-op.
     */
    public final void init(Map sdkParams, Context ctx) {
        if (ctx != null) {
            // The id is read before the initialized check, so even a repeated init can replace
            // appId.
            if (sdkParams.containsKey(StringDecoder.get("", ""))) {
                this.appId = (String) sdkParams.get(StringDecoder.get("", ""));
            }
            // The application context is kept instead of the caller's, so an activity passed in is
            // not retained by the singleton.
            this.context = ctx.getApplicationContext();

            AppInfoManager.getInstance().setContext(this.context);

            try {
                String localIp = (String) sdkParams.get(StringDecoder.get("", ""));
                if (!TextUtils.isEmpty(localIp)) {
                    KeyValueStore.getInstance().putString(StringDecoder.get("", ""), localIp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }

            try {
                NetworkInitializer.init(this.context);
            } catch (Exception e) {
            }
            // A repeated init refreshes the context, local value and network layer, reports the
            // init, and stops there.
            if (this.initialized) {
                CrashReporter crashReporter = new CrashReporter(ctx);
                crashReporter.reportInit();
                return;
            }

            AppUtils.initTools(ctx);
            if (sdkParams.containsKey(StringDecoder.get("", ""))) {
                this.appId = (String) sdkParams.get(StringDecoder.get("", ""));
            }
            if (sdkParams.containsKey(StringDecoder.get("", ""))) {
                this.appKey = (String) sdkParams.get(StringDecoder.get("", ""));
            }
            if (sdkParams.containsKey(StringDecoder.get("", ""))) {
                this.appSecret = (String) sdkParams.get(StringDecoder.get("", ""));
            }
            if (sdkParams.containsKey(StringDecoder.get("", ""))) {
                this.packageName = (String) sdkParams.get(StringDecoder.get("", ""));
            }
            if (sdkParams.containsKey(StringDecoder.get("", ""))) {
                this.ua = (String) sdkParams.get(StringDecoder.get("", ""));
            }

            // Starts the optional modules listed in the cached settings by reflection
            try {
                ConfigCache cache = ConfigCache.getInstance();
                String packageName = AppInfoManager.getInstance().getPackageName();
                SdkSettings settings = cache.loadUnitSettings(packageName);

                if (settings != null) {
                    List<ModuleEntry> moduleConfigList = settings.getItemList();
                    if (moduleConfigList != null && moduleConfigList.size() > 0) {
                        for (ModuleEntry entry : moduleConfigList) {
                            // Only entries of type 287 (274 + 13) or 94 start a module. Each
                            // module is built with an empty string and the entry value, then
                            // started by a no-arg method. One throw ends the loop, so later
                            // entries are not started.
                            if (entry.getType() == 274 + 13) {
                                Class<?> moduleClass = Class.forName(StringDecoder.get("", ""));
                                if (this.context != null) {
                                    Constructor<?> declaredConstructor =
                                            moduleClass.getConstructor(String.class, String.class);
                                    Object module =
                                            declaredConstructor.newInstance("", entry.getValue());

                                    if (module != null) {
                                        Method startMethod =
                                                moduleClass.getMethod(StringDecoder.get("", ""));
                                        startMethod.invoke(module);
                                    }
                                }
                            } else if (entry.getType() == 94) {
                                Class<?> moduleClass = Class.forName(StringDecoder.get("", ""));
                                Constructor<?> constructor =
                                        moduleClass.getConstructor(String.class, String.class);
                                Object module =
                                        constructor.newInstance("", entry.getValue());

                                if (module != null) {
                                    Method startMethod =
                                            moduleClass.getMethod(StringDecoder.get("", ""));
                                    startMethod.invoke(module);
                                }
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                if (MBridgeConstans.DEBUG) {
                    e.printStackTrace();
                }
            }

            // The stored fields are handed to AppInfoManager under the setter names shown. appId
            // goes to setAdvertisingId, appKey to setDeviceId, appSecret to setAppKey and
            // packageName to setUserId.
            AppInfoManager.getInstance().setAdvertisingId(this.appId);
            AppInfoManager.getInstance().setDeviceId(this.appKey);
            AppInfoManager.getInstance().setAppKey(this.appSecret);
            AppInfoManager.getInstance().setUserId(this.packageName);

            // The listener keeps this controller's fields current when AppInfoManager reports a
            // change. mainHandler is passed along with the listener.
            AppInfoManager.getInstance().addListener(new AppInfoManager.AppInfoListener() {
                @Override
                public final void onAppIdChanged(String newAppId) {
                    // The config cache key is updated along with appId, so later settings lookups
                    // use the new id.
                    ConfigCache.getInstance().setCacheKey(newAppId);
                    appId = newAppId;
                }

                @Override
                public final void onAppKeyChanged(String newAppKey) {
                    appSecret = newAppKey;
                }

                @Override
                public final void onDeviceIdChanged(final String newDeviceId) {
                    // When the change arrives on the main thread, the field write is moved to the
                    // default pool. Otherwise the write happens directly on the calling thread.
                    if (AppUtils.isMainThread()) {
                        ThreadPools.getDefaultPool().execute(new Runnable() {
                            @Override
                            public final void run() {
                                appKey = newDeviceId;
                            }
                        });
                    } else {
                        appKey = newDeviceId;
                    }
                }

                @Override
                public final void onUserIdChanged(String newUserId) {
                    packageName = newUserId;
                }
            }, mainHandler);

            Context appContext = this.context.getApplicationContext();
            try {
                SdkFacade.init(appContext);

                // A status report is sent only when SdkFacade says it is disabled after init. An
                // IllegalArgumentException from SdkFacade is logged, and init continues.
                if (!SdkFacade.isEnabled()) {
                    CrashReporter crashReporter = new CrashReporter(appContext, 0);
                    crashReporter.reportStatus("", "", "", "",
                            StringDecoder.get("", ""));
                }
            } catch (IllegalArgumentException e2) {
                LogUtil.e(StringDecoder.get("", ""), e2.getMessage(), e2);
            }

            // Keeps the two stored ids in sync between the key-value store, the preferences and SameConfig
            Context appCtx = this.context.getApplicationContext();
            try {
                // The key-value file is only opened while isEnabled is true. If building it
                // throws, kvStore stays null and the preferences branch is used.
                if (isEnabled()) {
                    if (kvStore == null) {
                        try {
                            String dataPath = FileUtils.getDirectory(DirConstants.fastKvDir);
                            FastKV.Builder builder = new FastKV.Builder(
                                    dataPath, TextTools.transform(StringDecoder.get("", "")));
                            kvStore = builder.build();
                        } catch (Exception e) {
                            kvStore = null;
                        }
                    }
                }

                String legacyIdA = "";
                String legacyIdB = "";

                // The rule in both branches is the same. Non-empty ids found in the local store
                // win and are copied into SameConfig and KeyValueStore. Otherwise, ids already in
                // SameConfig or KeyValueStore are written back into the local store.
                if (kvStore != null) {
                    try {
                        // A failure reading the first id resets it to empty. A failure reading
                        // only the second id leaves the first one as read.
                        legacyIdA = kvStore.getString(
                                TextTools.transform(StringDecoder.get("", "")), "");
                        try {
                            legacyIdB = kvStore.getString(
                                    TextTools.transform(StringDecoder.get("", "")), "");
                        } catch (Exception e) {
                        }
                    } catch (Exception e) {
                        legacyIdA = "";
                    }

                    // SameConfig is filled from KeyValueStore only when both of its ids are empty,
                    // so one non-empty id blocks the reload.
                    if (TextUtils.isEmpty(SameConfig.storedIdA) && TextUtils.isEmpty(SameConfig.storedIdB)) {
                        SameConfig.storedIdA = KeyValueStore.getInstance()
                                .getString(StringDecoder.get("", ""));
                        SameConfig.storedIdB = KeyValueStore.getInstance()
                                .getString(StringDecoder.get("", ""));
                    }
                    // If either local id is non-empty, both are copied, so an empty second id
                    // overwrites a previous non-empty one.
                    if (!TextUtils.isEmpty(legacyIdA) || !TextUtils.isEmpty(legacyIdB)) {
                        SameConfig.storedIdA = legacyIdA;
                        SameConfig.storedIdB = legacyIdB;

                        KeyValueStore.getInstance().putString(
                                StringDecoder.get("", ""), SameConfig.storedIdA);
                        KeyValueStore.getInstance().putString(
                                StringDecoder.get("", ""), SameConfig.storedIdB);
                    } else if (!TextUtils.isEmpty(SameConfig.storedIdA)
                            || !TextUtils.isEmpty(SameConfig.storedIdB)) {
                        try {
                            kvStore.putString(
                                    TextTools.transform(StringDecoder.get("", "")),
                                    SameConfig.storedIdA);
                            kvStore.putString(
                                    TextTools.transform(StringDecoder.get("", "")),
                                    SameConfig.storedIdB);
                        } catch (Exception e) {
                        }
                    }
                } else {
                    // Preferences fallback with the same precedence as the kvStore branch. apply()
                    // writes asynchronously.
                    SharedPreferences prefs = appCtx
                            .getSharedPreferences(TextTools.transform(StringDecoder.get("", "")), 0);
                    if (prefs != null) {
                        String stringValue =
                                prefs.getString(TextTools.transform(StringDecoder.get("", "")), "");
                        String stringValue2 =
                                prefs.getString(TextTools.transform(StringDecoder.get("", "")), "");
                        legacyIdA = stringValue;
                        legacyIdB = stringValue2;
                    }

                    if (TextUtils.isEmpty(SameConfig.storedIdA) && TextUtils.isEmpty(SameConfig.storedIdB)) {
                        SameConfig.storedIdA = KeyValueStore.getInstance()
                                .getString(StringDecoder.get("", ""));
                        SameConfig.storedIdB = KeyValueStore.getInstance()
                                .getString(StringDecoder.get("", ""));
                    }
                    if (!TextUtils.isEmpty(legacyIdA) || !TextUtils.isEmpty(legacyIdB)) {
                        SameConfig.storedIdA = legacyIdA;
                        SameConfig.storedIdB = legacyIdB;
                        KeyValueStore.getInstance().putString(
                                StringDecoder.get("", ""), SameConfig.storedIdA);
                        KeyValueStore.getInstance().putString(
                                StringDecoder.get("", ""), SameConfig.storedIdB);
                    } else if (!TextUtils.isEmpty(SameConfig.storedIdA)
                            || !TextUtils.isEmpty(SameConfig.storedIdB)) {
                        if (prefs != null) {
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString(
                                    TextTools.transform(StringDecoder.get("", "")),
                                    SameConfig.storedIdA);
                            editor.putString(
                                    TextTools.transform(StringDecoder.get("", "")),
                                    SameConfig.storedIdB);
                            editor.apply();
                        }
                    }
                }
            } catch (Throwable e) {
                LogUtil.e(StringDecoder.get("", ""), e.getMessage(), e);
            }

            try {
                // With the flag on, the UA fetch runs on the default pool and loadPlugin is not
                // called here. With it off, the plugin is loaded, and the UA is fetched only when
                // init runs on the main thread.
                if (MBridgeConstans.INIT_UA_IN) {
                    ThreadPools.getDefaultPool().execute(new Runnable() {
                        @Override
                        public final void run() {
                            try {
                                // From API 28 the UA is fetched directly on the pool thread. Below
                                // that, a main-thread caller is moved to the pool first.
                                if (Build.VERSION.SDK_INT >= 28) {
                                    AppUtils.getWebViewUA(context);
                                } else if (AppUtils.isMainThread()) {
                                    ThreadPools.getDefaultPool()
                                            .execute(new Runnable() {
                                                @Override
                                                public final void run() {
                                                    AppUtils.getWebViewUA(context);
                                                }
                                            });
                                } else {
                                    AppUtils.getWebViewUA(context);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                } else {

                    // Called on the main thread, both the UA fetch and loadPlugin move to the
                    // pool. Called elsewhere, only loadPlugin runs, right on the caller's thread.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        ThreadPools.getDefaultPool().execute(new Runnable() {
                            @Override
                            public final void run() {
                                AppUtils.getWebViewUA(context);
                                loadPlugin();
                            }
                        });
                    } else {
                        loadPlugin();
                    }
                }
            } catch (Exception e) {
                LogUtil.w(StringDecoder.get("", ""), e.getMessage());
            }
            // Queued data is flushed once per full init, after the ids are synced.
            flushReports();
            ContextHelper.init(this.context);
            // The flag is set only after all steps above, so an init running concurrently on
            // another thread can still take the full path.
            initialized = true;
            // The delay comes from the unit settings for appId, or their defaults. A value of
            // exactly 1300 ms skips the warm-up, and any other value schedules it after that many
            // milliseconds.
            long waitTime = ConfigCache.getInstance().getUnitSettingsOrDefault(appId).getWaitTime();
            if (waitTime != 1300L) {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        AppUtils.warmUp(ctx);
                    }
                }, waitTime);
            }
        }
    }

    /**
     * Acts only once the SDK's plugin load status is COMPLETED. It forwards the parameters to a
     * reflectively created object when the map's flag key is present and holds Integer 0.
     */
    public final void dispatchRequest(Map<String, Object> requestParams,
                                      int requestType) {
        if (MBridgeSDKFactory.getMBridgeSDK()
                .getStatus() != MBridgeSDK.PLUGIN_LOAD_STATUS.COMPLETED) {
            return;
        }
        this.requestParams = requestParams;
        this.requestType = requestType;
        // The returned package name is not used here.
        AppInfoManager.getInstance().getPackageName();
        if (requestParams != null) {
            // ruleHolder is created at most once, and only for a non-null map.
            if (ruleHolder == null) {
                ruleHolder = new RuleHolder();
            }
            try {
                // A missing key or a value other than 0 skips the call. A value that is not an
                // Integer throws ClassCastException, which the outer catch prints.
                if (requestParams != null && requestParams.size() > 0 && requestParams
                        .containsKey(StringDecoder.get("", "")) && ((Integer) requestParams
                        .get(StringDecoder.get("", ""))).intValue() == 0) {
                    Map<String, Object> localRequestParams = this.requestParams;
                    int localRequestType = this.requestType;
                    try {
                        // A new instance is made by its no-arg constructor on every qualifying
                        // call. The invoked method takes the map and the request type.
                        Class<?> clz = Class.forName(StringDecoder.get("", ""));
                        Object cot = clz.newInstance();
                        Method method = clz.getMethod(StringDecoder.get("", ""), Map.class, int.class);
                        method.invoke(cot, localRequestParams, localRequestType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Applies the cached settings for appKey to the global OMID URLs and host config, then either
     * requests fresh settings or only reports the init.
     */
    public static void applyCampaignConfig(InitController controller, String appKey) {
        if (ConfigCache.getInstance() != null) {
            ConfigCache cache = ConfigCache.getInstance();
            if (cache != null) {
                SdkSettings sdkSettings = cache.loadUnitSettings(appKey);
                if (sdkSettings != null) {
                    // The two URLs are copied even when empty. Only non-empty hosts replace the
                    // DomainConfig hosts, and each replacement rebuilds its URL set.
                    MBridgeConstans.OMID_JS_SERVICE_URL = sdkSettings.getSecondaryLabel();
                    MBridgeConstans.OMID_JS_H5_URL = sdkSettings.getPrimaryLabel();
                    if (!TextUtils.isEmpty(sdkSettings.getPrimaryHost())) {
                        DomainConfig.getInstance().settingHost = sdkSettings.getPrimaryHost();
                        DomainConfig.getInstance().updateSettingUrls();
                    }
                    if (!TextUtils.isEmpty(sdkSettings.getSecondaryHost())) {
                        DomainConfig.getInstance().tcpSettingHost = sdkSettings.getSecondaryHost();
                        DomainConfig.getInstance().updateTcpSettingUrls();
                    }
                } else {
                    // Without cached settings, both URLs fall back to the CacheDefaults values and
                    // the hosts are left unchanged.
                    MBridgeConstans.OMID_JS_SERVICE_URL =
                            CacheDefaults.omidServiceUrl;
                    MBridgeConstans.OMID_JS_H5_URL =
                            CacheDefaults.omidH5Url;
                }
            }

            // A new settings request needs both an expired cache and a free slot from
            // tryAcquireFrequency. If either fails, only the init report is sent.
            if (ConfigCache.getInstance().isSettingExpired(appKey)
                    && ConfigCache.getInstance().tryAcquireFrequency(appKey, 1, null)) {
                SettingsLoader loader = new SettingsLoader();
                // The request uses the controller's appKey field, which can differ from the appKey
                // parameter used for the cache lookups.
                loader.requestSettings(controller.context, appKey, controller.appKey);
            } else {
                CrashReporter crashReporter = new CrashReporter(controller.context);
                crashReporter.reportInit();
            }
        }
    }

    /**
     * Static bridge to the private loadPlugin for callers outside this class.
     */
    public static void triggerLoadPlugin(InitController controller) {
        controller.loadPlugin();
    }

    /**
     * Returns the context stored by init. It is null before the first init call with a non-null
     * context.
     */
    public static Context getContext(InitController controller) {
        return controller.context;
    }

    /**
     * Returns appId as last set by init or by onAppIdChanged.
     */
    public static String getAppId(InitController controller) {
        return controller.appId;
    }
}
