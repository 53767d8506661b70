/*
 * Dialog button listener that deletes one photo from the activity's bitmaps list, redraws the
 * photo area and closes the dialog.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy.evaluate;

import android.content.DialogInterface;

class RemoveItemListener implements DialogInterface.OnClickListener {
    final PublishMyOrderActivity activity;
    /**
     * Index into activity.bitmaps fixed when the dialog was built; it must still point at the
     * intended photo when the button is pressed.
     */
    private final int position;

    RemoveItemListener(PublishMyOrderActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.bitmaps.remove(position);
        activity.refreshPhotos();
        dialog.dismiss();
    }
}
