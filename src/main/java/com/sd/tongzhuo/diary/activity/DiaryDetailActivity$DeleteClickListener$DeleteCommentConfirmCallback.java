package com.sd.tongzhuo.diary.activity;

import com.sd.tongzhuo.widgets.CommonConfirmDialog;

/**
 * Confirm action of the comment delete dialog. It deletes by the listener's comment id.
 */
public class DiaryDetailActivity$DeleteClickListener$DeleteCommentConfirmCallback implements CommonConfirmDialog.ConfirmDialogListener {

        public final DiaryDetailActivity$DeleteClickListener clickListener;

        public DiaryDetailActivity$DeleteClickListener$DeleteCommentConfirmCallback(DiaryDetailActivity$DeleteClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onConfirm() {
            DiaryDetailActivity$DeleteClickListener listener = clickListener;
            // The id is narrowed with intValue(), so values beyond the int range are cut down. A
            // null id throws.
            DiaryDetailActivity.deleteComment(listener.activity, listener.comment.getId().intValue());
        }
    }
