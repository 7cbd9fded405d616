/*
 * Envelope whose data is a plain int, which is 0 when never set.
 */
package com.sd.tongzhuo.user.bean;

public class CheckInviteCodeResponse extends BaseResponse {
    public int data;

    public int getData() {
        return data;
    }
}
