/*
 * Describes one live-room entry as public fields with plain accessor pairs: room name, description
 * and avatar, owner id, audience and publisher counts, a publisher limit, a time value and the
 * list of publishers.
 */
package com.sd.tongzhuo.live.bean;

import java.util.List;

public class LiveListBean {
    public Integer audienceNumber;
    /**
     * A String here, unlike the Long createTime in AppIdData, so this class does no numeric
     * parsing or conversion.
     */
    public String createTime;
    public Integer id;
    public Long ownerUserId;
    public Integer publisherNumber;
    /**
     * Null until set, and neither accessor substitutes an empty list, so code that iterates it
     * must check first.
     */
    public List<Publishers> publishers;
    public String roomAvatar;
    public String roomDesc;
    public String roomName;
    /**
     * Nothing in this class compares publisherNumber or the publishers list with this limit.
     */
    public Integer roomPublisherMax;
    public Long roomTimes;

    public Integer getAudienceNumber() {
        return audienceNumber;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Integer getId() {
        return id;
    }

    public Long getOwnerUserId() {
        return ownerUserId;
    }

    public Integer getPublisherNumber() {
        return publisherNumber;
    }

    public List<Publishers> getPublishers() {
        return publishers;
    }

    public String getRoomAvatar() {
        return roomAvatar;
    }

    public String getRoomDesc() {
        return roomDesc;
    }

    public String getRoomName() {
        return roomName;
    }

    public Integer getRoomPublisherMax() {
        return roomPublisherMax;
    }

    public Long getRoomTimes() {
        return roomTimes;
    }

    public void setAudienceNumber(Integer audienceNumber) {
        this.audienceNumber = audienceNumber;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setOwnerUserId(Long ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    public void setPublisherNumber(Integer publisherNumber) {
        this.publisherNumber = publisherNumber;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through
     * getPublishers.
     */
    public void setPublishers(List<Publishers> publishers) {
        this.publishers = publishers;
    }

    public void setRoomAvatar(String roomAvatar) {
        this.roomAvatar = roomAvatar;
    }

    public void setRoomDesc(String roomDesc) {
        this.roomDesc = roomDesc;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setRoomPublisherMax(Integer roomPublisherMax) {
        this.roomPublisherMax = roomPublisherMax;
    }

    public void setRoomTimes(Long roomTimes) {
        this.roomTimes = roomTimes;
    }
}
