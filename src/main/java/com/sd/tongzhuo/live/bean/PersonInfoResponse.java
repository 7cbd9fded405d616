/*
 * Base reply whose data is one PersonInfo profile.
 */
package com.sd.tongzhuo.live.bean;

import com.sd.tongzhuo.user.bean.BaseResponse;

public class PersonInfoResponse extends BaseResponse {
    public PersonInfo data;

    public PersonInfo getData() {
        return data;
    }
}
