/*
 * Backend envelope whose data field carries a MessageForwardData payload beside the inherited
 * code.
 */
package com.sd.tongzhuo.message.bean;

import com.sd.tongzhuo.user.bean.BaseResponse;

public class MessageForwardResponse extends BaseResponse {
    public MessageForwardData data;

    public MessageForwardData getData() {
        return data;
    }
}
