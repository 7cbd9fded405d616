/*
 * Backend envelope whose data field carries a list of UserGroupBean entries.
 */
package com.sd.tongzhuo.user.bean;

import java.util.List;

public class UserGroupResponse extends BaseResponse {
    public List<UserGroupBean> data;

    public List<UserGroupBean> getData() {
        return data;
    }
}
