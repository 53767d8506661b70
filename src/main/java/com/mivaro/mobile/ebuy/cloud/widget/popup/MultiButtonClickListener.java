/*
 * Click listener on MultiButtonPopup's cancel button, so cancel only closes the popup.
 */
package com.mivaro.mobile.ebuy.cloud.widget.popup;

import android.view.View;

class MultiButtonClickListener implements View.OnClickListener {

    final MultiButtonPopup popup;

    MultiButtonClickListener(MultiButtonPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
