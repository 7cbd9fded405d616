/*
 * Pairs a list of DakaGroupInfo rows with a total count. Each is set on its own, so total is not
 * derived from rows.size() and may differ from it.
 */
package com.sd.tongzhuo.group.bean;

import java.util.List;

public class DakaGroupData {
    public List<DakaGroupInfo> rows;

    public Integer total;

    public List<DakaGroupInfo> getRows() {
        return rows;
    }

    public Integer getTotal() {
        return total;
    }

    public void setRows(List<DakaGroupInfo> rows) {
        this.rows = rows;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
