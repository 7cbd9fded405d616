/*
 * Response carrying one LearnChartData in data, null unless set.
 */
package com.sd.tongzhuo.learntime.bean;

import com.sd.tongzhuo.user.bean.BaseResponse;

public class LearnChartResponse extends BaseResponse {
    public LearnChartData data;

    public LearnChartData getData() {
        return data;
    }
}
