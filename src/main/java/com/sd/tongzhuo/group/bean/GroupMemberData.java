/*
 * Pairs a list of GroupUser rows with a total count. Both are set independently, so total is not
 * derived from rows.size(), and rows is null until set.
 */
package com.sd.tongzhuo.group.bean;

import java.util.List;

public class GroupMemberData {

    public Integer total;
    public List<GroupUser> rows;

    public List<GroupUser> getRows() {
        return rows;
    }

    public Integer getTotal() {
        return total;
    }

    public void setRows(List<GroupUser> rows) {
        this.rows = rows;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
