/*
 * Builds a product info request against EnvConfig's message URL. It sends the product id, product
 * code, city id and vendor code given to setProductArgs.
 */
package com.mivaro.mobile.ebuy.cloud.net.api.misc;

import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class ProductInfoRequest extends BaseRequest {

    private String productId, productCode,cityId,vendorCode;

    public ProductInfoRequest(HttpResponseHandler handler) {
        super(handler);
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getMsgHttpUrl();
    }

    /**设置参数
     * 
     * @param productIdAndCodeAndCity
     */
    public void setProductArgs(String... productIdAndCodeAndCity) {
        // Arguments are read by position: [0] product id, [1] product code, [2] city id, [3]
        // vendor code. Fewer than four throws ArrayIndexOutOfBoundsException, and any beyond the
        // fourth are ignored.
        productId = productIdAndCodeAndCity[0];
        productCode = productIdAndCodeAndCity[1];
        cityId = productIdAndCodeAndCity[2];
        vendorCode = productIdAndCodeAndCity[3];
    }

    @Override
    public String getPath() {
        return "mobile/getProductInfo.do";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // All four keys are always added in this order; each value stays null until setProductArgs
        // has run.
        params.add(new ParamPair("productId", productId));
        params.add(new ParamPair("productCode", productCode));
        params.add(new ParamPair("cityId", cityId));
        params.add(new ParamPair("vendorCode", vendorCode));
        return params;
    }
}
