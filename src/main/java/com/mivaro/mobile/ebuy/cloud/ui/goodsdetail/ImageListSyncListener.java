/*
 * Mirrors selection from the main gallery to the thumbnail gallery: each item selected in the main
 * gallery moves thumbGallery to the same position, the reverse of ThumbListSyncListener.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.view.View;
import android.widget.AdapterView;

class ImageListSyncListener implements AdapterView.OnItemSelectedListener {

    final DetailImageSwitcherActivity activity;

    ImageListSyncListener(DetailImageSwitcherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.thumbGallery.setSelection(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
