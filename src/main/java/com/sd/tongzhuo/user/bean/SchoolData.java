/*
 * Holds a list of strings in rows and a count in total; total is a boxed Integer, and both fields
 * start as null until set.
 */
package com.sd.tongzhuo.user.bean;

import java.util.List;

public class SchoolData {

    public List<String> rows;
    public Integer total;

    public List<String> getRows() {
        return this.rows;
    }

    public Integer getTotal() {
        return this.total;
    }

    public void setRows(List<String> rows) {
        this.rows = rows;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
