/*
 * A chat line in a live room with its sender's id, name, avatar and role, the text and a msgType
 * number; the getters only read the public fields.
 */
package com.sd.tongzhuo.live.bean;

public class ChatMessage {
    public int userId;
    public String userName;
    public String userAvatar;
    public int userRole;
    public String message;
    public int msgType;

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public int getUserRole() {
        return userRole;
    }

    public String getMessage() {
        return message;
    }

    public int getMsgType() {
        return msgType;
    }
}
