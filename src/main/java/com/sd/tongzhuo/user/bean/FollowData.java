/*
 * Pairs one list of FollowBean rows with an Integer total; either can be null when unset, so check
 * total before unboxing it.
 */
package com.sd.tongzhuo.user.bean;

import java.util.List;

public class FollowData {

    public Integer total;
    public List<FollowBean> rows;

    public List<FollowBean> getRows() {
        return rows;
    }

    public Integer getTotal() {
        return total;
    }

    public void setRows(List<FollowBean> rows) {
        this.rows = rows;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
