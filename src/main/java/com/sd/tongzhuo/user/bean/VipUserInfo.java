/*
 * Smaller VIP record with the same public-field-plus-accessor shape as VipProgressBean. It has no
 * level, allow flag or free-use counters, and each accessor copies the value straight through.
 */
package com.sd.tongzhuo.user.bean;

/**
 * 用户vip信息
 */

public class VipUserInfo {
	
	/**
	 * This is an int here but a long in VipProgressBean, so copying that value into this field
	 * needs a narrowing cast.
	 */
	public int totalTime;
	public int useredTime;
	/**
	 * These timestamps are kept as raw Strings, and their format is whatever the producer
	 * supplied.
	 */
	public String createTime;
	public String currExpireDate;
	public String updateTime;
	public String expireDate;
	public int id;
	public int status;
	public String validDate;
	public long userId;
	/**
	 * This value is stored independently and is not derived from the date fields.
	 */
	public int currRemainDays;
	
	public String getCreateTime() {
		return createTime;
	}
	
	public String getCurrExpireDate() {
		return currExpireDate;
	}
	
	public int getCurrRemainDays() {
		return currRemainDays;
	}
	
	public String getExpireDate() {
		return expireDate;
	}
	
	public int getId() {
		return id;
	}
	
	public int getStatus() {
		return status;
	}
	
	public int getTotalTime() {
		return totalTime;
	}
	
	public String getUpdateTime() {
		return updateTime;
	}
	
	public long getUserId() {
		return userId;
	}
	
	public int getUseredTime() {
		return useredTime;
	}
	
	public String getValidDate() {
		return validDate;
	}
	
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	
	public void setCurrExpireDate(String currExpireDate) {
		this.currExpireDate = currExpireDate;
	}
	
	public void setCurrRemainDays(int currRemainDays) {
		this.currRemainDays = currRemainDays;
	}
	
	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}
	
	public void setTotalTime(int totalTime) {
		this.totalTime = totalTime;
	}
	
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	
	public void setUserId(long userId) {
		this.userId = userId;
	}
	
	public void setUseredTime(int useredTime) {
		this.useredTime = useredTime;
	}
	
	public void setValidDate(String validDate) {
		this.validDate = validDate;
	}
}
