/*
 * Plain holder for one learn content and its display settings, as read by LearnContentAdapter.
 * Model 2 makes the content a countdown of minutes, and status is compared with 1 to decide the
 * timing label.
 */
package com.sd.tongzhuo.learntime.bean;

public class LearnContentBean {
    public int id;
    public int status;
    /**
     * LearnContentAdapter treats only 2 as countdown; every other value shows as count-up.
     */
    public int model;
    public String content;
    /**
     * Displayed only when model is 2.
     */
    public int minutes;
    public int backgroundId;
    public String backgroundUrl;
    public String copy;
    public boolean steep;
    public int iconId;
    public int lastUsed;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public int getModel() {
        return model;
    }

    public String getContent() {
        return content;
    }

    public int getMinutes() {
        return minutes;
    }

    public int getBackgroundId() {
        return backgroundId;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public String getCopy() {
        return copy;
    }

    public boolean isSteep() {
        return steep;
    }

    public int getIconId() {
        return iconId;
    }

    public int getLastUsed() {
        return lastUsed;
    }
}
