/*
 * Server reply whose data is a single CommentBean, read through getData.
 */
package com.sd.tongzhuo.diary.bean;

import com.sd.tongzhuo.user.bean.BaseResponse;

public class CommentResponse extends BaseResponse {
    public CommentBean data;

    public CommentBean getData() {
        return data;
    }
}
