/*
 * Thin static wrappers over the utilcode TimeUtils class for formatting, parsing and measuring
 * spans between dates. Each method passes its arguments through unchanged and returns the
 * library's result, and nothing is kept between calls.
 */
package unnamed;

import com.blankj.utilcode.util.TimeUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtils {

    /**
     * Return the current time in the given format.
     * */
    public static String formatDate(DateFormat format) {
        return TimeUtils.getNowString(format);
    }

    public static String formatDate(Date date, DateFormat format) {
        return TimeUtils.date2String(date, format);
    }

    public static String formatDate(Date date, String pattern) {
        return TimeUtils.date2String(date, pattern);
    }

    public static SimpleDateFormat createFormat(String pattern) {
        return TimeUtils.getSafeDateFormat(pattern);
    }

    /**
     * TimeUtils catches the parse failure, so text that does not match the format comes back as
     * null instead of an exception.
     */
    public static Date parseDate(String time, DateFormat format) {
        return TimeUtils.string2Date(time, format);
    }

    public static Date getNowDate() {
        return TimeUtils.getNowDate();
    }

    /**
     * Return the time span between the two dates, in the given unit (1000 = seconds ...).
     * */
    public static long getTimeSpan(Date date1, Date date2, int unit) {
        return TimeUtils.getTimeSpan(date1, date2, unit);
    }

    /**
     * With no format argument, both strings are parsed with the library's default pattern, so both
     * must be written in it.
     */
    public static long getTimeSpan(String time1, String time2, int unit) {
        return TimeUtils.getTimeSpan(time1, time2, unit);
    }

    public static long getTimeSpan(String time1, String time2, DateFormat format, int unit) {
        return TimeUtils.getTimeSpan(time1, time2, format, unit);
    }
}
