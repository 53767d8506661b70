/*
 * Callback for a confirmed single tap on a PhotoView, fired whether or not the tap hits the
 * picture.
 */
package com.mivaro.mobile.ebuy.cloud.widget.photoview;

import android.view.View;

/**
 * Tap anywhere on a PhotoView; x and y are in view pixels.
 */
public interface OnViewTapListener {

    void onViewTap(View view, float x, float y);
}
