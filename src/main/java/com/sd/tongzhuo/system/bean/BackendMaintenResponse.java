/*
 * Standalone envelope, not a BaseResponse, with a primitive int code that defaults to 0, plus a
 * BackendMaintenData payload.
 */
package com.sd.tongzhuo.system.bean;

public class BackendMaintenResponse {
    public int code;
    public BackendMaintenData data;

    public int getCode() {
        return code;
    }

    public BackendMaintenData getData() {
        return data;
    }
}
