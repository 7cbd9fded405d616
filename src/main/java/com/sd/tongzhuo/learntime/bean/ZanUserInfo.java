/*
 * One user row: long userId, name and avatarUrl. ZanCardInfoActivity shows the name and avatar,
 * and CardUserInfo reuses these fields.
 */
package com.sd.tongzhuo.learntime.bean;

public class ZanUserInfo {
    public long userId;
    public String name;
    public String avatarUrl;

    public long getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
