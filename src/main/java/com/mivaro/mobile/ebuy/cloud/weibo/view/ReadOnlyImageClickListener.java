/*
 * Opens ShowPicActivity at the first image with the whole list, flag 2 and candelete set to false.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.view;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.ui.photo.ShowPicActivity;

import java.util.ArrayList;
import java.util.List;

class ReadOnlyImageClickListener implements View.OnClickListener {

    private final Context context;
    private final List images;

    ReadOnlyImageClickListener(Context context, List images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, ShowPicActivity.class);
        intent.putExtra("picid", 0);
        // The stored List is cast to an ArrayList here, so a list of another kind throws
        // ClassCastException on click rather than at construction.
        intent.putParcelableArrayListExtra("BlogImageBean", (ArrayList<? extends Parcelable>) images);
        intent.putExtra("flag", 2);
        intent.putExtra("candelete", false);
        context.startActivity(intent);
    }
}
