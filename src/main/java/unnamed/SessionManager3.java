/*
 * Holds session state for the whole process in static fields and starts session tracking once.
 * init reads the interval and the limit from ConfigManager and creates the SessionTracker.
 * beginSession then records the current page, registers SessionLifecycleCallbacks on the
 * Application, marks the session start time and enqueues the first record.
 * SessionLifecycleCallbacks reads and writes the getters and setters on each pause and resume.
 * applyConfig later overwrites the interval, the limit and the upload interval with any positive
 * values from a snapshot.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Build;

public final class SessionManager3 {
    /**
     * Incremented on each new session detected at resume, and compared against sessionLimit with a
     * modulo.
     */
    public static int launchCount = 0; // 启动累计次数
    public static int sessionLimit = 10;
    /**
     * Returned by getUploadInterval and replaced by the snapshot's uploadInterval; defaults to
     * 300000 ms.
     */
    public static long sessionTimeoutMs = 300000;
    // 上一次应用上传session的时间。防止频繁上传session
    public static long lastUploadTime;
    public static long resumeTime;
    public static long pauseTime;
    /**
     * Default gap in milliseconds between pause and resume that counts as a new session while
     * lastSessionTime is not positive.
     */
    public static long minIntervalMs = 30000;
    public static long lastSessionTime;
    public static Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    public static Class<?> activityClass = null;
    public static SessionTracker sessionTracker;
    /**
     * Set before beginSession runs, so a second init call returns immediately even if beginSession
     * throws.
     */
    public static boolean initialized = false;

    /**
     * 应用中触发初始化操作。
     */
    public static void init(Context context, InitCallback listener) {
        if (initialized) return;

        // Requires ConfigManager to have an instance already. Values taken here are not checked
        // for being positive, unlike in applyConfig.
        minIntervalMs = ConfigManager.getExistingInstance().getConfigOrDefault().sessionInterval;
        sessionLimit = ConfigManager.getExistingInstance().getConfigOrDefault().sessionLimit;

        // Must exist before beginSession, which enqueues records and schedules uploads on it.
        sessionTracker = new SessionTracker(context);

        initialized = true;

        long delay = 0;
        if (delay > 0) {
            ThreadPoolManager.getInstance().schedule(new Runnable() {
                @Override
                public void run() {
                    startSession(context, listener);
                }
            }, delay);
        } else {
            beginSession(context,listener);
        }
    }

    /**
     * 应用SDK配置
     */
    public static void applyConfig(ConfigSnapshot configSnapshot) {
        // A null snapshot changes nothing, and zero or negative fields leave the current values in
        // place.
        if (configSnapshot == null) {
            return;
        }
        if (configSnapshot.sessionInterval > 0) {
            minIntervalMs = configSnapshot.sessionInterval;
        }

        if (configSnapshot.sessionLimit > 0) {
            sessionLimit = configSnapshot.sessionLimit;
        }

        if (configSnapshot.uploadInterval > 0) {
            sessionTimeoutMs = configSnapshot.uploadInterval;
        }
    }


    public static long getMinInterval() {
        return minIntervalMs;
    }

    public static int getLaunchCount() {
        return launchCount;
    }

    /**
     * Returns the count before the increment; callers read the new count through getLaunchCount.
     */
    public static int incrementLaunchCount() {
        return launchCount++;
    }

    public static int getSessionLimit() {
        return sessionLimit;
    }

    public static long getResumeTime() {
        return resumeTime;
    }

    public static long setPauseTime(long pauseTime) {
        SessionManager3.pauseTime = pauseTime;
        return pauseTime;
    }

    public static long getPauseTime() {
        return pauseTime;
    }

    public static long getLastSessionTime() {
        return lastSessionTime;
    }

    public static long getUploadInterval() {
        return sessionTimeoutMs;
    }

    public static long getLastUploadTime() {
        return lastUploadTime;
    }

    public static long setLastUploadTime(long lastUploadTime) {
        SessionManager3.lastUploadTime = lastUploadTime;
        return lastUploadTime;
    }

    public static void startSession(Context context, InitCallback listener) {
        beginSession(context, listener);
    }

    public static Class getActivityClass() {
        return activityClass;
    }

    public static void beginSession(Context context, InitCallback listener) {
        AppConfig config = AppConfig.getInstance();
        if (config != null) {
            // 根据调用栈确定当前页面
            String callerClass = null;
            boolean flag = false;
            // getStackTrace lists frames from the innermost call outward, so when several frames
            // match, the last one seen, the outermost caller, is kept.
            for (StackTraceElement e : Thread.currentThread().getStackTrace()) {
                if (e.getMethodName().equals(StringDecoder.decode("", ""))) {
                    callerClass = e.getClassName();
                }
                if (e.getClassName().equals(StringDecoder.decode("", ""))) {
                    flag = true;
                }
            }
            // The caller class is used only when both checks matched; otherwise a decoded default
            // page name is stored.
            if (callerClass != null && flag) {
                config.foreground = true;
            } else {
                callerClass = StringDecoder.decode("", "");
            }
            config.currentPage = callerClass;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            Application app = context.getApplicationContext() instanceof Application ?
                    (Application) context.getApplicationContext() : null;
            if (app != null) {
                // The callbacks object is created once and reused, and it is registered on each
                // beginSession call. A registration failure is swallowed, and the session start
                // continues without lifecycle tracking.
                try {
                    if (lifecycleCallbacks == null) {
                        lifecycleCallbacks = new SessionLifecycleCallbacks();
                    }
                    app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
                } catch (Exception e) {
                }
            }
        }

        // Session start time; SessionLifecycleCallbacks subtracts it to get sinceStartDuration.
        resumeTime = System.currentTimeMillis();
        sessionTracker.enqueueRecord(1, true, 0);
        SessionManager2.getInstance().putCachedValue(1001, System.currentTimeMillis());
        AppLog.info(StringDecoder.decode("", ""));

        sessionTracker.scheduleNext();
        // The first UploadTask runs after 21600000 ms, which is six hours.
        ThreadPoolManager.getInstance().schedule(sessionTracker.new UploadTask(null, true), 21600000L);
    }
}
