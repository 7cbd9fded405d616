/*
 * Payment option given as a code string and a name string.
 */
package com.sd.tongzhuo.user.bean;

public class PayWayBean {
    public String code;
    public String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
