/*
 * Finds the running process's name by trying three sources in order and returning the first
 * non-empty answer. The sources are a per-pid file, the ActivityManager's list of running app
 * processes, and a chain of reflective lookups. Each source catches its own exceptions, so a
 * failure falls through to the next one instead of throwing. The last source returns "" when it
 * fails.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.os.Process;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public final class ProcessUtils {

    /**
     * Returns the current process name, trying a file first, then ActivityManager, then reflection.
     */
    public static String getProcessName() {
        String processName = getProcessNameFromFile();
        if (!TextUtils.isEmpty(processName)) return processName;

        processName = getProcessNameFromActivityManager();
        if (!TextUtils.isEmpty(processName)) return processName;

        return getProcessNameReflectively();
    }

    public static String getProcessNameFromActivityManager() {
        try {
            ActivityManager am = (ActivityManager) com.blankj.utilcode.util.g.a().getSystemService(StringDecoder.decode("", ""));
            if (am == null) return "";

            List<ActivityManager.RunningAppProcessInfo> aps = am.getRunningAppProcesses();
            if (aps == null || aps.size() == 0) return "";
            int pid = Process.myPid();
            // Picks the entry whose pid equals this process's pid, skipping entries with a null
            // name; no match falls through to "".
            for (ActivityManager.RunningAppProcessInfo ai : aps) {
                if (ai.pid == pid && ai.processName != null) {
                    return ai.processName;
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    public static String getProcessNameFromFile() {
        try {
            // The path is built around Process.myPid(), so each process reads its own file.
            File file = new File(StringDecoder.decode("", "") + Process.myPid() + StringDecoder.decode("", ""));
            BufferedReader mBufferedReader = new BufferedReader(new FileReader(file));
            // Only the first line is used, trimmed of surrounding whitespace; any exception while
            // opening or reading ends in the catch and returns "".
            String processName = mBufferedReader.readLine().trim();
            mBufferedReader.close();
            return processName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getProcessNameReflectively() {
        String processName = "";
        try {
            Application application = com.blankj.utilcode.util.g.a();
            // The chain has three steps, each on the object from the step before: a public field
            // of the application object, then a declared field of that value, then a no-argument
            // declared method whose result is cast to String.
            Field field = application.getClass().getField(StringDecoder.decode("", ""));
            field.setAccessible(true);
            Object fieldValue = field.get(application);

            Field declaredField = fieldValue.getClass().getDeclaredField(StringDecoder.decode("", ""));
            // setAccessible lets the read succeed even when the declared field is not public.
            declaredField.setAccessible(true);
            Object target = declaredField.get(fieldValue);

            Method method = target.getClass().getDeclaredMethod(StringDecoder.decode("", ""));
            // Any failure along the chain leaves processName as "", which is returned.
            processName = (String) method.invoke(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return processName;
    }
}
