/*
 * Backend envelope whose data field carries an InviteDicData payload.
 */
package com.sd.tongzhuo.user.bean;

public class InviteDicResponse extends BaseResponse {
    public InviteDicData data;

    public InviteDicData getData() {
        return data;
    }
}
