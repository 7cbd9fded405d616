/*
 * A response wrapping a DiscussGroupListData payload; data stays null until it is assigned.
 */
package com.sd.tongzhuo.group.bean;

import com.sd.tongzhuo.user.bean.BaseResponse;

public class DiscussGroupListResponse extends BaseResponse {
    public DiscussGroupListData data;

    public DiscussGroupListData getData() {
        return data;
    }
}
