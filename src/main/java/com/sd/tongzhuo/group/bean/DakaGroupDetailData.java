/*
 * Bundles a group's detail record with its goal record. Each half is held by reference, starts as
 * null and is set separately, so callers must null-check either one before reading through it.
 */
package com.sd.tongzhuo.group.bean;

public class DakaGroupDetailData {
    public DakaGroupDetailInfo groupInfoVO;
    public DakaGoalBean groupGoalVO;

    public DakaGoalBean getGroupGoalVO() {
        return groupGoalVO;
    }

    public DakaGroupDetailInfo getGroupInfoVO() {
        return groupInfoVO;
    }

    public void setGroupGoalVO(DakaGoalBean groupGoalVO) {
        this.groupGoalVO = groupGoalVO;
    }

    public void setGroupInfoVO(DakaGroupDetailInfo groupInfoVO) {
        this.groupInfoVO = groupInfoVO;
    }
}
