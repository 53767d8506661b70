package com.mivaro.mobile.ebuy.cloud.net.api.request.review;

import com.mivaro.mobile.ebuy.cloud.net.handler.ResponseHandler2;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Submits a product review: star rating, text and the reviewer shown with it.
 */
public class SubmitReviewRequest extends BaseRequest {

    private String catentryId;
    private String sellerCode;
    private String star;
    private String content;
    private String buyPrice;
    private String nickName;
    private String headLink;
    private String userId;
    private String reviewsubject;

    public SubmitReviewRequest(ResponseHandler2 handler) {
        super(handler);
    }

    @Override
    public String getUrl2() {
        return EnvConfig.getInstance().getCurrentReviewUrl();
    }

    @Override
    public String getPath() {
        return "submitReview.htm?";
    }

    public void setReviewArgs(String catentryId, String sellerCode, String star, String content, String buyPrice, String nickName, String headLink, String userId, String reviewsubject) {
        this.catentryId = catentryId;
        this.sellerCode = sellerCode;
        this.star = star;
        this.content = content;
        this.buyPrice = buyPrice;
        this.nickName = nickName;
        this.headLink = headLink;
        this.userId = userId;
        this.reviewsubject = reviewsubject;
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("catentryId", catentryId));
        params.add(new BasicNameValuePair("sellerCode", sellerCode));
        params.add(new BasicNameValuePair("star", star));
        params.add(new BasicNameValuePair("content", content));
        params.add(new BasicNameValuePair("buyPrice", buyPrice));
        params.add(new BasicNameValuePair("nickName", nickName));
        params.add(new BasicNameValuePair("headLink", headLink));
        params.add(new BasicNameValuePair("userId", userId));
        params.add(new BasicNameValuePair("reviewsubject", reviewsubject));
        return params;
    }
}
