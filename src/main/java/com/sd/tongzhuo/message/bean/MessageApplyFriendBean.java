/*
 * Holds one entry of a colleague-request message list: the request or invitation text, the other
 * user's profile fields, the message direction and its handling status. Every field is public and
 * has a plain getter and setter that read or write it with no checks, so setting a field directly
 * and calling its setter have the same effect. All numeric fields are boxed types, so each may be
 * null when unset, and callers that unbox status, direction or the ids must check for null first.
 * Instances are collected in MessageApplyFriendData.rows.
 */
package com.sd.tongzhuo.message.bean;

/**
 * 申请添加同事消息设置
 */
public class MessageApplyFriendBean {
    /** 申请理由 */
    public String applyContent;
    /**
     * createTime is kept as text and is not parsed here, so sorting or comparing by time needs the
     * caller to parse it.
     */
    public String createTime;
    /** 消息方向 */
    public Integer direction;
    /**
     * friendsType and the friendsUser fields describe the other party of the request, separate
     * from userId, and are stored exactly as given.
     */
    public Integer friendsType;
    public Integer friendsUserAge;
    public String friendsUserAvatar;
    /**
     * friendsUserId and userId are Long while id is Integer, so the record key and the user ids
     * have different widths and cannot be assigned to each other without conversion.
     */
    public Long friendsUserId;
    public String friendsUserNickName;
    public Integer friendsUserSex;
    public String friendsUserZhiye;
    public String friendsUserZhuanye;
    public Integer id;
    /** 邀请理由 */
    public String inviteContent;
    /** 消息处理状态 */
    public Integer status;
    public Long userId;

    public String getApplyContent() {
        return applyContent;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * Returns the boxed direction code, which this class does not interpret; it is null when never
     * set.
     */
    public Integer getDirection() {
        return direction;
    }

    public Integer getFriendsType() {
        return friendsType;
    }

    public Integer getFriendsUserAge() {
        return friendsUserAge;
    }

    public String getFriendsUserAvatar() {
        return friendsUserAvatar;
    }

    public Long getFriendsUserId() {
        return friendsUserId;
    }

    public String getFriendsUserNickName() {
        return friendsUserNickName;
    }

    public Integer getFriendsUserSex() {
        return friendsUserSex;
    }

    public String getFriendsUserZhiye() {
        return friendsUserZhiye;
    }

    public String getFriendsUserZhuanye() {
        return friendsUserZhuanye;
    }

    public Integer getId() {
        return id;
    }

    public String getInviteContent() {
        return inviteContent;
    }

    /**
     * Returns the boxed status, which is null when never set, so comparing it with an int literal
     * unboxes it and throws a NullPointerException in that case.
     */
    public Integer getStatus() {
        return status;
    }

    public Long getUserId() {
        return userId;
    }

    public void setApplyContent(String applyContent) {
        this.applyContent = applyContent;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDirection(Integer direction) {
        this.direction = direction;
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

    public void setInviteContent(String inviteContent) {
        this.inviteContent = inviteContent;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
