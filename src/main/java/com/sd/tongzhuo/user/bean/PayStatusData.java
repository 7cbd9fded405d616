/*
 * Holds the fields of one payment order: order and trade numbers, status, pay type, amount, goods
 * count, times and user id. Each public field has a getter and setter that only read or write it,
 * so the class keeps no rule between fields, such as between orderStatus and paymentTime.
 */
package com.sd.tongzhuo.user.bean;

public class PayStatusData {
    public String appId;

    public String body;

    public String createTime;

    /**
     * goodsNumber, id and send are int and userId is long, so each is 0 until set, and 0 cannot be
     * told from a missing value.
     */
    public int goodsNumber;

    public int id;

    /**
     * orderStatus and payType are free strings; nothing here limits them to a fixed set of values.
     */
    public String orderStatus;

    /**
     * outTradeNo and tradeNo are separate strings with separate accessors; setting one never
     * changes the other.
     */
    public String outTradeNo;

    /**
     * The time fields are strings stored as given, so their format is whatever the caller sets.
     */
    public String payEndTime;

    public String payType;

    public String paymentTime;

    public int send;

    public String subject;

    /**
     * totalAmount starts at 0.0f, and the setter stores the value as given, with no rounding or
     * sign check.
     */
    public float totalAmount;
    public String tradeNo;

    public String updateTime;

    public long userId;

    public String getAppId() {
        return this.appId;
    }

    public String getBody() {
        return this.body;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public int getGoodsNumber() {
        return this.goodsNumber;
    }

    public int getId() {
        return this.id;
    }

    public String getOrderStatus() {
        return this.orderStatus;
    }

    public String getOutTradeNo() {
        return this.outTradeNo;
    }

    public String getPayEndTime() {
        return this.payEndTime;
    }

    public String getPayType() {
        return this.payType;
    }

    public String getPaymentTime() {
        return this.paymentTime;
    }

    public int getSend() {
        return this.send;
    }

    public String getSubject() {
        return this.subject;
    }

    public float getTotalAmount() {
        return this.totalAmount;
    }

    public String getTradeNo() {
        return this.tradeNo;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setGoodsNumber(int goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public void setPayEndTime(String payEndTime) {
        this.payEndTime = payEndTime;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPaymentTime(String paymentTime) {
        this.paymentTime = paymentTime;
    }

    public void setSend(int send) {
        this.send = send;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTotalAmount(float totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
