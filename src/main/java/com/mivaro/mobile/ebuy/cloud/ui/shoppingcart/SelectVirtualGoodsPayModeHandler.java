/*
 * Dispatches pay results for a SelectVirtualGoodsPayModeActivity on msg.what. Each handled case
 * begins with checkNetwork, then syncs the account, launches the UnionPay plugin, reports a
 * result, or calls checkBalance. Codes 5893 and 5894 are handled alike.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.auth.AccountUtils;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

class SelectVirtualGoodsPayModeHandler extends Handler {
    final SelectVirtualGoodsPayModeActivity activity;

    SelectVirtualGoodsPayModeHandler(SelectVirtualGoodsPayModeActivity activity) {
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
                // extraPayInfo stores the obj text, which startPayByJAR then receives as the pay
                // data along with the pay code of the current EnvConfig.
                activity.extraPayInfo = String.valueOf(msg.obj);
                UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null, activity.extraPayInfo, EnvConfig.getInstance().getCurrentPayCode());
                break;
            case 4875:
                activity.checkNetwork();
                String strFinalResult = String.valueOf(msg.obj);
                // Text in obj is shown as a long toast; when it is empty, the info dialog with the
                // fixed resource is used instead.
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
