/*
 * Wraps one page of forwarded-message entries with its pageNumber, total and rows. All three stay
 * null until set. getRows returns the stored list itself, not a copy, so every holder of this
 * object sees changes made to the list.
 */
package com.sd.tongzhuo.message.bean;

import java.util.List;

/**
 * 转发后数据对象
 */
public class MessageForwardData {
    public Integer pageNumber;
    public List<MessageForwardBean> rows;
    public Integer total;

    public Integer getPageNumber() {
        return pageNumber;
    }

    public List<MessageForwardBean> getRows() {
        return rows;
    }

    public Integer getTotal() {
        return total;
    }

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setRows(List<MessageForwardBean> rows) {
        this.rows = rows;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
