/*
 * Tracks whether the app is in the foreground from activity lifecycle callbacks and pushes each
 * change to the sessions in TaskRegistry and to one optional listener. Callbacks arrive only after
 * register is given the Application, and onAppStarted then marks the tracker started and in the
 * foreground. An activity start moves the state to foreground. An activity stop moves it to
 * background only when the process is below foreground importance and no active session's tracked
 * view has window focus. Changes made before onAppStarted are stored but not broadcast.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.annotation.VisibleForTesting;

public class AppForegroundTracker implements Application.ActivityLifecycleCallbacks {
    @SuppressLint({"StaticFieldLeak"})
    public static AppForegroundTracker INSTANCE = new AppForegroundTracker();
    public boolean isStarted;
    public boolean isBackground;
    public ForegroundListener listener;

    public interface ForegroundListener {
        void onForegroundChanged(boolean isForeground);
    }

    public static AppForegroundTracker getInstance() {
        return INSTANCE;
    }

    /**
     * Any Context that is not an Application is ignored without error, and then no lifecycle
     * callbacks are ever delivered.
     */
    public void register(@NonNull Context context) {
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(this);
        }
    }

    public void setListener(ForegroundListener listener2) {
        this.listener = listener2;
    }

    /**
     * An unchanged value does nothing, so repeated starts or stops send no duplicate
     * notifications. Before onAppStarted the new value is stored silently and is not pushed to
     * sessions or the listener.
     */
    public final void setBackground(boolean background) {
        if (this.isBackground != background) {
            this.isBackground = background;
            if (this.isStarted) {
                notifyBackgroundState();
                if (this.listener != null) {
                    this.listener.onForegroundChanged(!this.isBackground);
                }
            }
        }
    }

    public void onAppStarted() {
        this.isStarted = true;
        this.isBackground = false;
        // Pushes the foreground state to every current session, but the listener is not called
        // here.
        notifyBackgroundState();
    }

    /**
     * The listener is cleared as well, so it must be set again after a reset.
     */
    public void reset() {
        this.isStarted = false;
        this.isBackground = false;
        this.listener = null;
    }

    @RequiresApi(api = 16)
    @VisibleForTesting
    public ActivityManager.RunningAppProcessInfo getRunningProcessInfo() {
        ActivityManager.RunningAppProcessInfo state = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(state);
        return state;
    }

    public final void notifyBackgroundState() {
        boolean isForeground = !this.isBackground;
        for (AdSession3 session : TaskRegistry.getInstance().getSessions()) {
            // Each session adapter receives the foreground flag, which is true when isBackground
            // is false.
            session.getAdapter().setBackground(isForeground);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        setBackground(false);
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Below API 16 an activity stop never changes the state.
        if (Build.VERSION.SDK_INT >= 16) {
            // 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND, so this is true whenever the
            // process is below foreground importance.
            boolean notRunningForeground = getRunningProcessInfo().importance != 100;
            boolean noActiveViews = true;
            for (AdSession3 session : TaskRegistry.getInstance().getActiveSessions()) {
                if (session.isActive()) {
                    View adView = session.getTrackedView();
                    if (adView != null && adView.hasWindowFocus()) {
                        noActiveViews = false;
                    }
                }
            }
            // After this step noActiveViews equals notRunningForeground AND noActiveViews. For
            // example, importance 100 with no focused view gives false, so the app stays in the
            // foreground.
            if (!notRunningForeground || !noActiveViews) {
                noActiveViews = false;
            }
            setBackground(noActiveViews);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
