/*
 * Supplies a calibrated time that is fixed at first use. The constructor records the
 * elapsed-realtime clock, and getDate asks the DateProvider once for a date from that reading and
 * caches it. The timestamp and the formatted text both derive from that cached date in the given
 * time zone.
 */
package unnamed;

import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimeStamp implements CalibratedTime {
    public final DateProvider dateProvider;
    public final TimeZone timeZone;
    public final long startElapsedTime;
    public Date date;

    public TimeStamp(DateProvider dateProvider, TimeZone timeZone) {
        this.dateProvider = dateProvider;
        this.timeZone = timeZone;

        // Captured once here and passed to the DateProvider on the first getDate call, however
        // much later that call comes.
        startElapsedTime = SystemClock.elapsedRealtime();
    }

    @Override
    public Double getTimestamp() {
        return TimeUtils.toTimestamp(getDate().getTime(), timeZone);
    }

    @Override
    public String getFormattedTime() {
        String format = StringDecoder.decode("", "");
        try {
            // A fresh SimpleDateFormat with the China locale and the stored zone is created on
            // each call. If its output does not match the decoded pattern, TimeUtils.format is
            // used instead, and any exception yields null.
            final SimpleDateFormat df = new SimpleDateFormat(format,Locale.CHINA);
            df.setTimeZone(timeZone);
            String date = df.format(getDate());
            Pattern pattern = Pattern.compile(
                    StringDecoder.decode("", ""));
            Matcher matcher = pattern.matcher(date);
            if (matcher.find()) {
                return date;
            } else {
                return TimeUtils.format(getDate(), timeZone);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Synchronized so that concurrent first calls ask the provider only once.
     */
    public final synchronized Date getDate() {
        if (date == null) {
            date = dateProvider.getDate(startElapsedTime);
        }

        return date;
    }

}
