/*
 * Sets up the SDK for the process: init copies values from the caller's map into fields and the
 * shared context holder, starts plugins named in the cached config by reflection, reconciles two
 * stored identifiers across a key-value store, SharedPreferences and a shared cache, then starts a
 * reflective init and a background flush of cached reports. The flush thread reads pending rows
 * from three database tables and a report directory and posts each batch to the main-thread
 * handler, where the message's what code picks the reporting path. Config-dependent work is
 * deferred: the context holder is given a runnable that calls applySettings, which updates URL and
 * host settings and then either loads fresh settings or resends pending crash reports.
 * handleParams only stores and forwards its parameters once the plugin status is completed.
 */
package com.mbridge.msdk.foundation.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.config.ConfigManager;
import com.mbridge.msdk.config.SdkConfig;
import com.mbridge.msdk.config.SettingsLoader;
import com.mbridge.msdk.config.defaults.OmidDefaults;
import com.mbridge.msdk.foundation.controller.authoritycontroller.AuthorityController;
import com.mbridge.msdk.foundation.db.AppDatabase;
import com.mbridge.msdk.foundation.db.EventDao;
import com.mbridge.msdk.foundation.db.LogDao;
import com.mbridge.msdk.foundation.db.ReportEntryDao;
import com.mbridge.msdk.foundation.entity.EventRecord;
import com.mbridge.msdk.foundation.entity.LogRecord;
import com.mbridge.msdk.foundation.entity.PluginConfig;
import com.mbridge.msdk.foundation.entity.ReportEntry;
import com.mbridge.msdk.foundation.same.SameState;
import com.mbridge.msdk.foundation.same.directory.Constants;
import com.mbridge.msdk.foundation.same.directory.DirectoryManager;
import com.mbridge.msdk.foundation.same.net.NetworkManager;
import com.mbridge.msdk.foundation.same.net.helper.DomainConfig;
import com.mbridge.msdk.foundation.same.report.BatchReportManager;
import com.mbridge.msdk.foundation.same.report.CrashReporter;
import com.mbridge.msdk.foundation.same.report.crash.CrashHandler;
import com.mbridge.msdk.foundation.same.report.queue.ReportQueue;
import com.mbridge.msdk.foundation.same.tasks.ThreadPools;
import com.mbridge.msdk.foundation.kvcache.SharedPrefsCache;
import com.mbridge.msdk.foundation.tools.FastKV;
import com.mbridge.msdk.foundation.tools.AppInit;
import com.mbridge.msdk.foundation.tools.CodecUtils;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.FileUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.plugin.PluginLoader;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.EnvironmentCheck;
import unnamed.StringDecoder;

/**
 * Lazily created singleton whose fields keep the values from init calls; the handler, the flush
 * thread and applySettings all read them later.
 */
public class SdkInitializer {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile SdkInitializer instance;
    /**
     * Set only at the end of a full init run; once true, later init calls take the short path that
     * only resends pending crash reports.
     */
    private boolean initialized = false;
    /**
     * Application context taken from the caller in init; the handler, the flush thread and
     * applySettings build reporters and databases from it.
     */
    private Context context;
    private String appKey;
    private String channel;
    private String appId;
    private String appSecret;
    private String region;
    private PluginLoader pluginLoader;
    /**
     * initParams and mode are written only by handleParams, and only after the plugin status check
     * passes.
     */
    private Map<String, Object> initParams;
    private int mode;

    /**
     * Message codes for the handler; its cases 2 to 6 switch on the same literal numbers, while
     * case 9 has no constant here.
     */
    public final int MSG_FLAG_ONE = 1;
    public final int MSG_FLAG_TWO = 2;
    public final int MSG_FLAG_THREE = 3;
    public final int MSG_FLAG_FOUR = 4;
    public final int MSG_FLAG_FIVE = 5;
    public final int MSG_FLAG_SIX = 6;


    private SdkInitializer() {
    }

