/*
 * The stored activity is never read, and onClick has an empty body.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.view.View;

/**
 * Click listener that does nothing; assigning it still makes a view consume clicks.
 */
class MobileContactsEmptyClickListener implements View.OnClickListener {
    /**
     * Set at construction and never read.
     */
    final MobileContactsAcitivity activity;

    MobileContactsEmptyClickListener(MobileContactsAcitivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
    }
}
