/*
 * Backend envelope whose data field carries a MessageZanData payload beside the inherited code.
 */
package com.sd.tongzhuo.message.bean;

import com.sd.tongzhuo.user.bean.BaseResponse;

public class MessageZanResponse extends BaseResponse {
    public MessageZanData data;

    public MessageZanData getData() {
        return data;
    }
}
