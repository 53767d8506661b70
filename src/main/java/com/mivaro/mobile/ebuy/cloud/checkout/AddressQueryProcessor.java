/*
 * Fetches the user's address list and hands the parsed reply to two helper tasks in the same
 * package, which read and write this class's package-private fields. requestAddress fires an
 * AddressListRequest, and onSuccess stores errorCode. A "5015" code sends message 269. Any other
 * code posts an AddressResultTask to the Handler's thread to fill the address holders, then starts
 * a Timer whose AddressTimeoutTask picks the final message from errorCode and noAddressFound about
 * 1 ms later.
 */
package com.mivaro.mobile.ebuy.cloud.checkout;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.ui.me.logic.AddressListRequest;
import com.mivaro.mobile.ebuy.cloud.net.handler.BaseResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.ui.shoppingcart.AddressDataHolder;
import com.mivaro.mobile.ebuy.cloud.ui.shoppingcart.AddressInfoHolder;

import java.util.Map;
import java.util.Timer;

/**
 * 地址查询处理器
 *
 */
public class AddressQueryProcessor  implements DefaultJsonListener {
    AddressDataHolder selectListener; 
    AddressInfoHolder addressAdapter;
    boolean hasSelectedAddress;//是否已经选了地址
    /**
     * Set to true by AddressResultTask or AddressTimeoutTask when no usable address is found;
     * AddressTimeoutTask reads it to choose between messages 10 and 0.
     */
    public boolean noAddressFound=false;
    /**
     * Last errorCode stored by onSuccess; AddressTimeoutTask reads it on the Timer thread.
     */
    String errorCode;
    Handler handler;
    private BaseResponseHandler requester = new JsonResponseHandler(this);

    /**
     * 构造函数
     *
     * @param handler
     * @param selectListener
     * @param context
     */
    public AddressQueryProcessor(Handler handler, AddressDataHolder selectListener,
                                 Context context) {
        this.handler = handler;
        this.selectListener = selectListener;
        hasSelectedAddress = false;
    }


    /**
     * 发送请求到服务器
     */
    public void requestAddress() {
        AddressListRequest addressListRequest = new AddressListRequest(requester);
        addressListRequest.executeAsync();
    }


    @Override
    public void onError(int errorCode, String errorMsg) {
        // String.valueOf of an int never yields an empty string, so every transport error sends
        // message 2.
        if (!TextUtils.isEmpty(String.valueOf(errorCode))) {
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onSuccess(
            Map<String, DefaultJSONParser.JSONDataHolder> resultJSONs) {
        errorCode = resultJSONs.get("errorCode").getString();// 返回码
        LogUtil.logInfo("AddressQueryProcessor", "AddressQueryProcessor errorCode = " + errorCode);
         if ("5015".equals(errorCode)) {
        	 handler.sendEmptyMessage(269);
         } else {
        	// The result task runs on the Handler's thread and the timeout task runs on a Timer
        	// thread; nothing here orders the two, so the timeout task can read noAddressFound
        	// before or after the result task sets it.
        	handler.post(new AddressResultTask(this,resultJSONs));
            Timer tm = new Timer();
            tm.schedule(new AddressTimeoutTask(this), 1);
        }

    }
}
