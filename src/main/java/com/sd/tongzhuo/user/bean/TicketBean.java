/*
 * Holds a type string, an int day that is 0 when never set, and a duration string.
 */
package com.sd.tongzhuo.user.bean;

public class TicketBean {
    public String type;
    public int day;
    public String duration;

    public String getType() {
        return type;
    }

    public int getDay() {
        return day;
    }

    public String getDuration() {
        return duration;
    }
}
