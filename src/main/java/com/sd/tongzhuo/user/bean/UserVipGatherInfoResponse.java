/*
 * Backend envelope whose data field carries a UserVipGatherInfo payload.
 */
package com.sd.tongzhuo.user.bean;

public class UserVipGatherInfoResponse extends BaseResponse {
    public UserVipGatherInfo data;

    public UserVipGatherInfo getData() {
        return data;
    }
}
