/*
 * Wraps a single int, learnStatus, as LearnTimeResponse's data.
 */
package com.sd.tongzhuo.live.bean;

public class LearnTime {
    public int learnStatus;

    public int getLearnStatus() {
        return learnStatus;
    }
}
