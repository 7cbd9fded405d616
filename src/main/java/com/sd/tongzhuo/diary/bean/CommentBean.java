/*
 * Holds one comment on a diary as a flat record of public fields. Each field is paired with a
 * plain getter and setter that read or write it with no checks, copies or conversion. Because the
 * fields are public, callers can also read and write them directly, so the accessors add no rules
 * of their own. DiaryBean carries a list of these objects in its commentList field.
 */
package com.sd.tongzhuo.diary.bean;

public class CommentBean {

    /**
     * Every object field starts as null until something assigns it, so none of these values can be
     * assumed present on a freshly made instance.
     */
    public String commentContent;
    public String createTime;
    public Integer diaryId;
    public Integer id;
    public String identityName;
    public String replyContent;
    public String replyUserAvatarUrl;
    /**
     * replyUserId and replyedUserId are separate Long fields, each with its own name field. Both
     * sides of a reply are stored side by side, and setting one never touches the other.
     */
    public Long replyUserId;
    public String replyUserName;
    public Integer replyedId;
    public Long replyedUserId;
    public String replyedUserName;
    /**
     * type is a boxed Integer, so reading it into an int, as in int t = bean.getType(), throws
     * NullPointerException while it is still null.
     */
    public Integer type;
    public String userAvatarUrl;
    public String userCurrentLearnTargetName;
    public Long userId;
    public String userName;
    /**
     * author and zan are primitive booleans, so an instance that never had them set reports false
     * rather than null.
     */
    public boolean author;
    public boolean zan;
    /**
     * Both counts are boxed and start as null rather than 0. Code that adds to them, such as
     * zanCount + 1, must set them first or it fails on unboxing.
     */
    public Integer zanCommentCount;
    public Integer zanCount;

    public String getCommentContent() {
        return commentContent;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Integer getDiaryId() {
        return diaryId;
    }

    public Integer getId() {
        return id;
    }

    public String getIdentityName() {
        return identityName;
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

    public Integer getReplyedId() {
        return replyedId;
    }

    public Long getReplyedUserId() {
        return replyedUserId;
    }

    public String getReplyedUserName() {
        return replyedUserName;
    }

    public Integer getType() {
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

    /**
     * Boolean getters use the is-prefix form, so the property names seen through accessors are
     * author and zan, matching the field names.
     */
    public boolean isAuthor() {
        return author;
    }

    public boolean isZan() {
        return zan;
    }

    public Integer getZanCommentCount() {
        return zanCommentCount;
    }

    public Integer getZanCount() {
        return zanCount;
    }

    public void setAuthor(boolean author) {
        this.author = author;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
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

    public void setIdentityName(String identityName) {
        this.identityName = identityName;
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

    public void setReplyedId(Integer replyedId) {
        this.replyedId = replyedId;
    }

    public void setReplyedUserId(Long replyedUserId) {
        this.replyedUserId = replyedUserId;
    }

    public void setReplyedUserName(String replyedUserName) {
        this.replyedUserName = replyedUserName;
    }

    public void setType(Integer type) {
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

    public void setZan(boolean zan) {
        this.zan = zan;
    }

    public void setZanCommentCount(Integer zanCommentCount) {
        this.zanCommentCount = zanCommentCount;
    }

    public void setZanCount(Integer zanCount) {
        this.zanCount = zanCount;
    }
}
