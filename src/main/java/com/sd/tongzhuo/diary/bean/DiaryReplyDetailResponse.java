/*
 * Server reply whose data is a single DiaryReplyRows entry, read through getData.
 */
package com.sd.tongzhuo.diary.bean;

import com.sd.tongzhuo.user.bean.BaseResponse;

public class DiaryReplyDetailResponse extends BaseResponse {
    public DiaryReplyRows data;

    public DiaryReplyRows getData() {
        return data;
    }
}
