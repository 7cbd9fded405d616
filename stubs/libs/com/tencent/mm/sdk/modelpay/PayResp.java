/*
 * Stand-in for the WeChat SDK (libammsdk): WeChat's answer to a payment.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    public String prepayId;
}
