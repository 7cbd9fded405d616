/*
 * Plain data holder describing one room: its name, counters, times kept as raw strings, and the
 * list of TimeRoomSeat entries it holds. Every field is public and also reachable through a
 * matching getter and setter, which only read or assign the field with no checks. A caller can
 * therefore change the seat list through the reference that getSeats returns.
 */
package com.sd.tongzhuo.learntimeroom.bean;

import java.util.List;

public class TimeRoomDetailBean {

    public String createTime;

    /**
     * Boxed Integer rather than int, so an unset id stays null instead of 0, and callers that
     * unbox it must check for null first.
     */
    public Integer id;

    public Integer roomJoinerMax;

    public String roomName;

    /**
     * The getter hands out this same list object, so changes made through it show up here; it
     * stays null until set.
     */
    public List<TimeRoomSeat> seats;

    public Integer totalSeatsNum;

    public Integer type;

    public String updateTime;

    /**
     * Like the other Integer counters, this is null until assigned, and nothing here ties it to
     * totalSeatsNum or roomJoinerMax.
     */
    public Integer usedSeatsNum;

    public String getCreateTime() {
        return createTime;
    }

    public Integer getId() {
        return id;
    }

    public Integer getRoomJoinerMax() {
        return roomJoinerMax;
    }

    public String getRoomName() {
        return roomName;
    }

    public List<TimeRoomSeat> getSeats() {
        return seats;
    }

    public Integer getTotalSeatsNum() {
        return totalSeatsNum;
    }

    public Integer getType() {
        return type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public Integer getUsedSeatsNum() {
        return usedSeatsNum;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setRoomJoinerMax(Integer roomJoinerMax) {
        this.roomJoinerMax = roomJoinerMax;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setSeats(List<TimeRoomSeat> seats) {
        this.seats = seats;
    }

    public void setTotalSeatsNum(Integer totalSeatsNum) {
        this.totalSeatsNum = totalSeatsNum;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUsedSeatsNum(Integer usedSeatsNum) {
        this.usedSeatsNum = usedSeatsNum;
    }
}
