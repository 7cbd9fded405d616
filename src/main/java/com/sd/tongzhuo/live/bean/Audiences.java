/*
 * One viewer of a live room as RoomDetail lists them: an id, display name and avatar, a role
 * number and the room it belongs to.
 */
package com.sd.tongzhuo.live.bean;

public class Audiences {
    public int userId;
    public String userName;
    public String userAvatar;
    public int userRole;
    public int roomId;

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

    public int getRoomId() {
        return roomId;
    }
}
