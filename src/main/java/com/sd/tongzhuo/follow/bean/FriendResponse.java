/*
 * Server reply whose data is one FriendData, read through getData.
 */
package com.sd.tongzhuo.follow.bean;

import com.sd.tongzhuo.user.bean.BaseResponse;

public class FriendResponse extends BaseResponse {
    public FriendData data;

    public FriendData getData() {
        return data;
    }
}
