/*
 * Asks the server to send a payment verification code to a mobile number, which is set with
 * setMobile before submit. A reply whose isSuccess is "1" sends 5121. CODE_5015 sends 269 with no
 * data. Any other failure sends 5122 with a text in the Bundle key "errorCode".
 */
package com.mivaro.mobile.ebuy.cloud.lookup;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.request.payment.PayValidateCodeRequest;
import com.mivaro.mobile.ebuy.cloud.ui.home.HomeConstants;

import java.util.Map;

/**
 * 支付手机验证码查询
 *
 */
public final class MobileVerifyCallback implements DefaultJsonListener {

    private Handler handler;
    private String mobile = "";
    private JsonResponseHandler request = new JsonResponseHandler(this);

    public MobileVerifyCallback(Handler handler) {
        this.handler = handler;
    }

    /**
     * The mobile number is read when this runs; it is an empty string if setMobile was never
     * called.
     */
    public void submit() {
        PayValidateCodeRequest payValidateCodeRequest = new PayValidateCodeRequest(request);
        payValidateCodeRequest.setCellphone(mobile);
        payValidateCodeRequest.executeAsync();
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public void onSuccess(final Map<String, JSONDataHolder> map) {

        // Only the exact string "1" counts as success; any other isSuccess value goes to the
        // failure branches.
        if ("1".equals(map.get("isSuccess").getString())) {
            handler.sendEmptyMessage(5121);
        } else {
            Message message = new Message();
            message.what = 5122;
            Bundle data = new Bundle();
            String errorCode = map.get("errorCode").getString();
            // CODE_5015 gets its own message, and the 5122 message prepared above is dropped
            // unsent.
            if(HomeConstants.CODE_5015.equals(errorCode)){
                handler.sendEmptyMessage(269);
            }else {
                // "1001" is replaced with a readable text saying the mobile number is empty; any
                // other code is passed on as it came.
                if ("1001".equals(errorCode)) {
                    data.putString("errorCode", "手机号码不能为空");
                } else {
                    data.putString("errorCode", errorCode);
                }
                message.setData(data);
                handler.sendMessage(message);
            }
        }
    }

    @Override
    public void onError(final int errorCode, final String errorMsg) {
        // Network errors also use 5122 with a fixed text, so the receiver can tell them from
        // server errors only by that text.
        Message message = new Message();
        message.what = 5122;
        Bundle data = new Bundle();
        data.putString("errorCode","网络异常" );
        message.setData(data);
        handler.sendMessage(message);
    }
}
