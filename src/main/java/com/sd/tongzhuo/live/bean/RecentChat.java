/*
 * One recent conversation: destId is a string, not a number, plus the other side's name, avatar
 * and an int type.
 */
package com.sd.tongzhuo.live.bean;

public class RecentChat {
    public String destId;
    public String destName;
    public String destAvatarUrl;
    public int type;

    public String getDestId() {
        return destId;
    }

    public String getDestName() {
        return destName;
    }

    public String getDestAvatarUrl() {
        return destAvatarUrl;
    }

    public int getType() {
        return type;
    }
}
