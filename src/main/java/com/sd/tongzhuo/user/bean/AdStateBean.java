/*
 * Mutable holder for one ad entry's text, image, link and display values plus an int state, read
 * and written through matching get/set pairs; its fields are public, so code can also bypass the
 * accessors.
 */
package com.sd.tongzhuo.user.bean;

public class AdStateBean {

    public String adTitle;
    public String adImg;
    public String adDays;
    public String arrowUrl;
    public String adUrl;
    public String adDes;
    public String h5Title;
    public String meAdType;
    /**
     * state is a primitive int, so it reads 0 when never set, while every String field here starts
     * as null.
     */
    public int state;

    public String getAdDays() {
        return adDays;
    }

    public String getAdDes() {
        return adDes;
    }

    public String getAdImg() {
        return adImg;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public String getArrowUrl() {
        return arrowUrl;
    }

    public String getH5Title() {
        return h5Title;
    }

    public String getMeAdType() {
        return meAdType;
    }

    public int getState() {
        return state;
    }

    /**
     * adDays is kept as a String, so any numeric use needs parsing by the caller, which fails on
     * null or non-numeric text.
     */
    public void setAdDays(String adDays) {
        this.adDays = adDays;
    }

    public void setAdDes(String adDes) {
        this.adDes = adDes;
    }

    public void setAdImg(String adImg) {
        this.adImg = adImg;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public void setArrowUrl(String arrowUrl) {
        this.arrowUrl = arrowUrl;
    }

    public void setH5Title(String h5Title) {
        this.h5Title = h5Title;
    }

    public void setMeAdType(String meAdType) {
        this.meAdType = meAdType;
    }

    public void setState(int state) {
        this.state = state;
    }
}
