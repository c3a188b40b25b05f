/*
 * Static helpers that read facts about the running app: package name, version name and code,
 * selected manifest meta-data, requested permissions, the low-memory flag and a small per-process
 * file. Every method catches Throwable and falls back to null, false, a decoded fallback string or
 * the pid text instead of throwing. Logger6.isIgnorable decides whether the stack trace is
 * printed. getMetaDataMap feeds parseValueList, and getPackageInfo2 feeds getVersionName and
 * getVersionCode, which both return null when given null.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.io.FileReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppUtils2 {
    public static ActivityManager activityManager;

    static {
        StringDecoder.decode("", "").split(StringDecoder.decode("", ""));
        StringDecoder.decode("", "").split(StringDecoder.decode("", ""));
    }

    // Reads up to 512 chars of a file whose path contains the given pid, cut at the first NUL
    public static String readPidFile(int processId) {
        int i;
        FileReader reader = null;
        try {
            // The path is built from a decoded prefix, the decimal pid and a decoded suffix.
            reader = new FileReader(new StringBuilder(StringDecoder.decode("", "")).append(processId).append(StringDecoder.decode("", "")).toString());
            char[] buffer = new char[512];
            // A single read fills at most 512 chars. Slots it does not reach stay zero, and the
            // scan below treats zero as the end.
            reader.read(buffer);
            i = 0;
            // For example, a file holding "abc" stops the scan at i = 3 and yields a 3-char
            // string. A buffer filled with no zero keeps all 512 chars.
            while (i < 512 && buffer[i] != 0) {
                i++;
            }
            String content = new String(buffer).substring(0, i);
            // A failed close still returns the content that was already read.
            try {
                reader.close();
                return content;
            } catch (Throwable th) {
                return content;
            }
        } catch (Throwable th) {
            try {
                if (!Logger6.isIgnorable(th)) {
                    th.printStackTrace();
                }
                // On any failure to open or read, the result is the pid as text, so this path
                // still returns a non-null string.
                return String.valueOf(processId);
            } finally {
                // reader is still null when the FileReader constructor threw, so close is only
                // tried on a file that was opened.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Throwable th2) {
                    }
                }
            }
        }
    }

    public static String getPackageName(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageName();
        } catch (Throwable th) {
            if (!Logger6.isIgnorable(th)) {
                th.printStackTrace();
            }
            // A null context returns null, but a throwing getPackageName returns this decoded
            // fallback instead.
            return StringDecoder.decode("", "");
        }
    }

    public static PackageInfo getPackageInfo2(Context context) {
        try {
            // A null context makes getPackageName return null and the getPackageManager call
            // throw, and the catch turns that into null.
            String packageName = getPackageName(context);
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Throwable th) {
            if (!Logger6.isIgnorable(th)) {
                th.printStackTrace();
                return null;
            }
            return null;
        }
    }

    public static String getVersionName(PackageInfo info) {
        if (info == null) {
            return null;
        }
        try {
            // versionName is null when the manifest sets none, and that null is passed through.
            return info.versionName;
        } catch (Throwable th) {
            if (!Logger6.isIgnorable(th)) {
                th.printStackTrace();
            }
            return StringDecoder.decode("", "");
        }
    }

    public static String getVersionCode(PackageInfo info) {
        if (info == null) {
            return null;
        }
        try {
            // The int is returned as decimal text, so 42 becomes "42".
            return Integer.toString(info.versionCode);
        } catch (Throwable th) {
            if (!Logger6.isIgnorable(th)) {
                th.printStackTrace();
            }
            return StringDecoder.decode("", "");
        }
    }

    public static String readOwnPidFile(Context context) {
        try {
            // The current process id from android.os.Process.myPid selects the file.
            return readPidFile(android.os.Process.myPid());
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    public static Map<String, String> getMetaDataMap(Context context) {
        if (context == null) {
            return null;
        }
        try {
            // Flag 128 is PackageManager.GET_META_DATA, which is needed for metaData to be filled
            // in.
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
            // An app with no meta-data yields null, not an empty map.
            if (ai.metaData == null) {
                return null;
            }
            // Only keys present in the manifest meta-data are copied, each value converted with
            // toString. Absent keys are left out, so the returned map can be empty.
            Map<String, String> metaDataMap = new HashMap<>();
            Object firstValue = ai.metaData.get(StringDecoder.decode("", ""));
            if (firstValue != null) {
                metaDataMap.put(StringDecoder.decode("", ""), firstValue.toString());
            }
            Object secondValue = ai.metaData.get(StringDecoder.decode("", ""));
            if (secondValue != null) {
                metaDataMap.put(StringDecoder.decode("", ""), secondValue.toString());
            }
            Object thirdValue = ai.metaData.get(StringDecoder.decode("", ""));
            if (thirdValue != null) {
                metaDataMap.put(StringDecoder.decode("", ""), thirdValue.toString());
            }
            Object fourthValue = ai.metaData.get(StringDecoder.decode("", ""));
            if (fourthValue != null) {
                metaDataMap.put(StringDecoder.decode("", ""), fourthValue.toString());
            }
            Object fifthValue = ai.metaData.get(StringDecoder.decode("", ""));
            if (fifthValue != null) {
                metaDataMap.put(StringDecoder.decode("", ""), fifthValue.toString());
            }
            Object sixthValue = ai.metaData.get(StringDecoder.decode("", ""));
            if (sixthValue != null) {
                metaDataMap.put(StringDecoder.decode("", ""), sixthValue.toString());
            }
            return metaDataMap;
        } catch (Throwable th) {
            if (!Logger6.isIgnorable(th)) {
                th.printStackTrace();
            }
            return null;
        }
    }

    public static List<String> parseValueList(Map<String, String> metadata) {
        if (metadata == null) {
            return null;
        }
        try {
            // Reads one decoded key from the map built by getMetaDataMap. A missing or empty value
            // gives null.
            String value = metadata.get(StringDecoder.decode("", ""));
            if (value == null || value.length() == 0) {
                return null;
            }
            // String.split treats its argument as a regular expression and drops trailing empty
            // parts. Empty parts in the middle are kept and become empty strings after trimming.
            String[] parts = value.split(StringDecoder.decode("", ""));
            for (int i = 0; i < parts.length; i++) {
                parts[i] = parts[i].trim();
            }
            // Arrays.asList returns a fixed-size list backed by the parts array, so callers cannot
            // add or remove entries.
            return Arrays.asList(parts);
        } catch (Throwable th) {
            if (!Logger6.isIgnorable(th)) {
                th.printStackTrace();
                return null;
            }
            return null;
        }
    }

    public static boolean isLowMemory(Context context) {
        if (context == null) {
            return false;
        }
        // The manager is looked up on the first call with a non-null context and reused from the
        // static field afterwards.
        if (activityManager == null) {
            activityManager = (ActivityManager) context.getSystemService(StringDecoder.decode("", ""));
        }
        try {
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memInfo);
            // A warning is logged only in the low-memory case.
            if (memInfo.lowMemory) {
                Logger6.warn(StringDecoder.decode("", ""));
                return true;
            }
            return false;
        } catch (Throwable th) {
            if (!Logger6.isIgnorable(th)) {
                th.printStackTrace();
                return false;
            }
            return false;
        }
    }

    public static boolean hasPermission(Context context, String permission) {
        // A null or blank permission name returns false before any package lookup.
        if (context == null || permission == null || permission.trim().length() <= 0) {
            return false;
        }
        try {
            // Flag 4096 is PackageManager.GET_PERMISSIONS. The check covers only permissions the
            // app requests in its manifest, not whether they were granted.
            String[] permissions = context.getPackageManager().getPackageInfo(context.getPackageName(), 4096).requestedPermissions;
            // requestedPermissions is null when the app requests none, and that gives false.
            if (permissions != null) {
                for (String p : permissions) {
                    if (permission.equals(p)) {
                        return true;
                    }
                }
                return false;
            }
            return false;
        } catch (Throwable th) {
            if (!Logger6.isIgnorable(th)) {
                th.printStackTrace();
                return false;
            }
            return false;
        }
    }
}
