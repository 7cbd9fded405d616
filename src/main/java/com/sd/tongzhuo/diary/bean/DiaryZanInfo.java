/*
 * Holds one zan record as public fields with plain accessors. It keeps three user ids (userId,
 * zanUserId and zanedUserId) as separate longs, next to a target id, a type code, names, content
 * and a timestamp string. Every id and the type are primitives, so unset values read as 0 rather
 * than null, and a 0 cannot be told apart from a missing one.
 */
package com.sd.tongzhuo.diary.bean;

public class DiaryZanInfo {

    public String createTime;
    public int id;
    /**
     * imgUrls is a single String here, unlike the List<String> of the same name in DiaryBean, and
     * nothing in this class splits or parses it.
     */
    public String imgUrls;
    public String learnTargetName;
    public int targetId;
    public int type;
    public long userId;
    public long zanUserId;
    public String zanUserName;
    public String zanedContent;
    public long zanedUserId;

    public String getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public String getImgUrls() {
        return imgUrls;
    }

    public String getLearnTargetName() {
        return learnTargetName;
    }

    public int getTargetId() {
        return targetId;
    }

    public int getType() {
        return type;
    }

    public long getUserId() {
        return userId;
    }

    public long getZanUserId() {
        return zanUserId;
    }

    public String getZanUserName() {
        return zanUserName;
    }

    public String getZanedContent() {
        return zanedContent;
    }

    public long getZanedUserId() {
        return zanedUserId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrls(String imgUrls) {
        this.imgUrls = imgUrls;
    }

    public void setLearnTargetName(String learnTargetName) {
        this.learnTargetName = learnTargetName;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setZanUserId(long zanUserId) {
        this.zanUserId = zanUserId;
    }

    public void setZanUserName(String zanUserName) {
        this.zanUserName = zanUserName;
    }

    public void setZanedContent(String zanedContent) {
        this.zanedContent = zanedContent;
    }

    public void setZanedUserId(long zanedUserId) {
        this.zanedUserId = zanedUserId;
    }
}
