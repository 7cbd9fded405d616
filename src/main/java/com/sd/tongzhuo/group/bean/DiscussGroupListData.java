/*
 * Pairs a list of GroupInfo rows with a total count. The total is stored rather than computed, so
 * it can differ from rows.size().
 */
package com.sd.tongzhuo.group.bean;

import java.util.List;

public class DiscussGroupListData {
    public List<GroupInfo> rows;

    public Integer total;

    public List<GroupInfo> getRows() {
        return rows;
    }

    public Integer getTotal() {
        return total;
    }

    public void setRows(List<GroupInfo> rows) {
        this.rows = rows;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
