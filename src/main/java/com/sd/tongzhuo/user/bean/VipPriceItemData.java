/*
 * Price entry: id, name, price, originalPrice, content, type and selected, each read through a
 * plain getter with no checks.
 */
package com.sd.tongzhuo.user.bean;

public class VipPriceItemData {
    public int id;
    public String name;
    /**
     * price and originalPrice are doubles, so 0.1 + 0.2 gives 0.30000000000000004; round before
     * showing any sum.
     */
    public double price;
    public double originalPrice;
    public String content;
    public int type;
    public int selected;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public int getSelected() {
        return selected;
    }
}