    /**
     * Does nothing when mContext is null; otherwise map must be non-null, because containsKey is
     * called on it before any guard.
     */
    public final void init(Map map, Context mContext) {
        if (mContext != null) {
            // This first read happens before the initialized check, so a repeat call can still
            // replace appKey even though it returns early below.
            if (map.containsKey(StringDecoder.decode("", ""))) {
                appKey = (String) map.get(StringDecoder.decode("", ""));
            }
            context = mContext.getApplicationContext();
            SdkContextHolder.getInstance().setAppContext(context);
            // Runs on every call, repeat ones included; the cast sits inside the try so a
            // non-String value is printed and skipped instead of stopping init.
            try {
                String userId = (String) map.get(StringDecoder.decode("", ""));
                if (!TextUtils.isEmpty(userId)) {
                    SharedPrefsCache.getInstance().putString(StringDecoder.decode("", ""), (String) userId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // Network setup also runs on every call, and any exception from it is dropped
            // silently.
            try {
                NetworkManager.init(context);
            } catch (Exception e) {
            }

            // Repeat calls stop here after resending pending crash reports, so device info,
            // plugins and identifiers are set up only once per process.
            if (initialized) {
                new CrashReporter(mContext).sendPending();
                return;
            }
            DeviceUtils.collectInfo(mContext);

            // Each field is overwritten only when its key is present; a missing key keeps the
            // earlier value, which is null on the first run.
            if (map.containsKey(StringDecoder.decode("", ""))) {
                appKey = (String) map.get(StringDecoder.decode("", ""));
            }

            if (map.containsKey(StringDecoder.decode("", ""))) {
                channel = (String) map.get(StringDecoder.decode("", ""));
            }

            if (map.containsKey(StringDecoder.decode("", ""))) {
                appSecret = (String) map.get(StringDecoder.decode("", ""));
            }

            if (map.containsKey(StringDecoder.decode("", ""))) {
                region = (String) map.get(StringDecoder.decode("", ""));
            }

            if (map.containsKey(StringDecoder.decode("", ""))) {
                appId = (String) map.get(StringDecoder.decode("", ""));
            }

            // Plugins listed in the cached configuration are started by reflection
            try {
                // The lookup uses the holder's device id as it stands before this call, because
                // setDeviceId only runs further down.
                SdkConfig sdkConfig = ConfigManager.getInstance().getConfig(SdkContextHolder.getInstance().getDeviceId());
                if (sdkConfig != null) {
                    List<PluginConfig> adList = sdkConfig.getAdList();
                    if (adList != null && adList.size() > 0) {
                        // The catch sits outside the loop, so a failure in one entry (missing
                        // class, constructor or method) also skips every entry after it.
                        for (PluginConfig item : adList) {
                            // Id 287 loads its class only while context is set, id 94 has no such
                            // check; both build the object from an empty string plus the entry's
                            // value and then call a no-argument method on it.
                            if (item.getId() == 287) {
                                Class<?> pluginClass = Class.forName(StringDecoder.decode("", ""));
                                if (this.context != null) {
                                    Object obj = pluginClass.getConstructor(new Class[]{String.class, String.class}).newInstance(new Object[]{"", item.getValue()});
                                    if (obj != null) {
                                        pluginClass.getMethod(StringDecoder.decode("", "")).invoke(obj);
                                    }
                                }
                            } else if (item.getId() == 94) {
                                Class<?> pluginClass = Class.forName(StringDecoder.decode("", ""));
                                Object obj = pluginClass.getConstructor(new Class[]{String.class, String.class}).newInstance(new Object[]{"", item.getValue()});
                                if (obj != null) {
                                    pluginClass.getMethod(StringDecoder.decode("", "")).invoke(obj);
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

            // The four fields are pushed into the holder before initialize, so the holder already
            // has them when it schedules work.
            SdkContextHolder.getInstance().setDeviceId(appKey);
            SdkContextHolder.getInstance().setAlternateId(channel);
            SdkContextHolder.getInstance().setCachedId(appSecret);
            SdkContextHolder.getInstance().setUserInfo(region);
            // The runnable reads appKey from the field when it runs, not when it is created, so a
            // later change to appKey is what applySettings receives.
            SdkContextHolder.getInstance().initialize(new Runnable() {
                @Override
                public final void run() {
                    applySettings(SdkInitializer.this, appKey);
                }
            }, handler);

            Context appContext = context.getApplicationContext();
            try {
                // Only IllegalArgumentException is caught here; any other exception thrown by the
                // check leaves init before initialized is set.
                EnvironmentCheck.init(appContext);
                if (!EnvironmentCheck.isValid()) {
                    new CrashReporter(appContext, 0).reportEvent("", "", "", "", StringDecoder.decode("", ""));
                }
            } catch (IllegalArgumentException e) {
                LogUtils.e(StringDecoder.decode("", ""), e.getMessage(), e);
            }

            // Identifiers are kept in FastKV when it is available, otherwise in SharedPreferences
            try {
                Context applicationContext = context.getApplicationContext();
                String kvString = "";
                String str = "";
                // The key-value store is only built while isFirstRun is true; if building fails,
                // kvStore stays null and the SharedPreferences branch below is used.
                if (isFirstRun()) {
                    if (kvStore == null) {
                        try {
                            kvStore = new FastKV.Builder(DirectoryManager.getPath(Constants.KV_STORE), CodecUtils.encode(StringDecoder.decode("", ""))).build();
                        } catch (Exception e) {
                            kvStore = null;
                        }
                    }
                }
                // In this branch stored preference values take priority: if either is non-empty
                // they replace SameState and the cache; if both are empty, any identifiers already
                // in SameState are written into the preferences.
                if (kvStore == null) {
                    SharedPreferences prefs = applicationContext.getSharedPreferences(CodecUtils.encode(StringDecoder.decode("", "")), 0);
                    if (prefs != null) {
                        kvString = prefs.getString(CodecUtils.encode(StringDecoder.decode("", "")), "");
                        str = prefs.getString(CodecUtils.encode(StringDecoder.decode("", "")), "");
                    }
                    // SameState is refilled from the cache only when both identifiers are empty,
                    // so a value set earlier in the process is kept.
                    if (TextUtils.isEmpty(SameState.primaryId) && TextUtils.isEmpty(SameState.secondaryId)) {
                        SameState.primaryId = SharedPrefsCache.getInstance().getString(StringDecoder.decode("", ""));
                        SameState.secondaryId = SharedPrefsCache.getInstance().getString(StringDecoder.decode("", ""));
                    }
                    // Example: preferences empty, SameState empty, cache holding "a" and "b":
                    // SameState becomes "a"/"b", and both values are then written into the
                    // preferences.
                    if (TextUtils.isEmpty(kvString) && TextUtils.isEmpty(str)) {
                        if ((!TextUtils.isEmpty(SameState.primaryId) || !TextUtils.isEmpty(SameState.secondaryId)) && prefs != null) {
                            SharedPreferences.Editor edit = prefs.edit();
                            edit.putString(CodecUtils.encode(StringDecoder.decode("", "")), SameState.primaryId);
                            edit.putString(CodecUtils.encode(StringDecoder.decode("", "")), SameState.secondaryId);
                            edit.apply();
                        }
                    } else {
                        // Both stored values are copied even when only one is non-empty, so the
                        // other identifier becomes an empty string in SameState and in the cache.
                        SameState.primaryId = kvString;
                        SameState.secondaryId = str;
                        SharedPrefsCache.getInstance().putString(StringDecoder.decode("", ""), SameState.primaryId);
                        SharedPrefsCache.getInstance().putString(StringDecoder.decode("", ""), SameState.secondaryId);
                    }
                } else {
                    // A read failure leaves both values empty, so the branch below treats the
                    // store as empty and writes SameState back into it.
                    try {
                        kvString = kvStore.getString(CodecUtils.encode(StringDecoder.decode("", "")), "");
                        str = kvStore.getString(CodecUtils.encode(StringDecoder.decode("", "")), "");
                    } catch (Exception e) {
                    }
                    if (TextUtils.isEmpty(SameState.primaryId) && TextUtils.isEmpty(SameState.secondaryId)) {
                        SameState.primaryId = SharedPrefsCache.getInstance().getString(StringDecoder.decode("", ""));
                        SameState.secondaryId = SharedPrefsCache.getInstance().getString(StringDecoder.decode("", ""));
                    }
                    // Same precedence as the preferences branch: e.g. store holding "x" and ""
                    // sets SameState and the cache to "x" and "", replacing whatever the cache
                    // held.
                    if (!TextUtils.isEmpty(kvString) || !TextUtils.isEmpty(str)) {
                        SameState.primaryId = kvString;
                        SameState.secondaryId = str;
                        SharedPrefsCache.getInstance().putString(StringDecoder.decode("", ""), SameState.primaryId);
                        SharedPrefsCache.getInstance().putString(StringDecoder.decode("", ""), SameState.secondaryId);
                    } else if (!TextUtils.isEmpty(SameState.primaryId) || !TextUtils.isEmpty(SameState.secondaryId)) {
                        try {
                            kvStore.putString(CodecUtils.encode(StringDecoder.decode("", "")), SameState.primaryId);
                            kvStore.putString(CodecUtils.encode(StringDecoder.decode("", "")), SameState.secondaryId);
                        } catch (Exception e) {
                        }
                    }
                }
            } catch (Throwable e) {
                LogUtils.e(StringDecoder.decode("", ""), e.getMessage(), e);
            }

            try {
                // With the flag set, or when called on the main thread, the reflective init runs
                // on the pool; otherwise it runs inline on the caller's background thread.
                if (MBridgeConstans.INIT_UA_IN) {
                    ThreadPools.getExecutor().execute(new Runnable() {
                        public final void run() {
                            initReflectively();
                        }
                    });
                } else if (Looper.myLooper() == Looper.getMainLooper()) {
                    ThreadPools.getExecutor().execute(new Runnable() {
                        public final void run() {
                            initReflectively();
                        }
                    });
                } else {
                    initReflectively();
                }
            } catch (Exception e) {
                LogUtils.d(StringDecoder.decode("", ""), e.getMessage());
            }
            // Started right after the reflective init is queued, so the flush does not wait for
            // that init to finish.
            flushCachedReports();

            AppInit.init(context);
            // Marks the instance as initialized only after everything above has run; any uncaught
            // exception earlier leaves it false, so the next call repeats the full setup.
            initialized = true;
            // The timeout is in milliseconds for postDelayed; any value other than 1300 schedules
            // a device info refresh, e.g. 3000 runs it three seconds later, while 1300 skips it.
            long splashTimeout = ConfigManager.getInstance().getConfigOrDefault(appKey).getSplashTimeout();
            if (splashTimeout != 1300) {
                handler.postDelayed(
                    new Runnable() {
                        public final void run() {
                            DeviceUtils.refreshInfo(mContext);
                        }
                    },
                    splashTimeout
                );
            }
        }
    }

    /**
     * Runs on the main looper, so every report dispatch happens on the main thread; each case sits
     * inside one try, so a bad message, such as a wrong obj type, is logged and dropped.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            try {
                switch (message.what) {
                    // Only the last entry of the batch gets TRUE; with three entries the flags are
                    // FALSE, FALSE, TRUE.
                    case 2: {
                        Object object = message.obj;
                        if (!(object instanceof List)) {
                            return;
                        }
                        List<ReportEntry> list = (List<ReportEntry>) object;
                        if (list == null || list.size() <= 0) {
                            return;
                        }
                        CrashReporter crashReporter = new CrashReporter(context, 0);
                        for (int i = 0; i < list.size(); i++) {
                            ReportEntry entry = list.get(i);
                            Boolean bool = Boolean.FALSE;
                            if (i == list.size() - 1) {
                                bool = Boolean.TRUE;
                            }
                            crashReporter.reportEntry(entry, bool);
                        }
                        break;
                    }
                    // Empty or unreadable content skips the file; otherwise the content is split
                    // on a decoded pattern (String.split treats it as a regex) and the first part
                    // is reported together with the file.
                    case 3: {
                        File file = (File) message.obj;
                        if (file != null) {
                            String content = FileUtils.readFile(file);
                            if (TextUtils.isEmpty(content)) {
                                break;
                            } else {
                                String[] split = content.split(StringDecoder.decode("", ""));
                                if (split.length > 0) {
                                    new CrashReporter(context).reportFile(split[0], file);
                                    break;
                                }
                            }
                        }
                        break;
                    }
                    // Cases 4, 5 and 6 route text the same way: to the batch manager when it is
                    // enabled, else straight to reportData under a key that differs per case.
                    case 4: {
                        // A non-String obj throws ClassCastException here, which the outer catch
                        // logs; case 6 instead checks the type and ignores other objects.
                        String string = (String) message.obj;
                        if (TextUtils.isEmpty(string)) {
                            break;
                        } else {
                            if (BatchReportManager.getInstance().isEnabled()) {
                                BatchReportManager.getInstance().report(string);
                            } else {
                                new CrashReporter(context, 0).reportData(StringDecoder.decode("", ""), string, null, null);
                            }
                        }
                        break;
                    }
                    case 5: {
                        String string = (String) message.obj;
                        if (TextUtils.isEmpty(string)) {
                            break;
                        } else if (BatchReportManager.getInstance().isEnabled()) {
                            BatchReportManager.getInstance().report(string);
                        } else {
                            new CrashReporter(context, 0).reportData(StringDecoder.decode("", ""), string, null, null);
                        }
                        break;
                    }
                    case 6:
                        Object o = message.obj;
                        if (o != null && (o instanceof String)) {
                            String exceptionMessage = (String) o;
                            if (!TextUtils.isEmpty(exceptionMessage)) {
                                if (BatchReportManager.getInstance().isEnabled()) {
                                    BatchReportManager.getInstance().report(exceptionMessage);
                                } else {
                                    new CrashReporter(context, 0).reportData(StringDecoder.decode("", ""), exceptionMessage, null, null);
                                }
                            }
                        }
                        break;
                    // Registers the crash handler only when the config's session limit equals 1; a
                    // null obj throws and is logged by the outer catch.
                    case 9:
                        SdkConfig sdkConfig = (SdkConfig) message.obj;
                        if (sdkConfig.getSessionLimit() == 1) {
                            CrashHandler.getInstance(context).register();
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                LogUtils.d(StringDecoder.decode("", ""), e.getMessage());
            }
        }
    };

    // Looks up a singleton by reflection and calls its init method
    private void initReflectively() {
        try {
            Class<?> factoryClass = Class.forName(StringDecoder.decode("", ""));
            Method getMethod = factoryClass.getMethod(StringDecoder.decode("", ""));
            Object factoryInstance = getMethod.invoke(null);
            Method initMethod = factoryClass.getDeclaredMethod(StringDecoder.decode("", ""));
            initMethod.invoke(factoryInstance);
        } catch (Throwable e) {
            LogUtils.e(StringDecoder.decode("", ""), e.getMessage(), e);
        }
    }

    private boolean flag = false;
    /**
     * Cached answer for isFirstRun; null means it has not been computed yet.
     */
    private AtomicBoolean enabled = null;

    /**
     * Example: a stored count of 2 gives false, and that answer is kept for the life of the
     * instance; while context is still null it returns true and caches nothing.
     */
    public final boolean isFirstRun() {
        if (context != null && enabled == null) {
            int sharedPendingCount = context.getSharedPreferences(StringDecoder.decode("", ""), Context.MODE_PRIVATE).getInt(StringDecoder.decode("", ""), 0);
            enabled = new AtomicBoolean(true);
            boolean hasPendingAdGroup = sharedPendingCount == 0;
            enabled.set(hasPendingAdGroup);
        }
        return enabled != null ? enabled.get() : true;
    }

    /**
     * Double-checked locking: the synchronized block runs only while no instance exists, and the
     * second null check stops two threads from each creating one.
     */
    public static SdkInitializer getInstance() {
        if (instance == null) {
            synchronized (SdkInitializer.class) {
                if (instance == null) {
                    instance = new SdkInitializer();
                }
            }
        }
        return instance;
    }

    /**
     * Clears every pending message and posted runnable on the handler, including the delayed
     * device info refresh scheduled by init.
     */
    public final void clearMessages() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Built lazily inside init only while isFirstRun is true; null means the SharedPreferences
     * path is used instead.
     */
    private FastKV kvStore = null;

    /**
     * Starts a new thread on every call; it sends at most one message each for report entries,
     * events and logs, plus one message per report file, and the handler does the actual
     * reporting.
     */
    public final void flushCachedReports() {
        (new Thread(new Runnable() {
            public final void run() {
                try {
                    ReportQueue.getInstance();
                    List<ReportEntry> reports = null;
                    Context ctx = context;
                    // Report entries are only read while context is set; then up to 5 are queried,
                    // and only if the table is not empty.
                    if (ctx != null) {
                        ReportEntryDao store = ReportEntryDao.getInstance(AppDatabase.getInstance(ctx));
                        if (store.count() > 0) {
                            reports = store.query(5);
                        }
                    }
                    if (reports != null && reports.size() > 0) {
                        Message message = handler.obtainMessage();
                        message.what = MSG_FLAG_TWO;
                        message.obj = reports;
                        handler.sendMessage(message);
                    }

                    AppDatabase db = AppDatabase.getInstance(context);
                    EventDao store = EventDao.getInstance(db);
                    // Events go out once at least 20 are stored: e.g. 25 rows give one message
                    // carrying 20 formatted records and leave the rest for a later flush.
                    if (store.count() >= 20) {
                        String data = EventRecord.format(store.query(20));
                        Message message = Message.obtain();
                        message.obj = data;
                        message.what = MSG_FLAG_FOUR;
                        handler.sendMessage(message);
                    }

                    LogDao logStore = LogDao.getInstance(db);
                    // Logs need more than 20 rows, unlike the events check above: exactly 20
                    // stored logs send nothing, while 21 send one message with up to 20 records.
                    if (logStore.count() > 20) {
                        String logData = null;
                        List<LogRecord> logs = logStore.query(20);
                        if (logs != null && logs.size() > 0) {
                            StringBuffer sb = new StringBuffer();
                            for (LogRecord log : logs) {
                                // The permission check runs per record; when allowed, device info
                                // and user info are appended after the shared fields, otherwise
                                // only the shared fields are written.
                                if (AuthorityController.getInstance().isAllowed(StringDecoder.decode("", ""))) {
                                    sb.append(StringDecoder.decode("", "") + log.getKey());
                                    sb.append(StringDecoder.decode("", "") + log.getCategory());
                                    sb.append(StringDecoder.decode("", "") + log.getLabel());
                                    sb.append(StringDecoder.decode("", "") + log.getValue());
                                    sb.append(StringDecoder.decode("", ""));
                                    sb.append(StringDecoder.decode("", "") + log.getDetail());
                                    sb.append(StringDecoder.decode("", "") + log.getDeviceInfo());
                                    sb.append(StringDecoder.decode("", "") + log.getUserInfo());
                                } else {
                                    sb.append(StringDecoder.decode("", "") + log.getKey());
                                    sb.append(StringDecoder.decode("", "") + log.getCategory());
                                    sb.append(StringDecoder.decode("", "") + log.getLabel());
                                    sb.append(StringDecoder.decode("", "") + log.getValue());
                                    sb.append(StringDecoder.decode("", ""));
                                    sb.append(StringDecoder.decode("", "") + log.getDetail());
                                }
                                // Records with flag 1 get one extra decoded marker; every record
                                // ends with its timestamp and a newline, so the handler gets one
                                // line per log.
                                if (log.getFlag() == 1) {
                                    sb.append(StringDecoder.decode("", ""));
                                }
                                sb.append(StringDecoder.decode("", "") + log.getTimestamp() + "\n");
                            }
                            logData = sb.toString();
                        }
                        // If the query returns no rows, logData stays null and the message is
                        // still sent; the handler's case 5 then skips it as empty.
                        Message message = Message.obtain();
                        message.obj = logData;
                        message.what = MSG_FLAG_FIVE;
                        handler.sendMessage(message);
                    }

                    String path = DirectoryManager.getPath(Constants.REPORT_FILES);
                    String separator = StringDecoder.decode("", "");
                    File pathFile = new File(path);
                    // Each file in the report directory goes out as its own message, so one
                    // unreadable file does not hold up the others.
                    if (pathFile.exists() && pathFile.isDirectory() && pathFile.list().length > 0) {
                        String[] fileNames = pathFile.list();
                        for (String name : fileNames) {
                            File sdkFile = new File(path + separator + name);
                            Message message = Message.obtain();
                            message.obj = sdkFile;
                            message.what = MSG_FLAG_THREE;
                            handler.sendMessage(message);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.d(StringDecoder.decode("", ""), e.getMessage());
                }
            }
        })).start();
    }

    /**
     * Does nothing until the plugin status is COMPLETED; the parameters are not stored either, so
     * an early call is lost rather than queued.
     */
    public final void handleParams(Map<String, Object> map, int mode) {
        if (MBridgeSDKFactory.getMBridgeSDK().getStatus() != MBridgeSDK.PLUGIN_LOAD_STATUS.COMPLETED) {
            return;
        }
        initParams = map;
        this.mode = mode;
        SdkContextHolder.getInstance().getDeviceId();
        if (map != null) {
            // The plugin loader is created once and reused on later calls.
            if (pluginLoader == null) {
                pluginLoader = new PluginLoader();
            }
            try {
                if (initParams != null && initParams.size() > 0) {
                    if (initParams.containsKey(StringDecoder.decode("", ""))) {
                        // The value is unboxed as an int; a non-Integer value throws, is caught
                        // below and only printed, and the reflective call is skipped.
                        int paramValue = (int) initParams.get(StringDecoder.decode("", ""));
                        // Only the value 0 triggers the reflective call, which passes the whole
                        // parameter map and the mode to a newly created instance.
                        if (paramValue == 0) {
                            Map<String, Object> deviceInfo = initParams;
                            int type = this.mode;
                            try {
                                Class<?> clz = Class.forName(StringDecoder.decode("", ""));
                                Object obj = clz.newInstance();
                                clz.getMethod(StringDecoder.decode("", ""), Map.class, int.class).invoke(obj, deviceInfo, type);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static entry used by the holder's deferred runnable; it reads the instance's context and
     * channel fields, so those should already be set by init.
     */
    public static void applySettings(SdkInitializer sdkInitializer, String appKey) {
        if (ConfigManager.getInstance() != null) {
            ConfigManager configManager = ConfigManager.getInstance();
            if (configManager != null) {
                SdkConfig config = configManager.getConfig(appKey);
                // With a config present, the two script URLs come from it, and each host is
                // replaced only when the config gives a non-empty value, then its URL list is
                // rebuilt.
                if (config != null) {
                    MBridgeConstans.OMID_JS_SERVICE_URL = config.getDialogMessage();
                    MBridgeConstans.OMID_JS_H5_URL = config.getDialogTitle();
                    if (!TextUtils.isEmpty(config.getCdnHost())) {
                        DomainConfig.getInstance().settingHost = config.getCdnHost();
                        DomainConfig.getInstance().refreshSettingUrls();
                    }
                    if (!TextUtils.isEmpty(config.getCdnBackupHost())) {
                        DomainConfig.getInstance().tcpSettingHost = config.getCdnBackupHost();
                        DomainConfig.getInstance().refreshTcpSettingUrls();
                    }
                } else {
                    // Without a config for this key, the script URLs fall back to the default
                    // values and both hosts stay as they are.
                    MBridgeConstans.OMID_JS_SERVICE_URL = OmidDefaults.JS_SERVICE_URL;
                    MBridgeConstans.OMID_JS_H5_URL = OmidDefaults.JS_H5_URL;
                }
            }
            // New settings are loaded only when the key needs a refresh and a request is currently
            // allowed; otherwise pending crash reports are sent instead.
            if (ConfigManager.getInstance().needsRefresh(appKey) && ConfigManager.getInstance().canRequest(appKey, 1, null)) {
                (new SettingsLoader()).load(sdkInitializer.context, appKey, sdkInitializer.channel);
            } else {
                new CrashReporter(sdkInitializer.context).sendPending();
            }
        }
    }
}
