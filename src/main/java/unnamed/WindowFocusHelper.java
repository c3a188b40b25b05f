/*
 * Process-wide singleton that ties foreground state to window focus. shouldTrackForeground is true
 * when any registered session's view has window focus. onForegroundChanged passes the new state to
 * each active session's tracker, which is a list separate from the one checked for focus.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.View;

public class WindowFocusHelper extends unnamed.ForegroundDetector {
    @SuppressLint("StaticFieldLeak")
    public static WindowFocusHelper sInstance = new WindowFocusHelper();

    public static WindowFocusHelper getInstance() {
        return sInstance;
    }

    @Override
    public boolean shouldTrackForeground() {
        for (TrackedSession session : SessionRegistry.getInstance().getSessions()) {
            View view = session.getView();
            if (view != null && view.hasWindowFocus()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onForegroundChanged(boolean foreground) {
        for (TrackedSession session : SessionRegistry.getInstance().getActiveSessions()) {
            session.getStateTracker().setForeground(foreground);
        }
    }
}
