/*
 * Holds the current ConfigSnapshot for a process-wide manager created by the first getInstance
 * call. The constructor schedules a background task that copies two cached JSON blobs into
 * AppConfig, restores the last snapshot from the cache entry with id 2 and notifies listeners.
 * handleConfig turns a CrashReportData into a new snapshot, stores it under that same id as a
 * marshalled Parcel and notifies listeners again. getConfigOrDefault gives callers a non-null
 * snapshot at any time.
 */
package unnamed;

import android.content.Context;
import android.os.Parcel;

import java.util.List;
import java.util.Map;

public final class ConfigManager {

    /**
     * Record limit passed to the cache load in the background task.
     */
    public static int MAX_RECORDS = 1000;
    public static ConfigManager instance;
    public ConfigSnapshot lastConfig = null;
    public Context context;
    /**
     * Returned by getConfigOrDefault while lastConfig is null.
     */
    public final ConfigSnapshot defaultConfig;
    public final List<ConfigItem> listeners;
    public final ThreadPoolManager taskRunner;

    /**
     * Returns at once; lastConfig stays null until the background task finishes or handleConfig
     * runs. If handleConfig runs first, the task later overwrites lastConfig with whatever
     * loadCachedConfig returns.
     */
    public ConfigManager(Context context, List<ConfigItem> listeners) {
        this.context = context;
        defaultConfig = new ConfigSnapshot();
        this.listeners = listeners;
        taskRunner = ThreadPoolManager.getInstance();

        taskRunner.execute(new Thread() {
            @Override
            public final void run() {
                try {
                    Map<String, byte[]> data = CacheDatabase.getInstance().loadMapFlagged(MAX_RECORDS, null, true);
                    if (data != null) {
                        byte[] configJsonData = data.get(StringDecoder.decode("", ""));
                        byte[] lastConfigJsonData = data.get(StringDecoder.decode("", ""));

                        // Each blob is turned into a String with the platform default charset and
                        // passed to AppConfig only when present.
                        if (configJsonData != null) {
                            AppConfig.getInstance(getContext(ConfigManager.this)).setConfigJson(new String(configJsonData));
                        }
                        if (lastConfigJsonData != null) {
                            AppConfig.getInstance(getContext(ConfigManager.this)).setLastConfigJson(new String(lastConfigJsonData));
                        }
                    }
                    // Listeners are notified even when no cached snapshot exists, in which case
                    // they receive null.
                    ConfigSnapshot lastConfig = loadCachedConfig();
                    setLastConfig(ConfigManager.this, lastConfig);
                    notifyListeners(getLastConfig(ConfigManager.this));
                } catch (Throwable throwable) {
                    // The stack trace is printed only when AppLog.warn returns false.
                    if (!AppLog.warn(throwable))
                        throwable.printStackTrace();
                }
            }
        });
    }

    /**
     * Static helpers take the manager explicitly; the background task reads and writes instance
     * state through them.
     */
    public static ConfigSnapshot setLastConfig(ConfigManager configManager, ConfigSnapshot lastConfig) {
        configManager.lastConfig = lastConfig;
        return lastConfig;
    }

    public synchronized static ConfigManager getExistingInstance() {
        return instance;
    }

    /**
     * The first call wins: later calls return the existing instance and ignore their context and
     * listeners arguments.
     */
    public static synchronized ConfigManager getInstance(Context context, List<ConfigItem> listeners) {
        if (null == instance) {
            instance = new ConfigManager(context, listeners);
        }
        return instance;
    }

    public static Context getContext(ConfigManager configManager) {
        return configManager.context;
    }

    public static ConfigSnapshot getLastConfig(ConfigManager configManager) {
        return configManager.lastConfig;
    }

    /**
     * Reads the entries with id 2, the id handleConfig deletes and writes as the entry type, and
     * unparcels the first; returns null when there is no entry or its data is null.
     */
    public static ConfigSnapshot loadCachedConfig() {
        List<CachedEntry> cachedConfigs = CacheDatabase.getInstance().queryEntriesById(2);

        if (cachedConfigs != null && cachedConfigs.size() > 0) {
            byte[] configData = cachedConfigs.get(0).data;

            if (configData != null) {
                return SystemInfoUtils.unmarshall(configData, ConfigSnapshot.CREATOR);
            }
        }

        return null;
    }

