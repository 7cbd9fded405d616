/*
 * A BaseResponse that carries one TimeRoomSeat in its public data field.
 */
package com.sd.tongzhuo.learntimeroom.bean;

import com.sd.tongzhuo.user.bean.BaseResponse;

public class TimeRoomUserDetailResponse extends BaseResponse {
    public TimeRoomSeat data;

    public TimeRoomSeat getData() {
        return data;
    }
}
