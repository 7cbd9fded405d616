/*
 * Holds one reply record on a diary, with its author details, like state and a nested
 * InnerDiaryReplyBean, as public fields with plain getters and setters. diaryId, id and type are
 * primitive ints and so read 0 until set. commentReplyCount, zanCommentCount and userId are boxed
 * and read null until set.
 */
package com.sd.tongzhuo.diary.bean;

public class DiaryReplyRows {

    public String commentContent;
    /**
     * commentReplyCount is kept apart from the nested object, so nothing here ties it to how many
     * replies that object holds.
     */
    public Integer commentReplyCount;
    public String createTime;
    public int diaryId;
    public int id;
    public String identityName;
    /**
     * The nested object is held by reference and is null until set. getInnerDiaryReplyListPage
     * returns that same reference, so callers must check it before reading into it.
     */
    public InnerDiaryReplyBean innerDiaryReplyListPage;
    public int type;
    /**
     * updateTime is a separate string beside createTime. Neither is parsed or checked here, so
     * each holds whatever its setter was given.
     */
    public String updateTime;
    public String userAvatarUrl;
    public String userCurrentLearnTargetName;
    public Long userId;
    public String userName;
    /**
     * author and zan are primitive and read false until set.
     */
    public boolean author;
    public boolean zan;
    public Integer zanCommentCount;

    public String getCommentContent() {
        return commentContent;
    }

    public Integer getCommentReplyCount() {
        return commentReplyCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getDiaryId() {
        return diaryId;
    }

    public int getId() {
        return id;
    }

    public String getIdentityName() {
        return identityName;
    }

    public InnerDiaryReplyBean getInnerDiaryReplyListPage() {
        return innerDiaryReplyListPage;
    }

    public int getType() {
        return type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUserAvatarUrl() {
        return userAvatarUrl;
    }

    public String getUserCurrentLearnTargetName() {
        return userCurrentLearnTargetName;
    }

    public Long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isAuthor() {
        return author;
    }

    public boolean isZan() {
        return zan;
    }

    public Integer getZanCommentCount() {
        return zanCommentCount;
    }

    public void setAuthor(boolean author) {
        this.author = author;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public void setCommentReplyCount(Integer commentReplyCount) {
        this.commentReplyCount = commentReplyCount;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDiaryId(int diaryId) {
        this.diaryId = diaryId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdentityName(String identityName) {
        this.identityName = identityName;
    }

    public void setInnerDiaryReplyListPage(InnerDiaryReplyBean innerDiaryReplyListPage) {
        this.innerDiaryReplyListPage = innerDiaryReplyListPage;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserAvatarUrl(String userAvatarUrl) {
        this.userAvatarUrl = userAvatarUrl;
    }

    public void setUserCurrentLearnTargetName(String userCurrentLearnTargetName) {
        this.userCurrentLearnTargetName = userCurrentLearnTargetName;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setZan(boolean zan) {
        this.zan = zan;
    }

    public void setZanCommentCount(Integer zanCommentCount) {
        this.zanCommentCount = zanCommentCount;
    }
}
