/*
 * Backend envelope whose data field carries a FollowData payload.
 */
package com.sd.tongzhuo.user.bean;

public class FollowResponse extends BaseResponse {
    public FollowData data;

    public FollowData getData() {
        return data;
    }
}
