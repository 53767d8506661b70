/*
 * Turns results posted by QrCodeRequestCallback and LoginRequestCallback into changes on
 * WebLoginActivity, running on the looper of the thread that created the handler. Every handled
 * code first hides the loading overlay, and unknown codes are ignored. A failure of either request
 * shows the common failure text. A non-"0" result code shows a looked-up message, asks the user to
 * refresh the web page, shows the cancel button and switches to the pink QR image.
 */
package com.mivaro.mobile.ebuy.cloud.auth;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;

class WebLoginHandler extends Handler {
    final WebLoginActivity activity;

    WebLoginHandler(WebLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 二维码扫描请求返回结果
            case 34919:
                String code = (String) msg.obj;
                activity.hideLoadingOverlay();
                // On "0" only the overlay is hidden; the code comes from res_code and must not be
                // null.
                if (!code.equals("0")) {
                    activity.showToast(activity.getLoginStatusMessage(code));
                    activity.statusView.setText("请刷新网页获取新的二维码");
                    activity.cancelButton.setVisibility(View.VISIBLE);
                    activity.qrImage.setImageResource(R.drawable.ic_qr_code_pink);
                }
                break;
            case 34920:
                activity.hideLoadingOverlay();
                activity.showToastRes(R.string.common_request_failed);
                break;
            // 二维码登录请求返回结果
            case 34921:
                activity.hideLoadingOverlay();
                String loginCode = (String) msg.obj;
                // "0" shows a success toast and closes the screen; any other code keeps it open in
                // the same state as a failed scan.
                if (loginCode.equals("0")) {
                    activity.showToast("登录成功");
                    activity.finish();
                } else {
                    activity.showToast(activity.getScanStatusMessage(loginCode));
                    activity.statusView.setText("请刷新网页获取新的二维码");
                    activity.cancelButton.setVisibility(View.VISIBLE);
                    activity.qrImage.setImageResource(R.drawable.ic_qr_code_pink);
                }
                break;
            case 34922:
                activity.hideLoadingOverlay();
                activity.showToastRes(R.string.common_request_failed);
                break;
        }
    }
}
