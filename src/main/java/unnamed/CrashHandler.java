/*
 * Installs itself as the process-wide default uncaught-exception handler, turns a throwable into
 * an EventRecord2 report and passes it to a LogUploader. install and uninstall swap the thread
 * default handler. The replaced handler is kept in previousHandler and, for one decoded class
 * name, also in the static defaultHandler; onSettingChanged picks install or uninstall from the
 * config's crashReportEnabled flag. uncaughtException runs handleException, which waits briefly
 * for config, builds the record with buildCrashReport and sends it. For real crashes it then
 * chains to the previous or default handler, or ends the process. Static LOCK and handlingCrash
 * are shared by all instances to spot a crash that arrives while one is being handled.
 */
package unnamed;

import android.content.Context;
import android.os.Process;

import java.lang.Thread.UncaughtExceptionHandler;
import java.util.HashMap;

public final class CrashHandler implements UncaughtExceptionHandler {
    /**
     * Static, so shared by every instance; only install sets it, and only when the replaced
     * handler's class name equals a decoded name. handleException falls back to it when
     * previousHandler is null or already running.
     */
    public static UncaughtExceptionHandler defaultHandler = null;
    /**
     * Monitor used only by tryBeginHandling.
     */
    public static final Object LOCK = new Object();
    public ConfigManager settings;
    public AppConfig deviceInfo;
    /**
     * Only ever set to true in this class, by tryBeginHandling.
     */
    public static boolean handlingCrash = false;
    public Context context;
    public LogUploader reporter;
    /**
     * The default handler that install replaced; uninstall restores it and handleException
     * forwards crashes to it.
     */
    public UncaughtExceptionHandler previousHandler;
    /**
     * Compared with the config flag by onSettingChanged; when false, handleException skips
     * building a report but still chains the crash.
     */
    public boolean installed = false;
    /**
     * Static count of installs minus uninstalls across all instances; install refuses once it
     * reaches 10.
     */
    public static int crashCount = 0;

    public CrashHandler(Context context, LogUploader reporter, ConfigManager settings, AppConfig deviceInfo) {
        this.context = context;
        this.reporter = reporter;
        this.settings = settings;
        this.deviceInfo = deviceInfo;
    }

    /**
     * Writes one frame per line, each ended by a newline. limit is a character budget checked
     * before each frame, so the output can pass it by one frame plus the note; zero or less means
     * no limit. A null throwable gives null, and an error while reading frames is logged and the
     * partial text returned. Example: limit 100 and 60-character frames give 61, then 122, then
     * the note before frame three.
     */
    public static String stackTraceToString(Throwable th, int limit) {
        if (th == null) {
            return null;
        } else {
            StringBuilder sb = new StringBuilder();
            try {
                if (th.getStackTrace() != null) {
                    StackTraceElement[] elements = th.getStackTrace();
                    int count = elements.length;

                    for(int index = 0; index < count; ++index) {
                        StackTraceElement element = elements[index];
                        // Stop once the output reaches the limit and note the truncation
                        if (limit > 0 && sb.length() >= limit) {
                            sb.append("" + MiniLogger.decode("", "") + limit + MiniLogger.decode("", ""));
                            return sb.toString();
                        }

                        sb.append(element.toString());
                        sb.append("\n");
                    }
                }
            } catch (Throwable error) {
                AppLog.errorMessage(MiniLogger.decode("", ""), error.toString());
            }

            return sb.toString();
        }
    }

    public static String safeMessage(Throwable th, int badLimit) {
        // A null message gives ""; longer than 1000 characters keeps the first 1000 and appends
        // two decoded strings. The cut is fixed at 1000, and the second argument plays no part.
        return th.getMessage() == null ? "" : (th.getMessage().length() <= 1000 ? th.getMessage() : th.getMessage().substring(0, 1000) + MiniLogger.decode("", "") + MiniLogger.decode("", ""));
    }

