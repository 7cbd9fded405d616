/*
 * Backend envelope whose data field carries a list of LearnLifeBean entries.
 */
package com.sd.tongzhuo.user.bean;

import java.util.List;

public class LearnLifeResponse extends BaseResponse {
    public List<LearnLifeBean> data;

    public List<LearnLifeBean> getData() {
        return data;
    }
}
