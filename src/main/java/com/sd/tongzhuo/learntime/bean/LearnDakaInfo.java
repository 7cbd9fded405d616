/*
 * Holds groupId and groupName as strings with int learningDuration, todayMinutes and studyDays;
 * getters return the public fields as stored, with no conversion.
 */
package com.sd.tongzhuo.learntime.bean;

public class LearnDakaInfo {
    public String groupId;
    public String groupName;
    public int learningDuration;
    public int todayMinutes;
    public int studyDays;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getLearningDuration() {
        return learningDuration;
    }

    public int getTodayMinutes() {
        return todayMinutes;
    }

    public int getStudyDays() {
        return studyDays;
    }
}
