/*
 * Feeds a list of clerk records to a list widget, one row per clerk with a head picture, nickname
 * and specialties. getView inflates the row layout only when there is no view to recycle, and
 * keeps its three child views in a ClerkViewHolder stored as the view's tag, so reused rows skip
 * findViewById. The head-picture URL is built from the clerk's number, picture type and picture
 * number with size "120". One shared ImageLoader loads it and shows a default image.
 */
package com.mivaro.mobile.ebuy.cloud.ui.store.clerk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.net.netutil.image.ImageUrlBuilder;
import com.mivaro.mobile.ebuy.cloud.ui.store.model.StoreClerkBean;
import com.mivaro.mobile.sdk.image.ImageLoader;

import java.util.List;

public class ClerkAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, so after the caller changes this list, notifyDataSetChanged is needed for
     * the widget to redraw.
     */
    private List<StoreClerkBean.ClerkInfo> clerks;

    private ImageLoader imageLoader;

    public ClerkAdapter(Context context, List<StoreClerkBean.ClerkInfo> clerks) {
        this.context = context;
        this.clerks = clerks;

        imageLoader = new ImageLoader(context);
        imageLoader.setDefaultImage(2130838692);
    }

    @Override
    public int getCount() {
        return clerks.size();
    }

    @Override
    public Object getItem(int arg0) {
        return clerks.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The row position serves as the id, so ids stay tied to a clerk only while the list order
        // is unchanged.
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ClerkViewHolder viewHolder = null;
        // A null convertView means there is no row to recycle, so a new row and holder are made;
        // otherwise the holder is taken back from the tag.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(2130903412, null);
            viewHolder = new ClerkViewHolder();
            viewHolder.image = (ImageView) convertView.findViewById(R.id.clerk_list_item_image);
            viewHolder.nickname = (TextView) convertView.findViewById(R.id.clerk_list_item_nickname);
            viewHolder.specialties = (TextView) convertView.findViewById(R.id.clerk_list_item_specialties);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ClerkViewHolder) convertView.getTag();
        }

        // The picture and both texts are set on every call, recycled rows included, so a reused
        // row never keeps the previous clerk's content.
        String headPicUrl = ImageUrlBuilder.buildHeadPicUrl(clerks.get(position).clerkNo, clerks.get(position).headPicType, clerks.get(position).headPicNo, "120");
        imageLoader.displayImage(headPicUrl, viewHolder.image, false);

        viewHolder.nickname.setText(clerks.get(position).clerkNickName);
        viewHolder.specialties.setText(clerks.get(position).specialties);

        return convertView;
    }

}
