/*
 * A chart's points in list with an int total; nothing here checks that total equals the points'
 * sum.
 */
package com.sd.tongzhuo.learntime.bean;

import java.util.List;

public class LearnChartData {
    public int total;
    public List<LearnChartBean> list;

    public int getTotal() {
        return total;
    }

    public List<LearnChartBean> getList() {
        return list;
    }
}
