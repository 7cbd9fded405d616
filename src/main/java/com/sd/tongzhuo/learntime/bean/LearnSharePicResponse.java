/*
 * Response whose data is a single String rather than an object.
 */
package com.sd.tongzhuo.learntime.bean;

import com.sd.tongzhuo.user.bean.BaseResponse;

public class LearnSharePicResponse extends BaseResponse {
    public String data;

    public String getData() {
        return data;
    }
}
