/*
 * Wraps a HomeItemData in data alongside an Integer code and a messge string; code is boxed, so
 * comparing it to an int literal unboxes it and throws NullPointerException when code is null.
 */
package com.sd.tongzhuo.user.bean;

public class HomeItemResponse {

    public Integer code;
    public String messge;
    public HomeItemData data;

    public Integer getCode() {
        return code;
    }

    public HomeItemData getData() {
        return data;
    }

    public String getMessge() {
        return messge;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setData(HomeItemData data) {
        this.data = data;
    }

    public void setMessge(String messge) {
        this.messge = messge;
    }
}
