/*
 * Measures time against SystemClock.elapsedRealtime and renders a millisecond count as text in the
 * chosen unit. formatNow uses the live clock plus an accumulated amount, while formatElapsed
 * renders a stored offset; both go through format.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 记录耗时毫秒数，并根据{@code unit}字段的值换算后格式化输出。
 * <p>
 * 注意，该类的实例是非线程安全的。
 */
public class ElapsedTimer {
    public long startTime;
    public long accumulated;
    public final TimeUnit unit;
    public long elapsedOffset;

    /**
     * Constructor
     *
     * @param unit The time unit of this timer
     */
    public ElapsedTimer(TimeUnit unit) {
        this.unit = unit;
        // The start is taken at construction, so formatNow counts from here unless setStartTime
        // replaces it.
        startTime = SystemClock.elapsedRealtime();
        accumulated = 0;
    }

    public String formatElapsed() {
        return format(elapsedOffset);
    }

    public String format(long milliseconds) {
        try {
            if (milliseconds < 0) return String.valueOf(0);
            // Values above 24 hours are clamped: anything over 86,400,000 ms is formatted as
            // exactly that amount.
            if (milliseconds > (24 * 60 * 60 * 1000)) {
                return format((24 * 60 * 60 * 1000));
            }

            float elapsed = milliseconds;
            // Conversion example: 90,000 ms gives 90000 in MILLISECONDS, 90.0 in SECONDS, 1.5 in
            // MINUTES and 0.025 in HOURS; any other unit keeps the raw millisecond count.
            if (unit == TimeUnit.MILLISECONDS) {
                elapsed = milliseconds;
            } else if (unit == TimeUnit.SECONDS) {
                elapsed = milliseconds / 1000.0f;
            } else if (unit == TimeUnit.MINUTES) {
                elapsed = (milliseconds / 1000.0f) / 60.0f;
            } else if (unit == TimeUnit.HOURS) {
                elapsed = (milliseconds / 1000.0f / 60.0f) / 60.0f;
            }

            if (elapsed < 0) return String.valueOf(0);
            else {
                try {
                    // If formatting throws, the exception is printed and the method falls through
                    // to return "0".
                    return String.format(Locale.CHINA, StringDecoder.decode("", ""), elapsed);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return String.valueOf(0);
        }
        return String.valueOf(0);
    }

    /**
     * Formats the time elapsed since the start time, plus the accumulated time.
     */
    public String formatNow() {
        // Both values come from elapsedRealtime, which keeps counting through deep sleep, so the
        // difference is a true duration.
        long milliseconds = SystemClock.elapsedRealtime() - startTime;

        milliseconds += accumulated;
        return format(milliseconds);
    }

    /**
     * Sets the elapsed offset. When elapsed offset is set, {@link #formatElapsed()}
     * will use the offset to return a elapsed string.
     */
    public void setElapsedOffset(long offset) {
        this.elapsedOffset = offset;
    }

    /**
     * @return The elapsed offset.
     */
    public long getElapsedOffset() {
        return elapsedOffset;
    }

    public void setAccumulated(long acc) {
        accumulated = acc;
    }

    public long getAccumulated() {
        return accumulated;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }
}
