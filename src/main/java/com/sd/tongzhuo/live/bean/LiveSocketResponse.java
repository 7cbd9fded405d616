/*
 * Same shape as UserLiveStatusResponse: a base reply plus UserLiveStatusData.
 */
package com.sd.tongzhuo.live.bean;

import com.sd.tongzhuo.user.bean.BaseResponse;

public class LiveSocketResponse extends BaseResponse {
    public UserLiveStatusData data;

    public UserLiveStatusData getData() {
        return data;
    }
}
