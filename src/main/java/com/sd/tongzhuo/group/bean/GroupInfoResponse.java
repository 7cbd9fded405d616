/*
 * A response whose data field holds the group's GroupInfo.
 */
package com.sd.tongzhuo.group.bean;

import com.sd.tongzhuo.user.bean.BaseResponse;

public class GroupInfoResponse extends BaseResponse {
    public GroupInfo data;

    public GroupInfo getData() {
        return data;
    }
}
