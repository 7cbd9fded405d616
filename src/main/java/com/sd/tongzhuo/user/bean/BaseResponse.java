/*
 * Shared envelope fields. The code is a boxed Integer, so it stays null when never set, unlike a
 * primitive int.
 */
package com.sd.tongzhuo.user.bean;

/**
 * The envelope of every backend answer: code 0 is success, any other code comes with a message.
 */
public class BaseResponse {
    public Integer code;
    public String message;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
