/*
 * A user on one of a room's seats: id, avatar, role, room id and userMicState, an int; unlike
 * Audiences it carries no name.
 */
package com.sd.tongzhuo.live.bean;

public class Publishers {
    public int userId;
    public String userAvatar;
    public int userRole;
    public int roomId;
    public int userMicState;

    public int getUserId() {
        return userId;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public int getUserRole() {
        return userRole;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getUserMicState() {
        return userMicState;
    }
}
