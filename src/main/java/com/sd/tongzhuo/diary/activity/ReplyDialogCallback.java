/*
 * Turns the text of a reply dialog into a JSON comment on the listener's diary and passes it, with
 * that dialog, to DiaryDetailActivity.sendComment. The activity and diary both come from the
 * ReplyDialogClickListener that created this callback.
 */
package com.sd.tongzhuo.diary.activity;

import com.sd.tongzhuo.widgets.DiaryListCommentDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Submit handler for the dialog opened by ReplyDialogClickListener. It posts a type-1 JSON reply
 * on the listener's diary.
 */
public class ReplyDialogCallback implements DiaryListCommentDialog.CommentSubmitListener {

        public final ReplyDialogClickListener listener;
        public final DiaryListCommentDialog dialog;

        public ReplyDialogCallback(ReplyDialogClickListener listener, DiaryListCommentDialog dialog) {
            this.listener = listener;
            this.dialog = dialog;
        }

        @Override
        public void onSubmit(String content) {
            JSONObject param = new JSONObject();
            // If a put fails, the error is printed and the request is sent anyway with whatever
            // keys it has.
            try {
                param.put("replyContent", content);
                // The replier comes from the activity; replyedId and replyedUserId are the diary's
                // id and user id, and type is always 1.
                param.put("replyUserId", DiaryDetailActivity.getUserId(listener.activity));
                param.put("replyedId", listener.diary.getId());
                param.put("replyedUserId", listener.diary.getUserId());
                param.put("type", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String paramStr = param.toString();
            // The content is sent as given; no trimming or empty check happens here.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramStr);
            // The dialog is handed over so the send path can act on it once the request completes.
            DiaryDetailActivity.sendComment(listener.activity, body, listener.diary, dialog);
        }

    }
