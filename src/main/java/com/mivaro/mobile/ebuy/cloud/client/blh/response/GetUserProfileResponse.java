/*
 * Wraps one UserProfile together with the inherited BlhResponse status fields.
 */
package com.mivaro.mobile.ebuy.cloud.client.blh.response;

public class GetUserProfileResponse extends BlhResponse {

    private UserProfile userProfile;

    /**
     * Although the accessors are named getNameCard and setNameCard, they read and write the
     * userProfile field.
     */
    public UserProfile getNameCard() {
        return userProfile;
    }

    public void setNameCard(UserProfile userProfile) {
        this.userProfile = userProfile;
    }

    @Override
    public String toString() {
        return "GetUserProfileResponse [userProfile=" + userProfile
                + ", super.toString()=" + super.toString() + "]";
    }

   
}
