/*
 * Relays the share dialog's choice back to the group screen. Picking a group sends share message
 * type 203 to that group, and picking a friend sends type 103 to that friend. Each share carries
 * the current user id and whatever group info has loaded so far; closing the dialog does nothing.
 */
package com.sd.tongzhuo.group.activity;

import com.sd.tongzhuo.widgets.DiaryShareBottomFuncDialog;

public class ShareDialogCallback implements DiaryShareBottomFuncDialog.DiaryShareListener {
    private final DiscussShareClickListener listener;

    public ShareDialogCallback(DiscussShareClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onClose() {


    }

    @Override
    public void onGroupSelected(String groupId) {
        DiscussGroupMemActivity.shareGroupStatic(listener.activity, 203, DiscussGroupMemActivity.getUserId(listener.activity), groupId, DiscussGroupMemActivity.getGroupInfo(listener.activity));
    }

    @Override
    public void onFriendSelected(String friendId) {
        DiscussGroupMemActivity.shareGroupStatic(listener.activity, 103, DiscussGroupMemActivity.getUserId(listener.activity), friendId, DiscussGroupMemActivity.getGroupInfo(listener.activity));
    }
}
