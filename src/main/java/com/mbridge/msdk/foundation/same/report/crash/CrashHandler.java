/*
 * Installs itself as the process-wide default uncaught-exception handler and decides, for each
 * crash, whether to save and report it or pass it on. register keeps the previous default handler,
 * then uncaughtException reads a crash rule from the SDK config, splits it with a regex into
 * keywords, and runs dispatchException once per keyword. A crash whose stack frames contain a
 * keyword is written to a timestamped file by saveCrashLog, described as JSON by buildReport,
 * posted as message 101 to messageHandler for CrashReporter, and the process is killed after a
 * two-second pause. Other crashes go to the saved previous handler.
 */
package com.mbridge.msdk.foundation.same.report.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;

import com.mbridge.msdk.config.ConfigManager;
import com.mbridge.msdk.config.SdkConfig;
import com.mbridge.msdk.foundation.controller.SdkContextHolder;
import com.mbridge.msdk.foundation.same.directory.Constants;
import com.mbridge.msdk.foundation.same.directory.DirectoryManager;
import com.mbridge.msdk.foundation.same.report.CrashReporter;
import com.mbridge.msdk.foundation.kvcache.SharedPrefsCache;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import unnamed.StringDecoder;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Volatile so the double-checked locking in getInstance never exposes a half-built instance.
     */
    private static volatile CrashHandler instance;
    /**
     * Set only by register; while it is null, crashes that match no keyword are handed to nobody.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Weak so the handler does not keep the Context alive; each reader checks for null and gives
     * up.
     */
    private WeakReference<Context> contextRef;
    /**
     * The no-argument Handler constructor binds to the creating thread's Looper and throws if
     * there is none, so getInstance must first run on a Looper thread.
     */
    public Handler messageHandler = new Handler() {
        @Override // android.os.Handler
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            // Only what 101 is handled, the code dispatchException sends with the report text and
            // log file in a map.
            if (message.what == 101) {
                // If the Context has been collected, the report is dropped.
                Context context = CrashHandler.this.contextRef.get();
                if (context == null) {
                    return;
                }
                Object obj = message.obj;
                if (!(obj instanceof HashMap)) {
                    return;
                }
                HashMap hashMap = (HashMap) obj;
                if (hashMap == null) {
                    return;
                }
                // Reads the report string and log File back under the keys dispatchException used
                // and hands both to a new CrashReporter.
                new CrashReporter(context).report((String) hashMap.get(StringDecoder.decode("", "")), (File) hashMap.get(StringDecoder.decode("", "")));
            }
        }
    };
    /**
     * Set in uncaughtException before dispatch so saveCrashLog can write it without taking a
     * parameter.
     */
    private Throwable lastThrowable;

    private CrashHandler(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    /**
     * Returns 0 when the package lookup fails.
     */
    private int getVersionCode(Context context) {
        PackageInfo packageInfo;
        PackageManager packageManager = context.getPackageManager();
        int i = 0;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        if (packageInfo != null) {
            i = packageInfo.versionCode;
        }
        return i;
    }

    /**
     * Logs and returns an empty string when the package lookup fails.
     */
    private static String getVersionName(Context context) {
        try {
            return context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("", e.getMessage());
            return "";
        }
    }

    /**
     * Returns null only on a failed lookup; any other exception, such as from getString, reaches
     * buildReport's inner catch, which writes fallback values.
     */
    private String getAppName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            int labelRes = packageManager.getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override // java.lang.Thread.UncaughtExceptionHandler
    public void uncaughtException(Thread thread, Throwable th) {
        // Any exception while choosing keywords goes to the catch, which kills the process without
        // consulting the previous handler.
        try {
            this.lastThrowable = th;
            // Uses the config for the current app id and falls back to the default config.
            SdkConfig config = ConfigManager.getInstance().getConfig(SdkContextHolder.getInstance().getAppId());
            if (config == null) {
                config = ConfigManager.getInstance().getDefaultConfig();
            }
            // A null rule is replaced by a built-in default rule string.
            String crashRule = config.getCrashReportRule() == null ? StringDecoder.decode("", "") : config.getCrashReportRule();
            // Keywords are capture group 1 of each regex match, so a rule with three matches
            // yields three dispatchException calls.
            List<String> listExtractMatches = extractMatches(crashRule, StringDecoder.decode("", ""));
            if (listExtractMatches.size() > 0) {
                for (int i = 0; i < listExtractMatches.size(); i++) {
                    String strSubstring = listExtractMatches.get(i);
                    dispatchException(getStackTraceString(th), strSubstring, th, thread);
                }
            } else {
                // When the regex matches nothing, the whole rule string is the single keyword.
                dispatchException(getStackTraceString(th), crashRule, th, thread);
            }
        } catch (Exception e) {
            killApp(thread, th);
            e.printStackTrace();
        }
    }

    /**
     * Only the Context from the first call is kept; later arguments are ignored.
     */
    public static CrashHandler getInstance(Context context) {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns a map with the log File and its timestamp, or null when there is no throwable or
     * writing fails.
     */
    private HashMap<String, Object> saveCrashLog() {
        HashMap<String, Object> map = new HashMap<>();
        if (this.lastThrowable != null) {
            String str = DirectoryManager.getPath(Constants.CRASH_DIR);
            File file = new File(str + StringDecoder.decode("", ""));
            if (!file.exists()) {
                file.mkdirs();
            }
            // One timestamp names the file and is written into the report, tying the two together.
            String strFormat = new SimpleDateFormat(StringDecoder.decode("", "")).format(new Date(System.currentTimeMillis()));
            File file2 = new File(str + StringDecoder.decode("", "") + StringDecoder.decode("", "") + strFormat + StringDecoder.decode("", ""));
            try {
                // The file holds the JSON report line, a separator line, then the full stack trace
                // including causes.
                PrintWriter printWriter = new PrintWriter(new BufferedWriter(new FileWriter(file2)));
                printWriter.println(buildReport(this.lastThrowable, strFormat));
                printWriter.println(StringDecoder.decode("", ""));
                this.lastThrowable.printStackTrace(printWriter);
                printWriter.close();
                map.put(StringDecoder.decode("", ""), file2);
                map.put(StringDecoder.decode("", ""), strFormat);
                return map;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Must follow getInstance; the old handler is saved before replacement so unmatched crashes
     * can be chained to it.
     */
    public final void register() {
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * Returns an empty string when the Context is gone or anything throws, so callers always get a
     * non-null string.
     */
    private String buildReport(Throwable th, String str) {
        try {
            JSONObject jSONObject = new JSONObject();
            Context context = this.contextRef.get();
            if (context == null) {
                return "";
            }
            // Bytes are converted to MiB, e.g. 268435456 / 1048576 = 256.0; max and total are
            // stored as strings, free memory as a number.
            float maxMemory = (float) ((Runtime.getRuntime().maxMemory() * 1.0d) / 1048576.0d);
            float totalMemory = (float) ((Runtime.getRuntime().totalMemory() * 1.0d) / 1048576.0d);
            float freeMemory = (float) ((Runtime.getRuntime().freeMemory() * 1.0d) / 1048576.0d);
            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            long usableSpace = externalStorageDirectory.getUsableSpace();
            long totalSpace = externalStorageDirectory.getTotalSpace();
            // Storage sizes are stored as human-readable strings from Formatter rather than raw
            // byte counts.
            String strFormatFileSize = Formatter.formatFileSize(context, usableSpace);
            String strFormatFileSize2 = Formatter.formatFileSize(context, totalSpace);
            jSONObject.put(StringDecoder.decode("", ""), String.valueOf(maxMemory));
            jSONObject.put(StringDecoder.decode("", ""), String.valueOf(totalMemory));
            jSONObject.put(StringDecoder.decode("", ""), freeMemory);
            jSONObject.put(StringDecoder.decode("", ""), strFormatFileSize);
            jSONObject.put(StringDecoder.decode("", ""), strFormatFileSize2);
            jSONObject.put(StringDecoder.decode("", ""), str);
            // The cached value is added only when it is non-empty.
            String string = SharedPrefsCache.getInstance().getString(StringDecoder.decode("", ""));
            if (!TextUtils.isEmpty(string)) {
                jSONObject.put(StringDecoder.decode("", ""), string);
            }
            // If any of these four lookups throws, all four keys are overwritten with fallback
            // values instead.
            try {
                jSONObject.put(StringDecoder.decode("", ""), Build.VERSION.SDK_INT);
                jSONObject.put(StringDecoder.decode("", ""), getVersionCode(context));
                jSONObject.put(StringDecoder.decode("", ""), getVersionName(context));
                jSONObject.put(StringDecoder.decode("", ""), getAppName(context));
            } catch (Exception unused) {
                jSONObject.put(StringDecoder.decode("", ""), 0);
                jSONObject.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                jSONObject.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                jSONObject.put(StringDecoder.decode("", ""), "");
            }
            StringWriter stringWriter = new StringWriter();
            // Captures the full trace, causes included, as text for the JSON.
            th.printStackTrace(new PrintWriter(stringWriter));
            jSONObject.put(StringDecoder.decode("", ""), stringWriter.toString());
            String string2 = jSONObject.toString();
            // The result is two fixed prefix strings followed by the JSON text.
            return new StringBuffer().append(StringDecoder.decode("", "")).append(StringDecoder.decode("", "") + string2).toString();
        } catch (Throwable th2) {
            th2.printStackTrace();
            return "";
        }
    }

    /**
     * Joins only this throwable's frames, one per line, without message or causes, so keywords
     * match class, method and file names.
     */
    private String getStackTraceString(Throwable th) {
        StackTraceElement[] stackTrace = th.getStackTrace();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < stackTrace.length; i++) {
            sb.append(stackTrace[i].toString() + "\n");
        }
        return sb.toString();
    }

    // Crashes whose stack trace contains the keyword are logged and reported, others go to the previous handler.
    private void dispatchException(String str, String str2, Throwable th, Thread thread) {
        // A case-sensitive substring test of the keyword against the frame text.
        if (str.contains(str2)) {
            HashMap<String, Object> mapSaveCrashLog = saveCrashLog();
            // When the log cannot be saved, it returns without reporting, killing or delegating,
            // and control goes back to uncaughtException.
            if (mapSaveCrashLog == null || mapSaveCrashLog.get(StringDecoder.decode("", "")) == null) {
                return;
            }
            Message messageObtain = Message.obtain();
            HashMap map = new HashMap();
            // The report is rebuilt with the saved file's timestamp so report and file agree.
            map.put(StringDecoder.decode("", ""), buildReport(th, (String) mapSaveCrashLog.get(StringDecoder.decode("", ""))));
            map.put(StringDecoder.decode("", ""), mapSaveCrashLog.get(StringDecoder.decode("", "")));
            messageObtain.obj = map;
            messageObtain.what = 101;
            this.messageHandler.sendMessage(messageObtain);
            // killApp follows at once, so the report is delivered only if the handler's thread
            // processes the message within the two-second pause.
            killApp(thread, th);
            return;
        }
        // Unmatched crashes go to the previous handler when register saved one.
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = this.defaultHandler;
        if (uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(thread, th);
        }
    }

    /**
     * str2 is the pattern and str the input; an exception from a bad pattern or a missing group 1
     * is caught and whatever was collected so far is returned.
     */
    private List<String> extractMatches(String str, String str2) {
        ArrayList arrayList = new ArrayList();
        try {
            Matcher matcher = Pattern.compile(str2).matcher(str);
            while (matcher.find()) {
                arrayList.add(matcher.group(1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Waits two seconds, then kills its own process; an interruption is only logged and the kill
     * still happens.
     */
    private void killApp(Thread thread, Throwable th) {
        try {
            Thread.sleep(2000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Process.killProcess(Process.myPid());
    }
}
