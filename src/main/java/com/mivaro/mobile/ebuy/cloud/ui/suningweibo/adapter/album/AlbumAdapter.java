/*
 * Feeds a picture grid in which each cell is a center-cropped image loaded through the shared
 * ImageLoader. When chatTag is set, position 0 is a camera cell and every other position is
 * shifted back by one. getItem returns null for that cell, and getView uses the null to choose the
 * camera icon.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.adapter.album;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.cloud.model.suningweibo.ImageInfo;
import com.mivaro.mobile.sdk.image.ImageLoader;
import com.mivaro.mobile.sdk.image.adapter.ImageBaseAdapter;

import java.util.List;

/**
 * Grid of album pictures. In a chat the first cell is the camera, so picture n sits at n + 1.
 */
public class AlbumAdapter extends ImageBaseAdapter {

    private Context context;
    private List<ImageInfo.SingleImageInfo> images;
    private boolean chatTag;

    public AlbumAdapter(Context context, List<ImageInfo.SingleImageInfo> images, ImageLoader imageLoader, boolean chatTag) {
        super(imageLoader);
        this.context = context;
        this.images = images;
        this.chatTag = chatTag;
    }

    @Override
    public int getCount() {
        // Example: 4 pictures give 5 cells with chatTag and 4 without it.
        return images.size() + (chatTag ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        // With chatTag, position 3 maps to images.get(2), and position 0 yields null as the camera
        // marker.
        return chatTag ? (position == 0 ? null : images.get(position - 1)) : images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView cell = (ImageView) convertView;
        if (cell == null) {
            // Cell height is a third of the grid's width once the grid has been laid out,
            // otherwise wrap content. It is fixed when the cell is created, and recycled cells
            // keep it.
            int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : ViewGroup.LayoutParams.WRAP_CONTENT;
            cell = new ImageView(context);
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        }
        ImageInfo.SingleImageInfo image = (ImageInfo.SingleImageInfo) getItem(position);
        if (image == null) {
            // The camera cell still goes through the loader, with no path, before its icon is set.
            imageLoader.displayImage(null, cell, false);
            cell.setImageResource(android.R.drawable.ic_menu_camera);
        } else {
            imageLoader.displayImage(image.ablum, cell, false);
        }
        return cell;
    }
}
