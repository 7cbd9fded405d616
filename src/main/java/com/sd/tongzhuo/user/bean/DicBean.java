/*
 * Entry with an int id, a name and a data string, each read through a plain getter.
 */
package com.sd.tongzhuo.user.bean;

public class DicBean {
    public int id;
    public String name;
    public String data;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getData() {
        return data;
    }
}
