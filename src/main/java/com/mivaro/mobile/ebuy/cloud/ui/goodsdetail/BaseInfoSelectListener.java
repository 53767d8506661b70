/*
 * Keeps the page indicator and the image gallery in step. Selecting an item highlights the dot at
 * that position and moves the gallery to it; losing the selection does nothing.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

class BaseInfoSelectListener implements OnItemSelectedListener {
    final BaseInfoActivity activity;

    BaseInfoSelectListener(BaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
            long id) {
        activity.highlightDot(position);
        activity.imageGallery.setSelection(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
