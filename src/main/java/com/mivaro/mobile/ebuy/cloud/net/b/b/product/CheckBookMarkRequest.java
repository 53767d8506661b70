/*
 * Asks the main HTTP host whether a product from a given shop is already bookmarked.
 * setProductIdAndShopCode stores the two identifiers, and getParams sends them with a fixed
 * storeId under the SNMTCheckBookMarkView path.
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
 * 检查是否已经加入书签
 */
public class CheckBookMarkRequest extends BaseRequest {
    private String productId, shopCode;

    public CheckBookMarkRequest(HttpResponseHandler handler) {
        super(handler);
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getHttpHostName();
    }

    /**
     * Call this before the request is sent, because getParams reads both fields at that moment and
     * has no defaults for them.
     */
    public void setProductIdAndShopCode(String productId, String shopCode) {
        this.productId = productId;
        this.shopCode = shopCode;
    }

    @Override
    public String getPath() {
        return "SNMTCheckBookMarkView";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new ParamPair("storeId", "10052"));
        params.add(new ParamPair("productId", productId));
        params.add(new ParamPair("shopCode", shopCode));
        return params;
    }
}
