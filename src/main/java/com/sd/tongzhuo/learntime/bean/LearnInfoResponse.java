/*
 * Response for getLearnInfo; ZanCardInfoActivity reads its data only when the code is 0.
 */
package com.sd.tongzhuo.learntime.bean;

import com.sd.tongzhuo.user.bean.BaseResponse;

public class LearnInfoResponse extends BaseResponse {
    public LearnInfo data;

    public LearnInfo getData() {
        return data;
    }
}
