/*
 * Formats a duration given in milliseconds as zero-padded hours:minutes:seconds; for example
 * 3,725,000 ms gives 1 h, 2 min, 5 s, so "01:02:05".
 */
package com.sd.tongzhuo.utils;

public class DateUtil {
    private static String formatTime(int time) {
        if (time == 0) {
            return "00";
        } else if (time > 0 && time <= 9) {
            return "0" + time;
        } else if (time > 9) {
            return "" + time;
        } else {
            // Only negative values reach here, giving an empty field.
            return "";
        }
    }

    public static String getCountTime(long totalSecond) {
        int hourCount = (int) totalSecond / (1000 * 60 * 60);
        int minuteCount = (int) ((totalSecond % (1000 * 60 * 60)) / (1000 * 60));
        int secondCount = (int) (totalSecond % (1000 * 60)) / 1000;
        return formatTime(hourCount) + ":" + formatTime(minuteCount) + ":" + formatTime(secondCount);
    }
    
}
