/*
 * Stand-in for the Alipay SDK, which no registry serves. No Alipay app is on this machine, so a
 * payment never goes through: payV2 answers unpaid (resultStatus 4000, order payment failed).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public static int orders;

    public PayTask(Activity activity) {
    }

    /**
     * Ignores orderInfo and always answers 4000, unlike the Alipay SDK, which runs the payment.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        orders++;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "支付宝未安装");
        return result;
    }
}
