/*
 * Adds a list of InviteFriend entries to the base reply's code and message.
 */
package com.sd.tongzhuo.live.bean;

import com.sd.tongzhuo.user.bean.BaseResponse;
import java.util.List;

public class InviteFriendResponse extends BaseResponse {
    public List<InviteFriend> data;

    public List<InviteFriend> getData() {
        return data;
    }
}
