/*
 * List adapter that shows store activities, each row a description text and an image fetched
 * through CachedImageLoader. Rows use the view-holder pattern: a recycled view carries its holder
 * in its tag, so inflation and findViewById run only when a new row view is created.
 */
package com.mivaro.mobile.ebuy.cloud.ui.store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.ui.store.model.StoreActiveBean;
import com.mivaro.mobile.sdk.image.CachedImageLoader;

import java.util.List;

/**
 * 门店活动适配器
 */
public class StoreActiveAdapter extends BaseAdapter {

	private Context context;

	/**
	 * The caller's list is kept by reference, so getCount and getView always read its current
	 * contents.
	 */
	private List<StoreActiveBean> activeList;

	private CachedImageLoader imageLoader;

	public StoreActiveAdapter(Context context,
			List<StoreActiveBean> activeList) {
		this.context = context;
		this.activeList = activeList;
		imageLoader = new CachedImageLoader(context);
	}

	@Override
	public int getCount() {
		return activeList.size();
	}

	@Override
	public Object getItem(int position) {
		return activeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position is used as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StoreActiveViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					2130903427, null);
			viewHolder = new StoreActiveViewHolder();
			viewHolder.image = (ImageView) convertView
					.findViewById(2131494957);
			viewHolder.text = (TextView) convertView
					.findViewById(2131494958);
			convertView.setTag(viewHolder);
		} else {
			// A recycled view must have been created by this adapter, since its tag is cast to
			// StoreActiveViewHolder.
			viewHolder = (StoreActiveViewHolder) convertView.getTag();
		}

		viewHolder.text.setText(activeList.get(position).getActDesc());
		// The image is requested on every bind, recycled rows included, so a reused image view is
		// pointed at the current row's URL.
		imageLoader.loadImage(viewHolder.image, activeList.get(position).getImgUrl(),
				false);
		return convertView;
	}

}
