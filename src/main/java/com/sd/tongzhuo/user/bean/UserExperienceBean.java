/*
 * Holds four int values with plain accessors; all start at 0, and nothing here keeps freeNum
 * within totalFreeNum.
 */
package com.sd.tongzhuo.user.bean;

public class UserExperienceBean {
    /**
     * createRoomFlag is an int, so any value, not only 0 or 1, is accepted.
     */
    public int createRoomFlag;
    public int freeNum;
    public int freeTimes;
    public int totalFreeNum;

    public int getCreateRoomFlag() {
        return this.createRoomFlag;
    }

    public int getFreeNum() {
        return this.freeNum;
    }

    public int getFreeTimes() {
        return this.freeTimes;
    }

    public int getTotalFreeNum() {
        return this.totalFreeNum;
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

    public void setTotalFreeNum(int totalFreeNum) {
        this.totalFreeNum = totalFreeNum;
    }
}
