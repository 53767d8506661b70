/*
 * Sends the QR login authorization request and reports its outcome to a Handler. onResult starts a
 * QrLoginAuthorizeRequest through the JsonResponseHandler built around this object, and the
 * outcome arrives at onSuccess or onError. Success posts what 34921 with the res_code string;
 * failure posts 34922 with no payload. WebLoginHandler handles both messages.
 */
package com.mivaro.mobile.ebuy.cloud.auth;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.JsonStringsListener;
import com.mivaro.mobile.ebuy.cloud.net.request.QrLoginAuthorizeRequest;

import java.util.Map;

/**
 * 二维码登录请求回调处理类
 */
public class LoginRequestCallback implements DefaultJsonListener,
        JsonStringsListener {
    private JsonResponseHandler request;
    private Handler handler;

    public LoginRequestCallback(Handler handler) {
        this.handler = handler;
        request = new JsonResponseHandler(this);
    }

    /**
     * 用前两个参数发起登录请求
     */
    @Override
    public void onResult(String... result) {
        QrLoginAuthorizeRequest request = new QrLoginAuthorizeRequest(this.request);
        // Needs at least two strings, and any extra ones are ignored; with fewer than two,
        // indexing throws ArrayIndexOutOfBoundsException.
        request.setQrParams(result[0], result[1]);
        request.executeAsync();
    }

    /**
     * 请求成功，将结果码发给Handler
     */
    @Override
    public void onSuccess(Map<String, JSONDataHolder> items) {
        // res_code must be in the items; its string is what WebLoginHandler compares with "0".
        String resultCode = items.get("res_code").getString();
        Message message = handler.obtainMessage();
        message.what = 34921;
        message.obj = resultCode;
        handler.sendMessage(message);
    }

    /**
     * 请求失败时通知Handler
     */
    @Override
    public void onError(int errCode, String errMsg) {
        Message message = handler.obtainMessage();
        message.what = 34922;
        handler.sendMessage(message);
    }
}
