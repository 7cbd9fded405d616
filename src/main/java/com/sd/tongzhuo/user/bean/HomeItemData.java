/*
 * Holds one page of HomeItemBean rows with a total and is what HomeItemResponse carries in its
 * data field; rows and total default to null.
 */
package com.sd.tongzhuo.user.bean;

import java.util.List;

public class HomeItemData {

    /**
     * rows : List<HomeItemBean>
     * total : Integer
     */

    public Integer total;
    public List<HomeItemBean> rows;

    public List<HomeItemBean> getRows() {
        return rows;
    }

    public Integer getTotal() {
        return total;
    }

    public void setRows(List<HomeItemBean> rows) {
        this.rows = rows;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
