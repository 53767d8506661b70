/*
 * Performs a B2C login request and reports the outcome to a Handler as message codes. onResult
 * starts the request with the given credentials, through a JsonResponseHandler built in the
 * constructor with this object as its listener, and the parsed reply comes back to onSuccess or
 * onError. A successful reply also starts a shopping-cart sync before code 358 is sent; four
 * account error codes send 526, and other failures send 779.
 */
package com.mivaro.mobile.ebuy.cloud.auth;

import android.os.Handler;

import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.checkout.CartPackageHandler;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.http.HttpStack;
import com.mivaro.mobile.ebuy.cloud.net.handler.BaseResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.JsonStringsListener;
import com.mivaro.mobile.ebuy.cloud.net.request.LoginB2cRequest;
import com.mivaro.mobile.ebuy.cloud.ui.shoppingcart.ShoppingCartActivity;

import java.util.Map;

public class LoginRequester implements DefaultJsonListener, JsonStringsListener {

    private Handler handler;

    private BaseResponseHandler client;

    public LoginRequester(Handler handler) {
        super();
        this.handler = handler;
        this.client = new JsonResponseHandler(this);
    }

    /**
     * Sets the application's cartSyncing flag, then hands the cart flag and "false" to a
     * CartPackageHandler that reports through the same handler.
     */
    private void openShoppingCart() {
        StorePlusApplication.getInstance().cartSyncing = true;
        CartPackageHandler hanler = new CartPackageHandler(this.handler);
        hanler.onResult(new String[] { ShoppingCartActivity.getCartFlag(), "false" });
    }

    @Override
    public void onError(int errorCode, String why) {
        LogUtil.logDebug(getClass().getSimpleName(), "dev (parserJSONError) errorCode=" + errorCode + " why=" + why);

        // An error of -1000 during a silent login is dropped without a message; in every case
        // silentLogin is cleared, so the next attempt starts from false.
        if (StorePlusApplication.getInstance().silentLogin && (errorCode == -1000)) {
            StorePlusApplication.getInstance().silentLogin = false;
            return;
        }
        StorePlusApplication.getInstance().silentLogin = false;
        handler.sendEmptyMessage(779);
    }

    @Override
    public void onSuccess(Map<String, JSONDataHolder> jsonMap) {
        // successFlg must be present in the reply; a value of "1" means success, and anything else
        // is treated as a failure.
        if ("1".equals(jsonMap.get("successFlg").getString())) {
            openShoppingCart();
            handler.sendEmptyMessage(358);
        } else {
            if (jsonMap.containsKey("b2cinfo")) {
                Map<String, JSONDataHolder> map = jsonMap.get("b2cinfo").getJsonObjectMap();
                if (map.containsKey("errorCode")) {
                    String errCode = map.get("errorCode").getString();
                    // These four b2cinfo errorCode values send 526 instead of the generic 779; a
                    // missing b2cinfo or errorCode falls through to 779.
                    if ("2020".equals(errCode) || "2030".equals(errCode) || "_ERR_MEMBER_TYPE".equals(errCode) || "2001".equals(errCode)) {
                        handler.sendEmptyMessage(526);
                        return;
                    }
                }
            }
            handler.sendEmptyMessage(779);
        }
    }

    @Override
    public void onResult(String... args) {
        // Marks a login as in progress before the async request is sent; args must hold at least
        // two entries, read as args[0] and args[1] for the credentials.
        HttpStack.getInstance().getLoginState().setLoginInProgress(true);
        LoginB2cRequest request = new LoginB2cRequest(client);
        request.setCredentials(args[0], args[1]);
        request.executeAsync();
    }
}
