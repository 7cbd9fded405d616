/*
 * A response carrying a DakaUserSortData payload, exposed by getData.
 */
package com.sd.tongzhuo.group.bean;

import com.sd.tongzhuo.user.bean.BaseResponse;

public class DakaUserSortResponse extends BaseResponse {
    public DakaUserSortData data;

    public DakaUserSortData getData() {
        return data;
    }
}
