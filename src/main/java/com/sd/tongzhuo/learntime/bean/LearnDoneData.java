/*
 * Holds studyMinutes and studyDays as ints, todayHours as a float that can carry fractions, and
 * the studyInfoName string.
 */
package com.sd.tongzhuo.learntime.bean;

public class LearnDoneData {
    public int studyMinutes;
    public float todayHours;
    public int studyDays;
    public String studyInfoName;

    public int getStudyMinutes() {
        return studyMinutes;
    }

    public float getTodayHours() {
        return todayHours;
    }

    public int getStudyDays() {
        return studyDays;
    }

    public String getStudyInfoName() {
        return studyInfoName;
    }
}
