/*
 * Any tap closes the popup first. Only the save button acts further: it saves the card if it is
 * loaded, and otherwise calls loadCard(2).
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;

class WeiBoCarteDismissClickListener implements android.view.View.OnClickListener {
    private final WeiBoCarteActivity activity;
    WeiBoCarteDismissClickListener(WeiBoCarteActivity activity) { this.activity = activity; }

    public void onClick(View v) {
        activity.popupDialog.dismiss();
        switch (v.getId()) {
            case R.id.btn_save:
                if (activity.cardLoaded) {
                    activity.saveCard();
                } else {
                    activity.loadCard(2);
                }
                break;
        }
    }
}
