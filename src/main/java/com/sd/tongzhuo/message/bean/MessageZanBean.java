/*
 * Describes one like message: the user who gave the like, the liked content and its owner, target
 * and root ids, a type code, imgUrls and learnTargetName, and a creation time kept as text. Fields
 * are public with plain accessors. They are all boxed or String, so each may be null when unset.
 */
package com.sd.tongzhuo.message.bean;

/**
 * 点赞的消息对象
 */
public class MessageZanBean {

    public String createTime;
    public Integer id;
    /**
     * imgUrls is held as one String, not a list, and this class does not split or check it.
     */
    public String imgUrls;
    public String learnTargetName;
    /**
     * rootId and targetId are both Integer ids stored as given, and no link between them is
     * checked here.
     */
    public Integer rootId;
    public Integer targetId;
    /** 类型 */
    public Integer type;
    /** 用户Id */
    public Long userId;
    /** 点赞用户Id */
    public Long zanUserId;
    public String zanUserName;
    /** 被点赞的内容 */
    public String zanedContent;
    /** 被点赞的用户Id */
    public Long zanedUserId;

    public String getCreateTime() {
        return createTime;
    }

    public Integer getId() {
        return id;
    }

    public String getImgUrls() {
        return imgUrls;
    }

    public String getLearnTargetName() {
        return learnTargetName;
    }

    public Integer getRootId() {
        return rootId;
    }

    public Integer getTargetId() {
        return targetId;
    }

    public Integer getType() {
        return type;
    }

    /**
     * userId is kept separate from zanUserId and zanedUserId, and the class holds all three
     * without relating them.
     */
    public Long getUserId() {
        return userId;
    }

    public Long getZanUserId() {
        return zanUserId;
    }

    public String getZanUserName() {
        return zanUserName;
    }

    public String getZanedContent() {
        return zanedContent;
    }

    /**
     * Returns null when no liked user id was set, so it must be checked before it is unboxed.
     */
    public Long getZanedUserId() {
        return zanedUserId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImgUrls(String imgUrls) {
        this.imgUrls = imgUrls;
    }

    public void setLearnTargetName(String learnTargetName) {
        this.learnTargetName = learnTargetName;
    }

    public void setRootId(Integer rootId) {
        this.rootId = rootId;
    }

    public void setTargetId(Integer targetId) {
        this.targetId = targetId;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setZanUserId(Long zanUserId) {
        this.zanUserId = zanUserId;
    }

    public void setZanUserName(String zanUserName) {
        this.zanUserName = zanUserName;
    }

    public void setZanedContent(String zanedContent) {
        this.zanedContent = zanedContent;
    }

    public void setZanedUserId(Long zanedUserId) {
        this.zanedUserId = zanedUserId;
    }
}
