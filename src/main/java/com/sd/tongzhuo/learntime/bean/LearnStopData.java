/*
 * Holds only studyMinutes, an int that is 0 when unset.
 */
package com.sd.tongzhuo.learntime.bean;

public class LearnStopData {
    public int studyMinutes;

    public int getStudyMinutes() {
        return studyMinutes;
    }
}
