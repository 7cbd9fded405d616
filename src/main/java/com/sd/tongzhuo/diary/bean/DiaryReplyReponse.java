/*
 * Server reply whose data is a DiaryReplyData page of replies.
 */
package com.sd.tongzhuo.diary.bean;

import com.sd.tongzhuo.user.bean.BaseResponse;

public class DiaryReplyReponse extends BaseResponse {
    public DiaryReplyData data;

    public DiaryReplyData getData() {
        return data;
    }
}
