/*
 * Envelope with no payload; callers read only the inherited code and message.
 */
package com.sd.tongzhuo.user.bean;

public class BindInviteCodeResponse extends BaseResponse {
}
