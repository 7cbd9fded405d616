/*
 * Server reply whose data is a DiaryZanData page of likes.
 */
package com.sd.tongzhuo.diary.bean;

import com.sd.tongzhuo.user.bean.BaseResponse;

public class DiaryZanResponse extends BaseResponse {
    public DiaryZanData data;

    public DiaryZanData getData() {
        return data;
    }
}
