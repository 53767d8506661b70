/*
 * Holds one eagerly created, process-wide instance of payment SDK state: a result code, user
 * identity fields, quick-payment flags and navigation class names, each filled in through its own
 * setter. cashierUpdate then pushes the current result and a fresh snapshot map of the user and
 * quick-payment fields to the registered CashierInterface, so setCashierInterface must run before
 * any cashierUpdate call.
 */
package com.mivaro.mobile.paysdk.core;

import java.util.HashMap;
import java.util.Map;

public class SDKStateManager{

    private static SDKStateManager instance = new SDKStateManager();

    public static enum SDKResult{SUCCESS, FAILURE, ABORT, NEEDLOGON, ERROR}

    private CashierInterface cashierInterface;

    private SDKResult sdkResult;

    private String idCardNum;
    private String userName;
    private String authFlag;

    private String classNameFromWhere;
    private String classNameToWhere;

    // quick payment
    private String bindingCellPhone;//绑定银行卡的手机号码
    private boolean isActivated;//填写金额的界面是否需要激活
    private boolean isFirstQuickPayment;//是否首次绑定银行卡

    public static SDKStateManager getInstance() {
        return instance;
    }

    /**
     * Builds a new map on each call with six keys; the booleans are boxed, unset strings go in as
     * null, and the class names and result are left out.
     */
    private  Map<String,Object> getResultMap() {

        Map<String,Object> resultMap = new HashMap<String,Object>();

        resultMap.put("bindingCellPhone", bindingCellPhone);
        resultMap.put("isActivated", isActivated);
        resultMap.put("isFirstQuickPayment", isFirstQuickPayment);
        resultMap.put("authFlag", authFlag);
        resultMap.put("userName", userName);
        resultMap.put("idCardNum", idCardNum);

        return resultMap;
    }

    public void cashierUpdate() {
        // The result travels as a separate argument, not in the map; with no callback registered
        // this call throws NullPointerException.
        cashierInterface.onCashierUpdate(sdkResult,getResultMap());
    }

    public void setActivated(boolean isActivated) {
        this.isActivated = isActivated;
    }

    public void setAuthFlag(String authFlag) {
        this.authFlag = authFlag;
    }

    public void setBindingCellPhone(String bindingCellPhone) {
        this.bindingCellPhone = bindingCellPhone;
    }

    public void setCashierInterface(CashierInterface cashierInterface) {
        this.cashierInterface = cashierInterface;
    }

    public void setClassNameFromWhere(String classNameFromWhere) {
        this.classNameFromWhere = classNameFromWhere;
    }

    public void setClassNameToWhere(String classNameToWhere) {
        this.classNameToWhere = classNameToWhere;
    }

    public void setFirstQuickPayment(boolean isFirstQuickPayment) {
        this.isFirstQuickPayment = isFirstQuickPayment;
    }

    public void setIdCardNum(String idCardNum) {
        this.idCardNum = idCardNum;
    }

    public void setSdkResult(SDKResult sdkResult) {
        this.sdkResult = sdkResult;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
