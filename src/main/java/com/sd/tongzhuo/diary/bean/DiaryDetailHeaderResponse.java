/*
 * Server reply whose data holds one DiaryBean, read through getData.
 */
package com.sd.tongzhuo.diary.bean;

import com.sd.tongzhuo.user.bean.BaseResponse;

public class DiaryDetailHeaderResponse extends BaseResponse {
    public DiaryBean data;

    public DiaryBean getData() {
        return data;
    }
}
