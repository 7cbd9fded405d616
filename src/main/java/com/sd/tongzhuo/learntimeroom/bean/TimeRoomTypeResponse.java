/*
 * A BaseResponse whose data is a list of string-to-string maps, one per entry; this class fixes no
 * keys.
 */
package com.sd.tongzhuo.learntimeroom.bean;

import com.sd.tongzhuo.user.bean.BaseResponse;
import java.util.HashMap;
import java.util.List;

public class TimeRoomTypeResponse extends BaseResponse {
    public List<HashMap<String, String>> data;

    public List<HashMap<String, String>> getData() {
        return data;
    }
}
