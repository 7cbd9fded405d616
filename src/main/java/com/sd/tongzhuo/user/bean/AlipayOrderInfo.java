/*
 * Order payload holding a body text and the outTradeNo order number.
 */
package com.sd.tongzhuo.user.bean;

public class AlipayOrderInfo {
    public String body;
    public String outTradeNo;

    public String getBody() {
        return body;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }
}
