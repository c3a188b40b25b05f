/*
 * Thin wrappers over android.util.Log under a single decoded tag. info logs only when
 * Flags.DEFAULT_FLAG is set and the message is non-empty, while the debug, warning and
 * one-argument error methods always log. String.valueOf turns a null message into "null" before it
 * reaches Log.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

public final class DebugLog {

    public static void info(String message) {
        if (Flags.DEFAULT_FLAG && !TextUtils.isEmpty(message)) {
            Log.i(StringDecoder.decode("", ""), message);
        }
    }

    public static void error(String message, Exception e) {
        if (Flags.DEFAULT_FLAG && !TextUtils.isEmpty(message) || e != null) {
            Log.e(StringDecoder.decode("", ""), message, e);
        }
    }

    public static void log(String message) {
        Log.d(StringDecoder.decode("", ""), String.valueOf(message));
    }

    public static void debug(String message) {
        Log.d(StringDecoder.decode("", ""), String.valueOf(message));
    }

    public static void print(String message) {
        Log.d(StringDecoder.decode("", ""), String.valueOf(message));
    }

    public static void warning(String message) {
        Log.w(StringDecoder.decode("", ""), String.valueOf(message));
    }

    public static void warning(String message, Throwable e) {
        Log.w(StringDecoder.decode("", ""), String.valueOf(message), e);
    }

    public static void error(String message) {
        Log.e(StringDecoder.decode("", ""), String.valueOf(message));
    }
}
