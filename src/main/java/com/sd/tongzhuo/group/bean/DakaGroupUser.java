/*
 * Holds one member's row within a group: ids linking user and group, display text, several Integer
 * state codes, and timestamps, all as public fields with pass-through accessors. It is the element
 * type of the member lists in DakaGroupInfo and DakaGroupDetailInfo. Its fields and types are
 * those of DakaUserSortBean plus updateTime.
 */
package com.sd.tongzhuo.group.bean;

public class DakaGroupUser {
    public Integer id;

    public String groupId;

    public String userId;
    public String groupNickName;
    public String target;
    public Integer announcement;
    /**
     * A stored value only; nothing here sorts by it or keeps it unique within a group.
     */
    public Integer memberOrder;
    public Integer userState;
    /**
     * An Integer here, matching DakaGroupInfo but not the String contractState in
     * DakaGroupDetailInfo and GroupInfo.
     */
    public Integer contractState;
    public String avatarUrl;
    /**
     * An Integer rather than a boolean, so it can be null or any number. Its
     * getIsBuilder/setIsBuilder accessors expose the property as "isBuilder", unlike the boolean
     * isMember fields elsewhere.
     */
    public Integer isBuilder;
    /**
     * May be null, and no range is enforced, so negative values are not rejected.
     */
    public Integer studyDays;
    public Integer authState;

    /**
     * The only field this class has that DakaUserSortBean lacks; copying into DakaUserSortBean
     * drops it.
     */
    public String updateTime;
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

    public String getUpdateTime() {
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

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserState(Integer userState) {
        this.userState = userState;
    }
}
