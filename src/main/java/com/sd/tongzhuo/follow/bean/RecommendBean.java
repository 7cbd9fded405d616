/*
 * Holds one recommended user as plain fields with matching getters and setters. No logic ties the
 * fields together, so the setters can be called in any order. Unlike FriendBean, every number here
 * is a primitive, so a value never set reads as 0 rather than null and cannot be told apart from a
 * real 0. The ids are also typed differently: id is a long and roomId an int.
 */
package com.sd.tongzhuo.follow.bean;

public class RecommendBean {
    public int age;
    public String appOpenId;
    public String avatarUrl;
    public String currentLearnTargetName;
    public String deviceId;
    public int followState;
    /**
     * Primitive long, so it covers the same range as FriendBean's Long user ids but can never be
     * null; an unset id reads as 0.
     */
    public long id;
    public String identity;
    public String identityName;
    public String name;
    public String phone;
    /**
     * Typed int, narrower than id, so a value above Integer.MAX_VALUE cannot be stored here.
     */
    public int roomId;
    public int sex;
    public int status;
    public String username;
    public int vipStatus;

    public int getAge() {
        return this.age;
    }

    public String getAppOpenId() {
        return this.appOpenId;
    }

    public String getAvatarUrl() {
        return this.avatarUrl;
    }

    public String getCurrentLearnTargetName() {
        return this.currentLearnTargetName;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public int getFollowState() {
        return this.followState;
    }

    public long getId() {
        return this.id;
    }

    public String getIdentity() {
        return this.identity;
    }

    public String getIdentityName() {
        return this.identityName;
    }

    public String getName() {
        return this.name;
    }

    public String getPhone() {
        return this.phone;
    }

    public int getRoomId() {
        return this.roomId;
    }

    public int getSex() {
        return this.sex;
    }

    public int getStatus() {
        return this.status;
    }

    public String getUsername() {
        return this.username;
    }

    public int getVipStatus() {
        return this.vipStatus;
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

    public void setFollowState(int followState) {
        this.followState = followState;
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
