/*
 * Exposes System.nanoTime, a monotonic clock for measuring intervals, not wall time.
 */
package unnamed;

public final class TimeUtils {
    public static long nanoTime() {
        return System.nanoTime();
    }
}
