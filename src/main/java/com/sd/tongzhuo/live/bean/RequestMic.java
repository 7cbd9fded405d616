/*
 * One request to take a seat: its own id, separate from the requester's userId, the requester's
 * name and avatar, publisherState as an int, and applyTimeShort, a time kept as text.
 */
package com.sd.tongzhuo.live.bean;

public class RequestMic {
    public int id;
    public int userId;
    public String userName;
    public String userAvatarUrl;
    public int publisherState;
    public String applyTimeShort;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatarUrl() {
        return userAvatarUrl;
    }

    public int getPublisherState() {
        return publisherState;
    }

    public String getApplyTimeShort() {
        return applyTimeShort;
    }
}
