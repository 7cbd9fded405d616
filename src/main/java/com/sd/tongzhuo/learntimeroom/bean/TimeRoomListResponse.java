/*
 * A BaseResponse whose data is a list of TimeRoomDetailBean; getData returns that same list
 * object.
 */
package com.sd.tongzhuo.learntimeroom.bean;

import com.sd.tongzhuo.user.bean.BaseResponse;
import java.util.List;

public class TimeRoomListResponse extends BaseResponse {
    public List<TimeRoomDetailBean> data;

    public List<TimeRoomDetailBean> getData() {
        return data;
    }
}
