/*
 * Reports how many CPU cores to assume. On Android below API 17 it also counts the entries in
 * CPU_DIR_PATH whose names fully match CPU_DIR_PATTERN, and takes the larger of that count and the
 * runtime's processor count.
 */
package unnamed;

import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

public final class CpuCoreCounter {
    public static final String TAG = StringDecoder.decode("", "");
    public static final String CPU_DIR_PATTERN = StringDecoder.decode("", "");
    public static final String CPU_DIR_PATH = StringDecoder.decode("", "");


    public static int getCoreCount() {
        int coreCount = Runtime.getRuntime().availableProcessors();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Below API 17, also count the matching CPU directories and take the larger value.
            coreCount = Math.max(countCpuDirs(), coreCount);
        }
        return coreCount;
    }

    /**
     * Always returns at least 1, even when listing throws or yields nothing.
     */
    public static int countCpuDirs() {
        // Disk reads are allowed for this thread only while listing, and the finally block
        // restores the previous policy on every path.
        StrictMode.ThreadPolicy originalPolicy = StrictMode.allowThreadDiskReads();
        File[] cpus = null;
        try {
            File cpuInfoDirectory = new File(CPU_DIR_PATH);
            final Pattern cpuNamePattern = Pattern.compile(CPU_DIR_PATTERN);
            cpus = cpuInfoDirectory.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return cpuNamePattern.matcher(name).matches();
                }
            });
        } catch (Throwable t) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, StringDecoder.decode("", ""), t);
            }
        } finally {
            StrictMode.setThreadPolicy(originalPolicy);
        }
        // listFiles gives null for a missing or unreadable directory; that becomes 0 and then 1
        // through max.
        return Math.max(1, cpus != null ? cpus.length : 0);
    }
}
