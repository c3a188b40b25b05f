/*
 * Static helpers that read facts about the running Android app: the process name, package name,
 * version name and code, requested permissions, selected manifest meta-data and the low-memory
 * flag. Most methods catch any Throwable and pass it to LogHelper.handle, printing its stack trace
 * when that returns false. They then return a fallback: null, false, a decoded string or the pid
 * as text. getPackageInfo2 builds on getPackageName, and getProcessName builds on readProcessName.
 * The only shared state is the ActivityManager that isLowMemory caches.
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

public class AndroidUtils
{

    /**
     * Set on the first isLowMemory call with a non-null context and reused afterwards, even when a
     * later call passes a different context.
     */
    public static ActivityManager activityManager;

    static
    {
        StringDecoder.decode("", "").split(StringDecoder.decode("", ""));
        StringDecoder.decode("", "").split(StringDecoder.decode("", ""));
    }

    /**
     * Builds a file path from a decoded prefix, the pid and a decoded suffix, reads at most 512
     * characters in one read call and keeps them up to the first NUL. Any failure returns the pid
     * itself as text, for example pid 1234 gives "1234".
     */
    public static String readProcessName(int pid)
    {
        FileReader reader = null;
        String s;
        try
        {
            reader = new FileReader(new StringBuilder(StringDecoder.decode("", "")).append(pid)
                    .append(StringDecoder.decode("", "")).toString());
            // Slots the read does not fill stay '\0', so a short read still stops the scan below;
            // at most 512 characters are ever kept.
            char[] buffer = new char[512];
            reader.read(buffer);
            // Length up to the first NUL character
            int length;
            for (length = 0; length < 512 && buffer[length] != '\0'; length++) {}
            s = new String(buffer).substring(0, length);
        }
        catch (Throwable e)
        {
            try
            {
                // The finally block below still closes the reader before the pid fallback is
                // returned, so the failure path closes it too.
                if (!LogHelper.handle(e))
                    e.printStackTrace();
                return String.valueOf(pid);
            }
            finally
            {
                if (reader != null)
                {
                    try
                    {
                        reader.close();
                    }
                    catch (Throwable e1) { }
                }
            }
        }
        // Reached only on success, where the reader was opened, so it is non-null here.
        try
        {
            reader.close();
        }
        catch (Throwable e) { }
        return s;
    }

    /**
     * A null context gives null, while a throwing getPackageName gives a decoded fallback string
     * instead.
     */
    public static String getPackageName(Context context)
    {
        if (context == null)
            return null;
        try
        {
            return context.getPackageName();
        }
        catch (Throwable e)
        {
            if (!LogHelper.handle(e))
                e.printStackTrace();
            return StringDecoder.decode("", "");
        }
    }

    public static String getVersionName(PackageInfo packageinfo)
    {
        if (packageinfo == null)
            return null;
        try
        {
            return packageinfo.versionName;
        }
        catch (Throwable e)
        {
            if (!LogHelper.handle(e))
                e.printStackTrace();
            return StringDecoder.decode("", "");
        }
    }

    /**
     * Looks up one decoded key, splits its value on a decoded separator (String.split treats it as
     * a regular expression), trims each part and returns a fixed-size list backed by the array. A
     * value holding two separators yields three trimmed parts. A missing or empty value, a null
     * map or any error gives null.
     */
    public static List<String> parseCommaList(Map<String, String> map)
    {
        if (map == null)
            return null;
        try
        {
            String s = map.get(StringDecoder.decode("", ""));
            if (s != null && s.length() != 0)
            {
                String[] parts = s.split(StringDecoder.decode("", ""));
                for (int ii = 0; ii < parts.length; ii++)
                    parts[ii] = parts[ii].trim();
                return Arrays.asList(parts);
            }
            return null;
        }
        catch (Throwable e)
        {
            if (!LogHelper.handle(e))
                e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns true only when the exact, untrimmed string appears among the permissions this app's
     * own package requests. Null or blank input, no requested permissions or any lookup failure
     * gives false. Flag 4096 is PackageManager.GET_PERMISSIONS, which is needed for
     * requestedPermissions to be filled.
     */
    public static boolean hasPermission(Context context, String s)
    {
        if (context != null && s != null && s.trim().length() > 0)
        {
            try
            {
                String[] requestedPermissions = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 4096).requestedPermissions;
                if (requestedPermissions != null)
                {
                    for (String permission : requestedPermissions)
                    {
                        if (s.equals(permission))
                            return true;
                    }
                }
            }
            catch (Throwable e)
            {
                if (!LogHelper.handle(e))
                    e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Looks up this package with no extra flags. A null context makes getPackageName return null
     * and the next getPackageManager call throw, and the catch turns that into null.
     */
    public static PackageInfo getPackageInfo2(Context context)
    {
        try
        {
            String s = getPackageName(context);
            return context.getPackageManager().getPackageInfo(s, 0);
        }
        catch (Throwable e)
        {
            if (!LogHelper.handle(e))
                e.printStackTrace();
            return null;
        }
    }

    /**
     * Converts the integer versionCode to decimal text, so 42 becomes "42"; null input gives null.
     */
    public static String getVersionCode(PackageInfo packageinfo)
    {
        if (packageinfo == null)
            return null;
        try
        {
            return Integer.toString(packageinfo.versionCode);
        }
        catch (Throwable e)
        {
            if (!LogHelper.handle(e))
                e.printStackTrace();
            return StringDecoder.decode("", "");
        }
    }

    /**
     * readProcessName already falls back to the pid text, so null here comes from an exception
     * escaping it.
     */
    public static String getProcessName(Context context)
    {
        try
        {
            return readProcessName(android.os.Process.myPid());
        }
        catch (Throwable e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Flag 128 is PackageManager.GET_META_DATA, which is needed for applicationInfo.metaData to be
     * filled. Six decoded meta-data keys are each copied, as toString text, under a decoded map
     * key; absent keys are skipped, so the map may be empty. With no meta-data bundle at all, the
     * map stays null and that null is returned.
     */
    public static Map<String, String> getMetaData(Context context)
    {
        HashMap<String, String> hashmap = null;
        if (context == null)
            return null;
        try
        {
            ApplicationInfo applicationInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), 128);
            if (applicationInfo.metaData != null)
            {
                hashmap = new HashMap<>();
                Object value = applicationInfo.metaData.get(StringDecoder.decode("", ""));
                if (value != null)
                    hashmap.put(StringDecoder.decode("", ""), value.toString());
                Object value1 = applicationInfo.metaData.get(StringDecoder.decode("", ""));
                if (value1 != null)
                    hashmap.put(StringDecoder.decode("", ""), value1.toString());
                Object value2 = applicationInfo.metaData.get(StringDecoder.decode("", ""));
                if (value2 != null)
                    hashmap.put(StringDecoder.decode("", ""), value2.toString());
                Object value3 = applicationInfo.metaData.get(StringDecoder.decode("", ""));
                if (value3 != null)
                    hashmap.put(StringDecoder.decode("", ""), value3.toString());
                Object value4 = applicationInfo.metaData.get(StringDecoder.decode("", ""));
                if (value4 != null)
                    hashmap.put(StringDecoder.decode("", ""), value4.toString());
                Object value5 = applicationInfo.metaData.get(StringDecoder.decode("", ""));
                if (value5 != null)
                    hashmap.put(StringDecoder.decode("", ""), value5.toString());
            }
            return hashmap;
        }
        catch (Throwable e)
        {
            if (!LogHelper.handle(e))
                e.printStackTrace();
            return null;
        }
    }

    /**
     * Fills a MemoryInfo from the ActivityManager and returns its lowMemory flag, logging a
     * decoded message when the flag is set. A null context returns false before the service
     * lookup, and any failure also gives false.
     */
    public static boolean isLowMemory(Context context)
    {
        if (context == null)
            return false;
        if (activityManager == null)
            activityManager = (ActivityManager) context.getSystemService(StringDecoder.decode("", ""));
        try
        {
            ActivityManager.MemoryInfo memoryinfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryinfo);
            if (memoryinfo.lowMemory)
            {
                LogHelper.log(StringDecoder.decode("", ""));
                return true;
            }
            return false;
        }
        catch (Throwable e)
        {
            if (!LogHelper.handle(e))
                e.printStackTrace();
            return false;
        }
    }

}
