/*
 * Backend envelope whose data field carries a list of TargetData entries.
 */
package com.sd.tongzhuo.user.bean;

import java.util.List;

public class TargetResponse extends BaseResponse {
    public List<TargetData> data;

    public List<TargetData> getData() {
        return data;
    }
}
