/*
 * Mutable record of one fans row: a fans user's id, nickname, avatar, age, sex and the
 * fansUserZhiye and fansUserZhuanye strings, plus the row's own id, a userId, a fansType and a
 * createTime string. FansData collects these in rows.
 */
package com.sd.tongzhuo.user.bean;

public class FansBean {

    /**
     * createTime is kept as a String, so ordering or date math needs parsing by the caller.
     */
    public String createTime;
    /**
     * All numeric fields here are boxed (Integer, Long), so each may be null when absent, and
     * unboxing a null throws NullPointerException.
     */
    public Integer fansType;
    public Integer fansUserAge;
    public String fansUserAvatar;
    /**
     * fansUserId and userId are Long while id is Integer, so these ids are not interchangeable
     * without conversion; comparing two Long values with == checks identity, not value.
     */
    public Long fansUserId;
    public String fansUserNickName;
    public Integer fansUserSex;
    public String fansUserZhiye;
    public String fansUserZhuanye;
    public Integer id;
    public Long userId;

    public String getCreateTime() {
        return createTime;
    }

    public Integer getFansType() {
        return fansType;
    }

    public Integer getFansUserAge() {
        return fansUserAge;
    }

    public String getFansUserAvatar() {
        return fansUserAvatar;
    }

    public Long getFansUserId() {
        return fansUserId;
    }

    public String getFansUserNickName() {
        return fansUserNickName;
    }

    public Integer getFansUserSex() {
        return fansUserSex;
    }

    public String getFansUserZhiye() {
        return fansUserZhiye;
    }

    public String getFansUserZhuanye() {
        return fansUserZhuanye;
    }

    public Integer getId() {
        return id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFansType(Integer fansType) {
        this.fansType = fansType;
    }

    public void setFansUserAge(Integer fansUserAge) {
        this.fansUserAge = fansUserAge;
    }

    public void setFansUserAvatar(String fansUserAvatar) {
        this.fansUserAvatar = fansUserAvatar;
    }

    public void setFansUserId(Long fansUserId) {
        this.fansUserId = fansUserId;
    }

    public void setFansUserNickName(String fansUserNickName) {
        this.fansUserNickName = fansUserNickName;
    }

    public void setFansUserSex(Integer fansUserSex) {
        this.fansUserSex = fansUserSex;
    }

    public void setFansUserZhiye(String fansUserZhiye) {
        this.fansUserZhiye = fansUserZhiye;
    }

    public void setFansUserZhuanye(String fansUserZhuanye) {
        this.fansUserZhuanye = fansUserZhuanye;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
