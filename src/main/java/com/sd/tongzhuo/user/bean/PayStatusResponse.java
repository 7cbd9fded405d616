/*
 * Backend envelope whose data field carries a PayStatusData payload.
 */
package com.sd.tongzhuo.user.bean;

public class PayStatusResponse extends BaseResponse {
    public PayStatusData data;

    public PayStatusData getData() {
        return data;
    }
}
