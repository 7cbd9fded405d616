/*
 * Stand-in for the WeChat SDK (libammsdk): a request to WeChat.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
