/*
 * Backend envelope whose data field carries a list of PayWayBean options.
 */
package com.sd.tongzhuo.user.bean;

import java.util.List;

public class PayWayResponse extends BaseResponse {
    public List<PayWayBean> data;

    public List<PayWayBean> getData() {
        return data;
    }
}
