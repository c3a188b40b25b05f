/*
 * Turns a millisecond duration into a formatted number in the chosen TimeUnit. The duration comes
 * either from a value set with setDuration or from the time passed since baseTime on the
 * elapsed-realtime clock plus an adjustable offset. baseTime starts at construction, so
 * formatElapsed measures from creation until setBaseTime moves it.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class ElapsedTimeFormatter {

    public final TimeUnit unit;
    /**
     * elapsedRealtime keeps counting through deep sleep, so sleep time is included in
     * formatElapsed.
     */
    public long baseTime = SystemClock.elapsedRealtime();

    public ElapsedTimeFormatter(TimeUnit unit) {
        this.unit = unit;
        offset = 0;
    }

    /**
     * Both are in milliseconds; offset is added only to the live elapsed time, and duration is
     * used only by format().
     */
    public long duration, offset;


    // Getter & Setter
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public String format() {
        return formatValue(duration);
    }

    public String formatValue(long duration) {
        try {
            float result;
            // Negative input yields "0". Anything over 24 hours is clamped by recursing once with
            // exactly one day, e.g. 90,000,000 ms is formatted as 86,400,000 ms.
            if (duration < 0) return String.valueOf(0);
            // Durations longer than one day are clamped to one day
            if (duration > TimeUnit.DAYS.toMillis(1)) return formatValue(TimeUnit.DAYS.toMillis(1));
            // For SECONDS, 1500 ms becomes 1.5; any unit other than the four handled keeps the raw
            // milliseconds.
            if (unit == TimeUnit.MILLISECONDS) {
                result = duration;
            } else if (unit == TimeUnit.SECONDS) {
                result = (duration / 1000f);
            } else if (unit == TimeUnit.MINUTES) {
                result = (duration / 1000f / 60f);
            } else if (unit == TimeUnit.HOURS) {
                result = (duration / 1000f / 60f / 60f);
            } else result = duration;
            if (result < 0) return String.valueOf(0);
            return String.format(Locale.CHINA, StringDecoder.decode("", ""), result);
        } catch (Exception e) {
            e.printStackTrace();
            return String.valueOf(0);
        }
    }

    public String formatElapsed() {
        long currentTime = SystemClock.elapsedRealtime();
        // e.g. baseTime 10,000, now 12,500 and offset 1,000 give 3,500 ms to format.
        return formatValue(currentTime-baseTime + offset);
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public long getOffset() {
        return offset;
    }

    public void setBaseTime(long baseTime) {
        this.baseTime = baseTime;
    }

    public long getBaseTime() {
        return baseTime;
    }
}
