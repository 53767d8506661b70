/*
 * Builds the cart sync sent before settlement. When setProductInfo has supplied a product, the
 * request describes that one item; otherwise it sends the stored cart from EditShoppingcartDao.
 * cShopFlag is sent in both cases, and setCshopFlag lets the stored-cart path set it without a
 * product.
 */
package com.mivaro.mobile.ebuy.cloud.net.checkout;

import com.mivaro.mobile.ebuy.cloud.db.dao.shoppingcart.EditShoppingcartDao;
import com.mivaro.mobile.ebuy.cloud.model.Product;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Sends the cart to the server before settlement: either the whole stored cart, or one product
 * bought directly (setProductInfo).
 */
public class CartSyncRequest extends BaseRequest {

    /**
     * A non-null product switches getParams to single-item mode. Nothing here resets it, so the
     * mode lasts for this object unless setProductInfo is called again with null.
     */
    private Product product;
    private String productCode;
    private String cshopFlag;

	public CartSyncRequest(HttpResponseHandler handler) {
		super(handler);
	}

	@Override
	public String getBaseUrl() {
		return EnvConfig.getInstance().getHttpsHostName();
	}

	@Override
	public String getPath() {
		return "SNMobileShoppingCartSync";
	}

    /**
     * Settles the given product alone instead of the stored cart.
     */
    public void setProductInfo(Product product, String productCode, String cshopFlag) {
        this.product = product;
        this.productCode = productCode;
        this.cshopFlag = cshopFlag;
    }

    public void setCshopFlag(String cshopFlag) {
        this.cshopFlag = cshopFlag;
    }

	@Override
	public List<NameValuePair> getParams() {
        List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
        paramsList.add(new BasicNameValuePair("storeId", "10052"));
        paramsList.add(new BasicNameValuePair("catalogId", "10051"));
        paramsList.add(new BasicNameValuePair("cShopFlag", cshopFlag));
        if (product != null) {
            paramsList.add(new BasicNameValuePair("productId", product.getProductId()));
            paramsList.add(new BasicNameValuePair("partNumber", productCode));
            paramsList.add(new BasicNameValuePair("supplierCode", product.getSupplierCode()));
            paramsList.add(new BasicNameValuePair("cityId", product.getCityCode()));
        } else {
            // The cart is read when the parameters are built, not when the request is created, so
            // edits made in between are included; its toString() text is what gets sent.
            paramsList.add(new BasicNameValuePair("cartInfo", EditShoppingcartDao.getInstance().queryAndGetData("false").toString()));
        }
		return paramsList;
	}

}
