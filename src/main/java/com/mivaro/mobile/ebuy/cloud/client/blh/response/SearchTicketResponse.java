/*
 * Ticket search response that exposes a public list of Coupon entries, each with a type and a
 * name.
 */
package com.mivaro.mobile.ebuy.cloud.client.blh.response;

import java.util.List;

public class SearchTicketResponse extends BlhResponse {
    public List<Coupon> couponList;

    public static class Coupon {
        public String couponType;
        public String couponName;
    }
}
