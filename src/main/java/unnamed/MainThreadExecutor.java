/*
 * Runs tasks on the main thread by posting them, at once or after a delay in milliseconds, to a
 * new Handler bound to the main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class MainThreadExecutor {
    public static void post(Runnable task) {
        postDelayed2(task, 0L);
    }

    public static void postDelayed2(Runnable task, long delayMillis) {
        (new Handler(Looper.getMainLooper())).postDelayed(task, delayMillis);
    }
}
