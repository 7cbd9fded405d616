/*
 * Turns the text submitted in a nested comment dialog into a JSON reply on the diary held by its
 * click listener, then hands it with the dialog to DiaryDetailActivity.sendComment. The listener
 * supplies both the activity and the diary, so one callback serves exactly one dialog and one
 * diary.
 */
package com.sd.tongzhuo.diary.activity;

import com.sd.tongzhuo.widgets.DiaryListCommentDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Submit handler for the nested comment dialog. It builds the same JSON reply on the listener's
 * diary as the other reply callbacks.
 */
public class NestedCommentReplyCallback implements DiaryListCommentDialog.CommentSubmitListener {

        public final NestedCommentClickListener clickListener;
        public final DiaryListCommentDialog dialog;

        public NestedCommentReplyCallback(final NestedCommentClickListener clickListener, DiaryListCommentDialog dialog) {
            this.clickListener = clickListener;
            this.dialog = dialog;
        }

        @Override
        public void onSubmit(String content) {
            JSONObject param = new JSONObject();
            // A JSONException is only printed, and the request is still sent with the keys added
            // so far.
            try {
                param.put("replyContent", content);
                // The replying user comes from the activity, while replyedId and replyedUserId
                // both come from the diary, so the reply is aimed at the diary and its user.
                param.put("replyUserId", DiaryDetailActivity.getUserId(clickListener.activity));
                param.put("replyedId", clickListener.diary.getId());
                param.put("replyedUserId", clickListener.diary.getUserId());
                // The type is always 1 here.
                param.put("type", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String paramStr = param.toString();
            // The body is the JSON text with a UTF-8 JSON media type, the same form
            // DiaryAdapter.jsonBody builds.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramStr);
            // The dialog goes along so the send path can act on it when the request ends.
            DiaryDetailActivity.sendComment(clickListener.activity, body, clickListener.diary, dialog);
        }

    }
