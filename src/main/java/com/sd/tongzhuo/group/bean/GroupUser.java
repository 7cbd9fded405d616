/*
 * Holds one check-in group member's record as boxed public fields with pass-through getters and
 * setters and no logic of its own. Every field is a wrapper type, so any of them can be null until
 * it is set, and callers may read or write it either directly or through the accessors.
 */
package com.sd.tongzhuo.group.bean;

/**
 * 打卡小组成员
 */

public class GroupUser {
    /**
     * Like every Integer and Long field here, this has no default value beyond null, so unboxing
     * it into an int or long before it has been set throws a NullPointerException.
     */
    public Integer announcement;
    public Integer authState;
    public String avatarUrl ;
    public Integer contractState;
    /**
     * Both timestamps are Long wrappers that hold whatever value was assigned; nothing in this
     * class fills or updates them.
     */
    public Long createTime;
    public String groupId;
    public String groupNickName;
    /**
     * The numeric id is an Integer, while the group and user ids below are kept as strings.
     * Comparing two Integer objects with == checks identity rather than value, so compare them
     * with equals or after a null check and unboxing.
     */
    public Integer id;
    public Integer isBuilder;
    public Integer memberOrder;

    public Integer studyDays;
    public String target;
    public Long updateTime;
    public String userId;
    public Integer userState;

    /**
     * Each accessor returns or replaces its field exactly as given, with no checks or copies, so a
     * null passed to a setter comes back as null from the getter.
     */
    public Integer getAnnouncement() {
        return announcement;
    }

    public Integer getAuthState() {
        return authState;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public Integer getContractState() {
        return contractState;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupNickName() {
        return groupNickName;
    }

    public Integer getId() {
        return id;
    }

    public Integer getIsBuilder() {
        return isBuilder;
    }

    public Integer getMemberOrder() {
        return memberOrder;
    }

    public Integer getStudyDays() {
        return studyDays;
    }

    public String getTarget() {
        return target;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public Integer getUserState() {
        return userState;
    }

    public void setAnnouncement(Integer announcement) {
        this.announcement = announcement;
    }

    public void setAuthState(Integer authState) {
        this.authState = authState;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setContractState(Integer contractState) {
        this.contractState = contractState;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupNickName(String groupNickName) {
        this.groupNickName = groupNickName;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsBuilder(Integer isBuilder) {
        this.isBuilder = isBuilder;
    }

    public void setMemberOrder(Integer memberOrder) {
        this.memberOrder = memberOrder;
    }

    public void setStudyDays(Integer studyDays) {
        this.studyDays = studyDays;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserState(Integer userState) {
        this.userState = userState;
    }
}
