/*
 * Opens a comment dialog for one diary on DiaryDetailActivity and links its submit to a
 * CommentReplyCallback built from this listener.
 */
package com.sd.tongzhuo.diary.activity;

import android.view.View;

import com.sd.tongzhuo.listener.SafeClickListener;

import com.sd.tongzhuo.diary.bean.DiaryBean;
import com.sd.tongzhuo.widgets.DiaryListCommentDialog;

/**
 * Opens a fresh comment dialog on each click. The SafeClickListener base is what takes the click
 * here, not a woven aspect.
 */
public class CommentClickListener extends SafeClickListener {

        /**
         * Both fields are fixed at construction. The callback reads the activity and diary through
         * this listener when the user submits.
         */
        public final DiaryDetailActivity activity;
        public final DiaryBean diary;

        public CommentClickListener(DiaryDetailActivity activity, DiaryBean diary) {
            super();
            this.activity = activity;
            this.diary = diary;
        }

        @Override
        public void onSafeClick(View v) {
            DiaryListCommentDialog commentDialog = new DiaryListCommentDialog();
            // The callback is set before show() and holds this same dialog, so a submit can reach
            // the instance that is on screen.
            commentDialog.setSubmitListener(new CommentReplyCallback(this, commentDialog));
            // Each click builds a new dialog under the same fragment tag, so nothing carries over
            // from an earlier dialog.
            commentDialog.show(activity.getSupportFragmentManager(), "DiaryListCommentDialog");
        }
    }
