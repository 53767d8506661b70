/*
 * Builds each step of the phone-based password reset flow for the SNMTRetrievePsw path, with all
 * inputs fixed at construction. getParams chooses the plain text by step, passes it through
 * encryptData, and sends the hex result as the data pair beside storeId. Because step is set only
 * in the constructor, each step of the flow needs a new instance.
 */
package com.mivaro.mobile.ebuy.cloud.net.account;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.utils.PbeDesCipher;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class RetrievePswCmd extends BaseRequest {

    private String cellPhone;
    private String code;
    private String uuid;
    /**
     * 1 checks phone and image code, 2 checks the validate code, 3 resets the password, 11 asks
     * for a resend; code serves as the image code in step 1 and the validate code in step 2.
     */
    private int step;
    private String password;

    public RetrievePswCmd(HttpResponseHandler handler, String cellPhone, String code, String uuid, int step,
            String password) {
        super(handler);
        this.cellPhone = cellPhone;
        this.code = code;
        this.uuid = uuid;
        this.step = step;
        this.password = password;
    }

    @Override
    public String getBaseUrl() {
        return EnvConfig.getInstance().getHttpsHostName();
    }

    /**
     * Returns the hex text of input encrypted by PbeDesCipher under the key bytes and the given
     * name, or an empty string if encryption throws.
     */
    public String encryptData(String input, String alg) {
        String output = "";
        try {
            byte[] key = "SALT_KEY".getBytes();
            byte[] finBytes = input.getBytes();
            byte[] enBytes = PbeDesCipher.encrypt(finBytes, alg, key);
            output = PbeDesCipher.toHexString(enBytes);
        } catch (Exception ex) {
            LogUtil.logMessage(this, ex.getMessage());
        }
        return output;
    }

    @Override
    public String getPath() {
        return "SNMTRetrievePsw";
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new ParamPair("storeId", "10052"));

        StringBuffer sb = new StringBuffer();
        if (step == 1) {
            sb.append("uuid=").append(uuid).append("&cellPhone=").append(cellPhone);
            sb.append("&imageCode=").append(code).append("&step=CHECK_CELLPHONE_IMAGECODE");
        } else if (step == 2) {
            // Example: step 2 with code 123456 gives validateCode=123456&step=CHECK_VALIDATECODE
            // before encryption.
            sb.append("validateCode=").append(code).append("&step=CHECK_VALIDATECODE");
        } else if (step == 3) {
            // The one password is sent as both password and passwordVerify, so the two always
            // match.
            sb.append("password=").append(password).append("&passwordVerify=").append(password);
            sb.append("&step=RESET_PASSWORD");
        } else if (step == 11) { // 步骤11：重新发送验证码
            sb.append("step=RESEND_VALIDATECODE");
        }
        // Any other step leaves sb empty, so an empty string is encrypted and sent.
        params.add(new ParamPair("data", encryptData(sb.toString(), "SNMTRetrievePswCmdImpl")));
        return params;
    }
}
