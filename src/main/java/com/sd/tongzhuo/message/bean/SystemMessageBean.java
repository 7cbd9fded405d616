/*
 * Holds a content text and a createDateTime kept as a long number, each returned unchanged by its
 * getter.
 */
package com.sd.tongzhuo.message.bean;

public class SystemMessageBean {
    public String content;
    public long createDateTime;

    public String getContent() {
        return content;
    }

    public long getCreateDateTime() {
        return createDateTime;
    }
}
