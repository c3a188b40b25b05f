/*
 * Logs to android.util.Log like DebugLog's info and error, but is gated by
 * ReleaseConfig.DEBUG_RELEASE.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

public final class ReleaseLog {

    public static void info(String message) {
        if (ReleaseConfig.DEBUG_RELEASE && !TextUtils.isEmpty(message)) {
            Log.i(StringDecoder.decode("", ""), message);
        }
    }

    public static void error(String message, Exception e) {
        if (ReleaseConfig.DEBUG_RELEASE && !TextUtils.isEmpty(message) || e != null) {
            Log.e(StringDecoder.decode("", ""), message, e);
        }
    }
}
