/*
 * Handles clicks on a view of the multi-select contacts picker by doing nothing when called.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.view.View;

/**
 * Click listener that does nothing.
 */
class MultiContactsEmptyClickListener implements View.OnClickListener {

    /**
     * Set at construction; onClick never reads it.
     */
    final SelectMultiContactsActivity activity;

    MultiContactsEmptyClickListener(SelectMultiContactsActivity activity) {
        this.activity = activity;
    }

    /**
     * Consumes the click with no action.
     */
    @Override
    public void onClick(View v) {

    }
}
