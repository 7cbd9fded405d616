/*
 * Backend envelope whose data field carries a BlackData payload.
 */
package com.sd.tongzhuo.user.bean;

public class BlackResponse extends BaseResponse {
    public BlackData data;

    public BlackData getData() {
        return data;
    }
}
