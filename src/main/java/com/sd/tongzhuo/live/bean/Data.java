/*
 * Room settings carried as LiveResponse's data: its name, the owner's study content and
 * onlyVipApply, an int flag.
 */
package com.sd.tongzhuo.live.bean;

public class Data {
    public String roomName;
    public String ownerStudyContent;
    public int onlyVipApply;

    public String getRoomName() {
        return roomName;
    }

    public String getOwnerStudyContent() {
        return ownerStudyContent;
    }

    public int getOnlyVipApply() {
        return onlyVipApply;
    }
}
