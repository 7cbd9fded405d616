/*
 * Base reply whose data is a list of RecentChat entries.
 */
package com.sd.tongzhuo.live.bean;

import com.sd.tongzhuo.user.bean.BaseResponse;
import java.util.List;

public class RecentChatResponse extends BaseResponse {
    public List<RecentChat> data;

    public List<RecentChat> getData() {
        return data;
    }
}
