/*
 * Holds one topic record with its id, topic text, user id and an attention flag, all as public
 * fields with plain accessors; the primitives read 0 or false until set.
 */
package com.sd.tongzhuo.diary.bean;

public class SaveTopicData {

    public boolean attention;
    public int id;
    public String topic;
    public long userId;

    public boolean isAttention() {
        return attention;
    }

    public int getId() {
        return id;
    }

    public String getTopic() {
        return topic;
    }

    public long getUserId() {
        return userId;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
