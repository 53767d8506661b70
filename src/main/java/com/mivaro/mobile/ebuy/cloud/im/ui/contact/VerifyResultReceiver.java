/*
 * Passes the result of a friend verify query, delivered by broadcast, on to the activity's contact
 * adapter.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class VerifyResultReceiver extends BroadcastReceiver {
    final MobileContactsAcitivity activity;

    VerifyResultReceiver(MobileContactsAcitivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        if ("queryAddFriendVerify".equals(intent.getAction())) {
            // The flag may be null or any string. handleVerifyResult treats anything other than
            // "1" or "0" as a failure.
            String flag = intent.getStringExtra("result");
            this.activity.contactsAdapter.handleVerifyResult(flag);
        }

    }
}
