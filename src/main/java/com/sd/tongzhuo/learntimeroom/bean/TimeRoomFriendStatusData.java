/*
 * Groups a list of TimeRoomFriendStatusBean rows with total and onlineNum counts, each exposed
 * through plain getters and setters.
 */
package com.sd.tongzhuo.learntimeroom.bean;

import java.util.List;

public class TimeRoomFriendStatusData {

    /**
     * onlineNum and total are set on their own, so neither is derived from rows.size().
     */
    public int onlineNum;
    public List<TimeRoomFriendStatusBean> rows;
    public int total;

    public int getOnlineNum() {
        return onlineNum;
    }

    public List<TimeRoomFriendStatusBean> getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }

    public void setOnlineNum(int onlineNum) {
        this.onlineNum = onlineNum;
    }

    public void setRows(List<TimeRoomFriendStatusBean> rows) {
        this.rows = rows;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
