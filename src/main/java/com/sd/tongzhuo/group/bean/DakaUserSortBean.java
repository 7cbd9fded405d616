/*
 * Holds one member entry carried in DakaUserSortData.rows. It has the same fields and types as
 * DakaGroupUser minus updateTime, so converting between them is a field-by-field assignment with
 * updateTime left out. The class defines no comparison or ordering of its own.
 */
package com.sd.tongzhuo.group.bean;

public class DakaUserSortBean {
    public Integer id;
    public String groupId;
    public String userId;
    public String groupNickName;
    public String target;
    public Integer announcement;
    /**
     * May be null. Because the class has no natural ordering, sorting by this field needs an
     * explicit comparator that handles null.
     */
    public Integer memberOrder;
    public Integer userState;
    public Integer contractState;
    public String avatarUrl;
    /**
     * An Integer, so null and values other than 0 or 1 are possible.
     */
    public Integer isBuilder;
    public Integer studyDays;
    public Integer authState;
    /**
     * The only timestamp kept here; there is no updateTime counterpart.
     */
    public String createTime;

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

    public String getCreateTime() {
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

    public void setCreateTime(String createTime) {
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

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserState(Integer userState) {
        this.userState = userState;
    }
}
