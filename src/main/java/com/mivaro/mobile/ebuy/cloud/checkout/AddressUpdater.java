/*
 * Submits edited recipient details to the server and relays the outcome through a caller-supplied
 * Android Handler. submitAddress sends an AddressUpdateRequest asynchronously; its reply returns
 * to onSuccess or onError via the JsonResponseHandler built around this instance, and onSuccess
 * may refill the shared AddressInfo before a timed result task runs.
 */
package com.mivaro.mobile.ebuy.cloud.checkout;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.mivaro.mobile.ebuy.cloud.net.handler.BaseResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.checkout.AddressUpdateRequest;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.ui.me.AddressInfo;

import java.util.Map;
import java.util.Timer;

/**
 * 更新收货人信息的操作者
 * 
 */
public class AddressUpdater implements DefaultJsonListener {
    private BaseResponseHandler connector = new JsonResponseHandler(this);
    Handler handler;
    public static String lastError = "";
    String errorCode;
    AddressInfo addressView;

    public AddressUpdater(Handler callback, AddressInfo addressView)
    {
        this.handler = callback;
        this.addressView = addressView;
    }

    @Override
    public void onError(int httpCode, String errorDesc)
    {
        handler.sendEmptyMessage(1001);
    }

    /**
     * 提交收货人信息
     */
    public void submitAddress(Intent data)
    {
        Bundle bundle = data.getExtras();
        AddressUpdateRequest request = new AddressUpdateRequest(connector);
        // The eight extras are passed by position, so their order must match the parameter order
        // of setAddressFields.
        request.setAddressFields(bundle.getString("addressId"), bundle.getString("state"), bundle.getString("city"),
                bundle.getString("addressField1"), bundle.getString("addressField2"), bundle.getString("address1"),
                bundle.getString("firstNames"), bundle.getString("phone1"));
        request.executeAsync();
    }

    @Override
    public void onSuccess(Map<String, JSONDataHolder> holder)
    {
        // 更新收货人信息
        errorCode = holder.get("errorCode").getString();
        if (holder.containsKey("addressNo"))
        {
            // Posting runs the copy on the handler's thread; errorCode has already been stored on
            // this object, which both tasks receive as their owner.
            handler.post(new AddressFillTask(this, holder));
        }

        // Each success starts its own Timer, which runs the result task once after 100 ms on that
        // timer's thread rather than on the handler's.
        Timer timer = new Timer();
        timer.schedule(new AddressUpdateResultTask(this), 100);
    }
}
