/*
 * Routes clicks from the base screen's header views. If a view's tag is a Runnable, only that
 * Runnable runs, posted via runOnUiThread. Otherwise R.id.header and R.id.header_box both call
 * onHeaderButtonClicked with the activity's headerButton, R.id.back_layout calls goBack, and any
 * other id does nothing.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;

class WeiboClickListener implements View.OnClickListener {

    final BaseWeiboActivity activity;

    WeiboClickListener(BaseWeiboActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        /**
         * if the view set the tag is Runnable, run it
         */
        Object tag = view.getTag();
        // Checked before the id, so a Runnable tag takes precedence over the header and back
        // actions.
        if (tag instanceof Runnable) {
            this.activity.runOnUiThread((Runnable) tag);
            return;
        }
        int id = view.getId();
        switch (id) {
            case R.id.header:
                this.activity.onHeaderButtonClicked(this.activity.headerButton);
                break;
            case R.id.back_layout:
                this.activity.goBack();
                break;
            case R.id.header_box:
                this.activity.onHeaderButtonClicked(this.activity.headerButton);
                break;
        }
    }
}
