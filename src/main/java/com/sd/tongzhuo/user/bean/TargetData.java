/*
 * Holds one target with its own name, type, order and status, plus a nested list of TargetBean
 * items in targetVOList. The outer object does not read or change any item in that list; each
 * level is filled through its own setters.
 */
package com.sd.tongzhuo.user.bean;

import java.util.List;

public class TargetData {
    public String createTime;
    /**
     * id, orders, status and targetType are boxed Integers, so each getter returns null until its
     * setter runs.
     */
    public Integer id;
    public Integer orders;
    public Integer status;
    public String targetName;//学习目标
    public Integer targetType;//目标类型
    /**
     * The setter keeps the given list reference, so later changes to that list are seen through
     * this object; the field is null until set.
     */
    public List<TargetBean> targetVOList;
    public String updateTime;

    public String getCreateTime() {
        return this.createTime;
    }

    public Integer getId() {
        return this.id;
    }

    public Integer getOrders() {
        return this.orders;
    }

    public Integer getStatus() {
        return this.status;
    }

    public String getTargetName() {
        return this.targetName;
    }

    public Integer getTargetType() {
        return this.targetType;
    }

    public List<TargetBean> getTargetVOList() {
        return this.targetVOList;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setOrders(Integer orders) {
        this.orders = orders;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public void setTargetType(Integer targetType) {
        this.targetType = targetType;
    }

    public void setTargetVOList(List<TargetBean> targetVOList) {
        this.targetVOList = targetVOList;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
