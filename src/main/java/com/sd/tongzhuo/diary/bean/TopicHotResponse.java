/*
 * Server reply whose data is one TopicHotData, read through getData.
 */
package com.sd.tongzhuo.diary.bean;

import com.sd.tongzhuo.user.bean.BaseResponse;

public class TopicHotResponse extends BaseResponse {
    public TopicHotData data;

    public TopicHotData getData() {
        return data;
    }
}