    /**
     * Listeners are called in list order and a failing one is logged without stopping the rest;
     * SessionManager3.applyConfig runs afterwards, even for a null snapshot.
     */
    public final void notifyListeners(ConfigSnapshot configModel) {
        for (ConfigItem listener : listeners) {
            try {
                AppLog.debug(StringDecoder.decode("", ""), listener.getClass().getName());
                listener.onConfigChanged(configModel);
            } catch (Throwable throwable) {
                if (!AppLog.warn(throwable))
                    throwable.printStackTrace();
            }
        }

        SessionManager3.applyConfig(configModel);
    }

    public final void handleConfig(CrashReportData crashReportData) {
        // A null report, or one whose timestamp equals the current snapshot's, is ignored, so a
        // resent report neither rewrites the cache nor notifies listeners again.
        if (crashReportData == null) return;

        if (lastConfig != null && crashReportData.timestamp == lastConfig.timestamp)
            return;

        ConfigSnapshot config = new ConfigSnapshot();

        config.enabled = crashReportData.isEnabled;
        config.valid = crashReportData.isValid;
        config.synced = crashReportData.isSynced;

        // Title, content and stack trace are copied only when they hold non-whitespace text;
        // otherwise the snapshot keeps its own defaults.
        if (crashReportData.title != null && crashReportData.title.trim().length() > 0) {
            AppLog.debug(StringDecoder.decode("", ""), crashReportData.title);
            config.title = crashReportData.title;
        }

        if (crashReportData.content != null && crashReportData.content.trim().length() > 0) {
            AppLog.debug(StringDecoder.decode("", ""), crashReportData.content);

            config.content = crashReportData.content;
        }

        if (crashReportData.stackTrace != null && (crashReportData.stackTrace.first != null && crashReportData.stackTrace.first.trim().length() > 0)) {
            config.stackTrace = crashReportData.stackTrace.first;
        }

        if (crashReportData.timestamp != 0L) {
            config.timestamp = crashReportData.timestamp;
        }

        // Every extras-derived setting, including level and maxLevel, is set only for non-empty
        // extras; without extras those fields keep the ConfigSnapshot defaults.
        if (crashReportData.extras != null && crashReportData.extras.size() > 0) {
            config.extras = crashReportData.extras;

            // sessionEnabled is true only on an exact, case-sensitive match; a missing key gives
            // false.
            String session = config.extras.get(StringDecoder.decode("", ""));
            if (session != null && session.equals(StringDecoder.decode("", ""))) {
                config.sessionEnabled = true;
            } else {
                config.sessionEnabled = false;
            }

            config.level = crashReportData.level;
            config.maxLevel = crashReportData.level;

            String timeoutStr = crashReportData.extras.get(StringDecoder.decode("", ""));
            // Only a positive integer replaces sessionTimeout: "30" sets 30, while "-5" keeps the
            // default, and so does "abc" after a logged NumberFormatException.
            if (timeoutStr != null && timeoutStr.length() > 0) {
                try {
                    int timeout = Integer.parseInt(timeoutStr);
                    if (timeout > 0) {
                        config.sessionTimeout = timeout;
                    }
                } catch (Exception ex) {
                    if (!AppLog.warn(ex))
                        ex.printStackTrace();
                }
            }

            String tracking = crashReportData.extras.get(StringDecoder.decode("", ""));
            if (tracking != null && tracking.equals(StringDecoder.decode("", ""))) {
                config.trackingEnabled = true;
            } else {
                config.trackingEnabled = false;
            }
        }

        AppLog.info(StringDecoder.decode("", ""), config.enabled, config.valid, config.synced, config.sessionEnabled, config.processName, config.threadName, config.level, config.trackingEnabled, config.timestamp);

        // The stored entry carries the snapshot's createdAt and expiresAt, and its data is what
        // loadCachedConfig later unmarshalls with ConfigSnapshot.CREATOR.
        lastConfig = config;

        CacheDatabase.getInstance().deleteEntryById(2);

        CachedEntry entry = new CachedEntry();
        entry.type = 2;
        entry.timestamp = config.createdAt;
        entry.expiry = config.expiresAt;

        Parcel parcelWriter = Parcel.obtain();
        config.writeToParcel(parcelWriter, 0);
        byte[] data = parcelWriter.marshall();
        // The Parcel is recycled only after marshall has copied its contents into the byte array.
        parcelWriter.recycle();

        entry.data = data;

        CacheDatabase.getInstance().replaceEntry(entry);


        notifyListeners(config);
    }

    public final synchronized boolean hasConfig() {
        return lastConfig != null;
    }

    /**
     * The fallback is the same defaultConfig object on every call, so changes made to it by one
     * caller are seen by all.
     */
    public final ConfigSnapshot getConfigOrDefault() {
        return lastConfig != null ? lastConfig : defaultConfig;
    }
}
