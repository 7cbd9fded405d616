/*
 * Response body whose payload is a list of strings, added to BaseResponse's own fields.
 */
package com.sd.tongzhuo.live.bean;

import com.sd.tongzhuo.user.bean.BaseResponse;
import java.util.List;

public class UploadImgResponse extends BaseResponse {
    public List<String> data;

    public List<String> getData() {
        return data;
    }
}
