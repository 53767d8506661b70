/*
 * Requests a product's attribute list from the main HTTP host. The caller sets the product code
 * and ID through setProductCodeAndId. getParams combines them with fixed storeId and catalogId
 * values under the SNiPhoneAppProductAttrView path.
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
 * 商品参数(商品属性)
 */
public class ProductAttrRequest extends BaseRequest {
    /**
     * Both fields stay null until setProductCodeAndId is called. getParams does no check, so the
     * setter must come first.
     */
    private String productCode, productId;

    public ProductAttrRequest(HttpResponseHandler handler) {
        super(handler);
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getHttpHostName();
    }

    /**
     * 商品参数
     *
     * @param productCode 分类ID
     * @param productId   产品ID
     */
    public void setProductCodeAndId(String productCode, String productId) {
        this.productCode = productCode;
        this.productId = productId;

    }

    @Override
    public String getPath() {
        return "SNiPhoneAppProductAttrView";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new ParamPair("storeId", "10052"));
        // catalogId is fixed here, like storeId, and is not supplied by the caller.
        params.add(new ParamPair("catalogId", "10051"));
        params.add(new ParamPair("productCode", productCode));
        params.add(new ParamPair("productId", productId));

        return params;
    }
}
