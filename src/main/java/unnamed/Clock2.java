/*
 * Static wrapper over System.nanoTime, a monotonic clock for measuring elapsed time rather than
 * wall time.
 */
package unnamed;

public final class Clock2
{
	public static long nanoTime()
	{
		return (System.nanoTime());
	}
}
