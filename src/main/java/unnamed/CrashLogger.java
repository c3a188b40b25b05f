/*
 * Keeps crash-log state in static fields shared by the whole process. init runs under the class
 * lock and stores the context and the signature hash from DeviceProfile. getCompressedLog then
 * compresses the text buffered in s through DeviceStore.zipContent while holding the lock on path.
 * Both methods do nothing useful when ENABLED is false.
 */
package unnamed;

import android.content.Context;

import java.text.SimpleDateFormat;

public final class CrashLogger {
  public static boolean ENABLED = true;
  public static String minversion;
  public static boolean initialized;
  public static StringBuilder s;
  public static Object path = new Object();
  public static Context context;
  public static String sign;

  static {
    try {
      new SimpleDateFormat(StringDecoder.decode("", ""));
      Class.forName(StringDecoder.decode("", ""))
          .getDeclaredMethod(StringDecoder.decode("", ""), String.class, String.class, String.class);
    } catch (Throwable ignored) {
    }
  }

  public static synchronized void init(final Context context) {
    // Setup runs at most once: later calls, a null context, or ENABLED false all skip it.
    // initialized is set even when the try body throws, so a failed setup is not retried.
    if (!initialized && context != null && ENABLED) {
      try {
        s = new StringBuilder(0);
        CrashLogger.context = context;
        sign = DeviceProfile.getInstance(CrashLogger.context).signatureHash;
        minversion = "";
        StringBuilder filePath = new StringBuilder();
        filePath.append(CrashLogger.context.getFilesDir().getPath());
        filePath.append(StringDecoder.decode("", ""));
        filePath.append(sign);
        filePath.append(StringDecoder.decode("", ""));
        filePath.append(minversion);
        filePath.append(StringDecoder.decode("", ""));
        android.os.Process.myPid();
      } catch (final Throwable ignored) {
      }
      initialized = true;
      return;
    }
  }

  public static byte[] getCompressedLog(final boolean flag) {
    byte[] rt=null;
    if (!ENABLED) {
      return null;
    }
    synchronized (path) {
      try {
        // Before init, s is null, so this throws and the catch returns null. An empty buffer also
        // yields null rather than compressed empty content.
        if (s.length() != 0) {
          rt= DeviceStore.zipContent(null, s.toString());
        }
        return rt;
      } catch (final Throwable ignored) {
        return null;
      }
    }
  }
}
