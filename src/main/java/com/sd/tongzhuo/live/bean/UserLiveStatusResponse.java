/*
 * Reply to createRoom; CreateRoomActivity needs code 0 and non-null data before it opens the room.
 */
package com.sd.tongzhuo.live.bean;

import com.sd.tongzhuo.user.bean.BaseResponse;

public class UserLiveStatusResponse extends BaseResponse {
    public UserLiveStatusData data;

    public UserLiveStatusData getData() {
        return data;
    }
}
