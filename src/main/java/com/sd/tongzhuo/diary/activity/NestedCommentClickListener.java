/*
 * Opens a fresh DiaryListCommentDialog on each click for the diary this listener holds. The
 * NestedCommentReplyCallback it attaches keeps both this listener and that dialog, so a submit
 * replies to the right diary and the send path gets the right dialog.
 */
package com.sd.tongzhuo.diary.activity;

import android.view.View;

import com.sd.tongzhuo.listener.SafeClickListener;

import com.sd.tongzhuo.diary.bean.DiaryBean;
import com.sd.tongzhuo.widgets.DiaryListCommentDialog;

/**
 * Opens a new comment dialog on each click, with the submit handler tied to that dialog. Clicks
 * come in through SafeClickListener.
 */
public class NestedCommentClickListener extends SafeClickListener {

        public final DiaryDetailActivity activity;
        public final DiaryBean diary;

        public NestedCommentClickListener(DiaryDetailActivity activity, DiaryBean diary) {
            super();
            this.activity = activity;
            this.diary = diary;
        }

        @Override
        public void onSafeClick(View v) {
            // A new dialog per click means no submit listener carries over from an earlier reply.
            DiaryListCommentDialog commentDialog = new DiaryListCommentDialog();
            // The listener is attached before show(), so the dialog has its handler from the
            // start.
            commentDialog.setSubmitListener(new NestedCommentReplyCallback(this, commentDialog));
            commentDialog.show(activity.getSupportFragmentManager(), "DiaryListCommentDialog");
        }
    }
