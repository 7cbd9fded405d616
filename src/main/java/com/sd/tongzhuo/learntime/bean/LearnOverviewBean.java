/*
 * Overview figures: int times and duration, with avg as a float so it may be fractional.
 */
package com.sd.tongzhuo.learntime.bean;

public class LearnOverviewBean {
    public int times;
    public int duration;
    public float avg;

    public int getTimes() {
        return times;
    }

    public int getDuration() {
        return duration;
    }

    public float getAvg() {
        return avg;
    }
}
