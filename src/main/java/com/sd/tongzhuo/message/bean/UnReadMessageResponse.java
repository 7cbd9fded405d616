/*
 * Backend envelope whose data field is a plain list of SocketMessage entries, sitting alongside
 * the inherited code and message.
 */
package com.sd.tongzhuo.message.bean;

import com.sd.tongzhuo.live.bean.SocketMessage;
import com.sd.tongzhuo.user.bean.BaseResponse;
import java.util.List;

public class UnReadMessageResponse extends BaseResponse {
    public List<SocketMessage> data;

    public List<SocketMessage> getData() {
        return data;
    }
}
