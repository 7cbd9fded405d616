/*
 * Entry with an image URL, a title and a content text, each returned unchanged by its getter.
 */
package com.sd.tongzhuo.user.bean;

public class PrivilegeBean {
    public String imageUrl;
    public String title;
    public String content;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
