/*
 * Describes one comment or reply message: the replier's id, name and avatar URL, the reply text,
 * the text and user being replied to, the diary it belongs to, a type code and a creation time
 * kept as text. Fields are public with plain accessors. author is a primitive boolean, so it reads
 * false when unset, while the other fields are boxed or String and may be null.
 */
package com.sd.tongzhuo.message.bean;

/**
 * 评论消息对象
 */
public class MessageReplyBean {
    /**
     * author is read through isAuthor rather than a get method, following the bean naming rule for
     * boolean properties.
     */
    public boolean author;
    public String createTime;
    /** 日志Id */
    public Integer diaryId;
    public Integer id;
    /** 评论回复的内容 */
    public String replyContent;
    public String replyUserAvatarUrl;
    /** 回复用户Id */
    public Long replyUserId;
    public String replyUserName;
    /** 被回复的内容 */
    public String replyedContent;
    /** 被回复用户Id */
    public Long replyedUserId;
    /**
     * type is an Integer code that this class stores without interpreting.
     */
    public Integer type;

    public String getCreateTime() {
        return createTime;
    }

    public Integer getDiaryId() {
        return diaryId;
    }

    public Integer getId() {
        return id;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public String getReplyUserAvatarUrl() {
        return replyUserAvatarUrl;
    }

    public Long getReplyUserId() {
        return replyUserId;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public String getReplyedContent() {
        return replyedContent;
    }

    /**
     * Returns null when no replied user id was set, so it must be checked before unboxing or
     * comparing with replyUserId.
     */
    public Long getReplyedUserId() {
        return replyedUserId;
    }

    public Integer getType() {
        return type;
    }

    /**
     * Returns false both when the flag was set to false and when it was never set.
     */
    public boolean isAuthor() {
        return author;
    }

    public void setAuthor(boolean author) {
        this.author = author;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDiaryId(Integer diaryId) {
        this.diaryId = diaryId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public void setReplyUserAvatarUrl(String replyUserAvatarUrl) {
        this.replyUserAvatarUrl = replyUserAvatarUrl;
    }

    public void setReplyUserId(Long replyUserId) {
        this.replyUserId = replyUserId;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public void setReplyedContent(String replyedContent) {
        this.replyedContent = replyedContent;
    }

    public void setReplyedUserId(Long replyedUserId) {
        this.replyedUserId = replyedUserId;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
