/*
 * Mutable user record with profile, room, identity, device, VIP and status values, readable as
 * public fields or through get/set pairs. Its fields match BlackBean's, except that it has no
 * blackState and its id is an int rather than a long.
 */
package com.sd.tongzhuo.user.bean;

public class FriendLiveBean {
    /**
     * age, sex, vipStatus and status are primitives that default to 0, while the String fields
     * default to null.
     */
    public int age;
    public String avatarUrl;
    public String appOpenId;
    /**
     * roomId is a primitive int, so a record with no room reads 0, which callers cannot tell apart
     * from a real room 0.
     */
    public int roomId;
    public String currentLearnTargetName;
    public String identityName;
    public String identity;
    public String name;
    public String username;
    /**
     * id is an int, so an id larger than Integer.MAX_VALUE cannot be held here; copying a
     * BlackBean id into it needs a cast that would wrap such a value.
     */
    public int id;
    public int sex;
    public String deviceId;
    /**
     * vipStatus is stored as a raw int; no constants or checks here limit its range.
     */
    public int vipStatus;
    public String phone;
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

    public String getCurrentLearnTargetName() {
        return currentLearnTargetName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getId() {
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

    public void setCurrentLearnTargetName(String currentLearnTargetName) {
        this.currentLearnTargetName = currentLearnTargetName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setId(int id) {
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
