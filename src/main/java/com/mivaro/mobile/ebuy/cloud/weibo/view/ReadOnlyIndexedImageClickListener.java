/*
 * Opens ShowPicActivity at the clicked cell's index with the whole list, still with flag 2 and
 * deletion turned off.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.view;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.ui.photo.ShowPicActivity;

import java.util.ArrayList;
import java.util.List;

class ReadOnlyIndexedImageClickListener implements View.OnClickListener {

    private final Context context;
    private final int position;
    private final List images;

    ReadOnlyIndexedImageClickListener(Context context, int position, List images) {
        this.context = context;
        this.position = position;
        this.images = images;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, ShowPicActivity.class);
        intent.putExtra("picid", position);
        // The cast needs the caller's list to be an ArrayList of Parcelable items, and position is
        // passed on as given, so callers must keep it within that list.
        intent.putParcelableArrayListExtra("BlogImageBean", (ArrayList<? extends Parcelable>) images);
        intent.putExtra("flag", 2);
        intent.putExtra("candelete", false);
        context.startActivity(intent);
    }
}
