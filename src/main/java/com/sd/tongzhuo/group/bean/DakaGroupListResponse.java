/*
 * A response wrapping a DakaGroupData payload in its data field.
 */
package com.sd.tongzhuo.group.bean;

import com.sd.tongzhuo.user.bean.BaseResponse;

public class DakaGroupListResponse extends BaseResponse {
    public DakaGroupData data;

    public DakaGroupData getData() {
        return data;
    }
}
