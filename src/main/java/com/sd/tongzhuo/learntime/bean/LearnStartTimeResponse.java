/*
 * Response with no data field; callers read only what BaseResponse supplies.
 */
package com.sd.tongzhuo.learntime.bean;

import com.sd.tongzhuo.user.bean.BaseResponse;

public class LearnStartTimeResponse extends BaseResponse {
}
