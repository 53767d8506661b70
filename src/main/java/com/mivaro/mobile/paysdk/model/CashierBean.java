/*
 * Parses a cashier server response envelope: an error code, a message with HTML stripped, a
 * success flag and a data field. On a successful response the data arrives encrypted; it is
 * decrypted with SdkEncrypt.pbeLocalDecrypt, parsed, and put in place of the encrypted string
 * inside the original JSON, which is kept in jsonObject. Parsing does not set the bean's own data
 * field.
 */
package com.mivaro.mobile.paysdk.model;

import com.mivaro.mobile.paysdk.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.utils.JsonUtils;
import com.mivaro.mobile.paysdk.utils.SdkEncrypt;
import com.mivaro.mobile.paysdk.utils.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CashierBean extends ModelBean {

    /**
     * These fields have no initialisers, so the values json2Bean writes during the super
     * constructor survive; adding an initialiser would reset a field after parsing.
     */
    private String errorCode;
    private String message;
    private boolean success;
    private Object data;
    private JSONObject jsonObject;

    public CashierBean() {}
    public CashierBean(JSONObject json) {
        super(json);
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    @Override
    protected void json2Bean(JSONObject json) throws JSONException{
        setJsonObject(json);
        if(json.has("errorCode")) setErrorCode(JsonUtils.getString(json, "errorCode"));
        if(json.has("message")) setMessage(FunctionUtils.removeHtml(JsonUtils.getString(json, "message")));
        // success must be read before data, because it decides whether data is decrypted; a
        // missing success key leaves it false.
        if(json.has("success")) setSuccess(JsonUtils.getBoolean(json, "success"));
        if(json.has("data")) {
            // A null data value, or data on an unsuccessful response, becomes an empty object
            // under data. If the decrypted text is not a JSON object, the JSONException ends
            // parsing before the put, and ModelBean logs it.
            JSONObject jsonData = new JSONObject();
            if(!json.isNull("data")) {
                String encryptData = JsonUtils.getString(json, "data");
                if(isSuccess()) {
                    String decryptStr = SdkEncrypt.pbeLocalDecrypt(encryptData);
                    LogUtils.d("CashierBean data", decryptStr);
                    jsonData = new JSONObject(decryptStr);
                }
            }
            json.put("data", jsonData);
        }
    }
}
