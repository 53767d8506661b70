/*
 * Supplies thumbnail cells for the thumbnail gallery of DetailImageSwitcherActivity, like
 * GalleryImageAdapter but with an inflated layout and a ThumbViewHolder. The count comes from
 * productLoader and the URLs from the shared imageUrls list, so the two must match in size. The
 * URL tag is placed on the inner ImageView, which is the view ThumbImageLoadCallback searches for.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;

public class ThumbImageAdapter extends BaseAdapter {

    final DetailImageSwitcherActivity activity;

    private Context context;

    public ThumbImageAdapter(DetailImageSwitcherActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public int getCount() {
        return activity.productLoader.getImageCount();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThumbViewHolder holder = null;
        // A new cell inflates the thumbnail layout and caches its ImageView in a ThumbViewHolder
        // set as the cell's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.product_overview_gallery_cell, null);
            holder = new ThumbViewHolder(this);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageview);
            convertView.setTag(holder);
        } else {
            holder = (ThumbViewHolder) convertView.getTag();
        }

        String url = activity.imageUrls.get(position);

        holder.imageView.setTag(url);
        if (url != null) {
            // The holder is passed to the callback so it can still reach this cell when the tagged
            // view is no longer found.
            Bitmap logo = activity.imageLoader.loadBitmap(true, StorePlusApplication.getInstance().getImageCache(activity.productCode), url,
                    new ThumbImageLoadCallback(this, holder));
            if (logo != null) {
                holder.imageView.setBackgroundDrawable(null);
                holder.imageView.setImageBitmap(logo);
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        } else {

            // A null URL shows the placeholder image.
            holder.imageView.setBackgroundDrawable(null);
            holder.imageView.setImageResource(R.drawable.zoom_img_bg);
        }

        return convertView;
    }
}
