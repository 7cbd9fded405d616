/*
 * Stand-in for the Tencent (QQ) Open SDK, which no registry serves. No QQ app is on this machine:
 * a share is recorded in Tencent.shares and reported to the listener as not sent.
 */
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
