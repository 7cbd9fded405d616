/*
 * One page of users who liked a diary: their DiaryZanInfo rows, together with the page number and
 * the total count.
 */
package com.sd.tongzhuo.diary.bean;

import java.util.List;

public class DiaryZanData {
    public int total;
    public int pageNumber;
    public List<DiaryZanInfo> rows;

    public int getTotal() {
        return total;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public List<DiaryZanInfo> getRows() {
        return rows;
    }
}
