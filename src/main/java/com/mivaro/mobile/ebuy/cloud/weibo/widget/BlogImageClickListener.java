/*
 * Opens ShowPicActivity for one image of a blog's image list, passing the whole list and the
 * tapped index so the viewer can start at that image.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.widget;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.ui.photo.ShowPicActivity;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogImageBean;

import java.util.ArrayList;
import java.util.List;

class BlogImageClickListener implements View.OnClickListener {

    final BlogDetailHead head;

    private List<BlogImageBean> images;

    private int position;

    public BlogImageClickListener(BlogDetailHead head, List images, int position) {
        this.head = head;
        this.images = images;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(head.context, ShowPicActivity.class);
        intent.putExtra("picid", position);
        // The raw cast requires the list passed in to be an ArrayList of Parcelable beans; any
        // other List type throws ClassCastException at click time.
        intent.putParcelableArrayListExtra("BlogImageBean",(ArrayList)images);
        intent.putExtra("flag", 1);
        intent.putExtra("candelete", false);
        head.context.startActivity(intent);
    }
}
