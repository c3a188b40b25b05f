/*
 * Static helpers that write to the Android log under a decoded tag; info writes only when
 * Flags.DEFAULT_FLAG is set and the message is non-empty.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

/** Internal logging wrapper. Contains only static methods. */
public final class DebugLogHelper {

  public static void info(String message) {
    if (Flags.DEFAULT_FLAG && !TextUtils.isEmpty(message)) {
      Log.i(StringDecoder.decode("", ""), message);
    }
  }


  public static void error(String message, Exception exception) {
    if (Flags.DEFAULT_FLAG && !TextUtils.isEmpty(message) || exception != null) {
      Log.e(StringDecoder.decode("", ""), message, exception);
    }
  }
}
