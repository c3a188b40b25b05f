/*
 * Ties a listener to lifecycle events: onStart passes it to d and onStop passes it to e on the
 * object returned by wk1.a for the application context. onDestroy does nothing.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public final class NetworkMonitorLifecycle implements LifecycleObserver {
    public final Context appContext;
    public final LifecycleObserver.LifecycleListener listener;

    public NetworkMonitorLifecycle(@NonNull Context context, @NonNull LifecycleObserver.LifecycleListener listener) {
        // The application context is kept instead of the given one, so an Activity context passed
        // in is not held.
        this.appContext = context.getApplicationContext();
        this.listener = listener;
    }

    public final void register() {
        wk1.a(this.appContext).d(this.listener);
    }

    public final void unregister() {
        wk1.a(this.appContext).e(this.listener);
    }

    @Override
    public void onStart() {
        register();
    }

    @Override
    public void onStop() {
        unregister();
    }

    @Override
    public void onDestroy() {
    }
}
