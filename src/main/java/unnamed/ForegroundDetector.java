/*
 * Tracks whether the app is in the foreground, using activity start and stop callbacks together
 * with the process importance reported by ActivityManager. register hooks the detector into the
 * Application, start enables notifications and takes a first reading, and stop disables
 * notifications and drops the listener. Changes to foreground are recorded even while stopped, but
 * onForegroundChanged and the listener hear of them only while isRegistered is true.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

public class ForegroundDetector implements Application.ActivityLifecycleCallbacks {

    public boolean isRegistered;
    public boolean foreground;
    public ForegroundListener listener;

    /**
     * Only an Application context is hooked; any other context is ignored and no callbacks arrive.
     */
    public void register(@NonNull Context context) {
        if (context instanceof Application) {
            Application application = (Application) context;
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    public void setListener(ForegroundListener listener) {
        this.listener = listener;
    }

    /**
     * Only a real change triggers notification, so a second activity starting while the app is
     * already in the foreground sends nothing.
     */
    public final void updateForeground(boolean newForeground) {
        if (this.foreground != newForeground) {
            this.foreground = newForeground;
            if (this.isRegistered) {
                this.onForegroundChanged(this.foreground);
                if (this.listener != null) {
                    this.listener.onForegroundStateChanged(this.foreground);
                }
            }

        }
    }

    public void onForegroundChanged(boolean newForeground) {
    }

    public boolean isForeground() {
        return this.foreground;
    }

    public boolean shouldTrackForeground() {
        return false;
    }

    public final boolean computeForeground() {
        ActivityManager.RunningAppProcessInfo myProcess = this.getRunningAppProcessInfo();
        // 100 is ActivityManager's foreground importance value; a subclass can also force true by
        // overriding shouldTrackForeground.
        return myProcess.importance == 100 || this.shouldTrackForeground();
    }

    @VisibleForTesting
    public ActivityManager.RunningAppProcessInfo getRunningAppProcessInfo() {
        ActivityManager.RunningAppProcessInfo appProcessInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(appProcessInfo);
        return appProcessInfo;
    }

    public void start() {
        this.isRegistered = true;
        // Calls the subclass hook directly but not the listener, and does so even when the value
        // has not changed.
        this.onForegroundChanged(this.foreground = this.computeForeground());
    }

    public void stop() {
        this.isRegistered = false;
        this.listener = null;
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    public void onActivityStarted(Activity activity) {
        this.updateForeground(true);
    }

    public void onActivityResumed(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityStopped(Activity activity) {
        // A stopped activity does not prove the app has left the foreground, because another
        // activity may already have started, so the process importance is checked again instead of
        // assuming false.
        this.updateForeground(this.computeForeground());
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onActivityDestroyed(Activity activity) {
    }

    public interface ForegroundListener {
        void onForegroundStateChanged(boolean foreground);
    }
}
