/*
 * Backend envelope whose data field carries a list of FriendLiveBean entries.
 */
package com.sd.tongzhuo.user.bean;

import java.util.List;

public class FriendLiveResponse extends BaseResponse {
    public List<FriendLiveBean> data;

    public List<FriendLiveBean> getData() {
        return data;
    }
}
