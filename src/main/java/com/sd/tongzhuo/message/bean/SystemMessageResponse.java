/*
 * Backend envelope whose data field carries a SystemMessageData payload beside the inherited code.
 */
package com.sd.tongzhuo.message.bean;

import com.sd.tongzhuo.user.bean.BaseResponse;

public class SystemMessageResponse extends BaseResponse {
    public SystemMessageData data;

    public SystemMessageData getData() {
        return data;
    }
}
