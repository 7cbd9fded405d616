/*
 * Links a confirm dialog to DiaryDetailActivity.deleteComment for the comment held by a
 * DeleteClickListener.
 */
package com.sd.tongzhuo.diary.activity;

import com.sd.tongzhuo.widgets.CommonConfirmDialog;

/**
 * Confirm action of the comment delete dialog. It deletes by the listener's comment id.
 */
public class DeleteCommentConfirmCallback implements CommonConfirmDialog.ConfirmDialogListener {

        /**
         * The listener's activity and bean supply both the target of the delete and where it runs.
         */
        public final DeleteClickListener clickListener;

        public DeleteCommentConfirmCallback(DeleteClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onConfirm() {
            // The listener is read on confirm, not when the callback is built.
            DeleteClickListener listener = clickListener;
            // The id is narrowed with intValue(), so values beyond the int range are cut down. A
            // null id throws.
            DiaryDetailActivity.deleteComment(listener.activity, listener.bean.getId().intValue());
        }
    }
