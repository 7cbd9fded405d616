/*
 * Pairs a list of history strings with a list of TopicRecommand entries. The only constructor
 * takes both, and the lists are stored and returned as the same references, not copies.
 */
package com.sd.tongzhuo.diary.bean;

import java.util.List;

public class TopicHotData {

    public List<String> history;
    public List<TopicRecommand> recommend;

    public TopicHotData(List<String> history, List<TopicRecommand> recommend) {
        this.history = history;
        this.recommend = recommend;
    }

    public List<String> getHistory() {
        return history;
    }

    public void setHistory(List<String> history) {
        this.history = history;
    }

    public List<TopicRecommand> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<TopicRecommand> recommend) {
        this.recommend = recommend;
    }


}
