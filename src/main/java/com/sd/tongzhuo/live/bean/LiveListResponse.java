/*
 * Base reply carrying one LiveListData object rather than a bare list.
 */
package com.sd.tongzhuo.live.bean;

import com.sd.tongzhuo.user.bean.BaseResponse;

public class LiveListResponse extends BaseResponse {
    public LiveListData data;

    public LiveListData getData() {
        return data;
    }
}
