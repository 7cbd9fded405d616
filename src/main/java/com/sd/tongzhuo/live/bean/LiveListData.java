/*
 * Pairs a list of LiveListBean rows with a separate Integer total, which this class never derives
 * from or checks against rows.size().
 */
package com.sd.tongzhuo.live.bean;

import java.util.List;

public class LiveListData {
    public List<LiveListBean> rows;
    public Integer total;

    public List<LiveListBean> getRows() {
        return rows;
    }

    public Integer getTotal() {
        return total;
    }

    public void setRows(List<LiveListBean> rows) {
        this.rows = rows;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
