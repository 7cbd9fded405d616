/*
 * Stand-in for the haibin CalendarView (com.haibin:calendarview), which no registry serves: a day
 * of the calendar, named "yyyyMMdd".
 */
package com.haibin.calendarview;

import java.util.Locale;

public class Calendar implements Comparable<Calendar> {
    private final int year;
    private final int month;
    private final int day;

    public Calendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /**
     * A null argument throws here, whereas the library's compareTo returns 1 for null.
     */
    @Override
    public int compareTo(Calendar other) {
        return Integer.compare(year * 10000 + month * 100 + day, other.year * 10000 + other.month * 100 + other.day);
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%04d%02d%02d", year, month, day);
    }
}
