/*
 * Scheduled task record ordered by timeMillis: compareTo returns -1, 0 or 1 from the sign of the
 * time difference.
 */
package unnamed;

public final class TimedTask implements Comparable {
    public long id = -1;
    public long timeMillis = -1;
    public String key = null;
    public boolean canceled = false;
    public boolean recycled = false;
    public int retryCount = 0;

    @Override
    public final int compareTo(Object object) {
        TimedTask other = (TimedTask) object;

        // A null argument sorts this task after it, and a non-TimedTask argument fails the cast.
        if (other != null) {
            long l = timeMillis - other.timeMillis;
            if (l <= 0) {
                if (l < 0) return -1;
                return 0;
            }
        }
        return 1;
    }
}
