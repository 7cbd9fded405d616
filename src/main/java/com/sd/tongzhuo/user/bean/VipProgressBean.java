/*
 * Plain data holder for VIP progress and free-use counters. Every field is public and has a getter
 * and a setter that read or write it directly, with no checks or conversion. Date-like values stay
 * as Strings and are never parsed here.
 */
package com.sd.tongzhuo.user.bean;

public class VipProgressBean {
	
	public int level;
	/**
	 * This is a long while useredTime is an int, so arithmetic that mixes them widens to long.
	 */
	public long totalTime;
	public int useredTime;
	public String createTime;
	public String currExpireDate;
	public String updateTime;
	public String expireDate;
	public int id;
	/**
	 * The accessor pair is isAllow()/setAllow(), so JavaBeans-style introspection sees a property
	 * named "allow", while field-based access sees "isAllow".
	 */
	public boolean isAllow;
	public int status;
	
	/**
	 * These counters are independent ints. Nothing here keeps freeNum within totalFreeNum or ties
	 * them to freeMinutesEveryTime.
	 */
	public int totalFreeNum;
	public int freeMinutesEveryTime;
	public String validDate;
	public long userId;
	public int currRemainDays;
	public int freeNum;
	
	/**
	 * This is stored as given. No countdown logic runs in this class.
	 */
	public int surplusRecoverySecond;
	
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
	
	public int getFreeMinutesEveryTime() {
		return freeMinutesEveryTime;
	}
	
	public int getFreeNum() {
		return freeNum;
	}
	
	public int getId() {
		return id;
	}
	
	public int getLevel() {
		return level;
	}
	
	public int getStatus() {
		return status;
	}
	
	public int getSurplusRecoverySecond() {
		return surplusRecoverySecond;
	}
	
	public int getTotalFreeNum() {
		return totalFreeNum;
	}
	
	public long getTotalTime() {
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
	
	public boolean isAllow() {
		return isAllow;
	}
	
	public void setAllow(boolean allow) {
		isAllow = allow;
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
	
	public void setFreeMinutesEveryTime(int freeMinutesEveryTime) {
		this.freeMinutesEveryTime = freeMinutesEveryTime;
	}
	
	public void setFreeNum(int freeNum) {
		this.freeNum = freeNum;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public void setLevel(int level) {
		this.level = level;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}
	
	public void setSurplusRecoverySecond(int surplusRecoverySecond) {
		this.surplusRecoverySecond = surplusRecoverySecond;
	}
	
	public void setTotalFreeNum(int totalFreeNum) {
		this.totalFreeNum = totalFreeNum;
	}
	
	public void setTotalTime(long totalTime) {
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
