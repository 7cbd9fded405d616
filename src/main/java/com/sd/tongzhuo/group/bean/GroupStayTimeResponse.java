/*
 * data is a primitive float, so it reads 0 until assigned and is never null.
 */
package com.sd.tongzhuo.group.bean;

import com.sd.tongzhuo.user.bean.BaseResponse;

public class GroupStayTimeResponse extends BaseResponse {
    public float data;

    public float getData() {
        return data;
    }
}
