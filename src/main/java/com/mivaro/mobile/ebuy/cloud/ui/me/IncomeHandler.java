/*
 * Turns background query results for MyIncomeActivity into UI updates on the main thread. Every
 * message code, including unknown ones, hides the loading overlay. Income data goes to
 * handleAccountInfo, and the pending total is written to amountView with a 元 suffix.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;

/**
 * 我的收入
 *
 */
class IncomeHandler extends Handler {

    final MyIncomeActivity activity;

    IncomeHandler(MyIncomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        String amount;
        switch (msg.what) {
            case 520: // 查询收入成功
                activity.hideLoadingOverlay();
                activity.handleAccountInfo(msg);
                break;
            case 521: // 查询收入失败
                activity.hideLoadingOverlay();
                activity.showToastRes(R.string.network_error);
                break;
            case 8460:// 查询待入账总额成功
                activity.hideLoadingOverlay();
                // String.valueOf turns a null obj into the text "null", so only an empty string
                // reaches the failure toast.
                amount = String.valueOf(msg.obj);
                if (!TextUtils.isEmpty(amount)) {
                    // "0" is shown as "0.00元" directly. Any other amount is formatted by
                    // CommonUtils.formatPrice and then given the suffix.
                    if (amount.equals("0")) {
                        activity.amountView.setText("0.00元");
                    } else {
                        activity.amountView.setText(new StringBuilder(String.valueOf(CommonUtils
                                .formatPrice(amount))).append("元").toString());
                    }
                } else {
                    activity.showToast("获取我的收入信息失败");
                }
                break;
            case 8461:// 查询待入账总额失败
                activity.hideLoadingOverlay();
                activity.showToastRes(R.string.network_error);
                break;
            default:
                activity.hideLoadingOverlay();
                break;
        }
    }
}
