/*
 * Handles the outcome of a feedback submission. Code 8451 shows a one-button thank-you dialog
 * whose button closes the activity. Code 8452 shows the error text carried in msg.obj, and 8453
 * shows the no-network error.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.utils.ManagedDialog;
import com.mivaro.mobile.ebuy.cloud.utils.DialogHelper;

class MeFeedBackHandler extends Handler {
    final MeFeedBackActivity activity;

    MeFeedBackHandler(MeFeedBackActivity activity) {
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        // This runs before the switch, so the overlay is cleared for unknown codes as well.
        this.activity.hideLoadingOverlay();
        switch (msg.what) {
        case 8451:
            MeFeedBackDismissListener feedBackDialogListener = new MeFeedBackDismissListener(this);
            ManagedDialog niftyDialogBuilder = DialogHelper.createButtonDialog(this.activity, feedBackDialogListener, null, null);
            DialogHelper.showDialogWithButtons(this.activity, niftyDialogBuilder,  this.activity.getResources().getString(R.string.me_personal_feedback_thanks),  this.activity.getResources().getString(R.string.apply_yes),  this.activity.getResources().getString(R.string.me_personal_setting_error), null);
            break;
        case 8452:
            String failureMsg = (String) msg.obj;
            this.activity.showErrorDialog( failureMsg);
            break;
        case 8453:
            this.activity.showErrorDialogRes( R.string.no_network);
            break;
        }
    }
}
