/*
 * Holds a diary record as public fields with plain accessors. Image and video addresses are each
 * kept as one String rather than a list, and every number is a primitive int. Since nothing is
 * boxed, unset ids such as forwardId and rootId read as 0, so a zero here cannot be told apart
 * from a value that was never set.
 */
package com.sd.tongzhuo.diary.bean;

public class PostDiaryData {
    public String content;
    public String createTime;
    public int createType;
    public int forwardId;
    public int id;
    public String imgUrls;
    public int rootId;
    public int topicId;
    public String topicName;
    public String updateTime;
    /**
     * userId is an int here, while DiaryBean and CommentBean use Long. Narrowing a Long into it
     * with a cast keeps only the low 32 bits, so 2147483648L becomes -2147483648.
     */
    public int userId;
    public String videoUrls;

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getCreateType() {
        return createType;
    }

    public int getForwardId() {
        return forwardId;
    }

    public int getId() {
        return id;
    }

    public String getImgUrls() {
        return imgUrls;
    }

    public int getRootId() {
        return rootId;
    }

    public int getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getUserId() {
        return userId;
    }

    public String getVideoUrls() {
        return videoUrls;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateType(int createType) {
        this.createType = createType;
    }

    public void setForwardId(int forwardId) {
        this.forwardId = forwardId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrls(String imgUrls) {
        this.imgUrls = imgUrls;
    }

    public void setRootId(int rootId) {
        this.rootId = rootId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setVideoUrls(String videoUrls) {
        this.videoUrls = videoUrls;
    }
}
