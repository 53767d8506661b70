/*
 * Holder for one picker cell's thumbnail, check box and selected-mark view; ImageSelectAdapter
 * fills it when it inflates a cell and stores it in the view's tag, so recycled cells reuse the
 * same widget references.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.adapter;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;

class ImageSelectHolder {

    final ImageSelectAdapter owner;
    private CheckedTextView checkBox;
    private ImageView thumb;
    private View selectedMark;

    ImageSelectHolder(ImageSelectAdapter owner) {
        this.owner = owner;
    }

    ImageView getThumb() {
        return thumb;
    }

    void setCheckBox(CheckedTextView checkBox) {
        this.checkBox = checkBox;
    }

    void setThumb(ImageView thumb) {
        this.thumb = thumb;
    }

    void setSelectedMark(View selectedMark) {
        this.selectedMark = selectedMark;
    }

    CheckedTextView getCheckBox() {
        return checkBox;
    }

    View getSelectedMark() {
        return selectedMark;
    }
}
