/*
 * Holds five int values with getter/setter pairs; as primitives they read 0 when unset, never
 * null, unlike the boxed fields of the other beans here.
 */
package com.sd.tongzhuo.live.bean;

public class NoVipLiveInfo {

    /**
     * An int flag whose meaning isn't decided here; a missing value and an explicit 0 look the
     * same.
     */
    public int createRoomFlag;
    public int freeNum;
    public int freeTimes;
    public int id;
    public int totalFreeNum;

    public int getCreateRoomFlag() {
        return createRoomFlag;
    }

    public int getFreeNum() {
        return freeNum;
    }

    public int getFreeTimes() {
        return freeTimes;
    }

    public int getId() {
        return id;
    }

    public int getTotalFreeNum() {
        return totalFreeNum;
    }

    public void setCreateRoomFlag(int createRoomFlag) {
        this.createRoomFlag = createRoomFlag;
    }

    public void setFreeNum(int freeNum) {
        this.freeNum = freeNum;
    }

    public void setFreeTimes(int freeTimes) {
        this.freeTimes = freeTimes;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTotalFreeNum(int totalFreeNum) {
        this.totalFreeNum = totalFreeNum;
    }
}
