/*
 * Base reply whose data is a bare int, not an object.
 */
package com.sd.tongzhuo.live.bean;

import com.sd.tongzhuo.user.bean.BaseResponse;

public class QuickJoinResponse extends BaseResponse {
    public int data;

    public int getData() {
        return data;
    }
}
