/*
 * Response whose data is a plain list of String entries, not beans.
 */
package com.sd.tongzhuo.learntime.bean;

import com.sd.tongzhuo.user.bean.BaseResponse;
import java.util.List;

public class LearnTagHistoryResponse extends BaseResponse {
    public List<String> data;

    public List<String> getData() {
        return data;
    }
}
