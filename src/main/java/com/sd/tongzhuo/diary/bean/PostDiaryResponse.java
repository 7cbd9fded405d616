/*
 * Reply to posting a diary, adding nothing to BaseResponse.
 */
package com.sd.tongzhuo.diary.bean;

import com.sd.tongzhuo.user.bean.BaseResponse;

public class PostDiaryResponse extends BaseResponse {
}
