/*
 * Turns submitted comment text into a reply request. The current user comes from
 * DiaryDetailActivity; the diary's id and author come from the click listener's diary. Body, diary
 * and dialog are then passed to DiaryDetailActivity.sendComment.
 */
package com.sd.tongzhuo.diary.activity;

import com.sd.tongzhuo.widgets.DiaryListCommentDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Submit handler for the dialog opened by the comment listener. It turns the typed text into a
 * JSON reply on the listener's diary and hands the request to the activity.
 */
public class CommentReplyCallback implements DiaryListCommentDialog.CommentSubmitListener {

        /**
         * The activity and diary are read through this listener at submit time, not copied at
         * construction.
         */
        public final CommentClickListener clickListener;
        public final DiaryListCommentDialog dialog;

        public CommentReplyCallback(CommentClickListener clickListener, DiaryListCommentDialog dialog) {
            this.clickListener = clickListener;
            this.dialog = dialog;
        }

        @Override
        public void onSubmit(String content) {
            JSONObject param = new JSONObject();
            // If a put throws, the error is only printed and the request still goes out with
            // whatever keys were already added.
            try {
                param.put("replyContent", content);
                // The replying user is looked up when the submit happens.
                param.put("replyUserId", DiaryDetailActivity.getUserId(clickListener.activity));
                // replyedId and replyedUserId both come from the diary, so the reply is addressed
                // to the diary and its author.
                param.put("replyedId", clickListener.diary.getId());
                param.put("replyedUserId", clickListener.diary.getUserId());
                // The type is fixed at 1 for every reply sent from this callback.
                param.put("type", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String paramStr = param.toString();
            // Sent as JSON in UTF-8, so non-ASCII comment text keeps its bytes.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramStr);
            // The dialog is passed along so the activity's send path can act on it once the
            // request finishes.
            DiaryDetailActivity.sendComment(clickListener.activity, body, clickListener.diary, dialog);
        }
    }
