/*
 * One page of diary replies: the DiaryReplyRows entries, the page number and the total count,
 * exposed through getters only.
 */
package com.sd.tongzhuo.diary.bean;

import java.util.List;

public class DiaryReplyData {
    public int total;
    public int pageNumber;
    public List<DiaryReplyRows> rows;

    public int getTotal() {
        return total;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public List<DiaryReplyRows> getRows() {
        return rows;
    }
}
