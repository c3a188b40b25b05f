/*
 * Logging facade whose methods all do nothing. Every void method has an empty body, and
 * getLogLevel returns -1 for any key.
 */
package unnamed;

public final class Logger2 {
  public static int getLogLevel(String key) {
    return -1;
  }

  public static void reset() {
  }

  public static void logMessage(String message) {
  }

  public static void logCount(String key, int delta) {
  }

  public static void logPair(String key, Object arg1, Object arg2) {
  }

  public static void logTriple(String key, Object arg1, Object arg2, Object arg3) {
  }
}
