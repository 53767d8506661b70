/*
 * Adapter that lists users with an avatar, nick name and info count. For each row it inflates a
 * fresh layout, builds a head picture URL from the user's id and system head picture flag and
 * number, and loads it into the avatar through the thumbnail loader that ImageLoaderHolder
 * provides for the context.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.net.netutil.image.ImageUrlBuilder;
import com.mivaro.mobile.ebuy.cloud.weibo.model.UserBean;
import com.mivaro.mobile.ebuy.cloud.weibo.view.ImageLoaderHolder;

import java.util.List;

public class UserAdapter extends BaseAdapter {
    private Context context;
    private List<UserBean> users;

    public UserAdapter(Context context, List<UserBean> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(2130903582,
                null);
        ImageView avatar = (ImageView) view.findViewById(R.id.iv_avatar);
        TextView name = (TextView) view.findViewById(R.id.tv_name);
        TextView total = (TextView) view.findViewById(R.id.tv_total);
        UserBean user = users.get(position);
        String avatarUrl = ImageUrlBuilder.buildHeadPicUrl(user.getUserId(),
                user.getSysHeadPicFlag(), user.getSysHeadPicNum(), "120");
        ImageLoaderHolder.getInstance(context).getThumbnailLoader()
                .loadImage(avatar, avatarUrl, false);
        name.setText(user.getUserNickName());
        // The count becomes text by string concatenation with a fixed suffix, so an info count of
        // 5 shows as "5" followed by that suffix.
        total.setText(user.getInfoCount() + "条晒单");
        return view;
    }

}
