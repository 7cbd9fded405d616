/*
 * Response whose data is a list of LearnOverviewBean rather than a single one.
 */
package com.sd.tongzhuo.learntime.bean;

import com.sd.tongzhuo.user.bean.BaseResponse;
import java.util.List;

public class LearnOverviewResponse extends BaseResponse {
    public List<LearnOverviewBean> data;

    public List<LearnOverviewBean> getData() {
        return data;
    }
}
