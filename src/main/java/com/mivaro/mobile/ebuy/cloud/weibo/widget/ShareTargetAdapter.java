/*
 * Adapter over a list of share-target labels. Each call inflates a fresh row and sets its text.
 * Only the row at position 1 has its indicator shown or hidden, according to the
 * "has_update_circle_friend" preference. Other rows keep the layout's own indicator visibility.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;

import java.util.List;

class ShareTargetAdapter extends BaseAdapter {
	
	private List<String> items;
	
	private Context context;
	
	public ShareTargetAdapter(Context ctx, List<String> items) {
		this.context = ctx;
		this.items = items;
	}

	@Override
	public int getCount() {
		// The list must be non-null; an empty list gives no rows.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on each call; convertView is not reused.
		View viewLayout = LayoutInflater.from(context).inflate(R.layout.share_target_item, null);
		TextView itemTextView = (TextView) viewLayout.findViewById(R.id.item_text);
		itemTextView.setText(items.get(position));
		ImageView itemIndicator = (ImageView) viewLayout.findViewById(R.id.circle_indicator);
		if (position == 1) {
			// A missing preference reads as "0", which hides the indicator; only the exact string
			// "1" shows it.
			boolean isShow = EnvConfig.getInstance().getStringPreference(
					"has_update_circle_friend", "0").equals("1");
			if (isShow) {
				itemIndicator.setVisibility(View.VISIBLE);
			} else {
				itemIndicator.setVisibility(View.GONE);
			}
		}
		return viewLayout;
	}

}
