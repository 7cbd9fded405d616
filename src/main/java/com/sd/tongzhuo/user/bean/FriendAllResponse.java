/*
 * Backend envelope whose data field carries a FriendSortData payload.
 */
package com.sd.tongzhuo.user.bean;

public class FriendAllResponse extends BaseResponse {
    public FriendSortData data;

    public FriendSortData getData() {
        return data;
    }
}
