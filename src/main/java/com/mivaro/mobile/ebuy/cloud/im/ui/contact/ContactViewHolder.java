package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * ViewHolder for contact item views in ForwardContactAdapter.
 * Fields are accessed directly by the adapter.
 */
class ContactViewHolder {
    final ForwardContactAdapter owner;
    RelativeLayout firstLayout;
    RelativeLayout secondLayout;
    RelativeLayout thirdLayout;
    ImageView avatarImage;
    TextView nameText;
    TextView subtitleText;
    ImageView iconImage;
    TextView statusText;
    TextView timeText;
    TextView countText;
    LinearLayout bottomLayout;

    /**
     * Keeps the adapter that created this holder; the view fields are filled in by that adapter
     * after inflation.
     */
    ContactViewHolder(ForwardContactAdapter owner) {
        this.owner = owner;
    }
}
