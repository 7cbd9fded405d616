/*
 * Ranking data: a list of DayLearnSortItem with startSort and endSort. Those two are boxed
 * Integer, so unlike int fields they can be null and must be checked before unboxing.
 */
package com.sd.tongzhuo.learntime.bean;

import com.sd.tongzhuo.user.bean.DayLearnSortItem;

import java.util.List;

public class LearnSortData {
    public Integer startSort;
    public Integer endSort;
    public List<DayLearnSortItem> learnRankList;

    public Integer getStartSort() {
        return startSort;
    }

    public Integer getEndSort() {
        return endSort;
    }

    public List<DayLearnSortItem> getLearnRankList() {
        return learnRankList;
    }
}
