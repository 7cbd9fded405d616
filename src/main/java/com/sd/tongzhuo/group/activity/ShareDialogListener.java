/*
 * Turns a choice in the share dialog into a socket message. A group choice sends type 203 to that
 * group id, and a friend choice sends type 103 to that user id, both from the current user with
 * the activity's groupInfo. Closing the dialog does nothing, and nothing is sent while groupInfo
 * has not loaded.
 */
package com.sd.tongzhuo.group.activity;

import com.sd.tongzhuo.widgets.DiaryShareBottomFuncDialog;

/**
 * 分享对话框支持的事件
 */
public class ShareDialogListener implements DiaryShareBottomFuncDialog.DiaryShareListener {

    public final ShareClickListener clickListener;

    public ShareDialogListener(ShareClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onGroupSelected(String groupId) {
        DakaGroupMemActivity hostActivity = clickListener.activity;
        hostActivity.shareGroup(203, DakaGroupMemActivity
                .getUserId(hostActivity), groupId, DakaGroupMemActivity
                .getGroupInfo(clickListener.activity));
    }

    @Override
    public void onFriendSelected(String selectUid) {
        DakaGroupMemActivity hostActivity = clickListener.activity;
        hostActivity.shareGroup(103, DakaGroupMemActivity
                .getUserId(hostActivity), selectUid, DakaGroupMemActivity
                .getGroupInfo(clickListener.activity));
    }


    @Override
    public void onClose() {
    }
}
