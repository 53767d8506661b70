/*
 * Grid adapter for the images picked for a post, showing each BlogImageBean's thumbnail with a
 * remove button and, while fewer than nine are held, a trailing add cell. Thumbnails load through
 * SelectedImageManager's image loader. Removal goes through ImageRemoveListener, which edits this
 * list and the manager and then refreshes the grid.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.weibo.data.SelectedImageManager;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogImageBean;

import java.util.List;

public class ImageGridAdapter extends BaseAdapter {
    private Context context;
    List<BlogImageBean> images;

    public ImageGridAdapter(Context context, List<BlogImageBean> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        // an extra "add image" cell is shown until the grid is full
        if (images.size() == 9) {
            return images.size();
        } else {
            // Example: with 3 images the count is 4 and position 3 is the add cell; with 9 the
            // count stays 9.
            return (images.size() + 1);
        }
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new holder and layout are made for every position and convertView is ignored.
        ImageGridHolder holder = new ImageGridHolder(this);
        View view = LayoutInflater.from(context).inflate(
                2130903396, null);
        holder.setThumb((ImageView) view.findViewById(R.id.iv_thumb));
        holder.setDeleteButton((ImageView) view.findViewById(R.id.remove));

        // The add cell is the position equal to the list size, which exists only below nine; it
        // shows a fixed drawable and hides the delete button.
        if (position == images.size() && (images.size() != 9)) {
            holder.getThumb().setImageResource(2130837652);
            holder.getDeleteButton().setVisibility(View.GONE);
        } else {
            holder.getDeleteButton().setVisibility(View.VISIBLE);
            BlogImageBean image = images.get(position);
            holder.getDeleteButton().setOnClickListener(
                    new ImageRemoveListener(this, image));
            // An image with an empty id gets a delete button but no thumbnail load.
            if (!TextUtils.isEmpty(image.getId())) {
                // The loader key joins id and angle with "&", so id 42 and angle 90 give "42&90".
                String urlKey = images.get(position).getId() + "&"
                        + images.get(position).getAngle();
                SelectedImageManager.getInstance().getImageLoader()
                        .displayImage(urlKey, holder.getThumb(), false);
            }
        }

        return view;
    }

}
