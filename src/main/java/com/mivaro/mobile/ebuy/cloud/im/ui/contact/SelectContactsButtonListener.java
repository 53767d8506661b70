/*
 * Runs the activity's startSingle when the confirm button is tapped, leaving every check and
 * navigation step to the activity.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.view.View;

/**
 * Click listener that calls the activity's confirm action.
 */
class SelectContactsButtonListener implements View.OnClickListener {

    final SelectMultiContactsActivity activity;

    SelectContactsButtonListener(SelectMultiContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startSingle();
    }
}
