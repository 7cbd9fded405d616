/*
 * Holds only validDate, kept as a string and not parsed here.
 */
package com.sd.tongzhuo.user.bean;

public class UserVipBean {
    public String validDate;

    public String getValidDate() {
        return validDate;
    }
}
