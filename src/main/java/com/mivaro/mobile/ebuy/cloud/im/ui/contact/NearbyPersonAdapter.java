/*
 * Renders paged rows of nearby people for ClerkAddActivity, with the data fetched through the
 * PageRequester handed to the PageRefreshAdapter base. Each row shows a type icon, the name, an
 * optional note, an avatar loaded through a CachedImageLoader, and a distance converted to meters
 * and bucketed into a rough range by formatDistance.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.db.bean.NearbyPerson;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.view.pagerefresh.PageRefreshAdapter;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.view.pagerefresh.PageRequester;
import com.mivaro.mobile.sdk.image.CachedImageLoader;

/**
 * 附近的人Adapter
 */
class NearbyPersonAdapter extends PageRefreshAdapter {

    final ClerkAddActivity activity;
    private CachedImageLoader imageLoader;
    private Context context;

    public NearbyPersonAdapter(ClerkAddActivity activity, Context context, PageRequester request) {
        super(request);
        this.activity = activity;
        this.context = context;
        imageLoader = new CachedImageLoader(context);
        imageLoader.setDefaultImage(R.drawable.icon_nearby_default);
    }

    /**
     * Takes meters as a numeric string and truncates to whole meters. Up to 1000 it rounds down to
     * hundreds and adds 100, e.g. 250 gives 300 and 1000 gives 1100; up to 10000 it takes whole
     * kilometers plus one, e.g. 1500 gives 2; anything farther gets the fixed over-10 km text. A
     * non-numeric string throws NumberFormatException.
     */
    private String formatDistance(String distance) {
        int meters = Double.valueOf(distance).intValue();
        String result;
        if (meters <= 1000) {
            int intMeters = meters / 100 * 100 + 100;
            result = intMeters + "米以内";
        } else if (meters <= 10000) {
            int intKm = meters / 1000 + 1;
            result = intKm + "公里以内";
        } else {
            result = "大于10公里";
        }
        return result;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Items come from the paging base adapter and must be NearbyPerson instances for this
        // cast.
        NearbyPerson nearbyPerson = (NearbyPerson) getItem(position);
        String name = nearbyPerson.getFriendName();
        String distance = nearbyPerson.getDistance();

        NearbyPersonViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.nearby_person_item, null);
            holder = new NearbyPersonViewHolder(this);
            holder.avatarImage = (ImageView) convertView.findViewById(R.id.nearby_avatar_iv);
            holder.typeIcon = (ImageView) convertView.findViewById(R.id.nearby_type_iv);
            holder.nameText = (TextView) convertView.findViewById(R.id.name_tv);
            holder.noteText = (TextView) convertView.findViewById(R.id.nearby_note_tv);
            holder.distanceText = (TextView) convertView.findViewById(R.id.distance_tv);
            convertView.setTag(holder);
        } else {
            holder = (NearbyPersonViewHolder) convertView.getTag();
        }
        // Type 0 hides the icon but keeps its space, and types 1 and 2 each pick their own colored
        // icon; any other type leaves the icon's visibility and image unchanged.
        if (nearbyPerson.getFriendType() == 0) {
            holder.typeIcon.setVisibility(View.INVISIBLE);
        } else {
            if (nearbyPerson.getFriendType() == 1) {
                holder.typeIcon.setVisibility(View.VISIBLE);
                holder.typeIcon.setImageResource(R.drawable.icon_merchant_green);

            } else if (nearbyPerson.getFriendType() == 2) {
                holder.typeIcon.setVisibility(View.VISIBLE);
                holder.typeIcon.setImageResource(R.drawable.icon_merchant_yellow);
            }
        }
        if (name != null) {
            holder.nameText.setText(name);
        }
        if (!TextUtils.isEmpty(distance)) {
            // Kilometer values are scaled to meters before formatting, e.g. "1.2" becomes
            // "1200.0", which formatDistance turns into 2 km.
            if ("KILOMETERS".equals(nearbyPerson.getMetric())) {
                double m = 1000 * Double.parseDouble(distance);
                distance = String.valueOf(m);
            }
            distance = formatDistance(distance);
            holder.distanceText.setText(distance);
        }
        if (!TextUtils.isEmpty(nearbyPerson.getFriendNote())) {
            holder.noteText.setText(nearbyPerson.getFriendNote());
            holder.noteText.setVisibility(View.VISIBLE);
        } else {
            holder.noteText.setVisibility(View.INVISIBLE);
        }
        String path = nearbyPerson.getFriendIconPath();
        // Avatars with no path get the default icon directly, without going through the loader.
        if (!TextUtils.isEmpty(path)) {
            imageLoader.loadImage(holder.avatarImage, path, true);
        } else {
            holder.avatarImage.setImageResource(R.drawable.icon_default);
        }
        return convertView;
    }

}
