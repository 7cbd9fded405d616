/*
 * Order payload for a WeChat Pay request. It holds the order's outTradeNo beside appId, partnerId,
 * prepayId, packageValue, nonceStr, timeStamp and sign. All of them are strings exposed unchanged
 * by getters.
 */
package com.sd.tongzhuo.user.bean;

public class WechatPayOrderInfo {
    public String outTradeNo;
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    /**
     * timeStamp is kept as the backend's text, not as a number, so no conversion can change it.
     */
    public String timeStamp;
    public String sign;

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }
}
