/*
 * Reacts to messages for the phone bill payment screen, switching on msg.what; every handled case
 * first hides the loading indicator and other codes are ignored. One case saves the current time
 * as a preference and posts the activity's countdown task one second later; one shows the
 * errorCode from the message data and re-enables the code button; one updates the stored balance
 * and opens the success screen; one shows smsCode in a dialog; and one re-enables both buttons and
 * syncs the account.
 */
package com.mivaro.mobile.ebuy.cloud.ui.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mivaro.mobile.ebuy.cloud.auth.AccountUtils;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.model.persistent.UserBean;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.sdk.util.ActivityNavigator;

/**
 * 话费充值的消息处理器
 */
class PhoneBillPayHandler extends Handler {

    final PhoneBillPayActivity activity;

    PhoneBillPayHandler(PhoneBillPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 5121:
            activity.hideLoading();
            // The start time is stored under staTime_PhoneBillPayActivity before the countdown
            // task is posted through the activity's handler.
            EnvConfig.getInstance().putLongPreference("staTime_PhoneBillPayActivity", System.currentTimeMillis());
            activity.handler.postDelayed(activity.countdownTask, 1000);
            break;

        case 5122:
            activity.hideLoading();
            Bundle b = msg.getData();
            String errorCode = b.getString("errorCode");
            // errorCode may be absent; then no toast appears, but the code button is still
            // re-enabled.
            if (errorCode != null) {
                Toast.makeText(activity, errorCode, Toast.LENGTH_SHORT).show();
            }
            activity.codeButton.setClickable(true);
            break;
        case 11:
            activity.hideLoading();
            try {
                // The new balance is balance minus payAmount as text, with commas removed and
                // trimmed. Any exception in this block, including a missing userBean, is only
                // logged, and the activity then stays open without navigating.
                UserSessionManager.getInstance().updateYifubaoBalance(
                        activity.balance.subtract(activity.payAmount).toString().replace(",", "")
                                .trim());
                UserBean userBean = (UserBean) EnvConfig
                        .getInstance().getBeanStore().getBean("userBean");
                userBean.yifubaoBalance = UserSessionManager.getInstance()
                        .getYifubaoBalance();
                EnvConfig.getInstance().getBeanStore().putBean("userBean", userBean);
                ActivityNavigator.startActivity(activity, PhonePaySuccessActivity.class);
                activity.finish();
            } catch (Exception e) {
                LogUtil.logMessage3(this, e.getMessage());
            }

            break;
        case 12:
            activity.hideLoading();
            activity.submitButton.setClickable(true);
            // The cleaned value is written back to smsCode: " error.1008-abc " becomes "abc", and
            // an exactly empty string becomes the timeout text, while a whitespace-only value is
            // shown as it is.
            if (activity.smsCode.trim().contains("error.1008-")) {
                activity.smsCode = activity.smsCode.trim().replace("error.1008-", "");
            } else if (activity.smsCode.equals("")) {
                activity.smsCode = "网络连接超时，请稍后再试！";
            }
            activity.showDialog("提示", activity.smsCode);
            break;
        case 269:
            activity.hideLoading();
            activity.submitButton.setClickable(true);
            activity.codeButton.setClickable(true);
            // Account sync is given countdownHandler, not the activity's main handler.
            AccountUtils.syncAccount(activity, activity.countdownHandler);
            break;
        default:
            break;
        }
    }
}
