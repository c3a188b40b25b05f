/*
 * Finds the current process name by trying three sources in order: a file whose path is built
 * around the pid, the ActivityManager's running-process list, and finally a chain of reflective
 * field and method lookups on the Application. An empty or null result from one source moves on to
 * the next. Each source catches its own exceptions and falls back to an empty string, so
 * getProcessName returns whatever the reflection path yields when the first two fail.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public final class ProcessNameUtil {

    public static String getProcessName() {
        String procName = readProcessNameFromFile();
        if (!TextUtils.isEmpty(procName)) {
            return procName;
        }

        String runningName = getRunningProcessName();
        if (!TextUtils.isEmpty(runningName)) {
            return runningName;
        }

        return getProcessNameByReflection();
    }

    public static String getRunningProcessName() {
        try {
            // A null service or an empty or null process list gives an empty string without
            // searching.
            ActivityManager am = (ActivityManager) com.blankj.utilcode.util.g.a().getSystemService(StringDecoder.decode("", ""));
            if (am == null) {
                return "";
            }
            List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
            if (runningProcesses == null || runningProcesses.size() == 0) {
                return "";
            }
            int pid = android.os.Process.myPid();
            // Matches on this process's pid; an entry with the right pid but a null name is
            // skipped rather than returned.
            for (ActivityManager.RunningAppProcessInfo proc : runningProcesses) {
                if (proc.pid == pid && proc.processName != null) {
                    return proc.processName;
                }
            }
        } catch (Exception ignore) {
        }
        return "";
    }

    public static String readProcessNameFromFile() {
        try {
            File pidFile = new File(StringDecoder.decode("", "") + android.os.Process.myPid() + StringDecoder.decode("", ""));
            BufferedReader reader = new BufferedReader(new FileReader(pidFile));
            // Only the trimmed first line is used. An empty file makes readLine return null, and
            // the resulting exception is caught, giving an empty string.
            String line = reader.readLine().trim();
            reader.close();
            return line;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getProcessNameByReflection() {
        String processName = "";
        try {
            Application app = com.blankj.utilcode.util.g.a();
            // getField finds only public fields, inherited ones included, while the two lookups
            // below use getDeclared methods and so search only the exact runtime class of each
            // object.
            Field outerField = app.getClass().getField(StringDecoder.decode("", ""));
            outerField.setAccessible(true);
            Object outerObject = outerField.get(app);

            Field innerField = outerObject.getClass().getDeclaredField(StringDecoder.decode("", ""));
            innerField.setAccessible(true);
            Object innerObject = innerField.get(outerObject);

            Method nameMethod = innerObject.getClass().getDeclaredMethod(StringDecoder.decode("", ""));
            processName = (String) nameMethod.invoke(innerObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return processName;
    }
}
