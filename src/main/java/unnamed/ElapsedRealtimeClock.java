package unnamed;

import android.os.SystemClock;

import java.util.Date;

/** {@link TimeSource} implementation based on elapsedRealtime() value. */
public final class ElapsedRealtimeClock implements TimeSource {
    public final long baseTime;
    public final long bootElapsed;

    /** Create new clock, initialized to specific date and {@link SystemClock#elapsedRealtime()}. */
    public ElapsedRealtimeClock(long baseTime) {
        this.baseTime = baseTime;
        this.bootElapsed = SystemClock.elapsedRealtime();
    }

    /** {@inheritDoc} */
    @Override
    public Date toDate(long timeInMillis) {
        return new Date(timeInMillis - bootElapsed + baseTime);
    }
}
