/*
 * Backend envelope whose data field carries a SchoolData payload.
 */
package com.sd.tongzhuo.user.bean;

public class SchoolResponse extends BaseResponse {
    public SchoolData data;

    public SchoolData getData() {
        return data;
    }
}
