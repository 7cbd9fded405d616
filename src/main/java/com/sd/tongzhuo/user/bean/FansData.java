/*
 * Wraps one list of FansBean rows with a boxed total, so both rows and total can be null when not
 * set.
 */
package com.sd.tongzhuo.user.bean;

import java.util.List;

public class FansData {

    public Integer total;
    public List<FansBean> rows;

    public List<FansBean> getRows() {
        return rows;
    }

    public Integer getTotal() {
        return total;
    }

    public void setRows(List<FansBean> rows) {
        this.rows = rows;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

}
