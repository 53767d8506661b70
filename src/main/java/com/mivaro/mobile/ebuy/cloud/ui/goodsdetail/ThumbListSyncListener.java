/*
 * Mirrors selection from the thumbnail gallery to the main gallery: each selected thumbnail moves
 * mainGallery to the same position, the reverse of ImageListSyncListener.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.view.View;
import android.widget.AdapterView;

class ThumbListSyncListener implements AdapterView.OnItemSelectedListener {

    final DetailImageSwitcherActivity activity;

    ThumbListSyncListener(DetailImageSwitcherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.mainGallery.setSelection(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
