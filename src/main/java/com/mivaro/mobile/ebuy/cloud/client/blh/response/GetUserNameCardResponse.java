/*
 * Wraps a single UserNameCard with the inherited status fields. toString puts the parent's string
 * after the card's.
 */
package com.mivaro.mobile.ebuy.cloud.client.blh.response;

public class GetUserNameCardResponse extends BlhResponse {

    private UserNameCard nameCard;

    public UserNameCard getNameCard() {
        return nameCard;
    }

    public void setNameCard(UserNameCard nameCard) {
        this.nameCard = nameCard;
    }

    @Override
    public String toString() {
        return "GetUserNameCardResponse [nameCard=" + nameCard
                + ", super.toString()=" + super.toString() + "]";
    }

   
}
