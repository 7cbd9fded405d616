/*
 * A response carrying a DakaTaotaiData payload, exposed by getData.
 */
package com.sd.tongzhuo.group.bean;

import com.sd.tongzhuo.user.bean.BaseResponse;

public class DakaTaotaiResponse extends BaseResponse {
    public DakaTaotaiData data;

    public DakaTaotaiData getData() {
        return data;
    }
}
