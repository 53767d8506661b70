/*
 * Holds a count as a string, reached through the accessors getNewBlogCount and setNewBlogCount.
 */
package com.mivaro.mobile.ebuy.cloud.client.blh.response;

public class GetNewBlogCountResponse extends BlhResponse {

    private String count;

    public String getNewBlogCount() {
        return count;
    }

    public void setNewBlogCount(String count) {
        this.count = count;
    }

}
