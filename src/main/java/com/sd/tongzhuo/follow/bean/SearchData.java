/*
 * Holds one page of user search results: rows carries PersonalInfo entries, and total is the
 * overall count, a primitive int that reads 0 when never set.
 */
package com.sd.tongzhuo.follow.bean;

import com.sd.tongzhuo.user.bean.PersonalInfo;

import java.util.List;

public class SearchData {
    public List<PersonalInfo> rows;
    public int total;

    public List<PersonalInfo> getRows() {
        return this.rows;
    }

    public int getTotal() {
        return this.total;
    }

    public void setRows(List<PersonalInfo> rows) {
        this.rows = rows;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
