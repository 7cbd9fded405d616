/*
 * Holds one dictionary entry (a code, dicName, mark, int id and seq) plus a list of DicBean items,
 * with public fields that the getters and setters reach without any checks.
 */
package com.sd.tongzhuo.user.bean;

import java.util.List;

public class InviteDicData {
    public String code;
    /**
     * The setter stores the caller's list reference without copying, so later changes to that list
     * show here; the field is null until set.
     */
    public List<DicBean> dicDataSet;
    public String dicName;
    public int id;
    public String mark;
    public int seq;

    public String getCode() {
        return this.code;
    }

    public List<DicBean> getDicDataSet() {
        return this.dicDataSet;
    }

    public String getDicName() {
        return this.dicName;
    }

    public int getId() {
        return this.id;
    }

    public String getMark() {
        return this.mark;
    }

    public int getSeq() {
        return this.seq;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDicDataSet(List<DicBean> dicDataSet) {
        this.dicDataSet = dicDataSet;
    }

    public void setDicName(String dicName) {
        this.dicName = dicName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }
}
