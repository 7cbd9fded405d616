/*
 * Target record: a name, a createTime kept as a string rather than parsed, and studyHours as a
 * float, so fractional hours such as 1.5 fit.
 */
package com.sd.tongzhuo.user.bean;

public class UserTargetInfo {
    public String targetName;
    public String createTime;
    public float studyHours;

    public String getTargetName() {
        return targetName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public float getStudyHours() {
        return studyHours;
    }
}