    // Returns false when the handler's own method is already on the current stack
    public static boolean isNotSelfHandler(UncaughtExceptionHandler handler) {
        // A null handler counts as not-self, so callers must test for null on their own, as
        // handleException does.
        if (handler == null) {
            return true;
        } else {
            String handlerClass = handler.getClass().getName();
            String targetMethod = MiniLogger.decode("", "");
            // A frame whose class is the handler's class and whose method is the decoded name
            // means this thread is already inside that handler, so calling it again would re-enter
            // it.
            StackTraceElement[] elements = Thread.currentThread().getStackTrace();
            int count = elements.length;

            for(int index = 0; index < count; ++index) {
                StackTraceElement stackTraceElement = elements[index];
                String guessedClass = stackTraceElement.getClassName();
                String guessedMethodName = stackTraceElement.getMethodName();
                if (handlerClass.equals(guessedClass) && targetMethod.equals(guessedMethodName)) {
                    return false;
                }
            }

            return true;
        }
    }

    // Marks a crash as being handled and returns whether one already was
    public static boolean tryBeginHandling() {
        // Test and set happen under one lock, so of several threads crashing at once only the
        // first sees false.
        synchronized(LOCK) {
            boolean was = handlingCrash;
            handlingCrash = true;
            return was;
        }
    }

    /**
     * Does nothing when crashCount is 10 or more, when no default handler is set, or when the
     * default is already a CrashHandler. Otherwise it remembers the current default, replaces it
     * with this and counts the install.
     */
    public final synchronized void install() {
        if (crashCount >= 10) {
            AppLog.info(MiniLogger.decode("", ""), new Object[]{10});
        } else {
            UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
            if (current == null) {
                return;
            }

            // Matching by class name stops a second instance from wrapping the first and so
            // chaining back to a CrashHandler.
            if (CrashHandler.class.getName().equals(current.getClass().getName())) {
                return;
            }

            if (MiniLogger.decode("", "").equals(current.getClass().getName())) {
                AppLog.info(MiniLogger.decode("", ""), new Object[]{current.toString()});
                defaultHandler = current;
                this.setPreviousHandler(current);
            } else {
                AppLog.info(MiniLogger.decode("", ""), new Object[]{current.toString()});
                this.setPreviousHandler(current);
            }

            Thread.setDefaultUncaughtExceptionHandler(this);
            this.installed = true;
            ++crashCount;
            AppLog.info(MiniLogger.decode("", ""), new Object[]{this.toString()});
        }
    }

    /**
     * Synchronized like install and uninstall, so a switch cannot interleave with them. A null
     * snapshot, or one whose flag already matches installed, changes nothing; for example
     * installed false and crashReportEnabled true calls install.
     */
    public final synchronized void onSettingChanged(ConfigSnapshot s) {
        if (s != null && s.crashReportEnabled != this.installed) {
            AppLog.info(MiniLogger.decode("", ""), new Object[]{s.crashReportEnabled});
            if (s.crashReportEnabled) {
                this.install();
            } else {
                this.uninstall();
            }
        }

    }

    public final synchronized void setPreviousHandler(UncaughtExceptionHandler previousHandler) {
        this.previousHandler = previousHandler;
    }

    @Override
    public final void uncaughtException(Thread t, Throwable e) {
        this.handleException(t, e, true, (String)null, (byte[])null);
    }

