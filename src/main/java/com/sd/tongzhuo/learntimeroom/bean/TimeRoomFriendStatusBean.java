/*
 * Plain data holder for one user in a friend-status result: profile text such as name, avatar and
 * birthday, counters for fans and follows, and int codes such as online, status and vipStatus.
 * Each field is public and paired with a getter and setter that just read or assign it, with no
 * validation. Instances are collected in TimeRoomFriendStatusData.rows.
 */
package com.sd.tongzhuo.learntimeroom.bean;

public class TimeRoomFriendStatusBean {

    /**
     * Primitive int fields like this one default to 0 when never assigned, so 0 cannot be told
     * apart from a missing value; the String fields default to null instead.
     */
    public int age;
    public String avatarUrl;
    /**
     * Dates and times in this class, such as birthday, createTime and startLearnTime, are kept as
     * raw strings, and nothing here parses or checks their format.
     */
    public String birthday;
    public String createTime;
    /**
     * currentLearnTargetId and currentLearnTargetName are stored independently, so nothing keeps
     * the id and the name in step.
     */
    public int currentLearnTargetId;
    public String currentLearnTargetName;
    public String deviceId;
    public int fansCount;
    public int followCount;
    /**
     * The only long field, wider than the int roomId and lianMaiId beside it; as a primitive, an
     * unset id reads as 0 rather than null.
     */
    public long id;
    public String identity;
    public String identityName;
    public int lianMaiId;
    public String mpOpenId;
    public String name;
    /**
     * online, status, type, roomType and vipStatus are plain int codes; this class defines no
     * constants for their values and accepts any int.
     */
    public int online;
    public String phone;
    /**
     * A plain int here, unlike the boxed Integer roomId in TimeRoomSeat, so an unset value reads
     * as 0 here while there it is null.
     */
    public int roomId;
    public int roomType;
    public int sex;
    public String startLearnTime;
    public int status;
    public int type;
    public String username;
    public int vipStatus;

    public int getAge() {
        return age;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getCurrentLearnTargetId() {
        return currentLearnTargetId;
    }

    public String getCurrentLearnTargetName() {
        return currentLearnTargetName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public long getId() {
        return id;
    }

    public String getIdentity() {
        return identity;
    }

    public String getIdentityName() {
        return identityName;
    }

    public int getLianMaiId() {
        return lianMaiId;
    }

    public String getMpOpenId() {
        return mpOpenId;
    }

    public String getName() {
        return name;
    }

    public int getOnline() {
        return online;
    }

    public String getPhone() {
        return phone;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getRoomType() {
        return roomType;
    }

    public int getSex() {
        return sex;
    }

    public String getStartLearnTime() {
        return startLearnTime;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public String getUsername() {
        return username;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCurrentLearnTargetId(int currentLearnTargetId) {
        this.currentLearnTargetId = currentLearnTargetId;
    }

    public void setCurrentLearnTargetName(String currentLearnTargetName) {
        this.currentLearnTargetName = currentLearnTargetName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setIdentityName(String identityName) {
        this.identityName = identityName;
    }

    public void setLianMaiId(int lianMaiId) {
        this.lianMaiId = lianMaiId;
    }

    public void setMpOpenId(String mpOpenId) {
        this.mpOpenId = mpOpenId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setStartLearnTime(String startLearnTime) {
        this.startLearnTime = startLearnTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }
}
