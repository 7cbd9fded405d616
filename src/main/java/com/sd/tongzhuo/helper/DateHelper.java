/*
 * Formats message timestamps with a pattern chosen by whether the time falls today.
 */
package com.sd.tongzhuo.helper;

import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Time labels of messages. */
public class DateHelper {

    /** "HH:mm" for today; otherwise the day, with its time when withTime. */
    public static CharSequence formatTime(long millis, boolean withTime) {
        String pattern = DateUtils.isToday(millis) ? "HH:mm" : withTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd";
        // Uses the default locale and time zone, so 09:05 today gives "09:05".
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
