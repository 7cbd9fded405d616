/*
 * Base reply whose data is one LearnTime status object.
 */
package com.sd.tongzhuo.live.bean;

import com.sd.tongzhuo.user.bean.BaseResponse;

public class LearnTimeResponse extends BaseResponse {
    public LearnTime data;

    public LearnTime getData() {
        return data;
    }
}
