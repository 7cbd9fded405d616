/*
 * Server reply whose data is one SaveTopicData, read through getData.
 */
package com.sd.tongzhuo.diary.bean;

import com.sd.tongzhuo.user.bean.BaseResponse;

public class SaveTopicResponse extends BaseResponse {
    public SaveTopicData data;

    public SaveTopicData getData() {
        return data;
    }
}
