/*
 * A response whose data field holds a GroupMemberData payload.
 */
package com.sd.tongzhuo.group.bean;

import com.sd.tongzhuo.user.bean.BaseResponse;

public class GroupMemberResponse extends BaseResponse {
    public GroupMemberData data;

    public GroupMemberData getData() {
        return data;
    }
}
