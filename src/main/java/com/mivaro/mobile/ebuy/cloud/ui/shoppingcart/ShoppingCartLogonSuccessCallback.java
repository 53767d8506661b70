/*
 * After a successful login, flags the application's logon state as changed, clears the screen's
 * resumed flag and reloads the cart by calling refreshCart with the string "false".
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.ui.logon.LoginDoneListener;

class ShoppingCartLogonSuccessCallback implements LoginDoneListener {

    final ShoppingCartActivity activity;

    ShoppingCartLogonSuccessCallback(final ShoppingCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDone() {
        StorePlusApplication.getInstance().logonStateChanged = true;
        activity.resumed = false;
        activity.refreshCart("false");
    }
}
