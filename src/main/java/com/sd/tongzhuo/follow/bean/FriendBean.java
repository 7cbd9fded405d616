/*
 * Holds one entry of the friend list returned by the friend-list request. FriendData.rows carries
 * a page of these, and FollowFriendFragment keeps them in the list its grid adapter shows. Every
 * field is public and also reachable through a plain getter and setter, so either path reads the
 * same value. Numbers use wrapper types, so a value the response leaves out stays null instead of
 * becoming 0.
 */
package com.sd.tongzhuo.follow.bean;

public class FriendBean {
    public String applyContent;
    public String createTime;
    public String firstLetter;
    /**
     * Boxed like the other numeric fields, so a caller comparing it must handle null before
     * unboxing.
     */
    public Integer friendsType;
    public Integer friendsUserAge;
    public String friendsUserAvatar;
    /**
     * Read on item click in FollowFriendFragment and put into the PersonalInfoActivity intent
     * under "userId". Because the argument is a Long, Java picks the Serializable overload of
     * putExtra rather than the long one, so a null value goes in as a null extra.
     */
    public Long friendsUserId;
    public String friendsUserNickName;
    public Integer friendsUserSex;
    public String friendsUserZhiye;
    public String friendsUserZhuanye;
    public Integer id;
    public Long userId;

    public String getApplyContent() {
        return this.applyContent;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public String getFirstLetter() {
        return this.firstLetter;
    }

    public Integer getFriendsType() {
        return this.friendsType;
    }

    public Integer getFriendsUserAge() {
        return this.friendsUserAge;
    }

    public String getFriendsUserAvatar() {
        return this.friendsUserAvatar;
    }

    public Long getFriendsUserId() {
        return this.friendsUserId;
    }

    public String getFriendsUserNickName() {
        return this.friendsUserNickName;
    }

    public Integer getFriendsUserSex() {
        return this.friendsUserSex;
    }

    public String getFriendsUserZhiye() {
        return this.friendsUserZhiye;
    }

    public String getFriendsUserZhuanye() {
        return this.friendsUserZhuanye;
    }

    public Integer getId() {
        return this.id;
    }

    public Long getUserId() {
        return this.userId;
    }

    public void setApplyContent(String applyContent) {
        this.applyContent = applyContent;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public void setFriendsType(Integer friendsType) {
        this.friendsType = friendsType;
    }

    public void setFriendsUserAge(Integer friendsUserAge) {
        this.friendsUserAge = friendsUserAge;
    }

    public void setFriendsUserAvatar(String friendsUserAvatar) {
        this.friendsUserAvatar = friendsUserAvatar;
    }

    public void setFriendsUserId(Long friendsUserId) {
        this.friendsUserId = friendsUserId;
    }

    public void setFriendsUserNickName(String friendsUserNickName) {
        this.friendsUserNickName = friendsUserNickName;
    }

    public void setFriendsUserSex(Integer friendsUserSex) {
        this.friendsUserSex = friendsUserSex;
    }

    public void setFriendsUserZhiye(String friendsUserZhiye) {
        this.friendsUserZhiye = friendsUserZhiye;
    }

    public void setFriendsUserZhuanye(String friendsUserZhuanye) {
        this.friendsUserZhuanye = friendsUserZhuanye;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
