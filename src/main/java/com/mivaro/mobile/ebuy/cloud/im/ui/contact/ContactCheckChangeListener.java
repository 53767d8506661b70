package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.widget.CompoundButton;

/**
 * Checkbox listener for contact rows; it takes no action.
 */
class ContactCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    final ContactListAdapter adapter;

    ContactCheckChangeListener(ContactListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Intentionally empty.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

}
