/*
 * Most fields are boxed (Integer, Long), so an absent value stays null instead of 0; the one
 * primitive, isDel, defaults to false. The picker reads its text from name only, not from showName
 * or abbr.
 */
package com.sd.tongzhuo.user.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * Region node used as a picker item through IPickerViewData; cityList nests child CityBean entries of the same
 * type, forming a tree.
 */
public class CityBean implements IPickerViewData {

    public String code;
    public String pcode;
    public String name;
    /**
     * id, level and openStatus are Integer, so unboxing any of them into an int throws
     * NullPointerException when unset.
     */
    public Integer id;
    /**
     * The field is named isDel but its accessors are isDel() and setDel(), so under JavaBeans
     * naming the property is called del, not isDel.
     */
    public boolean isDel;
    public Long lastModifyDate;
    public Long createDate;
    public String createFid;
    public String showName;
    public String abbr;
    public Integer level;
    /**
     * cityList is null for a node whose children were never set, so a recursive walk must check
     * for null before iterating.
     */
    public List<CityBean> cityList;
    public Integer openStatus;

    public String getAbbr() {
        return abbr;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    public String getCode() {
        return code;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public String getCreateFid() {
        return createFid;
    }

    public Integer getId() {
        return id;
    }

    public Long getLastModifyDate() {
        return lastModifyDate;
    }

    public Integer getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public Integer getOpenStatus() {
        return openStatus;
    }

    public String getPcode() {
        return pcode;
    }

    public String getShowName() {
        return showName;
    }

    public boolean isDel() {
        return isDel;
    }

    public void setAbbr(String abbr) {
        this.abbr = abbr;
    }

    public void setCityList(List<CityBean> cityList) {
        this.cityList = cityList;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public void setCreateFid(String createFid) {
        this.createFid = createFid;
    }

    public void setDel(boolean del) {
        isDel = del;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLastModifyDate(Long lastModifyDate) {
        this.lastModifyDate = lastModifyDate;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenStatus(Integer openStatus) {
        this.openStatus = openStatus;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    /**
     * Returns name as is, so the picker gets null when name was never set, even if showName or
     * abbr hold text.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }

}
