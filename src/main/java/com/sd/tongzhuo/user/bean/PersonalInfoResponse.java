/*
 * Backend envelope whose data field carries a PersonalInfo profile.
 */
package com.sd.tongzhuo.user.bean;

public class PersonalInfoResponse extends BaseResponse {
    public PersonalInfo data;

    public PersonalInfo getData() {
        return data;
    }
}
