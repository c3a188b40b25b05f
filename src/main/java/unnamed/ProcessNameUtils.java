/*
 * Finds the current process name by trying three sources in order: the API 28+
 * Application.getProcessName, a reflective static call, and a scan of ActivityManager's running
 * processes. The answer is kept in static fields. getProcessName drives the chain, stores each
 * attempt in cachedProcessName and moves on only while the result is empty. Because an empty
 * result is stored too, a later call that finds it empty runs the whole chain again.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.List;

public class ProcessNameUtils {
    public static String cachedProcessName;
    public static List<ActivityManager.RunningAppProcessInfo> runningProcesses;

    public static String getProcessNameFromReflection() {
        try {
            final String activityThreadClassName = StringDecoder.decode(
                    "",
                    "");

            final ClassLoader bootClassLoader = Application.class.getClassLoader();

            final Class<?> activityThreadClazz = Class.forName(
                    activityThreadClassName, false, bootClassLoader);
            // Looks up a declared no-argument method by decoded name on a class loaded without
            // initialization; it is invoked with a null receiver, so it must be static, and only a
            // String result is returned.
            final Method appicationMethod = activityThreadClazz.getDeclaredMethod(
                    StringDecoder.decode("", ""));
            appicationMethod.setAccessible(true);
            final Object currentApplication = appicationMethod.invoke(null);
            if (currentApplication instanceof String) {
                return (String) currentApplication;
            }
        } catch (final Throwable e) {
            // Any reflective failure is printed and falls through to the empty-string result.
            e.printStackTrace();
        }
        return "";
    }

    public static String getProcessName(Context context) {
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        // retrieve process name from api
        cachedProcessName = getProcessNameFromApi();
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        // retrieve process name from reflection
        cachedProcessName = getProcessNameFromReflection();
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        // retrieve process name from ActivityManager
        cachedProcessName = getProcessNameFromActivityManager(context);

        return cachedProcessName;
    }

    public static String getProcessNameFromApi() {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        return "";
    }


    public static String getProcessNameFromActivityManager(Context context) {
        int pid = android.os.Process.myPid();

        ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode("", ""));
        if (null == am) {
            return "";
        }
        // The running-process list is fetched once and then reused from the static field on later
        // calls.
        if (null == runningProcesses) {
            runningProcesses = am.getRunningAppProcesses();
        }
        if (null == runningProcesses) {
            return "";
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
            // Matches on this process's pid; no match yields an empty string.
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }

        return "";
    }
}
