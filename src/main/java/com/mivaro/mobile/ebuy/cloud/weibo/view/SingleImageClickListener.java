/*
 * Opens ShowPicActivity on a click with only the first image, at position 0 and flag 1.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.ui.photo.ShowPicActivity;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogImageBean;

import java.util.ArrayList;
import java.util.List;

class SingleImageClickListener implements View.OnClickListener {

    private final Context context;
    private final List images;

    SingleImageClickListener(Context context, List images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, ShowPicActivity.class);
        intent.putExtra("picid", 0);
        // A new one-item list is built so the viewer gets just the first bean even when more are
        // held; the list must be non-empty and its first entry a BlogImageBean, or the get or the
        // cast fails.
        final ArrayList<BlogImageBean> imagesParam = new ArrayList<BlogImageBean>();
        imagesParam.add((BlogImageBean) images.get(0));
        intent.putParcelableArrayListExtra("BlogImageBean", imagesParam);
        intent.putExtra("flag", 1);
        context.startActivity(intent);
    }
}
