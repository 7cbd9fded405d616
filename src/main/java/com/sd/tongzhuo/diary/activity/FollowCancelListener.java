/*
 * Confirm handler of the unfollow dialog. It dismisses the dialog and then asks the listener's
 * topic activity to unfollow through requestFollowChange(false).
 */
package com.sd.tongzhuo.diary.activity;

import com.sd.tongzhuo.widgets.CommonConfirmDialog;

public class FollowCancelListener implements CommonConfirmDialog.ConfirmDialogListener {
    public final FollowClickListener followListener;
    public final CommonConfirmDialog dialog;

    public FollowCancelListener(FollowClickListener followListener, CommonConfirmDialog dialog) {
        this.followListener = followListener;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        DiaryTopicActivity.requestFollowChange(followListener.activity, false);
    }
}
