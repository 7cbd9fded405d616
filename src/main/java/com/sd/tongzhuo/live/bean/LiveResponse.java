/*
 * Base reply with Data; ReportActivity reads only its code.
 */
package com.sd.tongzhuo.live.bean;

import com.sd.tongzhuo.user.bean.BaseResponse;

public class LiveResponse extends BaseResponse {
    public Data data;

    public Data getData() {
        return data;
    }
}
