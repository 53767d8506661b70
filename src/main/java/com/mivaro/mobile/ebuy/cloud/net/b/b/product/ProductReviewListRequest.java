/*
 * Queries one page of reviews for a product from the review host. setReviewQuery stores the page
 * number, product identifiers and review type. getParams sends them with a fixed page size and a
 * supportCStore flag under product_review.htm.
 */
package com.mivaro.mobile.ebuy.cloud.net.b.b.product;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.net.handler.BaseResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 商品评论列表
 */
public class ProductReviewListRequest extends BaseRequest {
    /**
     * These are null until setReviewQuery runs. Values are sent as given, with no parsing or range
     * check.
     */
    private String partNumbers, currentPage, reviewType;

    public ProductReviewListRequest(BaseResponseHandler handler) {
        super(handler);
    }

    @Override
    public String getBaseUrl()
    {
        return EnvConfig.getInstance().getCurrentReviewUrl();
    }

    /**
     * 查询商品评论
     *
     * @param currentPage 当前页数
     * @param partNumbers 产品ID
     * @param userId      用户号码(未使用)
     * @param reviewType  评论类型 0是<全部> 1是<晒单> 2是<短评> 3是<追评>
     */
    public void setReviewQuery(String currentPage, String partNumbers, String userId, String reviewType) {
        this.partNumbers = partNumbers;
        this.currentPage = currentPage;
        this.reviewType = reviewType;
    }

    @Override
    public String getPath() {
        return "product_review.htm";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new ParamPair("partNumbers", partNumbers));
        params.add(new ParamPair("currentPage", currentPage));
        // The page size is fixed, so callers change only currentPage to move through the results.
        params.add(new ParamPair("pageSize", "10"));
        params.add(new ParamPair("reviewType", reviewType));
        params.add(new ParamPair("supportCStore", "1"));
        return params;
    }

}
