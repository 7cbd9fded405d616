/*
 * Mutable record for one home-list item that mixes user fields (id, name, avatar, age, sex,
 * identity) with room and group fields, a dataType and groupType, a describe text, studyHours and
 * pepleNumbers. HomeItemData holds a list of these in rows, and HomeItemResponse wraps that data
 * with code and messge.
 */
package com.sd.tongzhuo.user.bean;

public class HomeItemBean {

    /**
     * age, dataType, groupType, roomId and sex are Integer and may be null; unboxing any of them
     * throws NullPointerException when unset.
     */
    public Integer age;
    public String avatarUrl;
    public String createTime;
    /**
     * dataType and groupType are raw Integers; no constants here say which values are valid, so
     * any checks against them belong to callers.
     */
    public Integer dataType;
    public String describe;
    public String groupId;
    public Integer groupType;
    public String identity;
    public String identityCode;
    public Integer roomId;
    public String roomName;
    public Integer sex;
    public String targetName;
    /**
     * userId is a primitive long and pepleNumbers a primitive int, so both read 0 when never set
     * instead of null.
     */
    public long userId;
    public String userName;
    /**
     * studyHours is a Float, so it can be null, and a float holds only about seven significant
     * digits; for example, 1.1 is stored as 1.10000002384185791015625.
     */
    public Float studyHours;
    public int pepleNumbers;

    public Integer getAge() {
        return age;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Integer getDataType() {
        return dataType;
    }

    public String getDescribe() {
        return describe;
    }

    public String getGroupId() {
        return groupId;
    }

    public Integer getGroupType() {
        return groupType;
    }

    public String getIdentity() {
        return identity;
    }

    public String getIdentityCode() {
        return identityCode;
    }

    public int getPepleNumbers() {
        return pepleNumbers;
    }

    public Integer getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public Integer getSex() {
        return sex;
    }

    public Float getStudyHours() {
        return studyHours;
    }

    public String getTargetName() {
        return targetName;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDataType(Integer dataType) {
        this.dataType = dataType;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupType(Integer groupType) {
        this.groupType = groupType;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setIdentityCode(String identityCode) {
        this.identityCode = identityCode;
    }

    public void setPepleNumbers(int pepleNumbers) {
        this.pepleNumbers = pepleNumbers;
    }

    public void setRoomId(Integer roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public void setStudyHours(Float studyHours) {
        this.studyHours = studyHours;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
