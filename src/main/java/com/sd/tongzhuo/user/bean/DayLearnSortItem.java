/*
 * One ranked entry of friend learning data, holding a friend's id, name and head string with an
 * index and a minute count as public fields with get/set pairs.
 */
package com.sd.tongzhuo.user.bean;

public class DayLearnSortItem {

    public String friendHead;
    public long friendId;
    public String friendName;
    /**
     * index and learnMinutes are Integer and may be null; unboxing them, for example to sort by
     * int value, then throws NullPointerException.
     */
    public Integer index;
    public Integer learnMinutes;

    public String getFriendHead() {
        return friendHead;
    }

    public long getFriendId() {
        return friendId;
    }

    public String getFriendName() {
        return friendName;
    }

    public Integer getIndex() {
        return index;
    }

    public Integer getLearnMinutes() {
        return learnMinutes;
    }

    public void setFriendHead(String friendHead) {
        this.friendHead = friendHead;
    }

    public void setFriendId(long friendId) {
        this.friendId = friendId;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public void setLearnMinutes(Integer learnMinutes) {
        this.learnMinutes = learnMinutes;
    }
}
