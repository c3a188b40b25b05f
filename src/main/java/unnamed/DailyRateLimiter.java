/*
 * Decides whether an action keyed by an integer pattern may run again, using timestamped records
 * kept in CacheStore and filtered by the signature hash from DeviceProfile. saveRecord stores a
 * record stamped with the current time. tryAcquire reads the newest record and the stored history,
 * and denies the action only when the newest record is under a day old and two stored records lie
 * less than a day apart. In every other case it deletes that pattern's records older than a day
 * and allows the action. All instance methods are synchronized on the one shared instance, and
 * DeviceProfile must already hold an instance, or the record calls fall into their catch blocks.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public final class DailyRateLimiter {

    // 静态变量：实例
    public static DailyRateLimiter instance;

    /**
     * The context is neither stored nor used.
     */
    public DailyRateLimiter(Context ctx) {
    }

    /**
     * Never creates the instance, so it returns null until getInstance has run once.
     */
    public static synchronized DailyRateLimiter peekInstance() {
        return instance;
    }

    // 获取实例的静态方法
    public static synchronized DailyRateLimiter getInstance(Context ctx) {
        // Creation happens under the class lock, so concurrent first calls still end up with a
        // single instance.
        if (instance == null) {
            instance = new DailyRateLimiter(ctx);
        }
        return instance;
    }

    /**
     * Returns true when the action is allowed. Example: if the newest record is 2 hours old and
     * hasEarlierRecord is true, it returns false and deletes nothing; if the newest record is 30
     * hours old, it returns true and records older than a day are deleted.
     */
    public synchronized boolean tryAcquire(int pattern) {
        boolean isAckTimeError = true;
        try {
            DownloadRecord task = getLatestRecord(pattern);
            if (task != null) {
                // sizeBytes holds the creation time in milliseconds written by saveRecord, so this
                // is the age of the newest record.
                long intervalMs = System.currentTimeMillis() - task.sizeBytes;
                if (intervalMs <= 24 * 60 * 60 * 1000L && hasEarlierRecord(pattern)) {
                    isAckTimeError = false;
                }
            }
            if (isAckTimeError) {
                // The cutoff used here is one day before now; the second argument is not read by
                // deleteRecords.
                deleteRecords(pattern, 1);
            }
        } catch (Exception e) {
            // An exception leaves the result at true, so a failure allows the action.
            Logger6.error(StringDecoder.decode("", ""));
        }
        return isAckTimeError;
    }

    /**
     * Returns CacheStore's save result, or false if building or saving the record throws.
     */
    public synchronized boolean saveRecord(int pattern, int eventType) {
        boolean success = false;
        try {
            DownloadRecord task = new DownloadRecord();
            // The timestamp field gets a fixed value; the real time goes into sizeBytes below.
            task.timestamp = 1004L;
            task.label = DeviceProfile.peekInstance().signatureHash;
            task.path = DeviceProfile.peekInstance().versionName;
            task.tag = StringDecoder.decode("", "");
            task.level = eventType;
            // This is the time that tryAcquire and hasEarlierRecord read back.
            task.sizeBytes = System.currentTimeMillis();
            // startTime is set once when the class loads, so every record saved in one process run
            // carries the same duration value.
            task.duration = startTime;
            success = CacheStore.getInstance().saveTask(task);
        } catch (Exception e) {
            Logger6.error(StringDecoder.decode("", ""));
        }
        return success;
    }

    /**
     * Returns the count from CacheStore.deleteExpired, which this call runs, or 0 on error.
     */
    public synchronized int getRecordCount() {
        int count = 0;
        try {
            count = CacheStore.getInstance().deleteExpired();
        } catch (Exception e) {
            Logger6.error(StringDecoder.decode("", ""));
        }
        return count;
    }

    /**
     * Only pattern and the signature hash select records; eventType is ignored, and the time
     * passed is now minus 86,400,000 ms.
     */
    public synchronized int deleteRecords(int pattern, int eventType) {
        int count = 0;
        try {
            long time = getTimeThreshold(1);
            count = CacheStore.getInstance().deleteMatching(pattern, DeviceProfile.peekInstance().signatureHash, time);
        } catch (Exception e) {
            Logger6.error(StringDecoder.decode("", ""));
        }
        return count;
    }

    /**
     * True when any two neighbouring records in the loaded list have times less than 24 hours
     * apart; false for a missing hash, a null or short list, or an error.
     */
    public synchronized boolean hasEarlierRecord(int pattern) {
        try {
            String signatureHashCode = DeviceProfile.peekInstance().signatureHash;
            if (signatureHashCode == null) {
                Logger6.error(StringDecoder.decode("", ""));
                return false;
            } else {
                // Any argument other than 1 makes getTimeThreshold return 0, so the time passed to
                // loadTasks here is 0.
                long detailCode = getTimeThreshold(0);
                List<DownloadRecord> tasks = CacheStore.getInstance().loadTasks(pattern, signatureHashCode, detailCode,
                        StringDecoder.decode("", ""));
                if (tasks != null) {
                    // Fewer than two records cannot form a pair.
                    if (tasks.size() < 2) {
                        return false;
                    }
                    // Compares each record with the next one. Example: times 1,000 and 3,601,000
                    // differ by one hour, which is under 86,400,000 ms, so the method returns
                    // true.
                    for (int index = 0; index < tasks.size() - 1; index++) {
                        DownloadRecord firstItem = tasks.get(index + 1);
                        DownloadRecord secondItem = tasks.get(index);
                        long timeDiff = firstItem.sizeBytes - secondItem.sizeBytes;
                        if (timeDiff < 24L * 60L * 60L * 1000L) {
                            return true;
                        }
                    }
                    return false;
                }
            }
        } catch (Exception e) {
            Logger6.error(StringDecoder.decode("", ""));
        }
        return false;
    }

    /**
     * Returns the one record CacheStore gives for this pattern and hash, or null when the hash is
     * missing or the load throws.
     */
    public synchronized DownloadRecord getLatestRecord(int pattern) {
        DownloadRecord task = null;
        try {
            String sHashCode = DeviceProfile.peekInstance().signatureHash;
            if (sHashCode == null) {
                Logger6.error(StringDecoder.decode("", ""));
                return null;
            } else {
                task = CacheStore.getInstance().loadTask(pattern, sHashCode);
            }
        } catch (Exception e) {
            Logger6.error(StringDecoder.decode("", ""));
        }
        return task;
    }

    /**
     * Argument 1 gives now minus 86,400,000 ms; any other value gives 0.
     */
    public synchronized long getTimeThreshold(int pattern) {
        long threshold = 0;
        if (pattern == 1) {
            threshold = System.currentTimeMillis() - 24L * 60L * 60L * 1000L;
        }
        return threshold;
    }

    /**
     * Initialised at class load and never reassigned in this class.
     */
    public static long startTime = System.currentTimeMillis();

}
