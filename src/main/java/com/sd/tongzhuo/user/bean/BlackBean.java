/*
 * Mutable record of one user's profile, device, VIP and status values together with a blackState
 * value, exposed both as public fields and as get/set pairs; BlackData carries a list of these in
 * its rows field.
 */
package com.sd.tongzhuo.user.bean;

public class BlackBean {
    /**
     * Every numeric field here is primitive, so an unset value reads as 0 rather than null and
     * their getters never return null; only the String fields can be null.
     */
    public int age;
    public String avatarUrl;
    public String appOpenId;
    public int roomId;
    public String currentLearnTargetName;
    public String identityName;
    public String identity;
    public String name;
    public String username;
    /**
     * id is a long, unlike the int id of FriendLiveBean, so moving an id between the two types
     * needs a narrowing cast that wraps for values above Integer.MAX_VALUE.
     */
    public long id;
    public int sex;
    public String deviceId;
    public int vipStatus;
    public String phone;
    /**
     * blackState and status are separate ints, both 0 when not set; nothing here ties one to the
     * other, so setting one leaves the other unchanged.
     */
    public int blackState;
    public int status;

    public int getAge() {
        return age;
    }

    public String getAppOpenId() {
        return appOpenId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getBlackState() {
        return blackState;
    }

    public String getCurrentLearnTargetName() {
        return currentLearnTargetName;
    }

    public String getDeviceId() {
        return deviceId;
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

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getSex() {
        return sex;
    }

    public int getStatus() {
        return status;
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

    public void setAppOpenId(String appOpenId) {
        this.appOpenId = appOpenId;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setBlackState(int blackState) {
        this.blackState = blackState;
    }

    public void setCurrentLearnTargetName(String currentLearnTargetName) {
        this.currentLearnTargetName = currentLearnTargetName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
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

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }
}
