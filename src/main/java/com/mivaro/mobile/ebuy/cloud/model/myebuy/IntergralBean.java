/*
 * Holds two member-grade values as strings, with plain getters and setters; the setters store
 * whatever they are given, null included, and nothing is checked or converted.
 */
package com.mivaro.mobile.ebuy.cloud.model.myebuy;

public class IntergralBean {
    /**
     * achievement	Integer	否	会员等级标识：1-普通会员、2-银会员、3-金会员
     * actAchive	String	否	下一等级	eg.4000积分
     */
    private String achievement;
    private String actAchive;

    public String getAchievement() {
        return achievement;
    }

    public String getActAchive() {
        return actAchive;
    }

    public void setAchievement(String achievement) {
        this.achievement = achievement;
    }

    public void setActAchive(String actAchive) {
        this.actAchive = actAchive;
    }
}
