/*
 * Server reply whose data is one DiaryListData page, read through getData.
 */
package com.sd.tongzhuo.diary.bean;

import com.sd.tongzhuo.user.bean.BaseResponse;

public class DiaryListResponse extends BaseResponse {
    public DiaryListData data;

    public DiaryListData getData() {
        return data;
    }
}
