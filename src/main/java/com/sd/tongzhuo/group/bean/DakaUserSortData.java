/*
 * Pairs a list of DakaUserSortBean rows with a total. The two are set independently, so total need
 * not equal rows.size(), and rows stays null until set.
 */
package com.sd.tongzhuo.group.bean;

import java.util.List;

public class DakaUserSortData {
    public Integer total;
    public List<DakaUserSortBean> rows;

    public List<DakaUserSortBean> getRows() {
        return rows;
    }

    public Integer getTotal() {
        return total;
    }

    public void setRows(List<DakaUserSortBean> rows) {
        this.rows = rows;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
