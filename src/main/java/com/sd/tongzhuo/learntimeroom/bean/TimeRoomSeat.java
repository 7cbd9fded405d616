/*
 * Plain data holder for one entry in TimeRoomDetailBean.seats. It records who sits there (userId,
 * name, avatarUrl, sex), the studyContent text, and counters such as minutes and roomTimes. Fields
 * mix boxed and primitive types, which changes how absent values appear, and the getters and
 * setters just read or assign fields.
 */
package com.sd.tongzhuo.learntimeroom.bean;

public class TimeRoomSeat {


    public String avatarUrl;

    public String createTime;

    /**
     * The boxed fields (id, num, roomId, useOtherApps, userId) are null when unset. Unboxing them,
     * for example comparing getUserId() with a long, throws NullPointerException until they are
     * assigned.
     */
    public Integer id;

    /**
     * isFans, isFriend and self are primitive ints, so an unset value reads as 0; the class itself
     * gives no meaning to any value.
     */
    public int isFans;

    public int isFriend;

    /**
     * minutes and roomTimes are also primitives that default to 0; nothing here computes them from
     * seatingTime or checks that they are non-negative.
     */
    public int minutes;

    public String name;

    public Integer num;

    public Integer roomId;

    public int roomTimes;

    /**
     * Kept as an unparsed string, like createTime and updateTime.
     */
    public String seatingTime;

    public int self;

    public int sex;

    public String studyContent;

    public String updateTime;

    public Integer useOtherApps;

    /**
     * Long rather than long, so it can be null; TimeRoomFriendStatusBean.id is a primitive long,
     * so matching the two needs a null check on this side.
     */
    public Long userId;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Integer getId() {
        return id;
    }

    public int getIsFans() {
        return isFans;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public int getMinutes() {
        return minutes;
    }

    public String getName() {
        return name;
    }

    public Integer getNum() {
        return num;
    }

    public Integer getRoomId() {
        return roomId;
    }

    public int getRoomTimes() {
        return roomTimes;
    }

    public String getSeatingTime() {
        return seatingTime;
    }

    public int getSelf() {
        return self;
    }

    public int getSex() {
        return sex;
    }

    public String getStudyContent() {
        return studyContent;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public Integer getUseOtherApps() {
        return useOtherApps;
    }

    public Long getUserId() {
        return userId;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsFans(int isFans) {
        this.isFans = isFans;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public void setRoomId(Integer roomId) {
        this.roomId = roomId;
    }

    public void setRoomTimes(int roomTimes) {
        this.roomTimes = roomTimes;
    }

    public void setSeatingTime(String seatingTime) {
        this.seatingTime = seatingTime;
    }

    public void setSelf(int self) {
        this.self = self;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setStudyContent(String studyContent) {
        this.studyContent = studyContent;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUseOtherApps(Integer useOtherApps) {
        this.useOtherApps = useOtherApps;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
