/*
 * Mutable record of one follow row: the followed user's id, nickname, avatar, age, sex and the
 * followUserZhiye and followUserZhuanye strings, with the row id, a userId, a followType and a
 * createTime string. FollowData holds a list of them in rows.
 */
package com.sd.tongzhuo.user.bean;

public class FollowBean {

    /**
     * createTime is a String, not a date type, so sorting or comparing by time needs parsing by
     * the caller first.
     */
    public String createTime;
    /**
     * followType, followUserAge, followUserSex and id are Integer and stay null when unset.
     */
    public Integer followType;
    public Integer followUserAge;
    public String followUserAvatar;
    /**
     * followUserId and userId are Long, so compare them with equals; == on two Long objects
     * compares references and can be false for equal values outside the small cached range of -128
     * to 127.
     */
    public Long followUserId;
    public String followUserNickName;
    public Integer followUserSex;
    public String followUserZhiye;
    public String followUserZhuanye;
    public Integer id;
    public Long userId;

    public String getCreateTime() {
        return createTime;
    }

    public Integer getFollowType() {
        return followType;
    }

    public Integer getFollowUserAge() {
        return followUserAge;
    }

    public String getFollowUserAvatar() {
        return followUserAvatar;
    }

    public Long getFollowUserId() {
        return followUserId;
    }

    public String getFollowUserNickName() {
        return followUserNickName;
    }

    public Integer getFollowUserSex() {
        return followUserSex;
    }

    public String getFollowUserZhiye() {
        return followUserZhiye;
    }

    public String getFollowUserZhuanye() {
        return followUserZhuanye;
    }

    public Integer getId() {
        return id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFollowType(Integer followType) {
        this.followType = followType;
    }

    public void setFollowUserAge(Integer followUserAge) {
        this.followUserAge = followUserAge;
    }

    public void setFollowUserAvatar(String followUserAvatar) {
        this.followUserAvatar = followUserAvatar;
    }

    public void setFollowUserId(Long followUserId) {
        this.followUserId = followUserId;
    }

    public void setFollowUserNickName(String followUserNickName) {
        this.followUserNickName = followUserNickName;
    }

    public void setFollowUserSex(Integer followUserSex) {
        this.followUserSex = followUserSex;
    }

    public void setFollowUserZhiye(String followUserZhiye) {
        this.followUserZhiye = followUserZhiye;
    }

    public void setFollowUserZhuanye(String followUserZhuanye) {
        this.followUserZhuanye = followUserZhuanye;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
