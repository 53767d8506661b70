package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.view.View;

/**
 * Click listener that does nothing; assigning it still makes a view consume clicks.
 */
class EmptyClickListener3 implements View.OnClickListener {
    final MobileContactsAcitivity activity;

    EmptyClickListener3(MobileContactsAcitivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
    }
}
