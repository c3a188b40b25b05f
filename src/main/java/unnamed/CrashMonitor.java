/*
 * Detects when this app stops responding, and turns each such event into a report that is stored
 * and uploaded. ObserverEventHandler reports finished file writes to checkAnr. checkAnr skips
 * events within 10 seconds of the last accepted one, collects thread stack traces, and polls
 * ActivityManager for a not-responding process before calling reportAnr. reportAnr waits briefly
 * for settings, builds the report with buildReport, saves it, optionally writes log entries with
 * writeReportFile, and sends it through the uploader. The observer runs only while the settings'
 * analytics flag and the local enabled flag are both true; onConfigChanged and refreshEnabled keep
 * it in step.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.FileObserver;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class CrashMonitor {
    /**
     * Absolute path of a private app directory, which deleteOldFiles scans for expired files.
     */
    public final String cacheDir;
    public final Context context;
    public final SettingsManager configManager;
    public final TaskExecutor executor;
    public final ReportUploader2 uploader;
    /**
     * Non-null exactly while watching; isWatching reads it, and startObserver and stopObserver set
     * and clear it under this object's lock.
     */
    public FileObserver observer;
    public final DeviceProfile appInfo;
    /**
     * Phase of the ANR check: 0 idle, 1 checking, 3 writing the report file; checkAnr resets it to
     * 0 in its finally block.
     */
    public AtomicInteger state = new AtomicInteger(0);
    /**
     * Timestamp of the last ANR accepted by checkAnr, -1 before the first; later events within
     * 10,000 ms of it are skipped.
     */
    public long lastReportTime = -1;
    /**
     * Local switch combined with the settings' analytics flag to decide whether the observer runs.
     */
    public boolean enabled = true;

    public CrashMonitor(Context context, SettingsManager settingsManager, DeviceProfile deviceProfile, TaskExecutor taskExecutor, ReportUploader2 reportUploader) {
        Context appContext;
        // Prefers the application context so the stored context is not tied to a single Activity,
        // and falls back to the given context when getApplicationContext returns null.
        if (context == null || (appContext = context.getApplicationContext()) == null) {
            appContext = context;
        }

        this.context = appContext;

        // Resolves the private directory through the caller's context; mode 0 is
        // Context.MODE_PRIVATE.
        cacheDir = context.getDir(StringDecoder.decode("", ""), 0).getAbsolutePath();
        this.appInfo = deviceProfile;
        this.executor = taskExecutor;
        configManager = settingsManager;
        uploader = reportUploader;
    }

    /**
     * Returns the first process ActivityManager lists as not responding, sleeping 500 ms between
     * polls; because the counter is checked after each sleep, it polls up to 21 times (about 10.5
     * s) before returning null. The match may be a different process, so callers compare its pid.
     */
    public static ActivityManager.ProcessErrorStateInfo waitForErrorState(Context context, long timeoutMillis) {
        Logger6.debug(StringDecoder.decode("", ""));
        ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder.decode("", ""));
        int attempts = 0;

        while (true) {
            Logger6.debug(StringDecoder.decode("", ""));
            // The platform returns null rather than an empty list when no process is in an error
            // state, hence the null check.
            List<ActivityManager.ProcessErrorStateInfo> errorStates = activityManager.getProcessesInErrorState();
            if (errorStates != null) {
                for (ActivityManager.ProcessErrorStateInfo errorState : errorStates) {
                    // 2 == ProcessErrorStateInfo.NOT_RESPONDING
                    if (errorState.condition == 2) {
                        Logger6.debug(StringDecoder.decode("", ""));
                        return errorState;
                    }
                }
            }

            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Polls a fixed number of times, independent of the timeout argument
            if (attempts++ >= 20) {
                Logger6.debug(StringDecoder.decode("", ""));
                return null;
            }
        }
    }

    /**
     * Loads the log entry for logName under key and rewrites filePath with its values: the entry
     * under the main name first, then each other entry prefixed with its own key. Each value array
     * needs at least three strings, used as header, body and detail; shorter or null ones are
     * skipped. Returns true only after every entry was written; a missing or empty entry, a file
     * that cannot be created or written, or an IOException gives false.
     */
    public static boolean writeReportFile(String key, String filePath, String logName) {
        LogStore.LogEntry entry = LogStore.loadEntry(logName, key, true);
        if (entry != null && entry.values != null && entry.values.size() > 0) {
            File file = new File(filePath);

            try {
                if (!file.exists()) {
                    // Creates missing parent directories first, because createNewFile throws when
                    // the parent does not exist.
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }

                    file.createNewFile();
                }
            } catch (Exception e) {
                if (!Logger6.isKnownError(e)) {
                    e.printStackTrace();
                }

                Logger6.error(StringDecoder.decode("", ""), e.getClass().getName() + StringDecoder.decode("", "") + e.getMessage(), filePath);
                return false;
            }

            if (file.exists() && file.canWrite()) {
                BufferedWriter writer = null;
                try {
                    // Opened with append false, so an earlier report at the same path is replaced
                    // rather than extended.
                    writer = new BufferedWriter(new FileWriter(file, false));
                    String[] mainValues = entry.values.get(StringDecoder.decode("", ""));
                    if (mainValues != null && mainValues.length >= 3) {
                        String header = mainValues[0];
                        String body = mainValues[1];
                        String detail = mainValues[2];
                        writer.write((new StringBuilder(StringDecoder.decode("", ""))).append(detail).append(StringDecoder.decode("", "")).append(header).append("\n").append(body).append("\n\n").toString());
                        writer.flush();
                    }
                    // Skips the main name so that entry, already written above, is not written
                    // twice.
                    for (Map.Entry<String, String[]> entry1 : entry.values.entrySet()) {
                        if (!entry1.getKey().equals(StringDecoder.decode("", "")) && entry1.getValue() != null && entry1.getValue().length >= 3) {
                            String header = entry1.getValue()[0];
                            String body = entry1.getValue()[1];
                            String detail = entry1.getValue()[2];
                            writer.write((new StringBuilder(StringDecoder.decode("", ""))).append(entry1.getKey()).append(StringDecoder.decode("", "")).append(detail).append(StringDecoder.decode("", "")).append(header).append("\n").append(body).append("\n\n").toString());
                            writer.flush();
                        }
                    }

                    return true;
                } catch (IOException e) {
                    if (!Logger6.isKnownError(e)) {
                        e.printStackTrace();
                    }

                    Logger6.error(StringDecoder.decode("", ""), e.getClass().getName() + StringDecoder.decode("", "") + e.getMessage());
                } finally {
                    // Runs on every path, including after the return true above, so the file
                    // handle is always released.
                    if (writer != null) {
                        try {
                            writer.close();
                        } catch (IOException e) {
                            if (!Logger6.isKnownError(e)) {
                                e.printStackTrace();
                            }
                        }
                    }

                }


                return false;
            }

            Logger6.error(StringDecoder.decode("", ""), filePath);
            return false;
        }

        Logger6.error(StringDecoder.decode("", ""), logName);
        return false;
    }

    /**
     * Fills a report from device snapshots, the app profile and the ANR data; reportType is fixed
     * at 3, and reportId and label are constants. Any Throwable stops filling at that point, and
     * the partly filled report is still returned with the remaining fields at their defaults.
     */
    public final CrashReport buildReport(ReportData data) {
        CrashReport report = new CrashReport();
        try {
            report.memInfo = DeviceStore.getMemInfoSum();
            report.availableStorage = DeviceStore.getAvailableStorage();
            report.externalStorage = DeviceStore.getExternalAvailableStorage();
            report.freeStorage = appInfo.getFreeStorage();
            report.totalMemory = appInfo.getTotalMemory();
            report.batteryLevel = appInfo.getBatteryLevel();
            report.commandOutput = DeviceStore.execCommand(context, Config.logLines, null);
            report.logBytes = CrashLogger.getLogBytes(true);
            report.reportType = 3;
            report.deviceKey = appInfo.getDeviceKey();
            report.versionName = appInfo.versionName;
            report.locale = appInfo.getLocale();
            report.sessionKey = appInfo.getSessionKey();
            report.reportId = StringDecoder.decode("", "");
            report.reason = data.shortMessage;
            report.stackTrace = data.stackTrace;
            report.extras = new HashMap<String, String>();
            report.extras.put(StringDecoder.decode("", ""), data.longMessage);
            // The summary is the first line of the trace: "Thread main\n at X" gives "Thread
            // main". A trace that starts with a newline or has none gives end 0 or -1, and a
            // constant is used instead.
            int end = report.stackTrace.indexOf("\n");
            report.summary = end > 0 ? report.stackTrace.substring(0, end) : StringDecoder.decode("", "");
            report.timestamp = data.timestamp;
            // Hashes the full trace bytes in the platform default charset, so equal traces give
            // equal hashes.
            report.hash = DeviceStore.hashHex(report.stackTrace.getBytes());
            report.metadata = data.metadata;
            report.signatureHash = appInfo.signatureHash;
            report.label = StringDecoder.decode("", "");
            report.combinedId = appInfo.getCombinedId();
            report.plugins = appInfo.getPlugins();
            report.providers = appInfo.getProviders();
            report.logFilePath = data.logFilePath;
            report.carrier = appInfo.carrier;
            report.createdAt = appInfo.createdAt;
            report.debugMode = appInfo.debugMode;
            report.screenWidth = appInfo.getScreenWidth();
            report.screenHeight = appInfo.getScreenHeight();
            report.metadataTags = appInfo.getMetadata();
            report.extraInfo = appInfo.getExtras();
        } catch (Throwable e) {
            if (!Logger6.isKnownError(e)) e.printStackTrace();
        }
        return report;
    }

    /**
     * Starts or stops the observer to match config.analyticsEnabled and the local enabled flag; a
     * null config stops it. The warning fires whenever the new flag differs from the current
     * watching state, including when the local flag alone keeps the observer off.
     */
    public final synchronized void onConfigChanged(SessionConfig config) {
        if (config != null && (config.analyticsEnabled != isWatching())) {
            Logger6.warn(StringDecoder.decode("", ""), config.analyticsEnabled);
        }

        boolean shouldObserve = config != null && config.analyticsEnabled && isEnabled();
        if (shouldObserve != isWatching()) {
            Logger6.info(StringDecoder.decode("", ""), shouldObserve);
            setWatching(shouldObserve);
        }
    }

    /**
     * Handles one finished write, with only one check running at a time. The latest log entry's
     * timestamp, or now if there is none, is compared with lastReportTime. For example, a last
     * report at 50,000 and a new event at 58,000 are 8,000 ms apart, under 10,000, so the event is
     * skipped. Otherwise it collects stack traces, waits for a not-responding state, and reports
     * only when that state belongs to this process.
     */
    public final void checkAnr(String logName) {
        synchronized (this) {
            // The test and the set share one synchronized block, so two observer events cannot
            // both get through.
            if (state.get() != 0) {
                Logger6.debug(StringDecoder.decode("", ""));
                return;
            }
            state.set(1);
        }
        try {
            long timestamp;

            Logger6.debug(StringDecoder.decode("", ""));
            LogStore.LogEntry entry = LogStore.loadLatest(logName, false);
            timestamp = entry != null ? entry.timestamp : -1L;
            if (timestamp == -1) {
                Logger6.warn(StringDecoder.decode("", ""));
                timestamp = System.currentTimeMillis();
            }
            long diff = Math.abs(timestamp - lastReportTime);
            if (diff >= 10000L) {
                // Updated before the report is attempted, so even a failed attempt blocks further
                // reports for 10 seconds.
                lastReportTime = timestamp;
                state.set(1);
                Map<String, String> stackTraces = null;
                try {
                    stackTraces = DeviceStore.getThreadStackTraces(Config.threadCount, false);
                } catch (Throwable e) {
                    Logger6.isKnownError(e);
                    Logger6.error(StringDecoder.decode("", ""));
                    // Returning here still runs the finally block, which puts state back to 0.
                    return;
                }
                if (stackTraces != null && stackTraces.size() > 0) {
                    ActivityManager.ProcessErrorStateInfo errorState = waitForErrorState(context, 10000L);
                    if (errorState == null) {
                        Logger6.debug(StringDecoder.decode("", ""));
                    } else if (errorState.pid != android.os.Process.myPid()) {
                        Logger6.debug(StringDecoder.decode("", ""), errorState.processName);
                    } else {
                        Logger6.info(StringDecoder.decode("", ""));
                        reportAnr(context, logName, errorState, timestamp, stackTraces);
                    }
                } else {
                    Logger6.warn(StringDecoder.decode("", ""));
                }
            } else {
                Logger6.warn(StringDecoder.decode("", ""), 10000);
            }
        } catch (Throwable e) {
            if (!Logger6.isKnownError(e)) e.printStackTrace();
            Logger6.error(StringDecoder.decode("", ""), e.getClass().toString());
        } finally {
            // Resets to idle whether the check reported, skipped or threw, so the next event can
            // run.
            state.set(0);
        }
    }

    /**
     * Applies the new local flag, then recomputes watching from the SettingsManager singleton's
     * current settings rather than from the injected configManager.
     */
    public final void refreshEnabled(boolean enabled1) {
        setEnabled(enabled1);
        boolean shouldObserve = SettingsManager.getInstance().getInfoOrDefault().analyticsEnabled && isEnabled();
        if (shouldObserve != isWatching()) {
            Logger6.info(StringDecoder.decode("", ""), shouldObserve);
            setWatching(shouldObserve);
        }
    }

    public final boolean isBusy() {
        return state.get() != 0;
    }

    /**
     * Builds, stores, writes and uploads the report for an ANR in this process. If settings are
     * not loaded, it polls hasInfo every 500 ms for up to 5,000 ms (10 sleeps). If they are still
     * missing, it only logs the details and returns false, as it also does when analytics is off.
     * Once a report is built, it returns true whatever the outcome of the file write or upload.
     */
    public final boolean reportAnr(Context context, String logName, ActivityManager.ProcessErrorStateInfo errorState, long timesstamp, Map<String, String> stackTraces) {
        boolean sent = false;
        ReportData data;
        CrashReport report;
        // The returned settings are discarded; availability is judged by hasInfo.
        configManager.getInfoOrDefault();
        if (!configManager.hasInfo()) {
            Logger6.error(StringDecoder.decode("", ""));
            int waited = 0;
            do {
                if (configManager.hasInfo()) {
                    break;
                }

                try {
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                waited += 500;
            } while (waited < 5000);
        }

        // The file is named from the ANR timestamp inside the app's files directory, so each ANR
        // gets its own path.
        File file1 = new File(context.getFilesDir(), (new StringBuilder(StringDecoder.decode("", ""))).append(timesstamp).append(StringDecoder.decode("", "")).toString());
        data = new ReportData();
        data.timestamp = timesstamp;
        data.logFilePath = file1.getAbsolutePath();
        data.processName = errorState.processName;
        data.shortMessage = errorState.shortMsg;
        data.longMessage = errorState.longMsg;
        data.metadata = stackTraces;
        if (stackTraces != null) {
            // Takes the trace of a key that starts with the constant prefix. If several keys
            // match, the last one in the map's iteration order wins; if none match, stackTrace
            // keeps ReportData's default.
            for (String key : stackTraces.keySet()) {
                if (key.startsWith(StringDecoder.decode("", ""))) {
                    data.stackTrace = stackTraces.get(key);
                }

            }
        }
        Logger6.debug(StringDecoder.decode("", ""), data.timestamp, data.logFilePath, data.processName, data.shortMessage, data.longMessage, data.metadata == null ? 0 : data.metadata.size());

        if (!configManager.hasInfo()) {
            Logger6.error(StringDecoder.decode("", ""));
            ReportUploader2.logReportDetails(StringDecoder.decode("", ""), DeviceStore.getCurrentDateString(), data.processName, null, data.longMessage, null);
            return false;
        }

        if (!configManager.getInfoOrDefault().analyticsEnabled) {
            Logger6.warn(StringDecoder.decode("", ""));
            return false;
        }

        Logger6.info(StringDecoder.decode("", ""));

        report = buildReport(data);

        if (report == null) {
            Logger6.error(StringDecoder.decode("", ""));
            return sent;
        }

        // A negative rowId after save is only logged, and the upload below goes ahead either way.
        Config.getInstance().save(report);
        if (report.rowId >= 0L) {
            Logger6.info(StringDecoder.decode("", ""));
        } else {
            Logger6.warn(StringDecoder.decode("", ""));
        }
        // Writes the log entries only when logName names an existing file; writeReportFile
        // receives logName as its key and the process name as its log name.
        if (logName != null) {
            File file = new File(logName);
            if (file.exists()) {
                // State 3 marks the file-writing phase for isBusy until checkAnr's finally block
                // resets it.
                state.set(3);
                sent = writeReportFile(logName, data.logFilePath, data.processName);
                if (sent) {
                    Logger6.info(StringDecoder.decode("", ""));
                }

            }
        }
        ReportUploader2.logReportDetails(StringDecoder.decode("", ""), DeviceStore.getCurrentDateString(), data.processName, null, data.longMessage, report);

        // Falls back to sendSingle with 5000L and true only when sendNow returns false.
        if (!uploader.sendNow(report))
            uploader.sendSingle(report, 5000L, true);

        uploader.attachCollectedData(report);
        return true;
    }

    /**
     * Deletes files in cacheDir whose names start with the constant prefix and whose stamp, the
     * text between the prefix and the first separator, is older than now minus
     * Config.retentionMillis. For example, with retention 86,400,000 and now 100,000,000, the
     * cutoff is 13,600,000, so a stamp of 13,000,000 is removed. Only successful deletions are
     * counted.
     */
    public final void deleteOldFiles() {
        long cutoff = DeviceStore.getCurrentTimeMillis() - Config.retentionMillis;
        File cacheDir = new File(this.cacheDir);
        if (cacheDir.exists() && cacheDir.isDirectory()) {
            File[] files = cacheDir.listFiles();
            if (files != null && files.length != 0) {
                int count = 0;
                final String prefix = StringDecoder.decode("", "");
                final String dot = StringDecoder.decode("", "");
                final int length = prefix.length();

                for (File file : files) {
                    String fileName = file.getName();
                    if (fileName.startsWith(prefix)) {
                        boolean shouldDelete = false;

                        // Files whose timestamp cannot be read are removed as well
                        try {
                            int i = fileName.indexOf(dot);
                            // A separator at index 0, or none at all, takes the else branch; a
                            // separator lying inside the prefix makes substring throw, and the
                            // catch also deletes that file.
                            if (i > 0) {
                                String s = fileName.substring(length, i);
                                long timeStamp = Long.parseLong(s);
                                if (timeStamp < cutoff) {
                                    shouldDelete = true;
                                }
                            } else {
                                shouldDelete = true;
                            }
                        } catch (Throwable e) {
                            Logger6.error(StringDecoder.decode("", ""), fileName);
                            shouldDelete = true;
                        }
                        if (shouldDelete && file.delete()) {
                            ++count;
                        }
                    }
                }
                Logger6.debug(StringDecoder.decode("", ""), count);
            }
        }
    }

    /**
     * Dispatches to startObserver or stopObserver, each of which ignores a request that matches
     * the current state.
     */
    public final synchronized void setWatching(boolean watching) {
        if (watching) {
            startObserver();
        } else {
            stopObserver();
        }
    }

    /**
     * Creates a handler for close-after-write events and starts it. On success it queues
     * deleteOldFiles on the executor, so cleanup runs off this thread each time watching begins.
     * If starting throws, observer is cleared so isWatching stays false.
     */
    public final synchronized void startObserver() {
        if (isWatching()) {
            Logger6.warn(StringDecoder.decode("", ""));
            return;
        }
        // 8 == FileObserver.CLOSE_WRITE
        observer = new ObserverEventHandler(this, StringDecoder.decode("", ""), 8);
        try {
            observer.startWatching();
            Logger6.info(StringDecoder.decode("", ""));
            executor.execute(new Runnable() {
                @Override
                public final void run() {
                    CrashMonitor.this.deleteOldFiles();
                }
            });

        } catch (Throwable e) {
            observer = null;
            Logger6.warn(StringDecoder.decode("", ""));
            if (!Logger6.isKnownError(e)) e.printStackTrace();
        }
    }

    /**
     * Only records the flag; callers such as refreshEnabled recompute watching themselves.
     */
    public final synchronized void setEnabled(boolean enabled1) {
        if (this.enabled != enabled1) {
            Logger6.info(StringDecoder.decode("", ""), enabled1);
            this.enabled = enabled1;
        }
    }

    /**
     * If stopWatching throws, observer is left set, so isWatching still reports true.
     */
    public final synchronized void stopObserver() {
        if (!isWatching()) {
            Logger6.warn(StringDecoder.decode("", ""));
            return;
        }
        try {
            observer.stopWatching();
            observer = null;
            Logger6.warn(StringDecoder.decode("", ""));
        } catch (Throwable e) {
            Logger6.warn(StringDecoder.decode("", ""));
            if (!Logger6.isKnownError(e)) e.printStackTrace();
        }
    }

    public final synchronized boolean isWatching() {
        return observer != null;
    }

    public final synchronized boolean isEnabled() {
        return enabled;
    }
}
