/*
 * Response whose data is a list of LearnBgTextBean; data stays null unless set.
 */
package com.sd.tongzhuo.learntime.bean;

import com.sd.tongzhuo.user.bean.BaseResponse;
import java.util.List;

public class LearnBgTextResponse extends BaseResponse {
    public List<LearnBgTextBean> data;

    public List<LearnBgTextBean> getData() {
        return data;
    }
}
