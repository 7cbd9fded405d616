/*
 * Pairs a background image URL with its copy text under an int id; getters return the public
 * fields unchanged.
 */
package com.sd.tongzhuo.learntime.bean;

public class LearnBgTextBean {
    public int id;
    public String backgroundUrl;
    public String copy;

    public int getId() {
        return id;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public String getCopy() {
        return copy;
    }
}
