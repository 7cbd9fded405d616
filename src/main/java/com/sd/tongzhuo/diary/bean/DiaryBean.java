/*
 * Holds one diary entry as public fields with plain getters and setters that store and return
 * values as given, with no validation. An entry carries its comments as a list of CommentBean and
 * its image and video addresses as string lists. Through rootDiary it can also hold another whole
 * DiaryBean, so one object can nest a chain of entries. Advertisement fields sit beside the entry
 * fields on the same type and are set and read the same way.
 */
package com.sd.tongzhuo.diary.bean;

import java.util.List;

public class DiaryBean {

    //广告相关
    public String advertImage;
    public String advertType;
    public String advertUrl;

    /**
     * author and zan are primitive and read as false until set, while every boxed number below
     * reads as null until set.
     */
    public boolean author;
    /**
     * commentCount is stored apart from commentList, so nothing here keeps it equal to the list's
     * size; a list of 3 comments can sit beside any count.
     */
    public Integer commentCount;
    public List<CommentBean> commentList;
    public String content;
    public String createTime;
    /**
     * createType is a boxed Integer here, while PostDiaryData keeps the same name as a primitive
     * int. Passing a null value from this class into that one's setter unboxes it and throws
     * NullPointerException.
     */
    public Integer createType;
    public String diaryH5Title;
    //实际转发条目数
    public Integer forwardCount;
    //直接转发的id
    public Integer forwardId;
    //当前日记的父日记id
    public Integer rootId;

    public Integer id;
    public String identityName;
    public List<String> imgUrls;
    /**
     * rootDiary has the same type as its owner, so code that walks it recursively stops only where
     * a nested rootDiary is null. The link is a plain reference to whatever object was set.
     */
    public DiaryBean rootDiary;
    public Integer topicId;
    public String topicName;
    /**
     * type is a String on this class, whereas CommentBean and DiaryReplyRows hold their type as a
     * number, so values cannot be compared across these classes without conversion.
     */
    public String type;
    public String userAvatarUrl;
    public String userCurrentLearnTargetName;
    public Long userId;
    public String userName;
    public List<String> videoUrls;
    public boolean zan;
    public Integer zanCount;

    public String getAdvertImage() {
        return advertImage;
    }

    public String getAdvertType() {
        return advertType;
    }

    public String getAdvertUrl() {
        return advertUrl;
    }

    public boolean isAuthor() {
        return author;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it appear in this bean too. The
     * same holds for imgUrls and videoUrls.
     */
    public List<CommentBean> getCommentList() {
        return commentList;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Integer getCreateType() {
        return createType;
    }

    public String getDiaryH5Title() {
        return diaryH5Title;
    }

    public Integer getForwardCount() {
        return forwardCount;
    }

    public Integer getForwardId() {
        return forwardId;
    }

    public Integer getId() {
        return id;
    }

    public String getIdentityName() {
        return identityName;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public DiaryBean getRootDiary() {
        return rootDiary;
    }

    public Integer getRootId() {
        return rootId;
    }

    public Integer getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getType() {
        return type;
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

    public List<String> getVideoUrls() {
        return videoUrls;
    }

    public boolean isZan() {
        return zan;
    }

    public Integer getZanCount() {
        return zanCount;
    }

    public void setAdvertImage(String advertImage) {
        this.advertImage = advertImage;
    }

    public void setAdvertType(String advertType) {
        this.advertType = advertType;
    }

    public void setAdvertUrl(String advertUrl) {
        this.advertUrl = advertUrl;
    }

    public void setAuthor(boolean author) {
        this.author = author;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public void setCommentList(List<CommentBean> commentList) {
        this.commentList = commentList;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateType(Integer createType) {
        this.createType = createType;
    }

    public void setDiaryH5Title(String diaryH5Title) {
        this.diaryH5Title = diaryH5Title;
    }

    public void setForwardCount(Integer forwardCount) {
        this.forwardCount = forwardCount;
    }

    public void setForwardId(Integer forwardId) {
        this.forwardId = forwardId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIdentityName(String identityName) {
        this.identityName = identityName;
    }

    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    /**
     * Stores the reference as given, so later changes to the passed DiaryBean show through this
     * entry.
     */
    public void setRootDiary(DiaryBean rootDiary) {
        this.rootDiary = rootDiary;
    }

    public void setRootId(Integer rootId) {
        this.rootId = rootId;
    }

    public void setTopicId(Integer topicId) {
        this.topicId = topicId;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public void setType(String type) {
        this.type = type;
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

    public void setVideoUrls(List<String> videoUrls) {
        this.videoUrls = videoUrls;
    }

    public void setZan(boolean zan) {
        this.zan = zan;
    }

    public void setZanCount(Integer zanCount) {
        this.zanCount = zanCount;
    }
}
