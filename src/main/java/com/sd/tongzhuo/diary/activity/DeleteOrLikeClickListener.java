/*
 * Picks its action from diary.isAuthor() on every click. Another user's diary goes to
 * checkFriendStatus with the avatar view. The author's own diary opens a confirm dialog whose
 * confirm runs DeleteDiaryConfirmCallback for this listener's diary.
 */
package com.sd.tongzhuo.diary.activity;

import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.sd.tongzhuo.listener.SafeClickListener;

import com.sd.tongzhuo.diary.bean.DiaryBean;
import com.sd.tongzhuo.widgets.CommonConfirmDialog;

/**
 * One button with two roles. For a non-author it checks the friend status of the diary's user. For
 * the author it asks to confirm deleting the diary.
 */
public class DeleteOrLikeClickListener extends SafeClickListener {

        public final DiaryDetailActivity activity;
        public final DiaryBean diary;
        /**
         * Only the non-author path uses this view, passing it to checkFriendStatus.
         */
        public final ImageView avatarView;

        public DeleteOrLikeClickListener(DiaryDetailActivity activity, DiaryBean diary, ImageView avatarView) {
            this.activity = activity;
            this.diary = diary;
            this.avatarView = avatarView;
        }

        @Override
        public void onSafeClick(View v) {
            if (!diary.isAuthor()) {
                // getUserId() is unboxed, so a null user id throws.
                DiaryDetailActivity.checkFriendStatus(activity, avatarView, diary.getUserId().longValue());
            } else {
                CommonConfirmDialog dialog = new CommonConfirmDialog(activity);
                dialog.setContent("确定要删除该条学习日记吗？");
                // The callback keeps this listener, so confirming deletes this listener's diary in
                // this activity.
                dialog.setConfirmListener(new DeleteDiaryConfirmCallback(this));
                dialog.show();
                // The window attributes are changed only after show(), once the dialog has a
                // window to size.
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                WindowManager wm = activity.getWindowManager();
                // Stored as a double so the 0.8 product is computed before the int cast truncates
                // it. For example, 1079 px gives 863.2, which becomes 863.
                double width = wm.getDefaultDisplay().getWidth();
                // Width is 80% of the display width. For example, 1080 px gives 864.
                params.width = (int) (width * 0.8);//根据屏幕自适应大小
                dialog.getWindow().setAttributes(params);
            }
        }
    }
