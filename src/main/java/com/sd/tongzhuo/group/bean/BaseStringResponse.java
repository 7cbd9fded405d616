/*
 * A response that carries only the fields BaseResponse defines.
 */
package com.sd.tongzhuo.group.bean;

import com.sd.tongzhuo.user.bean.BaseResponse;

public class BaseStringResponse extends BaseResponse {
}
