/*
 * Turns submitted reply text into a JSON request body and hands it, with the dialog, to the
 * activity's sendComment, which dismisses the dialog only when the server returns code 0. The
 * reply targets the rows held by the ReplyClickListener, so it answers the comment shown in the
 * header.
 */
package com.sd.tongzhuo.diary.activity;

import com.sd.tongzhuo.widgets.DiaryListCommentDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplySubmitListener implements DiaryListCommentDialog.CommentSubmitListener {

    public final ReplyClickListener reply;
    public final DiaryListCommentDialog dialog;

    public ReplySubmitListener(ReplyClickListener reply, DiaryListCommentDialog dialog) {
        this.reply = reply;
        this.dialog = dialog;
    }

    @Override
    public void onSubmit(String diaryComment) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("replyContent", diaryComment);
            jsonObject.put("replyUserId", reply.activity.userId);
            jsonObject.put("replyedId", reply.rows.getId());
            jsonObject.put("replyedUserId", reply.rows.getUserId());
            jsonObject.put("type", 3);
        } catch (JSONException e) {
            // A JSONException is only printed, so the request is still sent with whichever fields
            // were added before it.
            e.printStackTrace();
        }
        String str = jsonObject.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), str);
        reply.activity.sendComment(body, dialog);
    }
}
