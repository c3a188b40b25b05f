/*
 * Decides whether an event may proceed by reading per-duration records that CacheDatabase keeps
 * under the app's package name, and writes event records there. tryAcquire reads the latest record
 * and checks whether stored records lie less than a day apart. When the event is allowed, it calls
 * insertRecord, which hands deleteMatching a threshold of now minus 24 hours. Each
 * database-touching method is synchronized, catches exceptions and logs them, then returns a
 * fallback: true for tryAcquire, false or 0 elsewhere. getInstance creates the process-wide
 * singleton, and peekInstance reads it without creating it.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public final class EventRateLimiter {
    public static EventRateLimiter instance;   // 单例实例
    /**
     * Captured when the class loads; recordEvent stores it in each record's sizeBytes.
     */
    public static long startTime = System.currentTimeMillis();

    public EventRateLimiter(final Context context)  // 构造函数
    {
    }

    public synchronized static EventRateLimiter peekInstance() {
        return instance;
    }

    public synchronized static EventRateLimiter getInstance(Context context)  // 获取单例实例
    {
        if (instance == null)    // 如果实例为空
        {
            instance = new EventRateLimiter(context);  // 创建实例
        }
        return instance;       // 返回实例
    }

    // 判断本次请求是否在允许范围内
    public final synchronized boolean tryAcquire(int duration) {
        // Allowed when the latest record is over 24 hours old, for example 25 hours ago
        // (90,000,000 ms > 86,400,000 ms), or when no two consecutive stored records are under a
        // day apart.
        boolean isWithinLimit;

        try {
            // A null record (none stored, no package name, or a failed query) counts as more than
            // a day old, so the event is allowed.
            RequestRecord record = getLatestRecord(duration);

            // 检查是否过了24小时
            boolean isOverDay = record == null || System.currentTimeMillis() - record.elapsedMillis > 3600000 * 24;

            // 检查是否有两条记录相隔不到一天
            boolean hasRecentRecords = !isOverDay && hasRecentRecord(duration);

            // 判断是否在允许的范围内
            isWithinLimit = isOverDay || !hasRecentRecords;

            // 如果符合条件，则调用 insertRecord
            if (isWithinLimit) {
                // Passes the duration, package name and a now-minus-24-hours threshold to
                // deleteMatching; the count argument and the return value go unused here.
                insertRecord(duration, 1);
            }
        } catch (Exception ex) {
            // Any failure allows the event rather than blocking it.
            isWithinLimit = true;
            AppLog.info(StringDecoder.decode("", ""));
        }

        // 返回是否在允许范围内
        return isWithinLimit;
    }

    /**
     * Stores a record with the configured package name and channel, the given status, the current
     * time in elapsedMillis and the class-load time in sizeBytes, through replacePage.
     */
    public final synchronized boolean recordEvent(int duration, int status) {
        try {
            RequestRecord pageInfo = new RequestRecord();
            pageInfo.timestamp = 1000 + 4;
            pageInfo.url = AppConfig.getInstance().packageName;
            pageInfo.contentType = AppConfig.getInstance().channel;
            pageInfo.content = StringDecoder.decode("", "");
            pageInfo.statusCode = status;
            pageInfo.elapsedMillis = System.currentTimeMillis();
            pageInfo.sizeBytes = startTime;

            return CacheDatabase.getInstance().replacePage(pageInfo);
        } catch (Exception ex) {
            AppLog.info(StringDecoder.decode("", ""));
            return false;
        }
    }

    /**
     * Returns whatever deleteExpired reports, or 0 if it throws.
     */
    public final synchronized int getCount() {
        int count = 0;
        try {
            count = CacheDatabase.getInstance().deleteExpired();
        } catch (Exception ex) {
            AppLog.info(StringDecoder.decode("", ""));
        }
        return count;
    }

    public final synchronized int insertRecord(int duration, int count) {
        try {
            // 获取24小时前的时间戳
            long threshold = getTimeWindow(1);
            return CacheDatabase.getInstance().deleteMatching(duration, AppConfig.getInstance().packageName, threshold);
        } catch (Exception ex) {
            AppLog.info(StringDecoder.decode("", ""));
            // 如果发生异常，打印日志
            return 0;
        }
    }

    /**
     * Queries with timestamp 0 from getTimeWindow(0), then compares neighbours. For example,
     * elapsedMillis values 0 and 50,000,000 differ by less than 86,400,000, so the result is true.
     */
    public final synchronized boolean hasRecentRecord(int duration) {
        try {
            // 获取包名
            String appName = AppConfig.getInstance().packageName;
            if (appName == null) {
                // 如果包名为空，打印日志
                AppLog.info(StringDecoder.decode("", ""));
                return false;
            }
            // 获取时间戳
            long timestamp = getTimeWindow(0);
            // 查询数据库中满足条件的记录
            List<RequestRecord> records = CacheDatabase.getInstance()
                    .queryPages(duration, appName, timestamp, StringDecoder.decode("", ""));
            if (records == null) {
                // 如果记录为空，则返回false
                return false;
            }

            // Fewer than two records cannot form a pair, so no close spacing can exist.
            if (records.size() < 2) {
                // 如果记录数量小于2，则返回false
                return false;
            }

            // 遍历记录列表，计算时间差
            for (int i = 0; i < records.size() - 1; i++) {
                long timeDifference = records.get(i + 1).elapsedMillis - records.get(i).elapsedMillis;
                // 如果时间差小于1天，则返回true
                if (timeDifference < 3600000 * 24) {
                    return true;
                }
            }
            // 如果遍历整个列表后，都没有满足条件的记录，则返回false
            return false;
        } catch (Exception ex) {
            // 如果发生异常，打印日志并返回false
            AppLog.info(StringDecoder.decode("", ""));
            return false;
        }
    }

    /**
     * Returns null when the package name is missing or the query throws.
     */
    public final synchronized RequestRecord getLatestRecord(int duration) {
        RequestRecord record = null;
        try {
            String packageName = AppConfig.getInstance().packageName;
            if (packageName == null) {
                // 如果包名为空，打印日志
                AppLog.info(StringDecoder.decode("", ""));
                return null;
            }
            // 查询数据库中的记录
            record = CacheDatabase.getInstance().queryPage(duration, packageName);
        } catch (Exception ex) {
            AppLog.info(StringDecoder.decode("", ""));
        }
        return record;
    }

    /**
     * diff 1 gives the current time minus 86,400,000 ms; diff 0 and any other value give 0.
     */
    public final synchronized long getTimeWindow(int diff) {
        long timestamp = 0;

        switch (diff) {
            case 0 -> // 如果 diff 为 0
                    timestamp = 0; // 设置 timestamp 为 0
            case 1 -> // 如果 diff 为 1
                    timestamp = System.currentTimeMillis() - 24 * 60 * 60 * 1000;
        }

        // 返回 timestamp
        return timestamp;
    }
}
