/*
 * Backend envelope whose data field carries a FansData payload.
 */
package com.sd.tongzhuo.user.bean;

public class FansResponse extends BaseResponse {
    public FansData data;

    public FansData getData() {
        return data;
    }
}
