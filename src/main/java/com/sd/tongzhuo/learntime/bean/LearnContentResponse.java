/*
 * Response carrying a single LearnContentBean in data rather than a list.
 */
package com.sd.tongzhuo.learntime.bean;

import com.sd.tongzhuo.user.bean.BaseResponse;

public class LearnContentResponse extends BaseResponse {
    public LearnContentBean data;

    public LearnContentBean getData() {
        return data;
    }
}
