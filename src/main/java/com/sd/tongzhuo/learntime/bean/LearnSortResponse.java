/*
 * Response carrying one LearnSortData in data, null unless set.
 */
package com.sd.tongzhuo.learntime.bean;

import com.sd.tongzhuo.user.bean.BaseResponse;

public class LearnSortResponse extends BaseResponse {
    public LearnSortData data;

    public LearnSortData getData() {
        return data;
    }
}
