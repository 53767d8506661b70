/*
 * Applies the replies to VerifyStoreCardPhoneActivity's code and card-number requests after
 * running checkNetwork. A 1000 starts countdownTask on the activity's handler, sets codeSent so
 * submit may proceed, and stores the current phone input. A 111 saves that stored phone under the
 * card_phone preference, then opens CardSelectActivity for request 1 with the reply's HashMap and
 * isLogon false. The activity forwards that request's result. A 110 and a 1001 report failures.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon.merge;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.R;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;

import java.util.HashMap;

class VerifyStoreCardPhoneHandler extends Handler {
    final VerifyStoreCardPhoneActivity activity;

    VerifyStoreCardPhoneHandler(VerifyStoreCardPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        this.activity.checkNetwork();
        switch(message.what) {
            case 110:
                if (message.obj != null) {
                    this.activity.showLongToast((CharSequence) (String) message.obj);
                } else {
                    this.activity.showInfoDialogRes(R.string.network_not_available);
                }
                break;
            case 111:
                // Saves activity.phone, the number captured at case 1000, not the current text in
                // phoneInput.
                EnvConfig.getInstance().putStringPreference("card_phone", this.activity.phone);
                Intent intent = new Intent(this.activity, CardSelectActivity.class);
                intent.putExtra("data", (HashMap) message.obj);
                intent.putExtra("isLogon", false);
                this.activity.startActivityForResult(intent, 1);
                break;
            case 1000:
                this.activity.showInfoDialogRes(R.string.merge_send_code_message);
                this.activity.handler.postDelayed(this.activity.countdownTask, 1000L);
                this.activity.codeSent = true;
                this.activity.phone = this.activity.phoneInput.getText().toString();
                break;
            case 1001:
                // An arg1 above 3 shows send_code_error_tip whatever obj holds; otherwise element
                // 1 of the array is shown, or a network dialog when obj is null.
                if (message.arg1 > 3) {
                    this.activity.showInfoDialogRes(R.string.send_code_error_tip);
                } else if (message.obj != null) {
                    this.activity.showLongToast((CharSequence) (String) ((Object[]) message.obj)[1]);
                } else {
                    this.activity.showInfoDialogRes(R.string.network_not_available);
                }
                break;
            default:
                break;
        }

    }
}
