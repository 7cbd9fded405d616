/*
 * Invite code record: the code, whether it is used (false unless set), a link and a userName, each
 * exposed unchanged by a getter.
 */
package com.sd.tongzhuo.user.bean;

public class InviteCodeBean {
    public String code;
    public boolean used;
    public String link;
    public String userName;

    public String getCode() {
        return code;
    }

    public boolean isUsed() {
        return used;
    }

    public String getLink() {
        return link;
    }

    public String getUserName() {
        return userName;
    }
}
