/*
 * Receives the share dialog's choice and forwards it to the activity's sendShare. It uses type 203
 * when a group is picked and 103 when a friend is picked, with the sender's userId and the
 * GroupInfo the share listener captured. Closing the dialog sends nothing.
 */
package com.sd.tongzhuo.group.activity;

import com.sd.tongzhuo.widgets.DiaryShareBottomFuncDialog;

public class DiscussGroupInfoActivity$ShareClickListener$ShareDialogCallback implements DiaryShareBottomFuncDialog.DiaryShareListener {

    public final DiscussGroupInfoActivity$ShareClickListener shareClickListener;

    public DiscussGroupInfoActivity$ShareClickListener$ShareDialogCallback(DiscussGroupInfoActivity$ShareClickListener shareClickListener) {
        this.shareClickListener = shareClickListener;
    }

    @Override
    public void onGroupSelected(String groupId) {
        DiscussGroupInfoActivity activity = shareClickListener.activity;
        // The chosen group id becomes the recipient id of the outgoing message.
        activity.sendShare(203, activity.userId, groupId, shareClickListener.info);
    }

    @Override
    public void onFriendSelected(String openId) {
        DiscussGroupInfoActivity activity = shareClickListener.activity;
        // The friend's open id becomes the recipient id, the same slot a group id fills above.
        activity.sendShare(103, activity.userId, openId, shareClickListener.info);
    }

    @Override
    public void onClose() {
    }
}
