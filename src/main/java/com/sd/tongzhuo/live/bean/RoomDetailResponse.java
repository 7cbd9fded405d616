/*
 * Base reply whose data is one RoomDetail.
 */
package com.sd.tongzhuo.live.bean;

import com.sd.tongzhuo.user.bean.BaseResponse;

public class RoomDetailResponse extends BaseResponse {
    public RoomDetail data;

    public RoomDetail getData() {
        return data;
    }
}
