/*
 * Stores one record of twelve values: times, names and week as strings, counts and ids as boxed
 * Integer, and the user id as a boxed Long. The getters and setters pass values straight through
 * with no parsing, so the time strings keep whatever format they were set with.
 */
package com.sd.tongzhuo.user.bean;

public class LearnLifeBean {
    /**
     * countTime is a String like startTime and endTime, and no method here derives any one of them
     * from the others.
     */
    public String countTime;
    public String createTime;
    public String endTime;
    /**
     * Every numeric field is a wrapper type, so each starts as null and its getter may return
     * null; unboxing such a result into an int or long throws NullPointerException.
     */
    public Integer id;
    public String learnName;
    public String startTime;
    public Integer status;
    public Integer studyMinutes;
    public Integer targetId;
    public Integer type;
    public Long userId;
    public String week;

    public String getCountTime() {
        return this.countTime;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public Integer getId() {
        return this.id;
    }

    public String getLearnName() {
        return this.learnName;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public Integer getStatus() {
        return this.status;
    }

    public Integer getStudyMinutes() {
        return this.studyMinutes;
    }

    public Integer getTargetId() {
        return this.targetId;
    }

    public Integer getType() {
        return this.type;
    }

    public Long getUserId() {
        return this.userId;
    }

    public String getWeek() {
        return this.week;
    }

    public void setCountTime(String countTime) {
        this.countTime = countTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLearnName(String learnName) {
        this.learnName = learnName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setStudyMinutes(Integer studyMinutes) {
        this.studyMinutes = studyMinutes;
    }

    public void setTargetId(Integer targetId) {
        this.targetId = targetId;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
