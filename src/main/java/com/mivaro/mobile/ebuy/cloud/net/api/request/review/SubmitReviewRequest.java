/*
 * Packs one product review into nine form parameters and sends them to the review host from
 * EnvConfig rather than to the shop hosts the other requests use. setReviewArgs must be called
 * before getParams; until then every parameter is null.
 */
package com.mivaro.mobile.ebuy.cloud.net.api.request.review;

import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Submits the evaluation of a bought product (GoodsEvaluateActivity through ReviewSubmitter): the
 * goods score and text, the order item, anonymity, the order, the three shop scores and the product.
 */
public class SubmitReviewRequest extends BaseRequest {

    /**
     * Scores are held as text, exactly as the caller formatted them.
     */
    private String goodsScore;
    private String content;
    private String orderItemId;
    private String anonymous;
    private String orderId;
    private String serviceScore;
    private String deliveryScore;
    private String logisticsScore;
    private String productCode;

    public SubmitReviewRequest(HttpResponseHandler handler) {
        super(handler);
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getCurrentReviewUrl();
    }

    @Override
    public String getPath() {
        return "submitReview.htm?";
    }

    /**
     * All nine arguments are strings taken by position. Swapping two of them, such as serviceScore
     * and deliveryScore, still compiles and sends the wrong values. Scores and the anonymous flag
     * pass through as given, with no range or format check here.
     */
    public void setReviewArgs(String goodsScore, String content, String orderItemId, String anonymous, String orderId,
                              String serviceScore, String deliveryScore, String logisticsScore, String productCode) {
        this.goodsScore = goodsScore;
        this.content = content;
        this.orderItemId = orderItemId;
        this.anonymous = anonymous;
        this.orderId = orderId;
        this.serviceScore = serviceScore;
        this.deliveryScore = deliveryScore;
        this.logisticsScore = logisticsScore;
        this.productCode = productCode;
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Each field becomes a parameter of the same name, in the order setReviewArgs takes them.
        params.add(new BasicNameValuePair("goodsScore", goodsScore));
        params.add(new BasicNameValuePair("content", content));
        params.add(new BasicNameValuePair("orderItemId", orderItemId));
        params.add(new BasicNameValuePair("anonymous", anonymous));
        params.add(new BasicNameValuePair("orderId", orderId));
        params.add(new BasicNameValuePair("serviceScore", serviceScore));
        params.add(new BasicNameValuePair("deliveryScore", deliveryScore));
        params.add(new BasicNameValuePair("logisticsScore", logisticsScore));
        params.add(new BasicNameValuePair("productCode", productCode));
        return params;
    }
}
