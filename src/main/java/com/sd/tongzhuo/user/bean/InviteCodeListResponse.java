/*
 * Backend envelope whose data field carries an InviteCodeData payload.
 */
package com.sd.tongzhuo.user.bean;

public class InviteCodeListResponse extends BaseResponse {
    public InviteCodeData data;

    public InviteCodeData getData() {
        return data;
    }
}
