/*
 * Closes the screen when a photo in a BlogImageAdapter page is tapped, by casting the adapter's
 * context to an Activity and finishing it, so that context must be an Activity.
 */
package com.mivaro.mobile.ebuy.cloud.ui.photo.pager;

import android.app.Activity;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.widget.photoview.OnViewTapListener;

class PhotoTapFinishListener implements OnViewTapListener {

    final BlogImageAdapter owner;

    PhotoTapFinishListener(BlogImageAdapter owner) {
        this.owner = owner;
    }

    // 点击图片时关闭页面
    @Override
    public void onViewTap(View view, float x, float y) {
        Activity activity = (Activity) this.owner.context;
        activity.finish();
    }
}
