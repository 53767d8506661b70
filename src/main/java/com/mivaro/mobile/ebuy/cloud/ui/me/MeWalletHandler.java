/*
 * Maps wallet request outcomes to the UI. The loading overlay is hidden for every message. Codes
 * 1, 2, 36881 and 521 end in a toast, 36880 passes the MoneyResult in msg.obj to callShowMoney,
 * and 520 passes the whole message to callAskToSave.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.ui.me.model.MoneyResult;

class MeWalletHandler extends Handler {
    final MeWalletActivity activity;
    MeWalletHandler(MeWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.hideLoadingOverlay();
        switch (msg.what) {
        case 1:
            activity.showToast("您尚未开户或数据异常，去易付宝客户端查看");
            break;
        case 2:
            activity.showToast("用户没有登录");
            break;
        case 36880:
            MoneyResult moneyResult = (MoneyResult) msg.obj;
            MeWalletActivity.callShowMoney(activity, moneyResult);
            break;
        case 36881:
            activity.showToast("数据请求失败");
            break;
        case 520:
            activity.hideLoadingOverlay();
            MeWalletActivity.callAskToSave(activity, msg);
            break;
        case 521:
            activity.hideLoadingOverlay();
            // msg.obj must be a String for 521, or the cast throws.
            activity.showToast((String) msg.obj);
            break;
        }
    }
}
