/*
 * Closes the image viewer by finishing the fragment's host activity on any tap on the photo,
 * whatever the tap position.
 */
package com.mivaro.mobile.ebuy.cloud.ui.photo;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.widget.photoview.PhotoTapListener;

class PhotoTapFinishListener implements PhotoTapListener {

    final PhotoFragment fragment;

    PhotoTapFinishListener(PhotoFragment f) {
        this.fragment = f;
    }

    @Override
    public void onTap(View view, float x, float y) {
        fragment.getActivity().finish();
    }

}
