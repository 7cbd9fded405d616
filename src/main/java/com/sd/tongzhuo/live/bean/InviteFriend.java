/*
 * One entry of InviteFriendResponse's list: a long user id, a string groupId, a name and an avatar
 * URL.
 */
package com.sd.tongzhuo.live.bean;

public class InviteFriend {
    public long userId;
    public String groupId;
    public String name;
    public String avatarUrl;

    public long getUserId() {
        return userId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getName() {
        return name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
