/*
 * Carries the detailed state of one group and its members as public fields, with getters and
 * setters that neither validate nor copy. Three lists hold members in different shapes: bare user
 * ids, TzGroupUser entries and DakaGroupUser entries. Each list is set on its own, and nothing
 * here keeps the lists or the count fields consistent with each other. The fields and types match
 * GroupInfo's, except that groupUserVOList holds DakaGroupUser rather than GroupUser.
 */
package com.sd.tongzhuo.group.bean;

import java.util.List;

public class DakaGroupDetailInfo {
    public Integer id;
    public String groupId;
    public String groupName;
    public String groupNickName;
    public String groupTypeName;
    public String groupDesc;
    public String groupNotice;
    public Integer type;
    public String builderId;
    /**
     * This and the other Integer code fields (type, isFictitious, isUsed, outRole) may be null,
     * and nothing here limits them to particular values.
     */
    public Integer openVerify;
    public Integer groupUserCount;
    public String avatarFile;
    public String imageAvatar;
    public Integer isFictitious;
    /**
     * The three boolean flags are primitives that default to false, so an unset flag cannot be
     * told apart from one explicitly set to false.
     */
    public boolean checkBuilder;
    public Integer memberCount;
    /**
     * This is an Integer here and in GroupInfo but a String in DakaGroupInfo, so copying between
     * them needs a conversion.
     */
    public Integer leftMemberCount;
    /**
     * The field is named isEliminate, but isEliminate() and setEliminate() follow JavaBeans naming
     * for a property called "eliminate". Tools that bind by field name and tools that bind by
     * accessor therefore see different names. isMember below has the same split with "member".
     */
    public boolean isEliminate;
    public boolean isMember;
    public Integer outRole;
    /**
     * Held independently of tzUserVOList and groupUserVOList, so ids listed here need not match
     * the entries in either of those lists.
     */
    public List<String> userIdList;
    public List<TzGroupUser> tzUserVOList;
    /**
     * Stored as text here and in GroupInfo, while DakaGroupInfo and DakaGroupUser store
     * contractState as an Integer.
     */
    public String contractState;
    public Integer isUsed;
    public List<DakaGroupUser> groupUserVOList;
    public String createTime;
    public String updateTime;
    /**
     * A single user id kept apart from userIdList, with no link between the two in this class.
     */
    public String userId;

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
     * Returns the stored list itself, not a copy, so changes made through it alter this object. It
     * returns null if the list was never set.
     */
    public List<DakaGroupUser> getGroupUserVOList() {
        return groupUserVOList;
    }

    public Integer getId() {
        return id;
    }

    public String getImageAvatar() {
        return imageAvatar;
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

    /**
     * Reads the field of the same name; Java lets a method and a field share a name.
     */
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
     * Assigns without this. because the parameter name differs from the field name.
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

    public void setGroupUserVOList(List<DakaGroupUser> groupUserVOList) {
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
     * Writes the isMember field that isMember() reads; the default before any call is false.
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
