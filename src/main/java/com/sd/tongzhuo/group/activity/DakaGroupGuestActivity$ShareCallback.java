/*
 * Receives the share dialog's choice and forwards it to the activity's shareGroup, reaching the
 * activity through the share click listener that created this callback.
 */
package com.sd.tongzhuo.group.activity;

import com.sd.tongzhuo.widgets.DiaryShareBottomFuncDialog;

public class DakaGroupGuestActivity$ShareCallback implements DiaryShareBottomFuncDialog.DiaryShareListener {
    public final DakaGroupGuestActivity$ShareClickListener clickListener;

    public DakaGroupGuestActivity$ShareCallback(DakaGroupGuestActivity$ShareClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Group target: type 203, the current user as sender, the chosen id as recipient, and whatever
     * groupInfo holds at this moment. shareGroup sends nothing while groupInfo is still null.
     */
    @Override
    public void onGroupSelected(String groupId) {
        DakaGroupGuestActivity activity = this.clickListener.activity;
        activity.shareGroup(203, activity.userId, groupId, this.clickListener.activity.groupInfo);
    }

    @Override
    public void onFriendSelected(String friendId) {
        // Friend target: same as a group share, but with type 103 and the friend's id as
        // recipient.
        DakaGroupGuestActivity activity = this.clickListener.activity;
        activity.shareGroup(103, activity.userId, friendId, this.clickListener.activity.groupInfo);
    }

    @Override
    public void onClose() {
    }
}
