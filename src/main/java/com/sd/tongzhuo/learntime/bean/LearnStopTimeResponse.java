/*
 * Response carrying one LearnStopData, with its studyMinutes, in data.
 */
package com.sd.tongzhuo.learntime.bean;

import com.sd.tongzhuo.user.bean.BaseResponse;

public class LearnStopTimeResponse extends BaseResponse {
    public LearnStopData data;

    public LearnStopData getData() {
        return data;
    }
}
