/*
 * Lists image groups through a PhotoListAdapter. bindData stores the list and the BlogPhotoView in
 * package-private fields that PhotoTitleItemClickListener reads: a row tap shows that group's
 * images. A tap on the toggle bar calls showPrevious, and list scroll events go through
 * PhotoTitleScrollListener to scrollListener.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.model.suningweibo.ImageInfo;
import com.mivaro.mobile.ebuy.cloud.weibo.adapter.PhotoListAdapter;
import com.mivaro.mobile.ebuy.cloud.weibo.data.BooleanCallback;

import java.util.LinkedList;

public class PhotoTitleListView extends LinearLayout implements View.OnClickListener {
    private Context context;
    PhotoTitleListViewHolder holder;
    private PhotoListAdapter adapter;
    /**
     * The same list object is given to the adapter, so adapter positions and images.get line up.
     */
    LinkedList<ImageInfo> images;
    BlogPhotoView photoView;
    /**
     * Read by PhotoTitleScrollListener; with it null, scroll reports are dropped.
     */
    BooleanCallback scrollListener;

    public PhotoTitleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PhotoTitleListView(Context context) {
        super(context);
        init(context);
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.blog_photo_title_view, this, true);
        holder = new PhotoTitleListViewHolder(this);
        holder.setContainer((LinearLayout) findViewById(R.id.toggle_view));
        holder.setListView((ListView) findViewById(R.id.title_list));
        holder.getContainer().setOnClickListener(this);
    }

    private void init(Context context) {
        this.context = context;
        initViews();
    }

    public void bindData(LinkedList<ImageInfo> datas, BlogPhotoView photoView) {
        adapter = new PhotoListAdapter(context, datas);
        this.images = datas;
        this.photoView = photoView;
        holder.getListView().setAdapter(adapter);
        // Row clicks and scroll reports are attached here, so neither works before bindData.
        holder.getListView().setOnItemClickListener(new PhotoTitleItemClickListener(this));
        holder.getListView().setOnScrollListener(new PhotoTitleScrollListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toggle_view:
                // photoView comes from bindData, so the toggle bar must not be tapped before
                // bindData has run.
                photoView.showPrevious();
                break;
            default:
                break;
        }

    }
}
