/*
 * Base reply whose data is the list of seat requests.
 */
package com.sd.tongzhuo.live.bean;

import com.sd.tongzhuo.user.bean.BaseResponse;

import java.util.List;

public class RequestMicResponse extends BaseResponse {
    public List<RequestMic> data;

    public List<RequestMic> getData() {
        return data;
    }
}
