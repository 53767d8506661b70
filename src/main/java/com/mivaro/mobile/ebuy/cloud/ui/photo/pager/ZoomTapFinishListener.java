/*
 * Closes the screen when a ZoomImageAdapter page's photo is tapped, by casting the adapter's
 * context to an Activity and finishing it, so that context must be an Activity.
 */
package com.mivaro.mobile.ebuy.cloud.ui.photo.pager;

import android.app.Activity;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.widget.photoview.OnViewTapListener;

class ZoomTapFinishListener
        implements OnViewTapListener {

    final ZoomImageAdapter owner;

    ZoomTapFinishListener(ZoomImageAdapter owner) {
        this.owner = owner;
    }

    // 点击图片时关闭页面
    @Override
    public void onViewTap(View view, float x, float y) {
        Activity activity = (Activity) this.owner.context;
        activity.finish();
    }
}
