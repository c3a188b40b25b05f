/*
 * Detects when this app's process is reported as not responding and turns each detection into a
 * stored and uploaded event record. Watching is on only while the configuration's anrReportEnabled
 * flag and the local enabled flag are both true; starting it attaches a CrashDirectoryObserver to
 * a directory and schedules cleanup of expired files. The observer passes each written file to
 * processCrashFile, which allows one scan at a time, skips files stamped within ten seconds of the
 * last handled one, snapshots every thread's stack and polls ActivityManager for a not-responding
 * process. Only a match on this process's pid reaches reportCrash, which builds the record, stores
 * it through EventManager, copies this process's part of the written file and hands the record to
 * LogUploader.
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

public final class NativeCrashMonitor {
    /**
     * Holds the application context when one is available, otherwise the context passed in; it is
     * used for system services, the files directory and log capture.
     */
    public final Context context;
    /**
     * Private app directory from getDir with mode 0; cleanupOldFiles scans it for expired files.
     */
    public final String cacheDirPath;
    public final AppConfig infoProvider;
    public final ThreadPoolManager executor;
    public final ConfigManager controller;
    public final LogUploader reporter;
    public FileObserver observer;
    /**
     * Timestamp of the last file that passed the duplicate check; -1 means none yet, and
     * processCrashFile skips any file within 10000 ms of it.
     */
    public long lastCrashTime = -1;
    /**
     * Scan state read by isProcessing: 0 idle, 1 while a file is processed, 3 while reportCrash
     * copies the written file; a scan that starts always ends by resetting it to 0.
     */
    public AtomicInteger scanning = new AtomicInteger(0);
    /**
     * Local switch combined with the configuration flag; watching runs only while both are true.
     */
    public boolean enabled = true;

    public NativeCrashMonitor(final Context context, final ConfigManager controller, final AppConfig provider, final ThreadPoolManager executor, final LogUploader reporter) {
        final Context applicationContext = (context == null) ? null : context.getApplicationContext();
        this.context = ((applicationContext == null) ? context : applicationContext);
        this.cacheDirPath = context.getDir(StringDecoder.decode("", ""), 0).getAbsolutePath();
        this.infoProvider = provider;
        this.executor = executor;
        this.controller = controller;
        this.reporter = reporter;
    }

    public final boolean isEnabled() {
        synchronized (this) {
            return this.enabled;
        }
    }

    /**
     * Logs and stores only on a real change; it does not start or stop watching, which callers do
     * through updateWatching.
     */
    public final synchronized void setEnabled(final boolean enabled) {
        if (this.enabled != enabled) {
            AppLog.info(StringDecoder.decode("", ""), enabled);
            this.enabled = enabled;
        }
    }

    /**
     * True for any non-idle state, including the copy phase where the value is 3.
     */
    public final boolean isProcessing() {
        return this.scanning.get() != 0;
    }

    // Polls the system until a process reports a not-responding error state, giving up after about ten seconds.
    public static ActivityManager.ProcessErrorStateInfo waitForErrorState(final Context context, final long limit) {
        AppLog.debug(StringDecoder.decode("", ""));
        final ActivityManager activityManager = (ActivityManager)context.getSystemService(StringDecoder.decode("", ""));
        int count = 0;
        while (true) {
            AppLog.debug(StringDecoder.decode("", ""));
            // The list can be null when no process is in an error state, so that case just falls
            // through to the next sleep.
            final List<ActivityManager.ProcessErrorStateInfo> processesInErrorState = (List<ActivityManager.ProcessErrorStateInfo>)activityManager.getProcessesInErrorState();
            if (processesInErrorState != null) {
                for (final ActivityManager.ProcessErrorStateInfo processErrorStateInfo : processesInErrorState) {
                    // 2 == ProcessErrorStateInfo.NOT_RESPONDING
                    if (processErrorStateInfo.condition == 2) {
                        AppLog.debug(StringDecoder.decode("", ""));
                        return processErrorStateInfo;
                    }
                }
            }
            // An interrupt is printed and swallowed, so polling continues rather than ending
            // early.
            try {
                Thread.sleep(500L);
            }
            catch (InterruptedException ex) {
                ((Throwable)ex).printStackTrace();
            }
            // The check uses the count before incrementing, so counts 0 to 20 give 21 polls with a
            // 500 ms sleep after each, about 10.5 s in total, before null is returned.
            final int n = count + 1;
            if (count >= 20L) {
                break;
            }
            count = n;
        }
        AppLog.debug(StringDecoder.decode("", ""));
        return null;
    }

    /**
     * Runs under the monitor lock so the compare-and-toggle of the watching state cannot
     * interleave with other synchronized callers; a repeated snapshot with the same outcome
     * changes nothing.
     */
    public final void onSettingsChanged(final ConfigSnapshot configSnapshot) {
        synchronized (this) {
            // Only a warning that the snapshot disagrees with the current watching state, logged
            // before the desired state is worked out.
            if (configSnapshot != null && configSnapshot.anrReportEnabled != this.isWatching()) {
                AppLog.warnMessage(StringDecoder.decode("", ""), configSnapshot.anrReportEnabled);
            }
            boolean b = false;
            // Example: anrReportEnabled true but enabled false gives false, so an active observer
            // is stopped.
            b = (configSnapshot.anrReportEnabled && this.isEnabled());
            if (b != this.isWatching()) {
                AppLog.info(StringDecoder.decode("", ""), b);
                this.updateWatching(b);
            }
        }
    }

    /**
     * Stores the new flag first so the isEnabled read below sees it, then recomputes the watching
     * state from the shared ConfigManager's current configuration.
     */
    public final void onEnabledChanged(final boolean enabled) {
        this.setEnabled(enabled);
        boolean b = false;
        b = (ConfigManager.getExistingInstance().getConfigOrDefault().anrReportEnabled && this.isEnabled());
        if (b != this.isWatching()) {
            AppLog.info(StringDecoder.decode("", ""), b);
            this.updateWatching(b);
        }
    }

    public final void processCrashFile(final String s) {
        // Test-and-set under the lock lets one scan run at a time; a file arriving during a scan
        // is dropped, not queued.
        synchronized (this) {
            if (this.scanning.get() != 0) {
                AppLog.debug(StringDecoder.decode("", ""));
                return;
            }
            this.scanning.set(1);
        }
        // The loop body runs once; each break is an early exit, and the reset after the loop
        // returns the state to idle on all of them.
        while (true) {
            try {
                AppLog.debug(StringDecoder.decode("", ""));
                final TracesFileParser.TracesContent content = TracesFileParser.parse(s, false);
                // -1 marks a missing or unparsed timestamp, which falls back to the current time.
                long parsedTime = -1L;
                if (content != null) {
                    parsedTime = content.timestamp;
                }
                long n;
                if ((n = parsedTime) == -1L) {
                    AppLog.warnMessage(StringDecoder.decode("", ""));
                    n = System.currentTimeMillis();
                }
                // Example: with lastCrashTime 100000, a file stamped 105000 differs by 5000 ms and
                // is skipped, while one stamped 112000 differs by 12000 ms and is handled.
                if (Math.abs(n - this.lastCrashTime) < 10000L) {
                    AppLog.warnMessage(StringDecoder.decode("", ""), 10000);
                    break;
                }
                // Recorded before the later checks, so a file that fails them still suppresses
                // others within the next ten seconds.
                this.lastCrashTime = n;
                this.scanning.set(1);
                Map<String, String> allThreadStackTraces;
                try {
                    // Stacks are captured before the wait below, which can take about ten seconds,
                    // so they reflect the threads nearest the file event.
                    allThreadStackTraces = SystemInfoUtils.getAllThreadStackTraces(EventManager.maxStackLength, false);
                }
                catch (Throwable t) {
                    AppLog.warn(t);
                    AppLog.errorMessage(StringDecoder.decode("", ""));
                    break;
                }
                if (allThreadStackTraces == null || allThreadStackTraces.size() <= 0) {
                    AppLog.warnMessage(StringDecoder.decode("", ""));
                    break;
                }
                final ActivityManager.ProcessErrorStateInfo waitForErrorState = waitForErrorState(this.context, 10000L);
                if (waitForErrorState == null) {
                    AppLog.debug(StringDecoder.decode("", ""));
                    break;
                }
                // A not-responding report for another process ends the scan without a record.
                if (waitForErrorState.pid != android.os.Process.myPid()) {
                    AppLog.debug(StringDecoder.decode("", ""), waitForErrorState.processName);
                    break;
                }
                AppLog.info(StringDecoder.decode("", ""));
                this.reportCrash(this.context, s, waitForErrorState, n, allThreadStackTraces);
                break;
            }
            catch (Throwable t2) {
                // Any failure is logged and the state reset, then the break after this block
                // leaves the loop.
                try {
                    if (!AppLog.warn(t2)) {
                        ((Throwable)t2).printStackTrace();
                    }
                    AppLog.errorMessage(StringDecoder.decode("", ""), t2.getClass().toString());
                }
                finally {
                    this.scanning.set(0);
                }
            }
            break;
        }
        this.scanning.set(0);
    }

    public final boolean reportCrash(final Context context, final String s, final ActivityManager.ProcessErrorStateInfo processErrorStateInfo, final long n, final Map<String, String> tracesMap) {
        // The result of this call is discarded; if no configuration exists yet, the loop below
        // waits up to 5000 ms in 500 ms steps, ten checks, for one to appear.
        this.controller.getConfigOrDefault();
        if (!this.controller.hasConfig()) {
            AppLog.errorMessage(StringDecoder.decode("", ""));
            for (int i = 0; i < 5000; i += 500) {
                if (this.controller.hasConfig()) {
                    break;
                }
                try {
                    Thread.sleep(500L);
                }
                catch (InterruptedException ex) {
                    ((Throwable)ex).printStackTrace();
                }
            }
        }
        // Destination for the copy of this process's traces, named from a decoded prefix, the
        // timestamp and a decoded suffix inside the app files directory.
        final File file = new File(context.getFilesDir(), new StringBuilder(StringDecoder.decode("", "")).append(n).append(StringDecoder.decode("", "")).toString());
        final CrashReason reason = new CrashReason();
        reason.crashTime = n;
        reason.tracesFilePath = file.getAbsolutePath();
        reason.processName = processErrorStateInfo.processName;
        reason.shortMessage = processErrorStateInfo.shortMsg;
        reason.longMessage = processErrorStateInfo.longMsg;
        reason.threadStacks = tracesMap;
        if (tracesMap != null) {
            // Thread keys starting with the decoded marker supply the main stack; if several
            // match, the last in the map's iteration order wins, and if none do mainStack stays
            // null.
            for (final String s2 : tracesMap.keySet()) {
                if (s2.startsWith(StringDecoder.decode("", ""))) {
                    reason.mainStack = tracesMap.get(s2);
                }
            }
        }
        AppLog.debug(StringDecoder.decode("", ""), reason.crashTime, reason.tracesFilePath, reason.processName, reason.shortMessage, reason.longMessage, (reason.threadStacks == null) ? 0 : reason.threadStacks.size());
        // Without a configuration even after the wait, the event is only written to the local
        // crash log and not stored or sent.
        if (!this.controller.hasConfig()) {
            AppLog.errorMessage(StringDecoder.decode("", ""));
            LogUploader.logCrashReport(StringDecoder.decode("", ""), SystemInfoUtils.getCurrentDateTime(), reason.processName, null, reason.longMessage, null);
            return false;
        }
        if (!this.controller.getConfigOrDefault().anrReportEnabled) {
            AppLog.warnMessage(StringDecoder.decode("", ""));
            return false;
        }
        AppLog.info(StringDecoder.decode("", ""));
        final EventRecord2 buildReport = this.buildReport(reason);
        if (buildReport == null) {
            AppLog.errorMessage(StringDecoder.decode("", ""));
            return false;
        }
        // A non-negative id after insertion is logged as a stored record; either way reporting
        // continues.
        EventManager.getInstance().insertRecord(buildReport);
        if (buildReport.id >= 0L) {
            AppLog.info(StringDecoder.decode("", ""));
        }
        else {
            AppLog.warnMessage(StringDecoder.decode("", ""));
        }
        // State 3 marks the copy phase; the source is read for this process only and written to
        // tracesFilePath.
        if (s != null && new File(s).exists()) {
            this.scanning.set(3);
            if (writeStringMapToFile(s, reason.tracesFilePath, reason.processName)) {
                AppLog.info(StringDecoder.decode("", ""));
            }
        }
        LogUploader.logCrashReport(StringDecoder.decode("", ""), SystemInfoUtils.getCurrentDateTime(), reason.processName, null, reason.longMessage, buildReport);
        // If immediate sending fails, the record is handed to sendRecord with a 5000 ms value and
        // a true flag; fillPayload follows in both cases.
        if (!this.reporter.trySend(buildReport)) {
            this.reporter.sendRecord(buildReport, 5000L, true);
        }
        this.reporter.fillPayload(buildReport);
        return true;
    }

    /**
     * Rewrites the file at s with the stacks TracesFileParser finds for process str in path: first
     * the entry under the decoded key, without its key, then every other entry with its key, each
     * as field 2, field 0, a newline, field 1 and a blank line, joined by decoded separators.
     * Entries with fewer than three fields are skipped; returns false when nothing parses, the
     * file cannot be created or written, or an IOException occurs.
     */
    public static boolean writeStringMapToFile(final String path, final String s, final String str) {
        final TracesFileParser.TracesContent content = TracesFileParser.parseForProcess(str, path, true);
        if (content == null || content.threadStacks == null || content.threadStacks.size() <= 0) {
            AppLog.errorMessage(StringDecoder.decode("", ""), str);
            return false;
        }
        final File file = new File(s);
        try {
            // Missing parent directories are created before the file; a file that already exists
            // is reused and truncated below because the writer opens without append.
            if (!file.exists()) {
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                file.createNewFile();
            }
        }
        catch (Exception ex) {
            if (!AppLog.warn(ex)) {
                ((Throwable)ex).printStackTrace();
            }
            AppLog.errorMessage(StringDecoder.decode("", ""), ((Throwable)ex).getClass().getName() + StringDecoder.decode("", "") + ((Throwable)ex).getMessage(), s);
            return false;
        }
        if (!file.exists() || !file.canWrite()) {
            AppLog.errorMessage(StringDecoder.decode("", ""), s);
            return false;
        }
        BufferedWriter bufferedWriter = null;
        try {
            bufferedWriter = new BufferedWriter(new FileWriter(file, false));
            final String[] array = content.threadStacks.get(StringDecoder.decode("", ""));
            if (array != null && array.length >= 3) {
                final String s2 = array[0];
                final String s3 = array[1];
                final String s4 = array[2];
                bufferedWriter.write(new StringBuilder(StringDecoder.decode("", "")).append(s4).append(StringDecoder.decode("", "")).append(s2).append("\n").append(s3).append("\n\n").toString());
                // Flushing after each entry keeps written entries on disk if a later write fails.
                bufferedWriter.flush();
            }
            for (final Map.Entry<String, String[]> entry : content.threadStacks.entrySet()) {
                if (!entry.getKey().equals(StringDecoder.decode("", ""))) {
                    if (entry.getValue() == null || ((Object[])entry.getValue()).length < 3) {
                        continue;
                    }
                    final String s5 = entry.getValue()[0];
                    final String s6 = entry.getValue()[1];
                    final String s7 = entry.getValue()[2];
                    bufferedWriter.write(new StringBuilder(StringDecoder.decode("", "")).append(entry.getKey()).append(StringDecoder.decode("", "")).append(s7).append(StringDecoder.decode("", "")).append(s5).append("\n").append(s6).append("\n\n").toString());
                    bufferedWriter.flush();
                }
            }
            return true;
        }
        catch (IOException ex3) {
            if (!AppLog.warn(ex3)) {
                ((Throwable)ex3).printStackTrace();
            }
            AppLog.errorMessage(StringDecoder.decode("", ""), ((Throwable)ex3).getClass().getName() + StringDecoder.decode("", "") + ((Throwable)ex3).getMessage());
            return false;
        }
        finally {
            // Runs after the return in the try as well; a failure to close is only logged and does
            // not change the result.
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                }
                catch (IOException ex2) {
                    if (!AppLog.warn(ex2)) {
                        ((Throwable)ex2).printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Fills the record field by field inside one try, so a Throwable stops filling but the record
     * is still returned with the fields set so far.
     */
    public final EventRecord2 buildReport(final CrashReason crashReason) {
        final EventRecord2 eventRecord2 = new EventRecord2();
        try {
            eventRecord2.freeMemory = SystemInfoUtils.getFreeMemory();
            eventRecord2.freeInternalSpace = SystemInfoUtils.getInternalFreeSpace();
            eventRecord2.freeExternalSpace = SystemInfoUtils.getExternalFreeSpace();
            eventRecord2.totalMemory = this.infoProvider.getTotalMemory();
            eventRecord2.totalInternalSpace = this.infoProvider.getTotalInternalSpace();
            eventRecord2.totalExternalSpace = this.infoProvider.getTotalExternalSpace();
            eventRecord2.systemLog = SystemInfoUtils.runShellCommand(this.context, EventManager.maxLogLength, null);
            eventRecord2.userLog = UserLogBuffer.read(true);
            eventRecord2.type = 3;
            eventRecord2.appId = this.infoProvider.getAppId();
            eventRecord2.appVersion = this.infoProvider.appVersion;
            eventRecord2.channel = this.infoProvider.getChannel();
            eventRecord2.userId = this.infoProvider.getUserId();
            eventRecord2.exceptionType = StringDecoder.decode("", "");
            eventRecord2.exceptionMessage = crashReason.shortMessage;
            eventRecord2.stackTrace = crashReason.mainStack;
            eventRecord2.extraInfo = new HashMap<String, String>();
            eventRecord2.extraInfo.put(StringDecoder.decode("", ""), crashReason.longMessage);
            // Example: a stack beginning with the line main followed by a newline gives the
            // summary main; no newline, or one at index 0, gives the decoded default.
            final int index = eventRecord2.stackTrace.indexOf("\n");
            eventRecord2.exceptionSummary = ((index > 0) ? eventRecord2.stackTrace.substring(0, index) : StringDecoder.decode("", ""));
            eventRecord2.crashTime = crashReason.crashTime;
            // The hash is taken over the stack text's bytes in the platform default charset.
            eventRecord2.stackHash = SystemInfoUtils.digestHex(eventRecord2.stackTrace.getBytes());
            eventRecord2.threadStacks = crashReason.threadStacks;
            eventRecord2.processName = this.infoProvider.processName;
            eventRecord2.threadName = StringDecoder.decode("", "");
            eventRecord2.sdkVersion = this.infoProvider.getSdkVersion();
            eventRecord2.deviceName = this.infoProvider.getDeviceName();
            eventRecord2.osVersion = this.infoProvider.getOsVersion();
            eventRecord2.tracesFilePath = crashReason.tracesFilePath;
            eventRecord2.foreground = this.infoProvider.foreground;
            eventRecord2.launchId = this.infoProvider.launchId;
            eventRecord2.sceneTag = this.infoProvider.sceneTag;
            eventRecord2.rooted = this.infoProvider.isRooted();
            eventRecord2.cpuAbi = this.infoProvider.getCpuAbi();
            eventRecord2.packageName = this.infoProvider.getPackageName();
            eventRecord2.deviceId = this.infoProvider.getDeviceId();
        }
        catch (Throwable t) {
            if (!AppLog.warn(t)) {
                ((Throwable)t).printStackTrace();
            }
        }
        return eventRecord2;
    }

    /**
     * Deletes files in cacheDirPath whose names start with the decoded prefix and whose embedded
     * timestamp is older than now minus EventManager.maxStoredPeriod; names without the suffix
     * after position 0 or with an unparsable timestamp are deleted too.
     */
    public final void cleanupOldFiles() {
        final long currentTimeMillisFromDate = SystemInfoUtils.getCurrentTimeMillisFromDate();
        final long maxStoredPeriod = EventManager.maxStoredPeriod;
        final File file = new File(this.cacheDirPath);
        if (file.exists() && file.isDirectory()) {
            final File[] listFiles = file.listFiles();
            if (listFiles == null || listFiles.length == 0) {
                return;
            }
            final String prefix = StringDecoder.decode("", "");
            final String suffix = StringDecoder.decode("", "");
            final int length = prefix.length();
            int n = 0;
            for (final File file2 : listFiles) {
                final String name = file2.getName();
                if (name.startsWith(prefix)) {
                    // 1 means delete; it is cleared only when the timestamp parses and is recent
                    // enough. Example: now 1000000 and period 100000 give cutoff 900000, so a
                    // stamp of 950000 is kept and 850000 is removed.
                    int n2 = 1;
                    try {
                        // The file name carries its timestamp between the prefix and the suffix.
                        final int index = name.indexOf(suffix);
                        if (index > 0 && Long.parseLong(name.substring(length, index)) >= currentTimeMillisFromDate - maxStoredPeriod) {
                            n2 = 0;
                        }
                    }
                    catch (Throwable t) {
                        AppLog.errorMessage(StringDecoder.decode("", ""), name);
                    }
                    // Only successful deletions are counted for the log line below.
                    if (n2 != 0 && file2.delete()) {
                        ++n;
                    }
                }
            }
            AppLog.debug(StringDecoder.decode("", ""), n);
        }
    }

    /**
     * No-op when already watching; the observer is created for a decoded directory path, and
     * expired files are cleaned on the executor only after watching starts.
     */
    public final synchronized void startWatching() {
        if (this.isWatching()) {
            AppLog.warnMessage(StringDecoder.decode("", ""));
            return;
        }
        this.observer = new CrashDirectoryObserver(this, StringDecoder.decode("", ""), 8);
        try {
            this.observer.startWatching();
            AppLog.info(StringDecoder.decode("", ""));
            this.executor.execute(new Runnable() {
                @Override
                public final void run() {
                    cleanupOldFiles();
                }
            });
        }
        catch (Throwable t) {
            // Clearing the observer keeps isWatching false after a failed start, so a later call
            // can try again.
            this.observer = null;
            AppLog.warnMessage(StringDecoder.decode("", ""));
            if (!AppLog.warn(t)) {
                t.printStackTrace();
            }
        }
    }

    /**
     * If stopping throws, the observer stays set and isWatching still reports true.
     */
    public final synchronized void stopWatching() {
        if (!this.isWatching()) {
            AppLog.warnMessage(StringDecoder.decode("", ""));
            return;
        }
        try {
            this.observer.stopWatching();
            this.observer = null;
            AppLog.warnMessage(StringDecoder.decode("", ""));
        }
        catch (Throwable t) {
            AppLog.warnMessage(StringDecoder.decode("", ""));
            if (!AppLog.warn(t)) {
                t.printStackTrace();
            }
        }
    }

    public final synchronized void updateWatching(final boolean b) {
        if (b) {
            this.startWatching();
            return;
        }
        this.stopWatching();
    }

    /**
     * A non-null observer is the only record of the watching state that every toggle method
     * consults.
     */
    public final boolean isWatching() {
        synchronized (this) {
            return this.observer != null;
        }
    }
}
