/*
 * Server reply whose data is one TopicDetailData, read through getData.
 */
package com.sd.tongzhuo.diary.bean;

import com.sd.tongzhuo.user.bean.BaseResponse;

public class TopicDetailResponse extends BaseResponse {
    public TopicDetailData data;

    public TopicDetailData getData() {
        return data;
    }
}
