/*
 * Holds version strings, tip texts, a url and a forceUpdate flag; the accessors only read or write
 * these fields, so nothing here compares a running version with latestVersion or
 * minSupportVersion.
 */
package com.sd.tongzhuo.user.bean;

public class VersionData {
    public String app;
    public String forceTip;//强制升级提示
    /**
     * forceUpdate is a primitive boolean that starts false, while id is a boxed Integer that
     * starts null.
     */
    public boolean forceUpdate;// 是否强制升级
    public Integer id;//版本id
    /**
     * Version numbers are strings, so any comparison must parse them, because plain string order
     * puts 1.10 before 1.9.
     */
    public String latestVersion;// 最新版本号
    public String minSupportVersion;//最低支持版本号
    public String tip;//提示语
    public String url;//下载地址


    public String getApp() {
        return this.app;
    }

    public String getForceTip() {
        return this.forceTip;
    }

    public Integer getId() {
        return this.id;
    }

    public String getLatestVersion() {
        return this.latestVersion;
    }

    public String getMinSupportVersion() {
        return this.minSupportVersion;
    }

    public String getTip() {
        return this.tip;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean isForceUpdate() {
        return this.forceUpdate;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public void setForceTip(String forceTip) {
        this.forceTip = forceTip;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public void setMinSupportVersion(String minSupportVersion) {
        this.minSupportVersion = minSupportVersion;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
