/*
 * Wraps one page of comment and reply messages with its page number, total and rows. All three are
 * references that stay null until set. The list returned by getRows is the stored one, not a copy.
 */
package com.sd.tongzhuo.message.bean;

import java.util.List;

/**
 * 评论回复消息对象
 */
public class MessageReplyData {
    /** 当前页 */
    public Integer pageNumber;
    public List<MessageReplyBean> rows;
    public Integer total;

    public Integer getPageNumber() {
        return pageNumber;
    }

    public List<MessageReplyBean> getRows() {
        return rows;
    }

    public Integer getTotal() {
        return total;
    }

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setRows(List<MessageReplyBean> rows) {
        this.rows = rows;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
