/*
 * Updates a PhotoFragment's progress overlay from load callbacks. A progress of zero or a finished
 * load hides the layout, and any other progress writes a percentage into the fragment's text view.
 */
package com.mivaro.mobile.ebuy.cloud.ui.photo;

import android.view.View;

import com.mivaro.mobile.sdk.image.view.ProgressCallback;

class PhotoProgressListener implements ProgressCallback {
    
    final PhotoFragment fragment;

    PhotoProgressListener(PhotoFragment f) {
        this.fragment = f;
    }

    @Override
    public void onProgressUpdate(long current, long max, int progress) {
        if (progress == 0) {
            fragment.progressLayout.setVisibility(View.GONE);
        } else {
            fragment.progressText.setText((int) ((float) max / current * 100) + "%");
        }

    }

    @Override
    public void onLoaded(String imageURL) {
        fragment.progressLayout.setVisibility(View.GONE);
    }

}
