package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder for contact list item views in ContactListAdapter.
 * Fields are accessed directly by the adapter.
 */
class ContactListViewHolder {
    final ContactListAdapter owner;
    /**
     * Headers are shown or hidden per row by the adapter.
     */
    TextView titleText;     // Contact name initial header label
    ImageView avatarImage;  // Contact avatar
    ImageView typeIcon;     // Contact type icon
    TextView aliasText;     // Contact name
    TextView tagText;       // Contact tag label
    CheckBox checkBox;      // Selection checkbox

    ContactListViewHolder(ContactListAdapter owner) {
        this.owner = owner;
    }
}
