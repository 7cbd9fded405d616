/*
 * Wraps one page of colleague-request messages: rows holds the entries and total a count, and both
 * stay null until set.
 */
package com.sd.tongzhuo.message.bean;

import java.util.List;

/**
 * 申请添加同事消息列表
 */
public class MessageApplyFriendData {

    public List<MessageApplyFriendBean> rows;
    public Integer total;

    public List<MessageApplyFriendBean> getRows() {
        return rows;
    }

    public Integer getTotal() {
        return total;
    }

    public void setRows(List<MessageApplyFriendBean> rows) {
        this.rows = rows;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
