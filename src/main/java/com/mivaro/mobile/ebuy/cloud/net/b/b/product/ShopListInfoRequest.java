/*
 * Requests the list of shops that offer a product in a city from the main HTTP host.
 * setShopListArgs stores the code, product ID and city code. getParams sends them with fixed
 * catalogId and storeId values under the SNiPhoneAppShopListInfoCmd path.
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
 * 商品多供应商
 */
public class ShopListInfoRequest extends BaseRequest {

    /**
     * These are filled only by setShopListArgs. Its first argument lands in productCode and is
     * sent under that name.
     */
    private String cityCode, productCode, productId;

    public ShopListInfoRequest(BaseResponseHandler handler) {
        super(handler);
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getHttpHostName();
    }

    /**
     * 多供应商
     *
     * @param code      分类ID
     * @param productId 产品ID
     * @param cityCode  城市编码
     */
    public void setShopListArgs(String code, String productId, String cityCode) {
        this.productCode = code;
        this.productId = productId;
        this.cityCode = cityCode;
    }

    @Override
    public String getPath() {
        return "SNiPhoneAppShopListInfoCmd";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Caller values come first and the fixed catalog and store values last. Nulls are passed
        // into ParamPair without any check.
        params.add(new ParamPair("productCode", productCode));
        params.add(new ParamPair("productId", productId));
        params.add(new ParamPair("cityCode", cityCode));
        params.add(new ParamPair("catalogId", "10051"));
        params.add(new ParamPair("storeId", "10052"));
        return params;
    }
}
