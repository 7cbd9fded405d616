/*
 * A user's profile as the server returns it: name, avatar, current learning target name, fan and
 * follow counts, and isFans and isFriend, which are ints rather than booleans, so callers compare
 * them with numbers.
 */
package com.sd.tongzhuo.live.bean;

public class PersonInfo {
    public String name;
    public String avatarUrl;
    public String currentLearnTargetName;
    public int fansCount;
    public int followCount;
    public int isFans;
    public int isFriend;

    public String getName() {
        return name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getCurrentLearnTargetName() {
        return currentLearnTargetName;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public int getIsFans() {
        return isFans;
    }

    public int getIsFriend() {
        return isFriend;
    }
}
