/*
 * Response whose data is a list of LearnDakaInfo entries, null unless set.
 */
package com.sd.tongzhuo.learntime.bean;

import com.sd.tongzhuo.user.bean.BaseResponse;
import java.util.List;

public class LearnDakaResponse extends BaseResponse {
    public List<LearnDakaInfo> data;

    public List<LearnDakaInfo> getData() {
        return data;
    }
}
