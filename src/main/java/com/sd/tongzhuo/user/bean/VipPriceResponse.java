/*
 * Backend envelope whose data field carries a list of VipPriceItemData entries.
 */
package com.sd.tongzhuo.user.bean;

import java.util.List;

public class VipPriceResponse extends BaseResponse {
    public List<VipPriceItemData> data;

    public List<VipPriceItemData> getData() {
        return data;
    }
}
