/*
 * Server reply whose data is one SearchData, read through getData.
 */
package com.sd.tongzhuo.follow.bean;

import com.sd.tongzhuo.user.bean.BaseResponse;

public class SearchResponse extends BaseResponse {
    public SearchData data;

    public SearchData getData() {
        return data;
    }
}
