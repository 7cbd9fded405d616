/*
 * Backend envelope whose data field carries a UserLearnDuraSumData payload.
 */
package com.sd.tongzhuo.user.bean;

public class UserLearnDuraSumResponse extends BaseResponse {
    public UserLearnDuraSumData data;

    public UserLearnDuraSumData getData() {
        return data;
    }
}
