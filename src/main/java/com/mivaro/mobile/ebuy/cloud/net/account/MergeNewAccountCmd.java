/*
 * Builds the SNMTMergeNewAccountCmd request, which runs in two modes held in actionType: asking
 * for a verify code for a register id, or submitting the full registration with passwords and card
 * details. Whichever setter runs last picks the mode, since setRegisterId sets actionType and
 * setRegisterInfo clears it. getParams joins the fields into a query-style string, encrypts it
 * with PbeDesCipher under the key bytes, and sends the hex text as the single encryptMT pair
 * beside storeId.
 */
package com.mivaro.mobile.ebuy.cloud.net.account;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.utils.PbeDesCipher;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class MergeNewAccountCmd extends BaseRequest {

    private String registerId;
    private String registerPassword;
    private String registerPasswordVerify;
    private String cardNum;
    private String mbrcardPsw;
    private String validateCode;
    /**
     * Non-empty selects the verify-code mode in getParams; null selects full registration.
     */
    private String actionType;

    byte[] scratchA = null;
    byte[] scratchB = null;
    byte[] encryptedPassword = null;
    byte[] encryptedPasswordVerify = null;

    /**
     * Key bytes handed to PbeDesCipher.encrypt together with the SNMTMergeNewAccount name.
     */
    byte[] key = "SALT_KEY".getBytes();

    public MergeNewAccountCmd(HttpResponseHandler handler) {
        super(handler);
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getHttpsHostName();
    }

    public void setRegisterId(String email) {
        this.registerId = email;
        actionType = "sendVerifyCode";
    }

    public void setRegisterInfo(String registerId, String registerPassword, String registerPasswordVerify,
            String cardNum,
            String mbrcardPsw, String validateCode) {
        this.registerId = registerId;
        this.registerPassword = registerPassword;
        this.registerPasswordVerify = registerPasswordVerify;
        this.cardNum = cardNum;
        this.mbrcardPsw = mbrcardPsw;
        this.validateCode = validateCode;

        // trim() needs both password arguments to be non-null, or this setter throws a
        // NullPointerException after the fields are set but before actionType is cleared, leaving
        // the earlier mode in place.
        encryptedPassword = this.registerPassword.trim().getBytes();
        encryptedPasswordVerify = this.registerPasswordVerify.trim().getBytes();
        actionType = null;
    }

    @Override
    public String getPath() {
        return "SNMTMergeNewAccountCmd";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new ParamPair("storeId", "10052"));

        StringBuffer sb = new StringBuffer();
        // Example: after setRegisterId("u1") the plain text is
        // registerId=u1&actionType=sendVerifyCode; values are joined as given, with no escaping,
        // and the full mode always adds client=SN_ANDROID.
        if (!TextUtils.isEmpty(actionType)) {
            sb.append("registerId").append("=").append(registerId).append("&");
            sb.append("actionType").append("=").append(actionType);
        } else {
            sb.append("registerId").append("=").append(registerId).append("&");

            sb.append("registerPassword").append("=").append(registerPassword).append("&");
            sb.append("registerPasswordVerify").append("=").append(registerPasswordVerify).append("&");

            sb.append("client").append("=").append("SN_ANDROID").append("&");
            sb.append("cardNum").append("=").append(cardNum).append("&");
            sb.append("mbrcardPsw").append("=").append(mbrcardPsw).append("&");
            sb.append("validateCode").append("=").append(validateCode);
        }
        String inputStr = sb.toString();
        // the input holds passwords, so only its length is logged
        LogUtil.logMessage3(this, "inputStr============> length " + inputStr.length());

        try {
            byte[] finBytes = inputStr.getBytes();
            byte[] enBytes = PbeDesCipher.encrypt(finBytes, "SNMTMergeNewAccount", key);
            String hexString = PbeDesCipher.toHexString(enBytes);
            params.add(new ParamPair("encryptMT", hexString));
        } catch (Exception ex) {
            LogUtil.logMessage(this, ex.getMessage());
        }

        return params;
    }
}
