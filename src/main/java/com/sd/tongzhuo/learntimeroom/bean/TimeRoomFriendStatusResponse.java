/*
 * A parsed reply made of the BaseResponse fields plus one TimeRoomFriendStatusData; getData
 * returns the public field itself.
 */
package com.sd.tongzhuo.learntimeroom.bean;

import com.sd.tongzhuo.user.bean.BaseResponse;

public class TimeRoomFriendStatusResponse extends BaseResponse {
    public TimeRoomFriendStatusData data;

    public TimeRoomFriendStatusData getData() {
        return data;
    }
}
