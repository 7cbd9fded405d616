/*
 * A parsed reply made of the shared BaseResponse fields plus one TimeRoomDetailBean in data.
 */
package com.sd.tongzhuo.learntimeroom.bean;

import com.sd.tongzhuo.user.bean.BaseResponse;

public class TimeRoomDetailResponse extends BaseResponse {
    public TimeRoomDetailBean data;

    public TimeRoomDetailBean getData() {
        return data;
    }
}