    /**
     * isCrash is true from uncaughtException and false for reports of caught exceptions. Those
     * never chain to another handler or end the process, and only they use userId and userData.
     */
    public final void handleException(Thread t, Throwable e, boolean isCrash, String userId, byte[] userData) {
        if(isCrash) {
            AppLog.errorMessage(MiniLogger.decode("", ""), t.getName(), t.getId());
            // A crash arriving while another is being handled goes to the default handler or ends the process
            if (tryBeginHandling()) {
                AppLog.info(MiniLogger.decode("", ""));
                if (defaultHandler != null) {
                    AppLog.info(MiniLogger.decode("", ""));
                    defaultHandler.uncaughtException(t, e);
                } else {
                    AppLog.errorMessage(MiniLogger.decode("", ""));
                    Process.killProcess(Process.myPid());
                    System.exit(1);
                }
            }
        } else {
            AppLog.errorMessage(MiniLogger.decode("", ""));
        }

        // Tells the outer finally whether the catch block already passed the crash on, so it is
        // passed on only once.
        boolean errorTriggeredCrash = false;
        int i;
        try {
            // This return still runs the outer finally, so an uninstalled handler still chains the
            // crash.
            if(!installed) {
                AppLog.debug(MiniLogger.decode("", ""));
                return;
            }

            // Wait up to five seconds for the configuration to load
            if(!settings.hasConfig()) {
                AppLog.errorMessage(MiniLogger.decode("", ""));
                i = 0;

                // i counts milliseconds slept: at most ten sleeps of 500 ms, checking before each.
                // An interrupt is printed and the wait goes on.
                while(i < 5000) {
                    if(settings.hasConfig()) {
                        break;
                    }

                    try {
                        Thread.sleep(500L);
                    } catch (InterruptedException interrupted) {
                        interrupted.printStackTrace();
                    }

                    i += 500;
                }
            }

            if(!settings.hasConfig()) {
                AppLog.warnMessage(MiniLogger.decode("", ""));
            }

            // If the config is still missing, getConfigOrDefault supplies a fallback, and the
            // disabled check below applies only when a real config has loaded.
            ConfigSnapshot config = settings.getConfigOrDefault();
            if(!config.crashReportEnabled && settings.hasConfig()) {
                AppLog.errorMessage(MiniLogger.decode("", ""));
                // With reporting off, only a local log entry is written, with a null record and no
                // upload.
                LogUploader.logCrashReport(isCrash ? MiniLogger.decode("", "") : MiniLogger.decode("", ""),
                        SystemInfoUtils.getCurrentDateTime(), deviceInfo.appId, t, SystemInfoUtils.stackTraceToString(e),
                        null);
                return;
            }

            EventRecord2 crashRecord = this.buildCrashReport(t, e, isCrash, userId, userData);
            if(crashRecord == null) {
                AppLog.errorMessage(MiniLogger.decode("", ""));
                return;
            }

            LogUploader.logCrashReport(isCrash ? MiniLogger.decode("", "") : MiniLogger.decode("", ""),
                    SystemInfoUtils.getCurrentDateTime(), deviceInfo.appId, t, SystemInfoUtils.stackTraceToString(e),
                    crashRecord);
            // A quick trySend comes first; if it returns false, sendRecord is called with a 5000
            // ms value and the crash flag.
            if(!this.reporter.trySend(crashRecord)) {
                this.reporter.sendRecord(crashRecord, 5000L, isCrash);
            }
        } catch (Throwable error) {
            errorTriggeredCrash = true;

            try {
                // When AppLog.warn returns false the error is printed to standard error instead.
                if(!AppLog.warn(error)) {
                    error.printStackTrace();
                }
            } finally {
                // The chaining sits in a finally, so it runs even if logging the error throws.
                if(!isCrash) {
                    AppLog.errorMessage(MiniLogger.decode("", ""));
                    return;
                }

                // The previous handler is skipped when it is null or its own method is already on
                // this thread's stack; the static defaultHandler or a process kill takes over.
                if(this.previousHandler == null || !isNotSelfHandler(this.previousHandler)) {
                    if(defaultHandler != null) {
                        AppLog.errorMessage(MiniLogger.decode("", ""));
                        defaultHandler.uncaughtException(t, e);
                        AppLog.errorMessage(MiniLogger.decode("", ""));
                    } else {
                        AppLog.errorMessage(MiniLogger.decode("", ""));
                        AppLog.errorMessage(MiniLogger.decode("", ""));
                        Process.killProcess(Process.myPid());
                        System.exit(1);
                        AppLog.errorMessage(MiniLogger.decode("", ""));
                    }
                } else {
                    AppLog.errorMessage(MiniLogger.decode("", ""));
                    this.previousHandler.uncaughtException(t, e);
                    AppLog.errorMessage(MiniLogger.decode("", ""));
                }

            }
        } finally {
            // Hand the crash on to the previous or default handler, or end the process
            if(!errorTriggeredCrash) {
                // Reports of caught exceptions stop here, so the app keeps running.
                if(!isCrash) {
                    AppLog.errorMessage(MiniLogger.decode("", ""));
                    return;
                }

                if(this.previousHandler == null || !isNotSelfHandler(this.previousHandler)) {
                    if(defaultHandler != null) {
                        AppLog.errorMessage(MiniLogger.decode("", ""));
                        defaultHandler.uncaughtException(t, e);
                        AppLog.errorMessage(MiniLogger.decode("", ""));
                    } else {
                        AppLog.errorMessage(MiniLogger.decode("", ""));
                        AppLog.errorMessage(MiniLogger.decode("", ""));
                        Process.killProcess(Process.myPid());
                        System.exit(1);
                        AppLog.errorMessage(MiniLogger.decode("", ""));
                    }
                } else {
                    AppLog.errorMessage(MiniLogger.decode("", ""));
                    this.previousHandler.uncaughtException(t, e);
                    AppLog.errorMessage(MiniLogger.decode("", ""));
                }
            }

        }

    }

