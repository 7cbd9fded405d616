/*
 * Backend envelope whose data field carries a list of PrivilegeBean entries.
 */
package com.sd.tongzhuo.user.bean;

import java.util.List;

public class PrivilegeResponse extends BaseResponse {
    public List<PrivilegeBean> data;

    public List<PrivilegeBean> getData() {
        return data;
    }
}
