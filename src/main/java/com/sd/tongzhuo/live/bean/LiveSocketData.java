/*
 * Carries one nullable Integer, inRoomState, through a plain getter and setter.
 */
package com.sd.tongzhuo.live.bean;

public class LiveSocketData {
    public Integer inRoomState;

    public Integer getInRoomState() {
        return inRoomState;
    }

    public void setInRoomState(Integer inRoomState) {
        this.inRoomState = inRoomState;
    }
}
