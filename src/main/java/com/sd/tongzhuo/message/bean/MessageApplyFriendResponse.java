/*
 * Backend envelope whose data field carries a MessageApplyFriendData payload beside the inherited
 * code.
 */
package com.sd.tongzhuo.message.bean;

import com.sd.tongzhuo.user.bean.BaseResponse;

public class MessageApplyFriendResponse extends BaseResponse {
    public MessageApplyFriendData data;

    public MessageApplyFriendData getData() {
        return data;
    }
}
