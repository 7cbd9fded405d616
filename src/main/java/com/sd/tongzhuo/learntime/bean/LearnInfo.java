/*
 * Holds the zanList and cardList that ZanCardInfoActivity picks between, plus learnTime and
 * learnStatus ints; cardList holds CardUserInfo, a subtype of ZanUserInfo.
 */
package com.sd.tongzhuo.learntime.bean;

import java.util.List;

public class LearnInfo {
    public List<ZanUserInfo> zanList;
    public List<CardUserInfo> cardList;
    public int learnTime;
    public int learnStatus;

    public List<ZanUserInfo> getZanList() {
        return zanList;
    }

    public List<CardUserInfo> getCardList() {
        return cardList;
    }

    public int getLearnTime() {
        return learnTime;
    }

    public int getLearnStatus() {
        return learnStatus;
    }
}
