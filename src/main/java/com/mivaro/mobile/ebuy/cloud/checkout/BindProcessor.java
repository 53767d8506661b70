/*
 * Sends a bind request with three credential strings and reports the result through one Handler,
 * in either mobile-number mode or coupon mode, chosen once in the constructor. requestBind builds
 * a BindCardRequest with that mode, and the shared JsonResponseHandler routes the reply to
 * onSuccess or onError. A successful bind sends 4107 with the whole reply in mobile mode or 73 in
 * coupon mode. Every failure, whether from the server or the transport, sends 74 with a text or
 * code in obj.
 */
package com.mivaro.mobile.ebuy.cloud.checkout;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.net.checkout.BindCardRequest;
import com.mivaro.mobile.ebuy.cloud.net.handler.BaseResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;

import java.util.Map;

/**
 * 优惠通用券/绑定手机号数据处理器
 *
 */
public class BindProcessor implements DefaultJsonListener {

    private BaseResponseHandler requester = new JsonResponseHandler(this);

    private Handler handler;
    /**
     * Fixed in the constructor; it selects the request mode and which failure text onSuccess
     * reports.
     */
    private boolean bindMobile = false;

    /**
     * 构造函数
     *
     * @param handler
     * @param isBindMobile true 绑定手机号码
     *                     false 验证优惠券
     */
    public BindProcessor(Handler handler, boolean isBindMobile) {
        this.handler = handler;
        this.bindMobile = isBindMobile;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // String.valueOf of an int is never empty, so every transport error sends message 74 with
        // a fixed connection-failure text.
        if (!TextUtils.isEmpty(String.valueOf(errorCode))) {
            Message message = new Message();
            message.obj = "连接服务器失败！";
            message.what = 74;
            this.handler.sendMessage(message);
        }
    }

    /**
     * 请求绑定
     *
     * @param content
     * @param pwd
     * @param authcode
     */
    public void requestBind(String content, String pwd, String authcode) {
        // The mode flag goes into the request itself, so the same three credential arguments serve
        // both modes.
        BindCardRequest bindCardRequest = new BindCardRequest(requester, bindMobile);
        bindCardRequest.setCredentials(content, pwd, authcode);
        bindCardRequest.executeAsync();
    }

    @Override
    public void onSuccess(
            Map<String, DefaultJSONParser.JSONDataHolder> resultJSONs) {
        // All three fields are read and trimmed before branching, so each must be present in the
        // reply even when it is not used.
        String isSuccess = resultJSONs.get("isSuccess").getString().trim();// 是否成功
        String errorMessage = resultJSONs.get("errorMessage").getString().trim();
        String errorCode = resultJSONs.get("errorCode").getString().trim();

        if (isSuccess != null && isSuccess.equals("1")) {               //绑定成功

            if (bindMobile) {
                // 将服务端返回的json数据放入msg的obj变量中
                Message msg = new Message();
                // The full reply map goes to the receiver, so it can read any field of a mobile
                // bind.
                msg.obj = resultJSONs;
                msg.what = 4107;   // 绑定手机号码成功
                handler.sendMessage(msg);
            } else {
                handler.sendEmptyMessage(73);
            }
        } else {  // 绑定失败
            // For code "5015", obj carries the code itself, not a message text.
            if (errorCode.equals("5015")) {
                Message message = new Message();
                message.obj = errorCode;
                message.what = 74;
                this.handler.sendMessage(message);
            } else {
                Message message = new Message();
                if (bindMobile) {
                    // In mobile mode the text comes from returnMsg; an empty value falls back to a
                    // fixed mobile-bind failure text.
                    String returnMsg = resultJSONs.get("returnMsg").getString().trim();
                    if (!TextUtils.isEmpty(returnMsg)) {
                        message.obj = returnMsg;
                    } else {
                        message.obj = "绑定联盟手机号失败！";
                    }
                } else {
                    // In coupon mode the server's errorMessage is used, or a fixed coupon failure
                    // text when it is empty.
                    message.obj = TextUtils.isEmpty(errorMessage) ? "绑定优惠券失败！" : errorMessage;
                }

                message.what = 74;
                this.handler.sendMessage(message);
            }
        }
    }
}
