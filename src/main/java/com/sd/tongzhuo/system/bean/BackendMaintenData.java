/*
 * Data holder for a maintenance notice: a numeric state plus title, description and time strings,
 * each with a getter and a setter. The fields are also public, so they can be read or set
 * directly.
 */
package com.sd.tongzhuo.system.bean;

public class BackendMaintenData {
    public int state;
    public String title;
    public String upgradeDesc;
    public String upgradeTime;

    public int getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public String getUpgradeDesc() {
        return upgradeDesc;
    }

    public String getUpgradeTime() {
        return upgradeTime;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpgradeDesc(String upgradeDesc) {
        this.upgradeDesc = upgradeDesc;
    }

    public void setUpgradeTime(String upgradeTime) {
        this.upgradeTime = upgradeTime;
    }
}
