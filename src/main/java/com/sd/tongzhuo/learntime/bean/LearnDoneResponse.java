/*
 * Response carrying one LearnDoneData in data, null unless set.
 */
package com.sd.tongzhuo.learntime.bean;

import com.sd.tongzhuo.user.bean.BaseResponse;

public class LearnDoneResponse extends BaseResponse {
    public LearnDoneData data;

    public LearnDoneData getData() {
        return data;
    }
}
