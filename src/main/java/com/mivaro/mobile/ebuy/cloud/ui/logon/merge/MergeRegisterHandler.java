/*
 * Applies MergeRegisterActivity's request replies after running checkNetwork. A 2101 confirms the
 * code was sent, starts countdownTask on the activity's handler a second later, stores the phone
 * input and sets codeSent. A 2102 shows the reply text or a network message. A 2103 opens
 * MergeCardSucess for request 1 with the reply's HashMap and the typed password.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon.merge;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.R;

import java.util.HashMap;

class MergeRegisterHandler extends Handler {
    final MergeRegisterActivity activity;

    MergeRegisterHandler(MergeRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        this.activity.checkNetwork();
        switch(message.what) {
            case 2101:
                this.activity.showInfoDialogRes(R.string.merge_send_code_message);
                this.activity.handler.postDelayed(this.activity.countdownTask, 1000L);
                // phone is captured when the send succeeds, so later edits to phoneEdit do not
                // change the stored value.
                this.activity.phone = this.activity.phoneEdit.getText().toString();
                this.activity.codeSent = true;
                break;
            case 2102:
                if (message.obj != null) {
                    this.activity.showLongToast((CharSequence) (String) message.obj);
                } else {
                    this.activity.showInfoDialogRes(R.string.network_not_available);
                }
                break;
            case 2103:
                this.activity.showLongToast((CharSequence) "合并注册成功");
                Intent intent = new Intent(this.activity, MergeCardSucess.class);
                intent.putExtra("data", (HashMap) message.obj);
                intent.putExtra("password", this.activity.passwordEdit.getText().toString());
                this.activity.startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }
}
