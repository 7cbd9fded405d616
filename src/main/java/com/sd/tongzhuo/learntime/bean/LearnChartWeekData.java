/*
 * Week chart data: an int total, a list of maps from String to maps from String to Integer, and a
 * flat subItem map from String to Integer. These types are the only structure kept.
 */
package com.sd.tongzhuo.learntime.bean;

import java.util.HashMap;
import java.util.List;

public class LearnChartWeekData {
    public int total;
    public List<HashMap<String, HashMap<String, Integer>>> list;
    public HashMap<String, Integer> subItem;

    public int getTotal() {
        return total;
    }

    public List<HashMap<String, HashMap<String, Integer>>> getList() {
        return list;
    }

    public HashMap<String, Integer> getSubItem() {
        return subItem;
    }
}
