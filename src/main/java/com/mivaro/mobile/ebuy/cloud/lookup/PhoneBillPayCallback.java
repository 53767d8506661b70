/*
 * Submits a balance payment and turns the reply into handler messages. submit builds a
 * PhoneBillPayRequest around a JsonResponseHandler that calls back into this object; onSuccess or
 * onError then posts exactly one message code. setParams must run before submit, or an empty
 * Bundle is sent.
 */
package com.mivaro.mobile.ebuy.cloud.lookup;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.request.payment.PhoneBillPayRequest;
import com.mivaro.mobile.ebuy.cloud.ui.home.HomeConstants;
import com.mivaro.mobile.ebuy.cloud.ui.service.PhoneBillPayActivity;

import java.util.Map;

/**
 * 话费充值余额支付: 11 paid, 12 refused or failed with the server's message given to setSmsCode
 * (empty when the request failed), 269 a lost session.
 */
public final class PhoneBillPayCallback implements DefaultJsonListener {

    private Handler handler;
    private PhoneBillPayActivity activity;
    private Bundle payInfo = new Bundle();
    /**
     * Created once with this object as listener; each submit wraps it in a new request.
     */
    private JsonResponseHandler request = new JsonResponseHandler(this);

    public PhoneBillPayCallback(PhoneBillPayActivity activity, Handler handler) {
        this.handler = handler;
        this.activity = activity;
    }

    public void submit() {
        PhoneBillPayRequest phoneBillPayRequest = new PhoneBillPayRequest(request);
        phoneBillPayRequest.setPayInfo(payInfo);
        phoneBillPayRequest.executeAsync();
    }

    public void setParams(Bundle payInfo) {
        this.payInfo = payInfo;
    }

    @Override
    public void onSuccess(final Map<String, JSONDataHolder> map) {
        // A null or empty errorCode means success and posts 11. A code equal to CODE_5015 posts
        // 269. Any other code, for example "E1", goes to setSmsCode and posts 12.
        String errorCode = map.get("errorCode").getString();
        if (TextUtils.isEmpty(errorCode)) {
            handler.sendEmptyMessage(11);
        } else if (errorCode.equals(HomeConstants.CODE_5015)) {
            handler.sendEmptyMessage(269);
        } else {
            activity.setSmsCode(errorCode);
            handler.sendEmptyMessage(12);
        }
    }

    @Override
    public void onError(final int errorCode, final String errorMsg) {
        // The reply's errorCode and errorMsg are ignored; the stored code is cleared before
        // message 12 is shared with refusals.
        activity.setSmsCode("");
        handler.sendEmptyMessage(12);
    }
}
