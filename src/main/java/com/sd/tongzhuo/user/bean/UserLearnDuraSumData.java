/*
 * Groups a user's learning-time values: a list of DayLearnTime, a list of DayLearnSortItem entries
 * in friendLearnInfoList, and one more DayLearnSortItem in myself. sumMonthTime and avgMonthTime
 * are stored as set; no method here computes either one from dayLearnTimeList.
 */
package com.sd.tongzhuo.user.bean;

import com.sd.tongzhuo.learntime.bean.DayLearnTime;

import java.util.List;

public class UserLearnDuraSumData {
    /**
     * avgMonthTime, sumMonthTime and userId are wrapper types that start as null.
     */
    public Integer avgMonthTime;
    public List<DayLearnTime> dayLearnTimeList;
    public List<DayLearnSortItem> friendLearnInfoList;
    /**
     * myself is held apart from friendLearnInfoList and is never added to or removed from that
     * list here, so a caller that wants one combined list must merge them itself.
     */
    public DayLearnSortItem myself;
    public Integer sumMonthTime;
    public Long userId;
    public String yearMonths;

    public Integer getAvgMonthTime() {
        return this.avgMonthTime;
    }

    public List<DayLearnTime> getDayLearnTimeList() {
        return this.dayLearnTimeList;
    }

    public List<DayLearnSortItem> getFriendLearnInfoList() {
        return this.friendLearnInfoList;
    }

    public DayLearnSortItem getMyself() {
        return this.myself;
    }

    public Integer getSumMonthTime() {
        return this.sumMonthTime;
    }

    public Long getUserId() {
        return this.userId;
    }

    public String getYearMonths() {
        return this.yearMonths;
    }

    public void setAvgMonthTime(Integer avgMonthTime) {
        this.avgMonthTime = avgMonthTime;
    }

    public void setDayLearnTimeList(List<DayLearnTime> dayLearnTimeList) {
        this.dayLearnTimeList = dayLearnTimeList;
    }

    public void setFriendLearnInfoList(List<DayLearnSortItem> friendLearnInfoList) {
        this.friendLearnInfoList = friendLearnInfoList;
    }

    public void setMyself(DayLearnSortItem myself) {
        this.myself = myself;
    }

    public void setSumMonthTime(Integer sumMonthTime) {
        this.sumMonthTime = sumMonthTime;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setYearMonths(String yearMonths) {
        this.yearMonths = yearMonths;
    }
}
