/*
 * Collects a user's profile in one object: identity strings, contact and location text, social
 * counts, room and learning fields, and many int flags. Every field is public, and each getter or
 * setter only reads or writes its own field, with no checks and no link between fields. Counts
 * such as fansCount and the flags isFans and isFriend can therefore disagree unless the caller
 * keeps them in step.
 */
package com.sd.tongzhuo.user.bean;

public class PersonalInfo {
    /**
     * age is stored apart from birthday; setting one never updates the other.
     */
    public int age;
    public String appOpenId;
    public String avatarUrl;
    public String backgroundUrl;
    /**
     * birthday, createTime and startLearnTime are strings, so no date parsing or format check
     * happens here.
     */
    public String birthday;
    /**
     * blackStatus, loggedIn, status, type and vipStatus are plain ints; the class gives no meaning
     * to their values and accepts any int.
     */
    public int blackStatus;
    public String city;
    public String createTime;
    /**
     * currentLearnTargetId and currentLearnTargetName are set separately, so a caller that changes
     * one must also set the other to keep them matching.
     */
    public int currentLearnTargetId;
    public String currentLearnTargetName;
    public String deviceId;
    /**
     * The count fields are ints that start at 0, so a profile never filled looks like one with no
     * diaries, fans, follows or friends.
     */
    public int diaryCount;
    public int fansCount;
    public int followCount;
    public int friendCount;
    /**
     * id is the only long here, while roomId and lianMaiId are int and hold at most 2147483647.
     */
    public long id;
    public String identity;
    public String identityName;
    /**
     * isFans and isFriend are ints, not booleans, so their getters return numbers and any value,
     * not only 0 or 1, can be stored.
     */
    public int isFans;
    public int isFriend;
    public int leave;
    public int lianMaiId;
    public int loggedIn;
    public String name;
    public String personalSign;
    /**
     * phone is a String, so a leading zero or plus sign survives, which an int field would lose.
     */
    public String phone;
    /**
     * roomId and roomType are independent ints, and 0 is also their value before any setter runs.
     */
    public int roomId;
    public int roomType;
    public String school;
    public int sex;
    public String startLearnTime;
    public int status;
    public int studyCount;
    /**
     * studyHours is a float, so a value such as 1.5 keeps its fraction, while studyCount and
     * targetDays hold whole numbers only.
     */
    public float studyHours;
    public int targetDays;
    public int type;
    /**
     * unionId, appOpenId and deviceId are separate strings with no shared setter, so each must be
     * set on its own.
     */
    public String unionId;
    /**
     * username and name are two separate fields; neither getter falls back to the other when it is
     * null.
     */
    public String username;
    public int vipStatus;

    /**
     * Getters return the raw field, so any String getter returns null for a field never set, and
     * callers must check before use.
     */
    public int getAge() {
        return this.age;
    }

    public String getAppOpenId() {
        return this.appOpenId;
    }

    public String getAvatarUrl() {
        return this.avatarUrl;
    }

    public String getBackgroundUrl() {
        return this.backgroundUrl;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public int getBlackStatus() {
        return this.blackStatus;
    }

    public String getCity() {
        return this.city;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public int getCurrentLearnTargetId() {
        return this.currentLearnTargetId;
    }

    public String getCurrentLearnTargetName() {
        return this.currentLearnTargetName;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public int getDiaryCount() {
        return this.diaryCount;
    }

    public int getFansCount() {
        return this.fansCount;
    }

    public int getFollowCount() {
        return this.followCount;
    }

    public int getFriendCount() {
        return this.friendCount;
    }

    public long getId() {
        return this.id;
    }

    public String getIdentity() {
        return this.identity;
    }

    public String getIdentityName() {
        return this.identityName;
    }

    public int getIsFans() {
        return this.isFans;
    }

    public int getIsFriend() {
        return this.isFriend;
    }

    public int getLeave() {
        return this.leave;
    }

    public int getLianMaiId() {
        return this.lianMaiId;
    }

    public int getLoggedIn() {
        return this.loggedIn;
    }

    public String getName() {
        return this.name;
    }

    public String getPersonalSign() {
        return this.personalSign;
    }

    public String getPhone() {
        return this.phone;
    }

    public int getRoomId() {
        return this.roomId;
    }

    public int getRoomType() {
        return this.roomType;
    }

    public String getSchool() {
        return this.school;
    }

    public int getSex() {
        return this.sex;
    }

    public String getStartLearnTime() {
        return this.startLearnTime;
    }

    public int getStatus() {
        return this.status;
    }

    public int getStudyCount() {
        return this.studyCount;
    }

    public float getStudyHours() {
        return this.studyHours;
    }

    public int getTargetDays() {
        return this.targetDays;
    }

    public int getType() {
        return this.type;
    }

    public String getUnionId() {
        return this.unionId;
    }

    public String getUsername() {
        return this.username;
    }

    public int getVipStatus() {
        return this.vipStatus;
    }

    /**
     * Setters assign without validation, so a negative age or count is stored as given.
     */
    public void setAge(int age) {
        this.age = age;
    }

    public void setAppOpenId(String appOpenId) {
        this.appOpenId = appOpenId;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBlackStatus(int blackStatus) {
        this.blackStatus = blackStatus;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCurrentLearnTargetId(int currentLearnTargetId) {
        this.currentLearnTargetId = currentLearnTargetId;
    }

    public void setCurrentLearnTargetName(String currentLearnTargetName) {
        this.currentLearnTargetName = currentLearnTargetName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDiaryCount(int diaryCount) {
        this.diaryCount = diaryCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public void setFriendCount(int friendCount) {
        this.friendCount = friendCount;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setIdentityName(String identityName) {
        this.identityName = identityName;
    }

    public void setIsFans(int isFans) {
        this.isFans = isFans;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    public void setLeave(int leave) {
        this.leave = leave;
    }

    public void setLianMaiId(int lianMaiId) {
        this.lianMaiId = lianMaiId;
    }

    public void setLoggedIn(int loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPersonalSign(String personalSign) {
        this.personalSign = personalSign;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setStartLearnTime(String startLearnTime) {
        this.startLearnTime = startLearnTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStudyCount(int studyCount) {
        this.studyCount = studyCount;
    }

    public void setStudyHours(float studyHours) {
        this.studyHours = studyHours;
    }

    public void setTargetDays(int targetDays) {
        this.targetDays = targetDays;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }
}
