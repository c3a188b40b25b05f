/*
 * Calls a click rapid when it comes within 800 ms of the last accepted one.
 */
package unnamed;

import android.os.SystemClock;

public class ClickThrottle {
    public static long lastClickTime;

    public static boolean isRapidClick() {
        long now = SystemClock.elapsedRealtime();
        // A rapid click does not update lastClickTime. Taps at t, t+500 and t+900 give rapid, then
        // accepted.
        if (now - lastClickTime < 800) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
