/*
 * Backend envelope whose data field carries a WechatPayOrderInfo order.
 */
package com.sd.tongzhuo.user.bean;

public class WechatPayOrderResponse extends BaseResponse {
    public WechatPayOrderInfo data;

    public WechatPayOrderInfo getData() {
        return data;
    }
}
