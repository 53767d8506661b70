/*
 * Turns merge replies into MergeAccoutActivity state and screens. A 111 copies three strings from
 * an Object[] into loginFlag, phoneFlag and bindPhone and then calls checkBindStatus. A 112 and a
 * 1000 both end in showMergeSuccess, taking the HashMap from obj directly or from element 1 of an
 * array. A 110 and a 1001 report failures.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon.merge;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.R;

import java.util.HashMap;

/**
 * Handles merge results; every message first hides the loading overlay and runs checkNetwork.
 */
class MergeAccoutHandler extends Handler {
    final MergeAccoutActivity activity;

    MergeAccoutHandler(MergeAccoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        this.activity.hideLoadingOverlay();
        this.activity.checkNetwork();
        HashMap result;
        Object[] data;
        switch(message.what) {
            case 110:
                if (message.obj != null) {
                    this.activity.showLongToast((CharSequence) (String) message.obj);
                } else {
                    this.activity.showInfoDialogRes(R.string.network_not_available);
                }
                break;
            case 111:
                data = (Object[]) message.obj;
                // All three fields are set before checkBindStatus runs, and data must have at
                // least three elements.
                this.activity.loginFlag = (String) data[0];
                this.activity.phoneFlag = (String) data[1];
                this.activity.bindPhone = (String) data[2];
                this.activity.checkBindStatus();
                break;
            case 112:
                result = (HashMap) message.obj;
                this.activity.showMergeSuccess(result);
                break;
            case 1000:
                data = (Object[]) message.obj;
                this.activity.showMergeSuccess((HashMap) data[1]);
                break;
            case 1001:
                if (message.obj != null) {
                    // Only element 1 of the array is shown; a null obj falls back to the network
                    // dialog.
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
