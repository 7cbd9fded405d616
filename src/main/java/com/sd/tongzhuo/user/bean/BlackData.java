/*
 * Holds one list of BlackBean rows with an int total; rows stays null when unset, and total then
 * reads 0.
 */
package com.sd.tongzhuo.user.bean;

import java.util.List;

public class BlackData {
    public List<BlackBean> rows;
    public int total;

    public List<BlackBean> getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }

    public void setRows(List<BlackBean> rows) {
        this.rows = rows;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
