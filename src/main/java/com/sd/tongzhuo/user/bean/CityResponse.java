/*
 * Backend envelope whose data field carries a list of CityBean entries.
 */
package com.sd.tongzhuo.user.bean;

import java.util.List;

public class CityResponse extends BaseResponse {
    public List<CityBean> data;

    public List<CityBean> getData() {
        return data;
    }
}
