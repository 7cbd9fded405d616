/*
 * Response carrying one LearnChartWeekData in data, left null unless set.
 */
package com.sd.tongzhuo.learntime.bean;

import com.sd.tongzhuo.user.bean.BaseResponse;

public class LearnChartWeekResponse extends BaseResponse {
    public LearnChartWeekData data;

    public LearnChartWeekData getData() {
        return data;
    }
}
