/*
 * Adapter for the image picker grid. It casts its context to BlogImageSelectAcitivity and shares
 * that activity, the image list and a BlogPhotoView with its click listeners through
 * package-visible fields. Cells are recycled, with the holder kept in the view tag. Two special
 * ids turn a cell into a camera or photo button; every other cell loads a thumbnail and shows a
 * check box whose state comes from the activity's isSelected.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.model.suningweibo.ImageInfo.SingleImageInfo;
import com.mivaro.mobile.ebuy.cloud.weibo.acivity.BlogImageSelectAcitivity;
import com.mivaro.mobile.ebuy.cloud.weibo.widget.BlogPhotoView;
import com.mivaro.mobile.sdk.image.ThumbnailLoader;

import java.util.List;

public class ImageSelectAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    Context context;
    List<SingleImageInfo> images;
    BlogImageSelectAcitivity activity;
    BlogPhotoView photoView;
    private ThumbnailLoader loader;

    public ImageSelectAdapter(Context context, List<SingleImageInfo> images,
                              BlogPhotoView photoView) {
        inflater = LayoutInflater.from(context);
        this.images = images;
        this.context = context;
        // The cast throws ClassCastException for any other context, so the adapter must be created
        // from that activity.
        this.activity = (BlogImageSelectAcitivity) this.context;
        this.photoView = photoView;
        loader = new ThumbnailLoader(context);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageSelectHolder holder;
        if (convertView == null) {
            holder = new ImageSelectHolder(this);
            convertView = inflater
                    .inflate(2130903315, null);
            holder.setThumb((ImageView) convertView.findViewById(R.id.image));
            holder.setCheckBox((CheckedTextView) convertView
                    .findViewById(R.id.checkbox));
            holder.setSelectedMark(convertView
                    .findViewById(R.id.iv_selected_mark));
            convertView.setTag(holder);
        } else {
            holder = (ImageSelectHolder) convertView.getTag();
            // A recycled cell may have had its check box hidden as a camera or photo cell, so it
            // is made visible again before rebinding.
            holder.getCheckBox().setVisibility(View.VISIBLE);
        }
        SingleImageInfo image = images.get(position);
        if ("camera_id".equals(image.id)) {
            holder.getThumb().setImageResource(2130839304);
            holder.getCheckBox().setVisibility(View.GONE);
            holder.getSelectedMark().setVisibility(View.GONE);
            holder.getThumb().setOnClickListener(new CameraClickListener(this));
        } else if ("photo_id".equals(image.id)) {
            holder.getThumb().setImageResource(
                    2130839305);

            holder.getCheckBox().setVisibility(View.GONE);
            holder.getSelectedMark().setVisibility(View.GONE);
            holder.getThumb().setOnClickListener(new PhotoClickListener(this));
        } else {
            // The loader key joins id and angle with "&", so id 7 and angle 0 give "7&0".
            String urlKey = image.id + "&" + image.angle;
            loader.loadImage(holder.getThumb(), urlKey, false);
            holder.getCheckBox().setVisibility(View.VISIBLE);
            // Check and mark are reset first because the view may come from a selected cell;
            // isSelected then restores them for this image.
            holder.getCheckBox().setChecked(false);
            holder.getSelectedMark().setVisibility(View.GONE);
            final CheckedTextView checkBox = holder.getCheckBox();
            final View selectedMark = holder.getSelectedMark();

            if (activity.isSelected(image)) {
                checkBox.setChecked(true);
                holder.getSelectedMark().setVisibility(View.VISIBLE);
            }
            // A new listener is attached on each bind, capturing this position and the current
            // check box and mark.
            holder.getThumb().setOnClickListener(
                    new ImageCheckListener(this, position, checkBox,
                            selectedMark));
        }
        return convertView;
    }

}
