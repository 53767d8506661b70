/*
 * Records a product as not of interest to the user. The caller sets the product code, product ID
 * and city code through setInterestItem. getParams later reads those fields into form parameters,
 * which go to the base URL from EnvConfig's getVcsUrl under a fixed command path.
 */
package com.mivaro.mobile.ebuy.cloud.net.b.b.product;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 手机策略(商品不感兴趣)
 */
public class AddInterestItemRequest extends BaseRequest {
    /**
     * These stay null until setInterestItem runs. getParams passes them on as they are, so a
     * request built before the setter carries pairs with null values.
     */
    private String cityCode, productCode, productId;

    public AddInterestItemRequest(HttpResponseHandler handler) {
        super(handler);
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getVcsUrl();
    }

    /**
     * 设置不心仪商品参数
     *
     * @param productCode 分类ID
     * @param productId   产品ID
     * @param cityCode    城市编码
     */
    public void setInterestItem(String productCode, String productId, String cityCode) {
        this.productCode = productCode;
        this.productId = productId;
        this.cityCode = cityCode;
    }

    @Override
    public String getPath() {
        return "SNiPhoneAppInterestItemAddpp";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new ParamPair("productCode", productCode));
        params.add(new ParamPair("productId", productId));
        params.add(new ParamPair("cityCode", cityCode));
        // storeId is a fixed value and does not come from the caller, unlike the three fields
        // above it.
        params.add(new ParamPair("storeId", "10052"));
        return params;
    }
}
