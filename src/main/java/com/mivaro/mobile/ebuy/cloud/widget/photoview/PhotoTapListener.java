/*
 * Callback for a confirmed single tap that lands inside the picture's shown rectangle; taps
 * outside it never reach this listener.
 */
package com.mivaro.mobile.ebuy.cloud.widget.photoview;

import android.view.View;

/**
 * Tap on the picture of a PhotoView; x and y are the tap's place as fractions (0 to 1) of the
 * shown picture's width and height.
 */
public interface PhotoTapListener {

    void onTap(View view, float x, float y);
}
