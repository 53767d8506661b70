/*
 * Queries the shopping cart by sending the cart contents stored on the device. setQueryArgs stores
 * an isMerge flag and a cart key. getParams then reads the cart data for that key from
 * EditShoppingcartDao and sends its string form as cartInfo, along with fixed support flags. The
 * request targets the HTTPS host name from EnvConfig.
 */
package com.mivaro.mobile.ebuy.cloud.net.checkout;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.db.dao.shoppingcart.EditShoppingcartDao;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class ShoppingCartQueryRequest extends BaseRequest {

    private String isMerge;
    private String cartKey;

	public ShoppingCartQueryRequest(HttpResponseHandler handler) {
		super(handler);
	}

	@Override
	public String getBaseUrl() {
		return EnvConfig.getInstance().getHttpsHostName();
	}

    public void setQueryArgs(String isMerge, String cartKey) {
        this.isMerge = isMerge;
        this.cartKey = cartKey;
    }

	@Override
	public String getPath() {
		return "SNMobileShoppingCartQuery";
	}

	@Override
	public List<NameValuePair> getParams() {
        List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
        paramsList.add(new ParamPair("storeId", "10052"));
        paramsList.add(new ParamPair("isMerge", isMerge));
        paramsList.add(new ParamPair("supportPackage", "1"));
        paramsList.add(new ParamPair("supportSunPack", "0"));
        paramsList.add(new ParamPair("supportCheck", "1"));
        paramsList.add(new ParamPair("supportCShop", "1"));
        // queryAndGetData is called here and again for the log line, so the DAO is queried twice
        // for each getParams call. The logged text can differ from the sent text if the cart
        // changes in between.
        paramsList.add(new ParamPair("cartInfo", EditShoppingcartDao.getInstance().queryAndGetData(cartKey).toString()));
        LogUtil.logMessage2(this,"queryAndGetData=====getPostParams=====>"+ EditShoppingcartDao.getInstance().queryAndGetData(cartKey).toString() );
		return paramsList;
	}

}
