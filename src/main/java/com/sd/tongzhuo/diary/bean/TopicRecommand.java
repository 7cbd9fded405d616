/*
 * Holds one recommended topic entry with a hot flag, topic text, header text and type code, set
 * together through the only constructor.
 */
package com.sd.tongzhuo.diary.bean;

public class TopicRecommand {

    public String header;
    public boolean isHot;
    public String topic;
    public int type;

    /**
     * The parameters come in the order isHot, topic, header, type, unlike the field order. Because
     * topic and header are both Strings, swapping them compiles without error and stores each in
     * the other's field.
     */
    public TopicRecommand(boolean isHot, String topic, String header, int type) {
        this.isHot = isHot;
        this.topic = topic;
        this.header = header;
        this.type = type;
    }

    public String getHeader() {
        return header;
    }

    public boolean isHot() {
        return isHot;
    }

    public String getTopic() {
        return topic;
    }

    public int getType() {
        return type;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setHot(boolean hot) {
        isHot = hot;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setType(int type) {
        this.type = type;
    }
}
