/*
 * Applies pay results posted to a SelectPhonePayModeActivity by msg.what. Every handled case calls
 * checkNetwork first, then syncs the account, starts the UnionPay plugin, shows a result, or
 * re-checks the balance. Codes 5893 and 5894 take the same path.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.auth.AccountUtils;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

class SelectPhonePayModeHandler extends Handler {
    final SelectPhonePayModeActivity activity;

    SelectPhonePayModeHandler(SelectPhonePayModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            /**
             * 用户cookie不存在的时候跳登录
             */
            case 269:
                activity.checkNetwork();
                AccountUtils.syncAccount(activity, activity.payHandler);
                break;
            case 4874:
                activity.checkNetwork();
                // The obj text is kept as payMode and passed as the pay data to startPayByJAR,
                // together with the current EnvConfig pay code.
                activity.payMode = String.valueOf(msg.obj);
                UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null, activity.payMode, EnvConfig.getInstance().getCurrentPayCode());
                break;
            case 4875:
                activity.checkNetwork();
                String strFinalResult = String.valueOf(msg.obj);
                // Non-empty obj text appears as a long toast; empty text opens an info dialog with
                // a fixed resource message.
                if (!TextUtils.isEmpty(strFinalResult)) {
                    activity.showLongToast(strFinalResult);
                } else {
                    activity.showInfoDialogRes(2131362474);
                }
                break;
            case 5893:
                activity.checkNetwork();
                activity.checkBalance();
                break;
            case 5894:
                activity.checkNetwork();
                activity.checkBalance();
                break;
            default:
                break;
        }
    }
}
