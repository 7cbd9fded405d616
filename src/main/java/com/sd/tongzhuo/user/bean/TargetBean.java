/*
 * Represents one target entry that serves as either a header row or a content row, chosen by the
 * flag passed at construction. Only targetName and isHeader are set by the constructor; all other
 * fields stay null until their setters run.
 */
package com.sd.tongzhuo.user.bean;

public class TargetBean {
    public String createTime;
    public Integer id;
    public Integer orders;
    public Integer parentId;
    public String parentName;
    public Integer status;
    public String targetName;// 学习目标
    public String updateTime;
    public boolean isHeader;//true-标题，false-内容

    /**
     * Declaring this constructor removes Java's implicit no-argument constructor, so every
     * instance must be built with a name and a header flag, and code that calls a no-argument
     * constructor cannot create one.
     */
    public TargetBean(String targetName, boolean isHeader) {
        this.targetName = targetName;
        this.isHeader = isHeader;

    }


    public String getCreateTime() {
        return this.createTime;
    }

    public Integer getId() {
        return this.id;
    }

    public Integer getOrders() {
        return this.orders;
    }

    public Integer getParentId() {
        return this.parentId;
    }

    public String getParentName() {
        return this.parentName;
    }

    public Integer getStatus() {
        return this.status;
    }

    public String getTargetName() {
        return this.targetName;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    /**
     * The boolean getter is isHeader() and the setter is setHeader(), the JavaBeans pattern for a
     * boolean property named header.
     */
    public boolean isHeader() {
        return this.isHeader;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setHeader(boolean isHeader) {
        this.isHeader = isHeader;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setOrders(Integer orders) {
        this.orders = orders;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
