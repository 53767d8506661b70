package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.view.View;

/**
 * Click listener that does nothing.
 */
class EmptyClickListener2 implements View.OnClickListener {

    final SelectMultiContactsActivity activity;

    EmptyClickListener2(SelectMultiContactsActivity activity) {
        this.activity = activity;
    }

    /**
     * Consumes the click with no action.
     */
    @Override
    public void onClick(View v) {

    }
}
