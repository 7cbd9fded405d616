/*
 * Pairs a type string with a VersionData payload in ext; both start as null and are stored without
 * checks.
 */
package com.sd.tongzhuo.user.bean;

public class TipData {

    public VersionData ext;
    public String type;

    public VersionData getExt() {
        return this.ext;
    }

    public String getType() {
        return this.type;
    }

    public void setExt(VersionData ext) {
        this.ext = ext;
    }

    public void setType(String type) {
        this.type = type;
    }
}
