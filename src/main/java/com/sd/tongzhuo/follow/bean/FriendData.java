/*
 * Wraps one page of the friend list: rows holds that page's entries, and total is the count over
 * all pages, which FollowFriendFragment compares with pageNumber × 21.
 */
package com.sd.tongzhuo.follow.bean;

import java.util.List;

public class FriendData {
    public List<FriendBean> rows;
    public Integer total;

    public List<FriendBean> getRows() {
        return this.rows;
    }

    public Integer getTotal() {
        return this.total;
    }

    public void setRows(List<FriendBean> rows) {
        this.rows = rows;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
