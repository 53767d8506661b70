/*
 * Applies card-binding replies for CardSelectActivity. Every message first hides the loading
 * overlay and runs checkNetwork. Failure codes show a long toast with the reply text, or a network
 * dialog when there is none. A 111 opens MergeAccoutActivity for request 1, passing the bound
 * card's number and password and the account from cardData. A 1120 reports success, sets RESULT_OK
 * and finishes.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon.merge;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.R;

class CardSelectHandler extends Handler {
    final CardSelectActivity activity;

    CardSelectHandler(CardSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        this.activity.hideLoadingOverlay();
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
                Intent intent = new Intent(this.activity, MergeAccoutActivity.class);
                // boundCardNo and boundCardPwd are read from the activity when the message
                // arrives, so they must be set before the request that produces a 111.
                intent.putExtra("cardNum", this.activity.boundCardNo);
                intent.putExtra("cardPwd", this.activity.boundCardPwd);
                intent.putExtra("suningAccount", this.activity.cardData.get("suningAccount").getString());
                this.activity.startActivityForResult(intent, 1);
                break;
            case 1120:
                this.activity.showLongToast((CharSequence) "绑定会员卡成功");
                this.activity.setResult(Activity.RESULT_OK);
                this.activity.finish();
                break;
            case 1121:
                if (message.obj != null) {
                    // The reply text is trimmed before display here, unlike in case 110.
                    this.activity.showLongToast((CharSequence) ((String) message.obj).trim());
                } else {
                    this.activity.showInfoDialogRes(R.string.network_not_available);
                }
                break;
            default:
                break;
        }

    }
}
