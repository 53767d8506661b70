/*
 * Ticket lookup response that adds a coupon type and a coupon amount, both strings, to the
 * BlhResponse status fields.
 */
package com.mivaro.mobile.ebuy.cloud.client.blh.response;

public class GetTicketInfoResponse extends BlhResponse {
    private String couponType;
    private String couponAmout;
    public String getCouponAmout() {
        return couponAmout;
    }
    public String getCouponType() {
        return couponType;
    }
    public void setCouponAmout(String couponAmout) {    
        this.couponAmout = couponAmout;
    }
    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }
    @Override
    public String toString() {
        // Embeds BlhResponse's own toString, so the status fields appear nested after the coupon
        // fields.
        return "GetTicketInfoResponse [couponType=" + couponType
                + ",couponAmout=" + couponAmout
                + ", super.toString()=" + super.toString() + "]";
    }

   
}
