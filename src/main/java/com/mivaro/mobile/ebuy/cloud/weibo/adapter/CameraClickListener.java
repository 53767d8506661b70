/*
 * Click handler for the camera cell that calls addLoadingOverlay on the owning adapter's activity.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.adapter;

import android.view.View;

class CameraClickListener implements View.OnClickListener {

    final ImageSelectAdapter owner;

    CameraClickListener(ImageSelectAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.activity.addLoadingOverlay();
    }
}
