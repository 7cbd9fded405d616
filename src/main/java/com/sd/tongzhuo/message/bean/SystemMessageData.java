/*
 * Wraps one page of SystemMessageBean rows with a total count. total is a primitive int, so it
 * reads 0 when unset, while rows stays null until set.
 */
package com.sd.tongzhuo.message.bean;

import java.util.List;

public class SystemMessageData {
    public List<SystemMessageBean> rows;
    public int total;
    
    public List<SystemMessageBean> getRows() {
        return rows;
    }
    
    public int getTotal() {
        return total;
    }
    
    public void setRows(List<SystemMessageBean> rows) {
        this.rows = rows;
    }
    
    public void setTotal(int total) {
        this.total = total;
    }
}
