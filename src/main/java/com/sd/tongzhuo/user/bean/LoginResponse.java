/*
 * Adds a token string beside the PersonalInfo payload; the token sits at the top level of the
 * answer, not inside data.
 */
package com.sd.tongzhuo.user.bean;

/**
 * The answer of a sign-in (with the user's token and profile) and of other plain updates.
 */
public class LoginResponse extends BaseResponse {
    public String token;
    public PersonalInfo data;

    public String getToken() {
        return token;
    }

    public PersonalInfo getData() {
        return data;
    }
}
