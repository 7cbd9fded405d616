/*
 * Copies three entries of the raw result map into final fields when built, so later changes to the
 * map do not reach it.
 */
package com.sd.tongzhuo.user.bean;

import java.util.Map;

/**
 * Alipay's answer to a payment: resultStatus 9000 is paid, 6001 cancelled, 4000 failed.
 */
public class PayResult {
    private final String resultStatus;
    private final String result;
    private final String memo;

    /**
     * A key missing from the map leaves its field null, and a null map throws NullPointerException
     * here.
     */
    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
