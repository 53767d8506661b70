/*
 * Caches the views of one forward-list row so that a recycled row can be refilled without looking
 * them up again. The view fields start null and are assigned by the code that inflates the row.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of one session row in the forward list.
 */
class ForwardContactViewHolder {
    /**
     * The owning adapter, fixed at construction.
     */
    final ForwardContactAdapter adapter;
    RelativeLayout firstLayout;
    RelativeLayout secondLayout;
    RelativeLayout thirdLayout;
    ImageView avatarImage;
    ImageView iconImage;
    TextView statusText;
    TextView timeText;
    TextView subtitleText;
    TextView nameText;
    TextView countText;
    LinearLayout bottomLayout;

    ForwardContactViewHolder(ForwardContactAdapter adapter) {
        this.adapter = adapter;
    }
}
