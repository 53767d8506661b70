/*
 * Sends the QR scan request and reports its outcome to a Handler. onResult starts a
 * QrLoginScanRequest through the JsonResponseHandler built around this object, and the outcome
 * arrives at onSuccess or onError. Success posts what 34919 carrying the res_code string; failure
 * posts 34920 without a payload. WebLoginHandler handles both messages, while LoginRequestCallback
 * covers the later authorize step.
 */
package com.mivaro.mobile.ebuy.cloud.auth;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.JsonStringsListener;
import com.mivaro.mobile.ebuy.cloud.net.request.QrLoginScanRequest;

import java.util.Map;

/**
 * 二维码扫描登录请求回调处理类
 */
public class QrCodeRequestCallback implements DefaultJsonListener,
        JsonStringsListener {
    private Handler handler;
    private JsonResponseHandler request;

    public QrCodeRequestCallback(Handler handler) {
        this.handler = handler;
        request = new JsonResponseHandler(this);
    }

    /**
     * 用前两个参数发起扫描请求
     */
    @Override
    public void onResult(String... result) {
        QrLoginScanRequest qrLoginScanRequest = new QrLoginScanRequest(request);
        // Uses the first two strings and ignores the rest; with fewer than two, this throws
        // ArrayIndexOutOfBoundsException before any request is sent.
        qrLoginScanRequest.setQrParams(result[0], result[1]);
        qrLoginScanRequest.executeAsync();
    }

    /**
     * 请求成功，将结果码发给Handler
     */
    @Override
    public void onSuccess(Map<String, JSONDataHolder> items) {
        // res_code must be present in the items; WebLoginHandler treats "0" as success and passes
        // any other value to the activity's message lookup.
        String resultCode = items.get("res_code").getString();
        Message message = handler.obtainMessage();
        message.what = 34919;
        message.obj = resultCode;
        handler.sendMessage(message);
    }

    /**
     * 请求失败时通知Handler
     */
    @Override
    public void onError(int errCode, String errMsg) {
        Message message = handler.obtainMessage();
        message.what = 34920;
        handler.sendMessage(message);
    }
}
