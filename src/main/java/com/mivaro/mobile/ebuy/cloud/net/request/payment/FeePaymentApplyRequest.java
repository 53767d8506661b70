/*
 * Submits a bill payment application with ten caller-supplied values to the host in
 * EnvConfig.getVcsUrl(). The fields start as empty strings, and setApplyInfo overwrites all of
 * them at once. getParams sends each one after the fixed storeId, in the same order the setter
 * takes them.
 */
package com.mivaro.mobile.ebuy.cloud.net.request.payment;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 申请缴费
 */
public class FeePaymentApplyRequest extends BaseRequest {

    /**
     * Because of these empty-string defaults, if setApplyInfo is never called every value is sent
     * as an empty string rather than null.
     */
    private String model = "";
    private String chargeAccount = "";
    private String payAmount = "";
    private String accountNo = "";
    private String customerName = "";
    private String contractNo = "";
    private String beginDate = "";
    private String endDate = "";
    private String accountTerm = "";
    private String payPwd = "";

    public FeePaymentApplyRequest(HttpResponseHandler responseHandler) {
        super(responseHandler);
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getVcsUrl();
    }

    /**
     * Replaces all ten fields in one call with no checks, so passing null here undoes the empty
     * default for that field. The payment password is held as plain text in this object until it
     * is sent.
     */
    public void setApplyInfo(String model, String chargeAccount, String payAmount, String accountNo, String customerName, String contractNo, String beginDate, String endDate, String accountTerm, String payPwd) {
        this.model = model;
        this.chargeAccount = chargeAccount;
        this.payAmount = payAmount;
        this.accountNo = accountNo;
        this.customerName = customerName;
        this.contractNo = contractNo;
        this.beginDate = beginDate;
        this.endDate = endDate;
        this.accountTerm = accountTerm;
        this.payPwd = payPwd;
    }

    @Override
    public String getPath() {
        return "SNiPhoneAppFeePaymentApplyView";
    }

    /**
     * Produces eleven pairs: the store id first, then one pair per field under the field's own
     * name.
     */
    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new ParamPair("storeId", "10052"));
        pairs.add(new ParamPair("model", model));
        pairs.add(new ParamPair("chargeAccount", chargeAccount));
        pairs.add(new ParamPair("payAmount", payAmount));
        pairs.add(new ParamPair("accountNo", accountNo));
        pairs.add(new ParamPair("customerName", customerName));
        pairs.add(new ParamPair("contractNo", contractNo));
        pairs.add(new ParamPair("beginDate", beginDate));
        pairs.add(new ParamPair("endDate", endDate));
        pairs.add(new ParamPair("accountTerm", accountTerm));
        pairs.add(new ParamPair("payPwd", payPwd));

        return pairs;
    }

}
