/*
 * Describes one forwarded-message entry: who forwarded it (name, avatar URL, id), the forwarded
 * text, the resulting target content, target ids, a type code and a creation time kept as text.
 * Fields are public with plain getters and setters. They are all boxed or String, so each may be
 * null when unset. Entries are collected in MessageForwardData.rows.
 */
package com.sd.tongzhuo.message.bean;

/**
 * 转发后消息对象
 */
public class MessageForwardBean {
    public String createTime;
    /** 转发的消息 */
    public String forwardMessage;
    public String fromUserAvatarUrl;
    /**
     * fromUserId and targetUserId are Long while resultId, station and targetId are Integer, so
     * user ids and record ids differ in width.
     */
    public Long fromUserId;
    public String fromUserName;
    /**
     * resultId and station are stored as given, and this class does not interpret them.
     */
    public Integer resultId;
    public Integer station;
    /** 转发后内容 */
    public String targetContent;
    /** 目标Id */
    public Integer targetId;
    /** 目标用户Id */
    public Long targetUserId;
    /** 类型 */
    public Integer type;

    public String getCreateTime() {
        return createTime;
    }

    public String getForwardMessage() {
        return forwardMessage;
    }

    public String getFromUserAvatarUrl() {
        return fromUserAvatarUrl;
    }

    public Long getFromUserId() {
        return fromUserId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public Integer getResultId() {
        return resultId;
    }

    public Integer getStation() {
        return station;
    }

    public String getTargetContent() {
        return targetContent;
    }

    public Integer getTargetId() {
        return targetId;
    }

    public Long getTargetUserId() {
        return targetUserId;
    }

    /**
     * Returns the boxed type code, which is null when unset, so switching on it needs a null check
     * first.
     */
    public Integer getType() {
        return type;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setForwardMessage(String forwardMessage) {
        this.forwardMessage = forwardMessage;
    }

    public void setFromUserAvatarUrl(String fromUserAvatarUrl) {
        this.fromUserAvatarUrl = fromUserAvatarUrl;
    }

    public void setFromUserId(Long fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public void setResultId(Integer resultId) {
        this.resultId = resultId;
    }

    public void setStation(Integer station) {
        this.station = station;
    }

    public void setTargetContent(String targetContent) {
        this.targetContent = targetContent;
    }

    public void setTargetId(Integer targetId) {
        this.targetId = targetId;
    }

    public void setTargetUserId(Long targetUserId) {
        this.targetUserId = targetUserId;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
