/*
 * Handles replies to YfbActivateActivity's signed requests. Code 533 sets the session's EPP status
 * to "1", stores the entered mobile, returns result 540 and closes the screen. Code 534 shows a
 * message derived from the error code in msg.obj, and 535 shows a network error. Each handled code
 * first hides the loading overlay.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy.myyfb;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;

class YfbActivateHandler extends Handler {
    final YfbActivateActivity activity;

    YfbActivateHandler(YfbActivateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 533: {
                activity.hideLoadingOverlay();
                UserSessionManager userSessionManager = UserSessionManager.getInstance();
                userSessionManager.updateEppStatus("1");
                userSessionManager.updatePhoneNo(activity.mobile);
                // The result is set before finish so the caller receives 540;
                // YfbBindMobileActivity forwards it to its own caller.
                activity.setResult(540);
                activity.finish();
                // getCallingActivity is non-null only for a start-for-result. YfbBalanceActivity
                // starts this screen with request 538 and refreshes itself, so no second copy
                // opens. Coming from YfbBindMobileActivity or a plain start, a new
                // YfbBalanceActivity is opened.
                if (activity.getCallingActivity() == null
                        || !YfbBalanceActivity.class.getName().equals(
                                activity.getCallingActivity().getClassName())) {
                    activity.startActivity(new Intent(activity,
                            YfbBalanceActivity.class));
                }
                break;
            }
            case 534:
                activity.hideLoadingOverlay();
                // Without an error code, a generic hint replaces the getErrorMessage lookup.
                if (msg.obj != null) {
                    String errorcode = msg.obj.toString();
                    String errorMessage = activity.getErrorMessage(errorcode);
                    activity.showToast(errorMessage);
                } else {
                    activity.showToastRes(R.string.yfb_activate_error_hint);
                }
                break;
            case 535:
                activity.hideLoadingOverlay();
                activity.showToastRes(R.string.net_errors);
                break;
            default:
                break;
        }
    }
}
