/*
 * Server reply whose data is a list of RecommendBean entries, read through getData.
 */
package com.sd.tongzhuo.follow.bean;

import com.sd.tongzhuo.user.bean.BaseResponse;
import java.util.List;

public class RecommendResponse extends BaseResponse {
    public List<RecommendBean> data;

    public List<RecommendBean> getData() {
        return data;
    }
}
