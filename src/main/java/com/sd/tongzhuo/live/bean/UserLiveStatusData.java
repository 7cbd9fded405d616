/*
 * Describes a user's live status with five nullable Integers (in-room state, publisher state, room
 * id, room validity and role), each with a plain accessor pair.
 */
package com.sd.tongzhuo.live.bean;

public class UserLiveStatusData {

    /**
     * Same name and type as LiveSocketData.inRoomState; neither class copies between the two.
     */
    public Integer inRoomState;
    public Integer publisherState;
    /**
     * An Integer id here, while SocketMessageExtras keeps roomId as a String.
     */
    public Integer roomId;
    public Integer roomValidState;
    public Integer userRole;

    public Integer getInRoomState() {
        return inRoomState;
    }

    public Integer getPublisherState() {
        return publisherState;
    }

    public Integer getRoomId() {
        return roomId;
    }

    public Integer getRoomValidState() {
        return roomValidState;
    }

    public Integer getUserRole() {
        return userRole;
    }

    public void setInRoomState(Integer inRoomState) {
        this.inRoomState = inRoomState;
    }

    public void setPublisherState(Integer publisherState) {
        this.publisherState = publisherState;
    }

    public void setRoomId(Integer roomId) {
        this.roomId = roomId;
    }

    public void setRoomValidState(Integer roomValidState) {
        this.roomValidState = roomValidState;
    }

    public void setUserRole(Integer userRole) {
        this.userRole = userRole;
    }
}
