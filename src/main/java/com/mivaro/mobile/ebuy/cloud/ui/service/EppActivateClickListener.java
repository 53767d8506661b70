/*
 * Handles a click on the activation prompt. When a connected network exists, it starts an
 * IntegralUserInfoProcessor that reports to activity.handler and then shows an info dialog. With
 * no network, or a network that is not connected, it only shows a different info dialog and sends
 * no request.
 */
package com.mivaro.mobile.ebuy.cloud.ui.service;

import android.net.NetworkInfo;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.order.processor.IntegralUserInfoProcessor;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;

/**
 * <三包和安装>易付宝帐户激活
 */
class EppActivateClickListener implements View.OnClickListener {
    final EppActivatePromptActivity activity;

    EppActivateClickListener(EppActivatePromptActivity eppactivatepromptactivity) {
        activity = eppactivatepromptactivity;
    }

    @Override
    public void onClick(View view) {
        NetworkInfo networkinfo = CommonUtils.getActiveNetworkInfo(activity);
        // A null NetworkInfo means no active network, so it takes the same branch as a
        // disconnected one.
        if (networkinfo != null && networkinfo.isConnected()) {
            IntegralUserInfoProcessor integraluserinfoprocessor = new IntegralUserInfoProcessor(
                    activity.handler);
            // An empty array is passed, so the processor receives no extra parameters.
            activity.parseWithParams(integraluserinfoprocessor, new String[0]);
            activity.showInfoDialogRes(2131362150);
            return;
        } else {
            activity.showInfoDialogRes(2131362705);
            return;
        }
    }
}
