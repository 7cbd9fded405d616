/*
 * Describes one group with its id, name, avatar, description, type name, member count, type and a
 * membership flag. The accessors only read or write the matching field, so groupUserCount is never
 * derived from membership and must be set by the caller.
 */
package com.sd.tongzhuo.user.bean;

public class UserGroupBean {
    public String avatarFile;// 群头像
    public String groupDesc;// 群提示文字
    public String groupId;// 群id
    public String groupName;// 群昵称
    public String groupTypeName;// 群类名
    /**
     * groupUserCount and type are boxed Integers that start as null, so unboxing their getters
     * before they are set throws NullPointerException.
     */
    public Integer groupUserCount;// 群人数
    public boolean isGroupMember;// 是否是群成员
    public Integer type;// 群类型

    public String getAvatarFile() {
        return this.avatarFile;
    }

    public String getGroupDesc() {
        return this.groupDesc;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public String getGroupTypeName() {
        return this.groupTypeName;
    }

    public Integer getGroupUserCount() {
        return this.groupUserCount;
    }

    public Integer getType() {
        return this.type;
    }

    /**
     * For the boolean field isGroupMember the getter is isGroupMember() and the setter is
     * setGroupMember(), the JavaBeans pattern for a property named groupMember.
     */
    public boolean isGroupMember() {
        return this.isGroupMember;
    }

    public void setAvatarFile(String avatarFile) {
        this.avatarFile = avatarFile;
    }

    public void setGroupDesc(String groupDesc) {
        this.groupDesc = groupDesc;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupMember(boolean isGroupMember) {
        this.isGroupMember = isGroupMember;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupTypeName(String groupTypeName) {
        this.groupTypeName = groupTypeName;
    }

    public void setGroupUserCount(Integer groupUserCount) {
        this.groupUserCount = groupUserCount;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
