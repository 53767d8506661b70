package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder for nearby person item views in NearbyPersonAdapter.
 * Fields are accessed directly by the adapter.
 */
class NearbyPersonViewHolder {
    final NearbyPersonAdapter owner;
    ImageView avatarImage;      // avatar image
    ImageView typeIcon;         // friend type icon
    TextView nameText;          // contact name string
    TextView noteText;          // friend note
    TextView distanceText;      // distance description text

    NearbyPersonViewHolder(NearbyPersonAdapter owner) {
        this.owner = owner;
    }
}
