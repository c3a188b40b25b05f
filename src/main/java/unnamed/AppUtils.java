/*
 * Static helpers for dp-to-pixel conversion, rounding 500 down to a step, wrapping an index, and
 * logging that writes only while the shared debugEnabled flag is true.
 */
package unnamed;

import android.content.res.Resources;
import android.util.Log;

public class AppUtils {

    public static final String TAG = StringDecoder.decode("", "");
    public static boolean debugEnabled = false;

    /**
     * Adding 0.5 before the int cast rounds to nearest, e.g. 10dp at density 2.75 gives 27.5 +
     * 0.5, which casts to 28.
     */
    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5F);
    }

    /**
     * e.g. step 30: 500 % 30 is 20, so the result is 480; a step of 0 throws ArithmeticException.
     */
    public static int largestMultipleUpTo500(int step) {
        return 500 - 500 % step;
    }

    /**
     * Wraps one step past either end, e.g. position -1 with size 5 gives 4 and position 5 gives 0;
     * the result is non-negative only for positions from -size upward.
     */
    public static int positiveModulo(int position, int size) {
        if (size == 0) return 0;
        return (position+size) % size;
    }



    public static boolean isDebug() {
        return debugEnabled;
    }

    /**
     * Both this method and logError check the flag, so clearing debugEnabled silences all output
     * from this class.
     */
    public static void logDebug(String message) {
        if (isDebug()) {
            logError(TAG, message);
        }
    }

    public static void logError(String TAG, String message) {
        if (isDebug()) {
            Log.e(TAG, message);
        }
    }

}
