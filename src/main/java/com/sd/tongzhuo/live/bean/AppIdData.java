/*
 * Holds one record of nine values (ids, an app id, a certificate string, two Long timestamps and a
 * use-state code) as public fields mirrored by getter/setter pairs, so reading a field and calling
 * its getter give the same value.
 */
package com.sd.tongzhuo.live.bean;

public class AppIdData {
    /**
     * The field and its two accessors share this spelling, so renaming one means renaming all
     * three.
     */
    public String acount;
    public String acountDesc;
    public String appId;
    /**
     * Boxed Long, so an absent value stays null, and unboxing it without a check throws
     * NullPointerException.
     */
    public Long createTime;
    public String customerCertificate;
    public String customerId;
    public Integer id;
    public Long updateTime;
    /**
     * Integer code that this class never interprets; it is null when never set.
     */
    public Integer useState;

    public String getAcount() {
        return acount;
    }

    public String getAcountDesc() {
        return acountDesc;
    }

    public String getAppId() {
        return appId;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public String getCustomerCertificate() {
        return customerCertificate;
    }

    public String getCustomerId() {
        return customerId;
    }

    public Integer getId() {
        return id;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public Integer getUseState() {
        return useState;
    }

    public void setAcount(String acount) {
        this.acount = acount;
    }

    public void setAcountDesc(String acountDesc) {
        this.acountDesc = acountDesc;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setCustomerCertificate(String customerCertificate) {
        this.customerCertificate = customerCertificate;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUseState(Integer useState) {
        this.useState = useState;
    }
}
