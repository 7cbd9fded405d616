/*
 * Describes one message entry: its type, title, content, linked business id, unread count, latest
 * update time and a MessageExtra holding further attributes. Fields are public and have
 * pass-through getters and setters. Every field is a reference type, so each may be null when
 * unset.
 */
package com.sd.tongzhuo.message.bean;

/**
 * 消息实体属性
 */
public class MessageBean {
    /** 关联的业务Id */
    public String businessId;
    /** 消息内容 */
    public String content;
    /** 消息扩展属性 */
    public MessageExtra extras;
    /**
     * id is an Integer, and so is userId, unlike the Long user ids used in the other message
     * beans.
     */
    public Integer id;
    /** 消息标题 */
    public String title;
    /** 消息类型 */
    public String type;
    /** 未读数量 */
    public Integer unreadCount;
    /** 消息最新时间 */
    public Long updateDateTime;
    /** 消息对应的用户Id */
    public Integer userId;

    public String getBusinessId() {
        return businessId;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns the stored MessageExtra object itself, so changes made through it are seen by this
     * bean and by every other holder.
     */
    public MessageExtra getExtras(){
        return extras;
    }

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    /**
     * Returns the boxed unread count, which is null when unset, so code that shows or adds counts
     * must handle null before unboxing.
     */
    public Integer getUnreadCount() {
        return unreadCount;
    }

    /**
     * The update time is held as a Long number, while the other message beans keep createTime as a
     * String, so the two cannot be compared without conversion.
     */
    public Long getUpdateDateTime() {
        return updateDateTime;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExtras(MessageExtra extras){
        this.extras = extras;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnreadCount(Integer unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setUpdateDateTime(Long updateDateTime) {
        this.updateDateTime = updateDateTime;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
