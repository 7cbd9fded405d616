/*
 * Backend envelope whose data field carries a UserTargetInfo record.
 */
package com.sd.tongzhuo.user.bean;

public class UserTargetResponse extends BaseResponse {
    public UserTargetInfo data;

    public UserTargetInfo getData() {
        return data;
    }
}
