/*
 * One chart point: studyMinutes against the x_coordinate label, which is a String rather than a
 * number.
 */
package com.sd.tongzhuo.learntime.bean;

public class LearnChartBean {
    public int studyMinutes;
    public String x_coordinate;

    public int getStudyMinutes() {
        return studyMinutes;
    }

    public String getX_coordinate() {
        return x_coordinate;
    }
}
