/*
 * Describes one group as it appears in DakaGroupData.rows: identity, owner, date range, contract,
 * goal settings and members, held in public fields with pass-through accessors. It overlaps
 * DakaGroupDetailInfo and DakaGoalBean, but several shared fields have different types. Values
 * moving between these classes must be converted, not just assigned.
 */
package com.sd.tongzhuo.group.bean;

import java.util.List;

public class DakaGroupInfo {
    public Integer id;
    public String groupId;
    public String groupName;
    public String builderId;
    public Integer openVerify;
    /**
     * startDate and endDate are plain strings. Nothing here parses them or checks that one comes
     * before the other.
     */
    public String startDate;
    public String endDate;
    /**
     * A String here, unlike the Integer memberCount next to it and the Integer leftMemberCount in
     * DakaGroupDetailInfo. Arithmetic needs Integer.parseInt, which throws NumberFormatException
     * on null or non-numeric text.
     */
    public String leftMemberCount;
    public Integer memberCount;
    /**
     * Held by reference and null until set, so reading owner details needs a null check.
     */
    public DakaGroupOwnerInfo ownerInfo;
    public Integer groupUserCount;
    /**
     * Kept as text, so any numeric use requires parsing first. No format is enforced here.
     */
    public String contractMoney;
    /**
     * An Integer here but a String in DakaGroupDetailInfo and GroupInfo, so values cannot be
     * assigned across directly.
     */
    public Integer contractState;
    public Integer isUsed;
    public String createTime;
    /**
     * learningDuration and undoRemainDays share their names and Integer type with DakaGoalBean, so
     * those two copy across without conversion.
     */
    public Integer learningDuration;
    public String avatarFile;
    public String groupDesc;
    public String groupTypeName;
    /**
     * The list is stored and returned by reference, so it is shared with whoever set it. It is
     * null until set.
     */
    public List<DakaGroupUser> groupUserVOList;
    /**
     * Defaults to false. The field is named isMember while the accessors expose a JavaBeans
     * property "member", so field-based and accessor-based mapping use different names.
     */
    public boolean isMember;
    public Integer undoRemainDays;
    public Integer type;

    public String getAvatarFile() {
        return avatarFile;
    }

    public String getBuilderId() {
        return builderId;
    }

    public String getContractMoney() {
        return contractMoney;
    }

    public Integer getContractState() {
        return contractState;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEndDate() {
        return endDate;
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

    public String getGroupTypeName() {
        return groupTypeName;
    }

    public Integer getGroupUserCount() {
        return groupUserCount;
    }

    public List<DakaGroupUser> getGroupUserVOList() {
        return groupUserVOList;
    }

    public Integer getId() {
        return id;
    }

    public Integer getIsUsed() {
        return isUsed;
    }

    public Integer getLearningDuration() {
        return learningDuration;
    }

    public String getLeftMemberCount() {
        return leftMemberCount;
    }

    public Integer getMemberCount() {
        return memberCount;
    }

    public Integer getOpenVerify() {
        return openVerify;
    }

    public DakaGroupOwnerInfo getOwnerInfo() {
        return ownerInfo;
    }

    public String getStartDate() {
        return startDate;
    }

    public Integer getType() {
        return type;
    }

    public Integer getUndoRemainDays() {
        return undoRemainDays;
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

    public void setContractMoney(String contractMoney) {
        this.contractMoney = contractMoney;
    }

    public void setContractState(Integer contractState) {
        this.contractState = contractState;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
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

    public void setIsUsed(Integer isUsed) {
        this.isUsed = isUsed;
    }

    public void setLearningDuration(Integer learningDuration) {
        this.learningDuration = learningDuration;
    }

    public void setLeftMemberCount(String leftMemberCount) {
        this.leftMemberCount = leftMemberCount;
    }

    public void setMember(boolean member) {
        isMember = member;
    }

    public void setMemberCount(Integer memberCount) {
        this.memberCount = memberCount;
    }

    public void setOpenVerify(Integer openVerify) {
        this.openVerify = openVerify;
    }

    public void setOwnerInfo(DakaGroupOwnerInfo ownerInfo) {
        this.ownerInfo = ownerInfo;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUndoRemainDays(Integer undoRemainDays) {
        this.undoRemainDays = undoRemainDays;
    }
}
