/*
 * Holds the detail of one topic, its id, text, two counts and an attention flag, as public fields
 * with plain accessors; the primitives read 0 or false until set.
 */
package com.sd.tongzhuo.diary.bean;

public class TopicDetailData {

    /**
     * The field is named isAttention, but its accessors are isAttention and setAttention. Tools
     * that go by bean accessors see a property called attention, while direct field access uses
     * isAttention.
     */
    public boolean isAttention;
    public int attentionCount;
    public int diaryCount;
    public String topic;
    public int topicId;

    public boolean isAttention() {
        return isAttention;
    }

    public int getAttentionCount() {
        return attentionCount;
    }

    public int getDiaryCount() {
        return diaryCount;
    }

    public String getTopic() {
        return topic;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setAttention(boolean attention) {
        isAttention = attention;
    }

    public void setAttentionCount(int attentionCount) {
        this.attentionCount = attentionCount;
    }

    public void setDiaryCount(int diaryCount) {
        this.diaryCount = diaryCount;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }
}
