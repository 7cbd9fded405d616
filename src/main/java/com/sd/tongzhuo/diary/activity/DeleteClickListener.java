/*
 * Shows the learning-diary action on a diary detail screen, which depends on who owns the diary.
 * The author gets a delete confirmation dialog. Anyone else is handed to the activity's
 * friend-status check for the diary's user. Both the activity and the diary are fixed when the
 * listener is built.
 */
package com.sd.tongzhuo.diary.activity;

import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.sd.tongzhuo.listener.SafeClickListener;

import com.sd.tongzhuo.diary.bean.DiaryBean;
import com.sd.tongzhuo.widgets.CommonConfirmDialog;

public class DeleteClickListener extends SafeClickListener {
    public final DiaryDetailActivity activity;
    public final DiaryBean bean;
    public final ImageView view;

    public DeleteClickListener(DiaryDetailActivity activity, DiaryBean bean, ImageView view) {
        this.activity = activity;
        this.bean = bean;
        this.view = view;
    }

    @Override
    public void onSafeClick(View v) {
        // Only the author gets the delete dialog. The confirm callback receives this listener, so
        // it can reach the same activity and diary.
        if (bean.isAuthor()) {
            CommonConfirmDialog dialog = new CommonConfirmDialog(activity);
            dialog.setContent("确定要删除该条学习日记吗？");
            dialog.setConfirmListener(new DeleteCommentConfirmCallback(this));
            dialog.show();
            // dialog takes 80% of the screen width
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            double width = activity.getWindowManager().getDefaultDisplay().getWidth();
            params.width = (int) (width * 0.8d);
            dialog.getWindow().setAttributes(params);
            return;
        }
        // The early return above means only non-authors reach this line. getUserId() is unboxed
        // here, so it must not be null.
        DiaryDetailActivity.checkFriendStatus(activity, view, bean.getUserId().longValue());
    }
}
