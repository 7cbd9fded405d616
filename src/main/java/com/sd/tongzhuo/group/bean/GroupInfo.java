/*
 * Carries one group's state as held in DiscussGroupListData.rows: identity and naming text,
 * Integer codes, three boolean flags, counts and three member lists, all in public fields with
 * pass-through accessors. It has the same fields and types as DakaGroupDetailInfo, except that
 * groupUserVOList holds GroupUser entries instead of DakaGroupUser. Moving data between the two is
 * therefore direct for every field but that list, which needs per-element conversion.
 */
package com.sd.tongzhuo.group.bean;

import java.util.List;

public class GroupInfo {
    public Integer id;

    public String groupId;

    public String groupName;

    public String groupNickName;

    public String groupTypeName;

    public String groupDesc;

    public String groupNotice;

    /**
     * type, openVerify, isFictitious, isUsed and outRole are Integer codes. Any of them may be
     * null, and nothing here restricts their values.
     */
    public Integer type;

    public String builderId;

    public Integer openVerify;

    public Integer isFictitious;

    /**
     * Stored as text, like DakaGroupDetailInfo and unlike the Integer contractState in
     * DakaGroupInfo.
     */
    public String contractState;

    public Integer isUsed;
    /**
     * groupUserCount, memberCount and leftMemberCount are separate stored values. None is computed
     * from the member lists, so they can disagree with the list sizes.
     */
    public Integer groupUserCount;
    public String avatarFile;
    /**
     * The boolean flags default to false, so an unset flag reads the same as an explicit false.
     */
    public boolean checkBuilder;
    public boolean isMember;
    public Integer memberCount;
    public Integer leftMemberCount;
    /**
     * The accessors isEliminate() and setEliminate() present this field as a property named
     * "eliminate". Field-based and accessor-based mapping therefore disagree on the name, and
     * likewise for isMember with "member".
     */
    public boolean isEliminate;
    public Integer outRole;
    /**
     * Independent of tzUserVOList and groupUserVOList; nothing ties the ids here to those entries.
     */
    public List<String> userIdList;
    public List<TzGroupUser> tzUserVOList;

    /**
     * Holds GroupUser elements, which is where this class differs from DakaGroupDetailInfo. The
     * list is stored by reference and is null until set.
     */
    public List<GroupUser> groupUserVOList;

    public String userId;

    /**
     * Placed before the imageAvatar declaration; Java lets methods use fields declared later in
     * the class body, so this order has no effect.
     */
    public String getImageAvatar() {
        return imageAvatar;
    }

    public String imageAvatar;

    public String createTime;

    public String updateTime;

    public String getAvatarFile() {
        return avatarFile;
    }

    public String getBuilderId() {
        return builderId;
    }

    public String getContractState() {
        return contractState;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getGroupDesc() {
        return groupDesc;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupNickName() {
        return groupNickName;
    }

    public String getGroupNotice() {
        return groupNotice;
    }

    public String getGroupTypeName() {
        return groupTypeName;
    }

    public Integer getGroupUserCount() {
        return groupUserCount;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this object.
     */
    public List<GroupUser> getGroupUserVOList() {
        return groupUserVOList;
    }

    public Integer getId() {
        return id;
    }

    public Integer getIsFictitious() {
        return isFictitious;
    }

    public Integer getIsUsed() {
        return isUsed;
    }

    public Integer getLeftMemberCount() {
        return leftMemberCount;
    }

    public Integer getMemberCount() {
        return memberCount;
    }

    public Integer getOpenVerify() {
        return openVerify;
    }

    public Integer getOutRole() {
        return outRole;
    }

    public Integer getType() {
        return type;
    }

    public List<TzGroupUser> getTzUserVOList() {
        return tzUserVOList;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public List<String> getUserIdList() {
        return userIdList;
    }

    public boolean isCheckBuilder() {
        return checkBuilder;
    }

    public boolean isEliminate() {
        return isEliminate;
    }

    public boolean isMember() {
        return isMember;
    }

    public void setAvatarFile(String avatarFile) {
        this.avatarFile = avatarFile;
    }

    public void setBuilderId(String builderId) {
        this.builderId = builderId;
    }

    public void setCheckBuilder(boolean checkBuilder) {
        this.checkBuilder = checkBuilder;
    }

    public void setContractState(String contractState) {
        this.contractState = contractState;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Assigns without this. because the parameter name eliminate differs from the field name
     * isEliminate.
     */
    public void setEliminate(boolean eliminate) {
        isEliminate = eliminate;
    }

    public void setGroupDesc(String groupDesc) {
        this.groupDesc = groupDesc;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupNickName(String groupNickName) {
        this.groupNickName = groupNickName;
    }

    public void setGroupNotice(String groupNotice) {
        this.groupNotice = groupNotice;
    }

    public void setGroupTypeName(String groupTypeName) {
        this.groupTypeName = groupTypeName;
    }

    public void setGroupUserCount(Integer groupUserCount) {
        this.groupUserCount = groupUserCount;
    }

    public void setGroupUserVOList(List<GroupUser> groupUserVOList) {
        this.groupUserVOList = groupUserVOList;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImageAvatar(String imageAvatar) {
        this.imageAvatar = imageAvatar;
    }

    public void setIsFictitious(Integer isFictitious) {
        this.isFictitious = isFictitious;
    }

    public void setIsUsed(Integer isUsed) {
        this.isUsed = isUsed;
    }

    public void setLeftMemberCount(Integer leftMemberCount) {
        this.leftMemberCount = leftMemberCount;
    }

    /**
     * Writes the isMember field that isMember() reads back.
     */
    public void setMember(boolean member) {
        isMember = member;
    }

    public void setMemberCount(Integer memberCount) {
        this.memberCount = memberCount;
    }

    public void setOpenVerify(Integer openVerify) {
        this.openVerify = openVerify;
    }

    public void setOutRole(Integer outRole) {
        this.outRole = outRole;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setTzUserVOList(List<TzGroupUser> tzUserVOList) {
        this.tzUserVOList = tzUserVOList;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserIdList(List<String> userIdList) {
        this.userIdList = userIdList;
    }
}
