package com.sd.tongzhuo.group.bean;

/**
 * Two boxed counts with no relation enforced between them. Any ratio computed from them must guard
 * against a null or zero total; for example, taotai 3 of total 0 divides by zero.
 */
public class DakaTaotaiData {
    public Integer taotai;
    public Integer total;

    public Integer getTaotai() {
        return taotai;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTaotai(Integer taotai) {
        this.taotai = taotai;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
