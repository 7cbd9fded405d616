/*
 * Backend envelope whose data field carries a list of VipProgressBean entries.
 */
package com.sd.tongzhuo.user.bean;

import java.util.List;

public class VipProgressResponse extends BaseResponse {
    public List<VipProgressBean> data;

    public List<VipProgressBean> getData() {
        return data;
    }
}