    /**
     * Fills memory, storage, shell output, log data and device fields before checking e, then
     * returns null when e is null. type is 0 for crashes and 2 for caught exceptions.
     */
    public final EventRecord2 buildCrashReport(Thread t, Throwable e, boolean isCrash, String userId, byte[] userData) {
        Throwable rootException = e;
        boolean alreadyCaught = EventManager.getInstance().hasCaughtCrash();
        // The suffix is added only in the branch where e has no cause.
        String caughtSuffix = alreadyCaught && isCrash ? MiniLogger.decode("", "") : "";
        if(alreadyCaught && isCrash) {
            AppLog.errorMessage(MiniLogger.decode("", ""));
        }

        EventRecord2 crashRecord = new EventRecord2();
        AppLog.errorMessage(MiniLogger.decode("", ""));
        crashRecord.freeMemory = SystemInfoUtils.getFreeMemory();
        crashRecord.internalFreeSpace = SystemInfoUtils.getInternalFreeSpace();
        crashRecord.externalFreeSpace = SystemInfoUtils.getExternalFreeSpace();
        crashRecord.totalMemory = deviceInfo.getTotalMemory();
        crashRecord.totalInternalSpace = deviceInfo.getTotalInternalSpace();
        crashRecord.totalExternalSpace = deviceInfo.getTotalExternalSpace();
        crashRecord.shellOutput = SystemInfoUtils.runShellCommand(context, EventManager.logLines, (String)null);
        crashRecord.logData = ProviderInit.getLogData(isCrash);
        AppLog.info(MiniLogger.decode("", ""), new Object[]{crashRecord.logData == null?0:crashRecord.logData.length});
        crashRecord.type = isCrash?0:2;
        crashRecord.appVersion = this.deviceInfo.getAppVersion();
        crashRecord.appChannel = deviceInfo.appChannel;
        crashRecord.accountId = this.deviceInfo.getAccountId();
        crashRecord.deviceId = this.deviceInfo.getDeviceId();
        if(e == null) {
            return null;
        } else {
            // Walks to the deepest cause; for example a RuntimeException caused by an IOException
            // caused by an EOFException ends at the EOFException.
            while(rootException.getCause() != null) {
                rootException = rootException.getCause();
            }

            String exceptionClazz = e.getClass().getName();
            String message = safeMessage(e, 1000);
            if(message == null) {
                message = "";
            }

            AppLog.errorMessage(MiniLogger.decode("", ""), new Object[]{e.getStackTrace().length, e.getCause() != null});
            String topStackLine = e.getStackTrace().length > 0?e.getStackTrace()[0].toString():"";
            String stackTrace;
            // With a cause, type, message and location come from the root. The text joins the
            // outer class, message and top frame with the root's class and message, and then lists
            // only the root's frames.
            if(rootException != e) {
                crashRecord.exceptionType = rootException.getClass().getName();
                crashRecord.exceptionMessage = safeMessage(rootException, 1000);
                if(crashRecord.exceptionMessage == null) {
                    crashRecord.exceptionMessage = "";
                }

                crashRecord.exceptionLocation = rootException.getStackTrace().length > 0?rootException.getStackTrace()[0].toString():"";
                String messageSep = MiniLogger.decode("", "");
                String seprator = MiniLogger.decode("", "");
                String causedBy = MiniLogger.decode("", "");
                String colonSep = MiniLogger.decode("", "");
                stackTrace = stackTraceToString(rootException, EventManager.stackLimit);
                crashRecord.stackTrace = exceptionClazz + messageSep + message + "\n" + topStackLine + seprator + causedBy + crashRecord.exceptionType + colonSep + crashRecord.exceptionMessage + "\n" + stackTrace;
            } else {
                crashRecord.exceptionType = exceptionClazz;
                crashRecord.exceptionMessage = message + caughtSuffix;
                if(crashRecord.exceptionMessage == null) {
                    crashRecord.exceptionMessage = "";
                }

                crashRecord.exceptionLocation = topStackLine;
                stackTrace = stackTraceToString(e, EventManager.stackLimit);
                crashRecord.stackTrace = stackTrace;
            }

            crashRecord.crashTime = System.currentTimeMillis();
            // The digest covers the bytes of the stack text in the platform default charset, so
            // equal text gives an equal hash.
            crashRecord.stackHash = SystemInfoUtils.digestHex(crashRecord.stackTrace.getBytes());
            String msg;
            try {
                // A failure anywhere in this block is logged and the record is still returned with
                // the fields not yet set. The crashing thread's entry is stored under threadName,
                // replacing any entry of that name.
                crashRecord.threadStacks = SystemInfoUtils.getAllThreadStackTraces(EventManager.stackLimit, false);
                crashRecord.appId = deviceInfo.appId;
                crashRecord.threadName = t.getName() + MiniLogger.decode("", "") + t.getId() + MiniLogger.decode("", "");
                crashRecord.threadStacks.put(crashRecord.threadName, stackTrace);
                crashRecord.processName = deviceInfo.getProcessName();
                crashRecord.osVersion = this.deviceInfo.getOsVersion();
                crashRecord.deviceModel = deviceInfo.getDeviceModel();
                crashRecord.launchTime = this.deviceInfo.launchTime;
                crashRecord.foreground = this.deviceInfo.foreground;
                crashRecord.cpuName = deviceInfo.getCpuName();
                crashRecord.cpuAbi = deviceInfo.getCpuAbi();
                crashRecord.romFingerprint = this.deviceInfo.getRomFingerprint();
                crashRecord.networkType = deviceInfo.getNetworkType();
            } catch (Throwable error) {
                msg = MiniLogger.decode("", "");
                AppLog.errorMessage(msg, error.toString());
            }

            if(isCrash) {
                // Crashes take the reporter's payload. Caught reports carry the userId in a
                // one-entry extraInfo map and userData, each only when non-empty.
                this.reporter.fillPayload(crashRecord);
            } else {
                boolean hasUserId = userId != null && userId.length() > 0;
                boolean hasPayload = userData != null && userData.length > 0;
                if(hasUserId) {
                    crashRecord.extraInfo = new HashMap<>(1);
                    crashRecord.extraInfo.put(MiniLogger.decode("", ""), userId);
                }

                if(hasPayload) {
                    crashRecord.userData = userData;
                }
            }

            return crashRecord;
        }
    }

    /**
     * Clears installed before anything else, so later reports are skipped even when the default is
     * left in place. previousHandler is restored, and crashCount lowered, only when the current
     * default's class name contains the decoded string.
     */
    public final synchronized void uninstall() {
        this.installed = false;
        AppLog.info(MiniLogger.decode("", ""));
        if(Thread.getDefaultUncaughtExceptionHandler().getClass().getName().contains(MiniLogger.decode("", ""))) {
            AppLog.info(MiniLogger.decode("", ""), new Object[]{this.toString()});
            Thread.setDefaultUncaughtExceptionHandler(this.previousHandler);
            --crashCount;
        }
    }
}
