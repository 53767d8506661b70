package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.widget.ImageView;

/**
 * ViewHolder for shared avatar item views in SharedAvatarAdapter.
 * Fields are accessed directly by the adapter.
 */
class SharedAvatarViewHolder {
    final SharedAvatarAdapter owner;
    ImageView avatarImage; // avatar image
    /**
     * Made visible for friend type 2.
     */
    ImageView badgeImage;  // badge shown for friend type 2

    SharedAvatarViewHolder(SharedAvatarAdapter owner) {
        this.owner = owner;
    }
}
