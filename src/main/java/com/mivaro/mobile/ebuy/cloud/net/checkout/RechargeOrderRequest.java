/*
 * Creates recharge orders in two shapes, chosen by the orderType given at construction: "PHONE"
 * for a mobile top-up, and any other value for an account-based charge. The same string test
 * drives three steps. setOrderParams decides which fields the positional arguments fill, getPath
 * picks the endpoint, and getParams picks which fields are sent, so the three stay in step only
 * while they test the same value. Both shapes read the customer number from UserSessionManager
 * when the parameters are built. They go to the SSL base URL with a 90000 timeout.
 */
package com.mivaro.mobile.ebuy.cloud.net.checkout;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RechargeOrderRequest extends BaseRequest {

    private String orderType;

    private String payAmount;//支付金额

    private String mobileNum;//手机号码
    private String fillMoney;//充值面值
    private String ispType;//运营商类型
    private String provinceId;//充值省份代码
    private String providerNo;//充值地代码

    private String modelId;
    private String chargeAccount;//充值账号
    private String customerName;//账号姓名
    private String contractNo;//账单号/合同号
    private String beginDate;//账号起始账期
    private String endDate;//账号截至账期
    private String accountTerm;//账单月份

	public RechargeOrderRequest(HttpResponseHandler handler, String orderType) {
		super(handler);
        this.orderType = orderType;
	}

	@Override
	public String getBaseUrl() {
		return EnvConfig.getInstance().getSslBaseUrl();
	}

    /**
     * Arguments are positional, and how many are read depends on orderType. PHONE reads indexes 0
     * to 5 in the order payAmount, mobileNum, fillMoney, ispType, provinceId, providerNo. Every
     * other type reads indexes 0 to 7, starting with payAmount and modelId. Passing fewer throws
     * ArrayIndexOutOfBoundsException, and any extras are ignored. The fields of the shape not
     * chosen stay null.
     */
    public void setOrderParams(String... strings) {
        if (orderType.equals("PHONE")) {
            payAmount = strings[0];
            mobileNum = strings[1];
            fillMoney = strings[2];
            ispType = strings[3];
            provinceId = strings[4];
            providerNo = strings[5];
        } else {
            payAmount = strings[0];
            modelId = strings[1];
            chargeAccount = strings[2];
            customerName = strings[3];
            contractNo = strings[4];
            beginDate = strings[5];
            endDate = strings[6];
            accountTerm = strings[7];
        }
    }

	@Override
	public String getPath() {
		return orderType.equals("PHONE") ?
                "SNMTCreateYinLianOrderpp" : "SNMTChargeUnionPayOrderpp";
	}

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
        // orderType must be non-null here and in getPath, since equals is called on it. Neither
        // branch trims its values, so they are sent exactly as setOrderParams stored them.
        if (orderType.equals("PHONE")) {
            paramsList.add(new BasicNameValuePair("storeId", "10052"));
            paramsList.add(new BasicNameValuePair("partner", "SN_ANDROID"));
            paramsList.add(new BasicNameValuePair("mobileNum", mobileNum));
            paramsList.add(new BasicNameValuePair("fillMoney", fillMoney));
            paramsList.add(new BasicNameValuePair("payAmount", payAmount));
            paramsList.add(new BasicNameValuePair("ispType", ispType));
            paramsList.add(new BasicNameValuePair("provinceId", provinceId));
            paramsList.add(new BasicNameValuePair("providerNo", providerNo));
            paramsList.add(new BasicNameValuePair("custNO", UserSessionManager.getInstance().getProfileId()));
            paramsList.add(new BasicNameValuePair("unionPayVersion", "2"));
        } else {
            paramsList.add(new BasicNameValuePair("storeId", "10052"));
            paramsList.add(new BasicNameValuePair("partner", "SN_ANDROID"));
            paramsList.add(new BasicNameValuePair("modelId", modelId));
            paramsList.add(new BasicNameValuePair("chargeAccount", chargeAccount));
            paramsList.add(new BasicNameValuePair("custNO", UserSessionManager.getInstance().getProfileId()));
            // Only customerName and contractNo use ParamPair, here with its two-argument
            // constructor. The other values are plain BasicNameValuePair entries.
            paramsList.add(new ParamPair("customerName", customerName));
            paramsList.add(new BasicNameValuePair("payAmount", payAmount));
            paramsList.add(new ParamPair("contractNo", contractNo));
            paramsList.add(new BasicNameValuePair("beginDate", beginDate));
            paramsList.add(new BasicNameValuePair("endDate", endDate));
            paramsList.add(new BasicNameValuePair("accountTerm", accountTerm));
            paramsList.add(new BasicNameValuePair("unionPayVersion", "2"));
        }
        return paramsList;
	}

	@Override
	protected int getTimeout() {
		return 90000;
	}

}
