/*
 * Carries the extra attributes attached to a MessageBean: diary content and image, avatar and
 * sender data, room id, name and avatar, a title and user and host ids. Fields are public, and
 * their accessors read or write them unchanged. Unlike the other beans, groupType, micState,
 * hostUserId and userId are primitives. An unset value in one of these fields therefore reads as 0
 * rather than null, and it cannot be told apart from an explicit 0.
 */
package com.sd.tongzhuo.message.bean;

/**
 * 消息属性
 */
public class MessageExtra {
    /** 日记内容 */
    public String diaryContent;
    /** 图片链接 */
    public String diaryImg;
    /** 头像地址 */
    public String avatar;
    /** 详细描述信息 */
    public String content;
    /**
     * fromName and fromAvatar hold sender data next to the separate avatar, name and userName
     * fields, and nothing here keeps them in step.
     */
    public String fromName;
    /**
     * groupType and micState are plain int codes that this class neither checks nor interprets.
     */
    public int groupType;
    /**
     * hostUserId is a long kept separate from userId, and both read 0 until set.
     */
    public long hostUserId;
    public int micState;
    public String name;
    /** 房间头像地址 */
    public String roomAvatar;
    /** 房间Id */
    public String roomId;
    /** 房间名称 */
    public String roomName;
    /** 标题 */
    public String title;
    /** 用户Id */
    public long userId;
    /** 用户名称 */
    public String userName;
    public String fromAvatar;
    /**
     * tabType is stored as a String, not a number, so comparisons against it must use equals.
     */
    public String tabType;

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getDiaryContent() {
        return diaryContent;
    }

    public String getDiaryImg() {
        return diaryImg;
    }

    public String getFromAvatar() {
        return fromAvatar;
    }

    public String getFromName() {
        return fromName;
    }

    public int getGroupType() {
        return groupType;
    }

    /**
     * Returns 0 when no host id was set, because the field is a primitive long.
     */
    public long getHostUserId() {
        return hostUserId;
    }

    public int getMicState() {
        return micState;
    }

    public String getName() {
        return name;
    }

    public String getRoomAvatar() {
        return roomAvatar;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getTabType() {
        return tabType;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Like getHostUserId, returns 0 rather than null when no user id was set.
     */
    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDiaryContent(String diaryContent) {
        this.diaryContent = diaryContent;
    }

    public void setDiaryImg(String diaryImg) {
        this.diaryImg = diaryImg;
    }

    /**
     * Stores the value as given, and null is accepted.
     */
    public void setFromAvatar(String fromAvatar){
        this.fromAvatar = fromAvatar;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setHostUserId(long hostUserId) {
        this.hostUserId = hostUserId;
    }

    public void setMicState(int micState) {
        this.micState = micState;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoomAvatar(String roomAvatar) {
        this.roomAvatar = roomAvatar;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setTabType(String tabType) {
        this.tabType = tabType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
