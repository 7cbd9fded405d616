/*
 * Sends the author's delete confirmation to DiaryDetailActivity.deleteComment with the diary's id,
 * the same method used for comments.
 */
package com.sd.tongzhuo.diary.activity;

import com.sd.tongzhuo.widgets.CommonConfirmDialog;

/**
 * Confirm action of the delete dialog. It deletes by the listener diary's id.
 */
public class DeleteDiaryConfirmCallback implements CommonConfirmDialog.ConfirmDialogListener {

        /**
         * The listener's activity and diary are read only when the user confirms.
         */
        public final DeleteOrLikeClickListener clickListener;

        public DeleteDiaryConfirmCallback(DeleteOrLikeClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onConfirm() {
            // The id is narrowed with intValue(), so ids outside the int range would be cut down.
            // A null id throws here.
            DiaryDetailActivity.deleteComment(clickListener.activity, clickListener.diary.getId().intValue());
        }
    }
