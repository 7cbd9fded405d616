/*
 * Carries four int values and a link string through plain getters and setters with no checks; an
 * instance never filled reports 0 for every count and null for link.
 */
package com.sd.tongzhuo.user.bean;

public class InviteRuleBean {
    /**
     * giveMinutes, both code counts and id are primitives, so a missing value cannot be told apart
     * from a real 0.
     */
    public int giveMinutes;
    public int id;
    public String link;
    public int noVipCodeCount;
    public int vipCodeCount;

    public int getGiveMinutes() {
        return this.giveMinutes;
    }

    public int getId() {
        return this.id;
    }

    public String getLink() {
        return this.link;
    }

    public int getNoVipCodeCount() {
        return this.noVipCodeCount;
    }

    public int getVipCodeCount() {
        return this.vipCodeCount;
    }

    public void setGiveMinutes(int giveMinutes) {
        this.giveMinutes = giveMinutes;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setNoVipCodeCount(int noVipCodeCount) {
        this.noVipCodeCount = noVipCodeCount;
    }

    public void setVipCodeCount(int vipCodeCount) {
        this.vipCodeCount = vipCodeCount;
    }
}
