/*
 * Two process-wide mutable switches for logs and tracking, both off by default.
 */
package unnamed;

public class RuntimeFlags {
  public static boolean enableLogs = false;

  public static boolean enableTracking = false;
}
