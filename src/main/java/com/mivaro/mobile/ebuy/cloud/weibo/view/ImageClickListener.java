/*
 * Opens ShowPicActivity on a click, passing the start position as picid, the images under
 * BlogImageBean and flag 1.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.ui.photo.ShowPicActivity;

import java.util.ArrayList;

class ImageClickListener implements View.OnClickListener {

    private final Context context;
    private final int position;
    /**
     * Held by reference and not copied, so the list seen at click time is whatever the binder has
     * added by then; its entries must be Parcelable for the intent.
     */
    private final ArrayList images;

    ImageClickListener(Context context, int position, ArrayList images) {
        this.context = context;
        this.position = position;
        this.images = images;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, ShowPicActivity.class);
        intent.putExtra("picid", position);
        intent.putParcelableArrayListExtra("BlogImageBean", images);
        intent.putExtra("flag", 1);
        context.startActivity(intent);
    }
}
