/*
 * Shows one image group's name above a grid of its images. bindImages installs an
 * ImageSelectAdapter for the group and keeps the BlogPhotoView that a tap on the toggle bar sends
 * back with showPrevious. Grid scroll events go to a PhotoChildScrollListener, which reports
 * through scrollListener. While scrollListener is null, those reports are dropped.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.model.suningweibo.ImageInfo;
import com.mivaro.mobile.ebuy.cloud.weibo.adapter.ImageSelectAdapter;
import com.mivaro.mobile.ebuy.cloud.weibo.data.BooleanCallback;

public class PhotoChildGridView extends LinearLayout implements View.OnClickListener {
    /**
     * Package-private so PhotoChildScrollListener can reach the grid through owner.holder.
     */
    PhotoChildGridViewHolder holder;
    private Context context;
    private ImageSelectAdapter adapter;
    private BlogPhotoView photoView;
    /**
     * Read by PhotoChildScrollListener; there is no setter in this class, so it is assigned from
     * elsewhere in the package.
     */
    BooleanCallback scrollListener;

    public PhotoChildGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PhotoChildGridView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.blog_photo_child_view, this, true);
        holder = new PhotoChildGridViewHolder(this);
        holder.setContainer((LinearLayout) findViewById(R.id.toggle_view));
        holder.setNameView((TextView) findViewById(R.id.name_view));
        holder.setGridView((GridView) findViewById(R.id.child_grid));
        holder.getContainer().setOnClickListener(this);
        // Attached once at construction, so scroll reports start as soon as scrollListener is set.
        holder.getGridView().setOnScrollListener(new PhotoChildScrollListener(this));
    }

    public void notifyDataChanged() {
        // Does nothing before bindImages has created an adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void bindImages(ImageInfo imageInfo, BlogPhotoView photoView) {
        // onClick relies on this, so bindImages must run before the toggle bar is tapped.
        this.photoView = photoView;
        holder.getNameView().setText(imageInfo.displayName);
        // Each call builds a new adapter from the group's tag and photoView, replacing the
        // previous one on the grid.
        adapter = new ImageSelectAdapter(context, imageInfo.tag, photoView);
        holder.getGridView().setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toggle_view:
                // A tap on the toggle bar hands control back to photoView via showPrevious.
                photoView.showPrevious();
                break;
            default:
                break;
        }

    }
}
