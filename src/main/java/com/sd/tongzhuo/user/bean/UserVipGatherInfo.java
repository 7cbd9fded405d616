/*
 * Bundles a UserFreeBean, a UserExperienceBean and a UserVipBean with two boolean flags, isAllow
 * and isCreateRoom. The flags start false and are not derived from the nested objects, which start
 * as null.
 */
package com.sd.tongzhuo.user.bean;

public class UserVipGatherInfo {
    public UserFreeBean freeTimesUser;
    public boolean isAllow;
    public boolean isCreateRoom;
    public UserExperienceBean liveExperience;
    public UserVipBean vipUser;

    public UserFreeBean getFreeTimesUser() {
        return this.freeTimesUser;
    }

    public UserExperienceBean getLiveExperience() {
        return this.liveExperience;
    }

    public UserVipBean getVipUser() {
        return this.vipUser;
    }

    /**
     * The boolean getters keep the is prefix and the setters drop it, so setAllow() writes isAllow
     * and setCreateRoom() writes isCreateRoom.
     */
    public boolean isAllow() {
        return this.isAllow;
    }

    public boolean isCreateRoom() {
        return this.isCreateRoom;
    }

    public void setAllow(boolean isAllow) {
        this.isAllow = isAllow;
    }

    public void setCreateRoom(boolean isCreateRoom) {
        this.isCreateRoom = isCreateRoom;
    }

    public void setFreeTimesUser(UserFreeBean freeTimesUser) {
        this.freeTimesUser = freeTimesUser;
    }

    public void setLiveExperience(UserExperienceBean liveExperience) {
        this.liveExperience = liveExperience;
    }

    public void setVipUser(UserVipBean vipUser) {
        this.vipUser = vipUser;
    }
}
