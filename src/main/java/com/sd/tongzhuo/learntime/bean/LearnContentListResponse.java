/*
 * Response whose data is a list of LearnContentBean, the element type LearnContentAdapter binds.
 */
package com.sd.tongzhuo.learntime.bean;

import com.sd.tongzhuo.user.bean.BaseResponse;
import java.util.List;

public class LearnContentListResponse extends BaseResponse {
    public List<LearnContentBean> data;

    public List<LearnContentBean> getData() {
        return data;
    }
}
