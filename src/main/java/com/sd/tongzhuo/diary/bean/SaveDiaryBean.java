/*
 * Plain holder with one getter and one setter per field. All four fields start unset, so a fresh
 * instance has topicId 0 and a null topic, content and imgs.
 */
package com.sd.tongzhuo.diary.bean;

import java.util.List;

/**
 * An unpublished diary kept between visits: its text, pictures and topic.
 */
public class SaveDiaryBean {
    public int topicId;
    public String topic;
    public String content;
    /**
     * Image paths, left null until setImgs is called.
     */
    public List<String> imgs;

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }
}
