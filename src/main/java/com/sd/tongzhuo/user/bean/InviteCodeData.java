/*
 * Carries a list of InviteCodeBean entries in inviteCodeList together with giveMinutes, a
 * primitive int that reads 0 when unset while the list reads null.
 */
package com.sd.tongzhuo.user.bean;

import java.util.List;

public class InviteCodeData {
    public List<InviteCodeBean> inviteCodeList;
    public int giveMinutes;

    public int getGiveMinutes() {
        return giveMinutes;
    }

    public List<InviteCodeBean> getInviteCodeList() {
        return inviteCodeList;
    }

    public void setGiveMinutes(int giveMinutes) {
        this.giveMinutes = giveMinutes;
    }

    public void setInviteCodeList(List<InviteCodeBean> inviteCodeList) {
        this.inviteCodeList = inviteCodeList;
    }
}
