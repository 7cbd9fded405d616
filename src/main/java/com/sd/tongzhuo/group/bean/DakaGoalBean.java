/*
 * Holds one group's goal record as a mutable set of values. Every field is public and also has a
 * matching getter and setter, so both routes read and write the same state. No method checks,
 * converts or derives anything.
 */
package com.sd.tongzhuo.group.bean;

public class DakaGoalBean {
    /**
     * Boxed Integer fields start as null and stay null until set. Unboxing one into an int, for
     * example in arithmetic, throws NullPointerException.
     */
    public Integer id;
    public String groupId;
    public String studyDifficulty;
    public Integer learningDuration;
    public Integer undoRemainDays;
    /**
     * Both timestamps are plain strings and are never parsed here, so their format is whatever the
     * code filling them supplies.
     */
    public String createTime;
    public String updateTime;

    public String getCreateTime() {
        return createTime;
    }

    public String getGroupId() {
        return groupId;
    }

    public Integer getId() {
        return id;
    }

    public Integer getLearningDuration() {
        return learningDuration;
    }

    public String getStudyDifficulty() {
        return studyDifficulty;
    }

    public Integer getUndoRemainDays() {
        return undoRemainDays;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLearningDuration(Integer learningDuration) {
        this.learningDuration = learningDuration;
    }

    public void setStudyDifficulty(String studyDifficulty) {
        this.studyDifficulty = studyDifficulty;
    }

    public void setUndoRemainDays(Integer undoRemainDays) {
        this.undoRemainDays = undoRemainDays;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
