/*
 * Applies ElectronicCardActivity's request replies after hiding the loading overlay. A 1110 opens
 * CardSelectActivity for request 1021, passing the reply's HashMap and isLogon true. A 1120 toasts
 * success and calls requestAccountQuery. 1111 and 1121 show the trimmed reply text, or a network
 * message when there is none.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon.merge;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.R;

import java.util.HashMap;

class ElectronicCardHandler extends Handler {
    final ElectronicCardActivity activity;

    ElectronicCardHandler(ElectronicCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        this.activity.hideLoadingOverlay();
        switch(message.what) {
            case 1110:
                Intent intent = new Intent(this.activity, CardSelectActivity.class);
                intent.putExtra("isLogon", true);
                // obj must be a HashMap or null here, or the cast throws.
                intent.putExtra("data", (HashMap) message.obj);
                this.activity.startActivityForResult(intent, 1021);
                break;
            case 1111:
                if (message.obj != null) {
                    this.activity.showToast((CharSequence) ((String) message.obj).trim());
                } else {
                    this.activity.showToastRes(R.string.network_not_available);
                }
                break;
            case 1120:
                this.activity.showToast((CharSequence) "绑定会员卡成功");
                // Unlike CardSelectHandler's 1120, this success path keeps the activity open and
                // starts a new query instead of finishing.
                this.activity.requestAccountQuery();
                break;
            case 1121:
                if (message.obj != null) {
                    this.activity.showToast((CharSequence) ((String) message.obj).trim());
                } else {
                    this.activity.showToastRes(R.string.network_not_available);
                }
                break;
            default:
                break;
        }

    }
}
