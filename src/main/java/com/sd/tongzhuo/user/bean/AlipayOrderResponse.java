/*
 * Backend envelope whose data field carries an AlipayOrderInfo order.
 */
package com.sd.tongzhuo.user.bean;

public class AlipayOrderResponse extends BaseResponse {
    public AlipayOrderInfo data;

    public AlipayOrderInfo getData() {
        return data;
    }
}
