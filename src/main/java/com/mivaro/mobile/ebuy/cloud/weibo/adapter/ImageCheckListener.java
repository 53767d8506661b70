/*
 * Toggles the selection of one image in the picker grid. It first checks that the image's file
 * exists and that a mini thumbnail can be read with a positive width and height; if not, it shows
 * a resource toast and stops. Otherwise it flips the check box, the selected mark and the bean's
 * isCheck flag, capped at nine selected images, and then reports the image to the activity's
 * toggleSelection.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckedTextView;

import com.mivaro.mobile.ebuy.cloud.weibo.acivity.BlogImageSelectAcitivity;
import com.mivaro.mobile.sdk.image.bitmap.BitmapUtils;

class ImageCheckListener implements View.OnClickListener {

    final ImageSelectAdapter owner;
    private final int position;
    private final CheckedTextView checkBox;
    private final View selectedMark;

    ImageCheckListener(ImageSelectAdapter owner, int position,
                       CheckedTextView checkBox, View selectedMark) {

        this.owner = owner;
        this.position = position;
        this.checkBox = checkBox;
        this.selectedMark = selectedMark;
    }

    @Override
    public void onClick(View view) {

        Bitmap thumbnail = null;
        // The ablum value is checked with fileExists; a failure ends the click before any
        // selection state changes.
        if (!BitmapUtils.fileExists(owner.images.get(position).ablum)) {
            owner.activity
                    .showToast(owner.activity.getString(2131361987));
            return;
        }
        // Long.parseLong throws NumberFormatException when the id is not numeric, so only numeric
        // ids reach the thumbnail lookup.
        thumbnail = MediaStore.Images.Thumbnails.getThumbnail(
                owner.context.getContentResolver(),
                Long.parseLong(owner.images.get(position).id),
                MediaStore.Images.Thumbnails.MINI_KIND, new BitmapFactory.Options());
        if (thumbnail == null) {
            owner.activity
                    .showToast(owner.activity.getString(2131361987));
            return;
        } else if (thumbnail.getWidth() <= 0 || thumbnail.getHeight() <= 0) {
            owner.activity
                    .showToast(owner.activity.getString(2131361987));
            return;
        }
        if (checkBox.isChecked()) {
            owner.images.get(position).isCheck = "0";
            checkBox.setChecked(false);
            selectedMark.setVisibility(View.GONE);
        } else {
            // The cap reads the activity's static selectedImages list: with 9 already selected,
            // another tap leaves the box unchecked and shows a resource toast.
            if (BlogImageSelectAcitivity.selectedImages.size() < 9) {
                owner.images.get(position).isCheck = "1";
                checkBox.setChecked(true);
                selectedMark.setVisibility(View.VISIBLE);
            } else {
                owner.activity.showToastRes(2131362025);
            }
        }
        owner.activity.toggleSelection(owner.images.get(position));
    }
}
