/*
 * Feeds a grid of square image cells, each filled by bindCell. The base bindCell loads the file
 * path through the loader, and subclasses replace it to show something else. Cells are reused, so
 * bindCell runs again on every recycled cell.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.adapter.album;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.cloud.model.suningweibo.ImageInfo.SingleImageInfo;
import com.mivaro.mobile.sdk.image.ImageLoader;
import com.mivaro.mobile.sdk.image.adapter.ImageBaseAdapter;

import java.util.List;

/**
 * A grid of media files (the field named ablum holds each file's path), a square cell each.
 */
public class MediaGridAdapter extends ImageBaseAdapter {

    protected final Context context;
    protected final List<SingleImageInfo> items;

    public MediaGridAdapter(Context context, List<SingleImageInfo> items, ImageLoader imageLoader) {
        super(imageLoader);
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView cell = (ImageView) convertView;
        if (cell == null) {
            cell = new ImageView(context);
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A third of the screen width, not of the grid's width, set once when the cell is
            // created.
            int size = context.getResources().getDisplayMetrics().widthPixels / 3;
            cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
        }
        bindCell(cell, items.get(position));
        return cell;
    }

    /**
     * Called for both new and recycled cells, so an override must set everything the cell shows.
     */
    protected void bindCell(ImageView cell, SingleImageInfo item) {
        imageLoader.displayImage(item.ablum, cell, false);
    }
}
