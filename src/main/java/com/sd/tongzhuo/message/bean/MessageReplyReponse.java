/*
 * Backend envelope whose data field carries a MessageReplyData payload beside the inherited code.
 */
package com.sd.tongzhuo.message.bean;

import com.sd.tongzhuo.user.bean.BaseResponse;

public class MessageReplyReponse extends BaseResponse {
    public MessageReplyData data;

    public MessageReplyData getData() {
        return data;
    }
}
