/*
 * Requests a product's detailed description for one shop from the main HTTP host.
 * setProductDescArgs fills the product code, product ID and shop code. getParams sends them after
 * fixed storeId and catalogId values under the SNiPhoneAppProductDescView path.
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
 * 商品详描
 */
public class ProductDescRequest extends BaseRequest {
    /**
     * These are set only through setProductDescArgs. Its argument order (code, ID, shop) differs
     * from the field order here, so match callers to the parameter names.
     */
    private String shopCode, productCode, productId;

    public ProductDescRequest(HttpResponseHandler handler) {
        super(handler);
    }

    @Override
    public String getBaseUrl()
    {
        return EnvConfig.getInstance().getHttpHostName();
    }

    /**
     * 商品详描
     *
     * @param productCode  产品编码
     * @param productId    产品ID
     * @param shopCode     店铺编码
     */
    public void setProductDescArgs(String productCode, String productId, String shopCode) {
        this.productCode = productCode;
        this.productId = productId;
        this.shopCode = shopCode;
    }

    @Override
    public String getPath() {
        return "SNiPhoneAppProductDescView";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Parameters are appended in a fixed order: store, catalog, code, ID, shop.
        params.add(new ParamPair("storeId", "10052"));
        params.add(new ParamPair("catalogId", "10051"));
        params.add(new ParamPair("productCode", productCode));
        params.add(new ParamPair("productId", productId));
        params.add(new ParamPair("shopCode", shopCode));
        return params;
    }
}
