/*
 * Gives callers the monotonic nanosecond clock through one static method.
 */
package unnamed;

public final class Clock {
  public static long nanoTime() {
    return java.lang.System.nanoTime();
  }
}
