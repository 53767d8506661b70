/*
 * Sends an account-information query for an order and reports the outcome to the UI through the
 * handler. Call setParams before submit, because submit reads the stored values when it builds the
 * request. The response comes back through the JsonResponseHandler to onSuccess or onError. A
 * server or network error puts a text on the activity through setSelectedKey and sends 4865. A
 * good reply fills the public fields from the account list and then sends 4864.
 */
package com.mivaro.mobile.ebuy.cloud.lookup;

import android.os.Handler;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.model.AccountModel;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.request.payment.GetAccountInfoRequest;
import com.mivaro.mobile.ebuy.cloud.ui.service.PaymentHomeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 账户信息查询
 *
 */
public final class AccountInfoCallback implements DefaultJsonListener {

    /**
     * Wraps this object, so that the parsed reply comes back to onSuccess or onError below.
     */
    private JsonResponseHandler request = new JsonResponseHandler(this);

    private Handler handler;
    private PaymentHomeActivity activity;
    /**
     * onSuccess overwrites these public fields for each account entry, so afterwards they hold the
     * values of the last entry in the list.
     */
    public String customerName;
    public String payAmount;
    public String payMode;
    public String  contractNo;
    public String  beginDate;
    public String  endDate;
    public String  accountTerm;
    /**
     * The request values default to empty strings, so calling submit without setParams sends empty
     * values rather than nulls.
     */
    private String orderNo = "";
    private String payType = "";
    private String couponCode = "";
    private String cardNo = "";
    private String bankCode = "";
   
  
   
    public AccountInfoCallback(PaymentHomeActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * Each call builds a new request, so repeated calls send separate queries.
     */
    public void submit() {
        GetAccountInfoRequest getAccountInfoRequest = new GetAccountInfoRequest(request);
        getAccountInfoRequest.setAccountQuery(orderNo, payType, couponCode, cardNo, bankCode);
        getAccountInfoRequest.executeAsync();
    }

    public void setParams(String orderNo, String payType, String couponCode, String cardNo, String bankCode) {
     
        this.orderNo = orderNo;
        this.payType = payType;
        this.couponCode = couponCode;
        this.cardNo = cardNo;
        this.bankCode = bankCode;
       
    }

    @Override
    public void onSuccess(final Map<String, JSONDataHolder> map) {
        // A non-empty errorCode means the server refused; the code itself is passed to the
        // activity as the key to show.
        String errorCode = map.get("errorCode").getString();
        if (!TextUtils.isEmpty(errorCode)) {

            activity.setSelectedKey(errorCode);
            handler.sendEmptyMessage(4865);
            return;
        }

        // A missing or empty account list also fails with 4865. errorCode is null or empty at this
        // point, so that is what the activity receives.
        if (map.get("accountInfo") == null || map.get("accountInfo").getList().size() <= 0) {
            activity.setSelectedKey(errorCode);
            handler.sendEmptyMessage(4865);
            return;
        }

        List<Map<String, JSONDataHolder>> cardstate = map.get("accountInfo").getList();
        List<AccountModel> cards = new ArrayList<AccountModel>();
        int len = cardstate.size();
        for (int i = 0; i < len; ++i) {
           
            customerName=cardstate.get(i).get("customerName").getString();
            String balance=cardstate.get(i).get("balance").getString();
            payAmount=cardstate.get(i).get("payAmount").getString();
            //合同号
            contractNo=cardstate.get(i).get("contractNo").getString();
            //生效时间
            beginDate=cardstate.get(i).get("beginDate").getString();
            //失效时间
            endDate=cardstate.get(i).get("endDate").getString();
            //帐期
            accountTerm=cardstate.get(i).get("accountTerm").getString();
            // payMode comes from the top-level "model" key, not from the entry, so every entry
            // gets the same value.
            payMode=map.get("model").getString();          
           
            AccountModel model = new AccountModel();
            model.setAccountaccountTerm(accountTerm);
            model.setAccountbalance(balance);
            model.setAccountbeginDate(beginDate);
            model.setAccountcontractNo(contractNo);
            model.setAccountendDate(endDate);
            model.setAccountName(customerName);
            model.setAccountpayAmount(payAmount);
            model.setAccountPayMode(payMode);
            cards.add(model);
        }
        // The success message carries no payload.
        handler.sendEmptyMessage(4864);
    }

    @Override
    public void onError(final int errorCode, final String errorMsg) {
        // Network failures reuse 4865, the same message as server errors, but with a fixed retry
        // text.
        activity.setSelectedKey("网络异常或连接超时，请稍后再试！");
        handler.sendEmptyMessage(4865);
    }
}
