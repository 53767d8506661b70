/*
 * Pairs a profile type with its value as two nullable strings; with only the implicit constructor,
 * both stay null until their setters run.
 */
package com.mivaro.mobile.ebuy.cloud.db.bean;

public class UserProfile {

    private String profileType;
    private String profileValue;

    public String getProfileType() {
        return profileType;
    }

    public String getProfileValue() {
        return profileValue;
    }

    public void setProfileType(String profileType) {
        this.profileType = profileType;
    }

    public void setProfileValue(String profileValue) {
        this.profileValue = profileValue;
    }

}
