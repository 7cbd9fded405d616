/*
 * A response wrapping a DakaGroupDetailData payload; data stays null until it is assigned.
 */
package com.sd.tongzhuo.group.bean;

import com.sd.tongzhuo.user.bean.BaseResponse;

public class DakaGroupDetailResponse extends BaseResponse {
    public DakaGroupDetailData data;

    public DakaGroupDetailData getData() {
        return data;
    }
}
