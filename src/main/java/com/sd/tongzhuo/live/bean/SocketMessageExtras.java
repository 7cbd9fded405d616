/*
 * Carries the extra fields of one message: sender name, avatar and id, room id, name and avatar,
 * title, content, diary text and image, a group type, mic state, host and user ids and a publisher
 * record id. Strings default to null while the int and long fields default to 0, so a zero id or
 * state can mean either a real zero or an absent value.
 */
package com.sd.tongzhuo.live.bean;

public class SocketMessageExtras {
    public String avatar;
    public String content;
    public String diaryContent;
    public String diaryImg;
    public String fromAvatar;
    public String fromName;
    /**
     * Kept as a String while userId and hostUserId are long, so comparing a sender with the host
     * needs a conversion first.
     */
    public String fromUserId;

    /**
     * An int code whose values aren't defined here; it is 0 when not set.
     */
    public int groupType;
    /**
     * Host user id
     */
    public long hostUserId;
    /**
     * Not checked against any range here; the setter accepts any int.
     */
    public int micState;
    public String name;
    public String roomAvatar;
    /**
     * A String here, but UserLiveStatusData holds roomId as an Integer, so matching the two needs
     * parsing or formatting.
     */
    public String roomId;
    public String roomName;
    /**
     * Title and content are independent strings; this class fills neither from the other.
     */
    public String title;
    public String userAvatar;
    /**
     * Primitive long, so an unset user id reads as 0; the setter accepts any value.
     */
    public long userId;
    public int publisherRecordId;
    public String userName;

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

    public String getFromUserId() {
        return fromUserId;
    }

    public int getGroupType() {
        return groupType;
    }

    public long getHostUserId() {
        return hostUserId;
    }

    public int getMicState() {
        return micState;
    }

    public String getName() {
        return name;
    }

    public int getPublisherRecordId() {
        return publisherRecordId;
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

    public String getTitle() {
        return title;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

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

    public void setFromAvatar(String fromAvatar) {
        this.fromAvatar = fromAvatar;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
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

    public void setPublisherRecordId(int publisherRecordId) {
        this.publisherRecordId = publisherRecordId;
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

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
