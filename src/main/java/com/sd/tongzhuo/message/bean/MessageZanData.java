/*
 * Wraps one page of like messages with its pageNumber, total and rows. All three stay null until
 * set. getRows hands back the stored list itself, so changes to it are shared with this object.
 */
package com.sd.tongzhuo.message.bean;

import java.util.List;

/**
 * 点赞请求返回数据对象
 */
public class MessageZanData {

    /** 当前页 */
    public Integer pageNumber;
    public List<MessageZanBean> rows;
    public Integer total;

    public Integer getPageNumber() {
        return pageNumber;
    }

    public List<MessageZanBean> getRows() {
        return rows;
    }

    public Integer getTotal() {
        return total;
    }

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setRows(List<MessageZanBean> rows) {
        this.rows = rows;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
