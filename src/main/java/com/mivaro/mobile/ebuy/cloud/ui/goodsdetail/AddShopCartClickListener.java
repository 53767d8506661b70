/*
 * Handles the action button on the add-to-cart screen and branches on the activity's titleFlag.
 * The add-to-cart title ("加入购物车") goes straight to checkAndAddToCart. The buy-now title ("立即购买")
 * needs a connected network and a signed-in user before submitToBalance runs. Any other titleFlag
 * value does nothing.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.net.NetworkInfo;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.auth.AccountUtils;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;

class AddShopCartClickListener implements View.OnClickListener {

    final AddShopCartActivity activity;

    AddShopCartClickListener(AddShopCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.titleFlag.equals("加入购物车"))
            this.activity.checkAndAddToCart();
        else if (this.activity.titleFlag.equals("立即购买")) {

            // With no active network the info is null, which falls to the toast branch instead of
            // attempting a purchase.
            NetworkInfo networkInfo = CommonUtils.getActiveNetworkInfo(this.activity);
            if (networkInfo != null && networkInfo.isConnected()) {

                if (UserSessionManager.getInstance().getUserId() != null) {

                    this.activity.submitToBalance();
                }
                else {

                    // With no user id yet, account sync is started with the activity's handler,
                    // and nothing is submitted on this click.
                    AccountUtils.syncAccount(this.activity, this.activity.handler);
                }
            }
            else
                this.activity.showToastRes(2131362705);
        }
    }
}
