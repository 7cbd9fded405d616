/*
 * Single int field freeTimes, which is 0 when never set.
 */
package com.sd.tongzhuo.user.bean;

public class UserFreeBean {
    public int freeTimes;

    public int getFreeTimes() {
        return freeTimes;
    }
}
