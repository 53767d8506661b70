/*
 * Button listener for the feedback thank-you dialog; it closes the feedback activity, which it
 * reaches through the handler that built the dialog.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.view.View;
import android.view.View.OnClickListener;

class MeFeedBackDismissListener implements OnClickListener {
    final MeFeedBackHandler handler;
    MeFeedBackDismissListener(MeFeedBackHandler handler) {
        this.handler = handler;
    }
    @Override
    public void onClick(View view) {
        this.handler.activity.finish();
    }
}
