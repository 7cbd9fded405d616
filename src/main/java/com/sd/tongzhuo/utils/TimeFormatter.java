/*
 * Converts durations and server date strings into display text or epoch milliseconds. The parsing
 * methods catch parse and null errors and fall back to fixed values, 0 or 1, except formatDate,
 * which lets its ParseException reach the caller.
 */
package com.sd.tongzhuo.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormatter {

    /** A duration in milliseconds as HH:mm:ss. */
    public static String format(long millis) {
        return DateUtil.getCountTime(millis);
    }

    /** A duration in milliseconds in words: "X小时Y分钟", or "Y分Z秒" under an hour. */
    public static String formatDuration(long millis) {
        // Negative input is clamped to zero. Example: 3725000 ms is 3725 s, which gives "1小时2分钟";
        // the leftover 5 seconds are dropped.
        long seconds = Math.max(0, millis / 1000);
        if (seconds >= 3600) {
            return seconds / 3600 + "小时" + seconds % 3600 / 60 + "分钟";
        }
        // Example: 125000 ms is 125 s, which gives "2分5秒".
        return seconds / 60 + "分" + seconds % 60 + "秒";
    }

    /** A server time ("yyyy-MM-dd HH:mm:ss") in milliseconds; 0 when it cannot be read. */
    public static long parseTime(String time) {
        try {
            // A new formatter is built per call with a fixed locale, so digits are read the same
            // whatever the device locale.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * A calendar day as the calendar names it ("yyyyMMdd") in the server's form, "yyyy-MM-dd"; a day
     * in another form (one already formatted, say) is refused.
     */
    public static String formatDate(String day) throws ParseException {
        SimpleDateFormat calendarForm = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Non-lenient parsing refuses out-of-range fields, such as a day 32, instead of rolling
        // them into the next month.
        calendarForm.setLenient(false);
        Date date = calendarForm.parse(day);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /** Whole days from a server time ("yyyy-MM-dd ...") to now, counting its own day as the first. */
    public static long daysSince(String time) {
        try {
            // Only the leading date part is read and the time after it is ignored, so the start is
            // that day's local midnight.
            Date start = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(time);
            // Integer division by a day's milliseconds, then +1: a start earlier today gives 0 + 1
            // = 1, and one 36 hours ago gives 1 + 1 = 2.
            return (System.currentTimeMillis() - start.getTime()) / (24L * 3600 * 1000) + 1;
        } catch (ParseException | NullPointerException e) {
            // Unreadable or null input counts as the first day.
            return 1;
        }
    }
}
