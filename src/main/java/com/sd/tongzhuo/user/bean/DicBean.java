package com.sd.tongzhuo.user.bean;

public class DicBean {
    public String name;
    public String data;

    public String getName() {
        return name;
    }

    public String getData() {
        return data;
    }
}
