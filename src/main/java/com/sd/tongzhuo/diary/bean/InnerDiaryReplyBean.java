/*
 * One page of CommentBean rows with a page number and a total. Unlike the other page holders, its
 * total and rows can be replaced after parsing through their setters.
 */
package com.sd.tongzhuo.diary.bean;

import java.util.List;

public class InnerDiaryReplyBean {
    public int total;
    public int pageNumber;
    public List<CommentBean> rows;

    public int getTotal() {
        return total;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public List<CommentBean> getRows() {
        return rows;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setRows(List<CommentBean> rows) {
        this.rows = rows;
    }
}
