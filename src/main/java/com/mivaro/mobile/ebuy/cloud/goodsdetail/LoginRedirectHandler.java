package com.mivaro.mobile.ebuy.cloud.goodsdetail;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.auth.LoginActivity;

/**
 * Reacts to login outcomes for a GroupPurchaseOrder. 358 (logged in) resubmits the saved intent and 779 opens
 * the login screen.
 */
class LoginRedirectHandler extends Handler {

    final GroupPurchaseOrder owner;

    LoginRedirectHandler(GroupPurchaseOrder owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 358:
            // 重新登记订单
            owner.submitOrder(owner.intent);
            break;
        case 779:
            Intent loginIntent = new Intent(owner.activity, LoginActivity.class);
            owner.activity.startActivity(loginIntent);
        default:
            super.handleMessage(msg);
        }
    }
}
