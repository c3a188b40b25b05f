/*
 * Tracks foreground time and session starts from activity pause and resume events. It writes
 * timing fields into the AppConfig singleton and shared timing into SessionManager3. When
 * SessionManager3 names an activity class, events from other activities are ignored. If the gap
 * between the last pause and a resume exceeds the threshold, a new session starts: the launch
 * count goes up, a tracker record is enqueued, and an upload may be scheduled.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class SessionLifecycleCallbacks
        implements Application.ActivityLifecycleCallbacks {

    @Override
    public final void onActivityCreated(Activity activity, Bundle state) {

    }

    @Override
    public final void onActivityPaused(Activity activity) {
        String activityName = StringDecoder.decode("", "");
        if (activity != null) {
            activityName = activity.getClass().getName();
        }
        // When no activity class is set, every activity passes this filter.
        if (SessionManager3.getActivityClass() != null) {
            if (!SessionManager3.getActivityClass().getName().equals(activityName)) {
                //ignore
                return;
            }
        }
        AppLog.debug(StringDecoder.decode("", ""), activityName);
        AppConfig config = AppConfig.getInstance();
        // Without an AppConfig instance nothing is recorded, and SessionManager3's pause time is
        // also left unchanged.
        if (config == null) {
            return;
        }

        config.foreground = false;

        long nowTime = System.currentTimeMillis();
        config.pauseTime = nowTime;
        // Foreground time runs from the last resume until now. A negative difference, such as one
        // caused by a wall-clock change, is clamped to 0 below.
        config.foregroundDuration = nowTime - config.resumeTime;
        SessionManager3.setPauseTime(nowTime);

        if (config.foregroundDuration < 0) {
            config.foregroundDuration = 0;
        }

        if (activity != null) {
            config.currentPage = StringDecoder.decode("", "");
        } else {
            config.currentPage = StringDecoder.decode("", "");
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        String activityName = StringDecoder.decode("", "");
        if (activity != null) {
            activityName = activity.getClass().getName();
        }
        if (SessionManager3.getActivityClass() != null) {
            if (!SessionManager3.getActivityClass().getName().equals(activityName)) {
                //ignore
                return;
            }
        }

        AppLog.debug(StringDecoder.decode("", ""), activityName);
        AppConfig config = AppConfig.getInstance();
        if (config == null) {
            return;
        }

        config.foreground = true;
        config.currentPage = activityName;

        long nowTime = System.currentTimeMillis();
        config.resumeTime = nowTime;
        // Measured from the start time that SessionManager3 stored when beginSession ran.
        config.sinceStartDuration = config.resumeTime - SessionManager3.getResumeTime();
        // SessionManager3's pause time starts at 0, so on the first resume the interval equals the
        // full epoch time, which exceeds any ordinary threshold.
        long interval = config.resumeTime - SessionManager3.getPauseTime();

        // 阈值，大于此值认为两次app调用间隔有效
        long threshold = SessionManager3.getLastSessionTime() > 0 ? SessionManager3.getLastSessionTime() : SessionManager3.getMinInterval();
        // Example: a pause at 100000 ms and a resume at 145000 ms, with no last session time and
        // the default 30000 ms minimum, give an interval of 45000 ms, which exceeds the threshold
        // and starts a new session; a 20000 ms gap would not.
        if (interval > threshold) {//表示第一次启动或者是重新启动了
            config.startNewSession();

            SessionManager3.incrementLaunchCount();

            AppLog.info(StringDecoder.decode("",
                            ""),
                    interval / 1000, SessionManager3.getMinInterval() / 1000);

            // A launch count that is a multiple of the session limit enqueues the record with
            // true; with a limit of 10, that is the 10th and the 20th launch. The limit must be
            // non-zero for this modulo.
            if (SessionManager3.getLaunchCount() % SessionManager3.getSessionLimit() == 0) {
                SessionManager3.sessionTracker.enqueueRecord(4, true, 0);
            } else {
                SessionManager3.sessionTracker.enqueueRecord(4, false, 0);

                long now = System.currentTimeMillis();
                // Otherwise an upload is scheduled only if more than the upload interval has
                // passed since the last one. The timestamp is set first, so further resumes within
                // that interval schedule nothing.
                if (now - SessionManager3.getLastUploadTime() > SessionManager3.getUploadInterval()) {
                    SessionManager3.setLastUploadTime(now);
                    AppLog.info(StringDecoder.decode("", ""));
                    ThreadPoolManager.getInstance().schedule(
                            SessionManager3.sessionTracker.new UploadTask(null, true),
                            SessionManager3.getUploadInterval());
                }
            }
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity,
                                                  Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }
}
