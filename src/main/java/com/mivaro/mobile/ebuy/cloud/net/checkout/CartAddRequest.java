/*
 * Turns a positional string array into add-to-cart parameters. The first element picks the add
 * type, and that type decides which later elements are read and under which names. The last
 * element is always sent as the supplier code, whatever the array's length.
 */
package com.mivaro.mobile.ebuy.cloud.net.checkout;

import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Adds a product to the cart. The first argument is the add type: "0" plain product, "1" with
 * accessories, "2" small package, "5" group buy, "6" rush buy; the rest depend on the type.
 */
public class CartAddRequest extends BaseRequest {

    private String[] cartParams;

	public CartAddRequest(HttpResponseHandler handler) {
		super(handler);
	}

	@Override
	public String getBaseUrl() {
		return EnvConfig.getInstance().getHttpsHostName();
	}

	@Override
	public String getPath() {
		return "SNMobileShoppingCartAdd";
	}

    /**
     * "0": type, productId, supplierCode; "1": type, productId, accessory ids ("a&b&"),
     * supplierCode; "2": type, productId, productCode, supplierCode; "5": type, group buy id,
     * supplierCode; "6": type, productId, rush id, cityCode, supplierCode.
     */
    public void setCartParams(String[] cartParams) {
        this.cartParams = cartParams;
    }

	@Override
	public List<NameValuePair> getParams() {
        List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
        paramsList.add(new BasicNameValuePair("storeId", "10052"));
        paramsList.add(new BasicNameValuePair("catalogId", "10051"));
        // cartParams must be set and its first element non-null, or this throws
        // NullPointerException. An array shorter than its type needs throws
        // ArrayIndexOutOfBoundsException.
        String type = cartParams[0];
        paramsList.add(new BasicNameValuePair("addType", type));
        // Example: {"5","g1","s1"} gives addType=5, groupBuyId=g1 and supplierCode=s1 from index
        // 2.
        if (type.equals("5")) {
            paramsList.add(new BasicNameValuePair("groupBuyId", cartParams[1]));
        } else {
            paramsList.add(new BasicNameValuePair("productId", cartParams[1]));
        }
        // Types 0 and 5 add nothing in this chain. Example: {"6","p1","r1","c1","s1"} gives
        // productId=p1, rushActId=r1, cityId=c1, then supplierCode=s1 from index 4.
        if (type.equals("1")) {
            paramsList.add(new BasicNameValuePair("accessoryIds", cartParams[2]));
        } else if (type.equals("2")) {
            paramsList.add(new BasicNameValuePair("partNumber", cartParams[2]));
        } else if (type.equals("6")) {
            paramsList.add(new BasicNameValuePair("rushActId", cartParams[2]));
            paramsList.add(new BasicNameValuePair("cityId", cartParams[3]));
        }
        paramsList.add(new BasicNameValuePair("supplierCode", cartParams[cartParams.length - 1]));
		return paramsList;
	}

}
