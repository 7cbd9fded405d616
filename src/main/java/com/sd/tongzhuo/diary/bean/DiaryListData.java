/*
 * Holds one page of diary results as public fields with plain accessors: the page number, that
 * page's rows as DiaryBean objects, and a total. All three are boxed or object types and read null
 * until set.
 */
package com.sd.tongzhuo.diary.bean;

import java.util.List;

public class DiaryListData {

    public Integer pageNumber;
    public List<DiaryBean> rows;
    public Integer total;

    public Integer getPageNumber() {
        return pageNumber;
    }

    public List<DiaryBean> getRows() {
        return rows;
    }

    public Integer getTotal() {
        return total;
    }

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setRows(List<DiaryBean> rows) {
        this.rows = rows;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
