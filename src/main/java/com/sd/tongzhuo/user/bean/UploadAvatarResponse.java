/*
 * Envelope whose data is a single string, returned unchanged by getData.
 */
package com.sd.tongzhuo.user.bean;

public class UploadAvatarResponse extends BaseResponse {
    public String data;

    public String getData() {
        return data;
    }
}
