/*
 * One day's minutes, split into ordernaryMinutes and lianMaiMinutes and keyed by the yearMonthsDay
 * string; getters return the public fields as stored.
 */
package com.sd.tongzhuo.learntime.bean;

public class DayLearnTime {
    public String yearMonthsDay;
    public int ordernaryMinutes;
    public int lianMaiMinutes;

    public String getYearMonthsDay() {
        return yearMonthsDay;
    }

    public int getOrdernaryMinutes() {
        return ordernaryMinutes;
    }

    public int getLianMaiMinutes() {
        return lianMaiMinutes;
    }
}
