/*
 * Feeds a gallery of package title images that seems endless: getCount reports Integer.MAX_VALUE,
 * and every position is mapped back onto the real list by modulo. Each cell is inflated from
 * gallery_item once and reused through a GalleryViewHolder kept in the view's tag. getView then
 * passes ImageDisplayer both the package's title image directory and a URI built by
 * EmotionManager.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.emotion;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.log.ImageDisplayer;
import com.mivaro.mobile.ebuy.cloud.im.model.EmotionShopDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图画廊适配器
 *
 */
public class EmotionGalleryAdapter extends BaseAdapter {

	private List<EmotionShopDetail> details;
	private Activity activity;
	
	public EmotionGalleryAdapter(Activity a) {
		details = new ArrayList<EmotionShopDetail>();
		activity = a;
	}
	
	public EmotionShopDetail getDetail(int j) {
		// Returns null for an empty list instead of dividing by zero; with 3 details, position 7
		// maps to 7 % 3 = 1.
		return details.size() > 0 ? details.get(j % details.size()) : null;
	}
	
	public void setDetails(List<EmotionShopDetail> e) {
		details = e;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// The huge count lets the user scroll in either direction for a long time, with the modulo
		// repeating the real entries.
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int i) {
		return getDetail(i);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup parent) {
		
		GalleryViewHolder holder;
		
		if (convertView == null) {
			convertView = LinearLayout.inflate(activity, R.layout.gallery_item, null);
			holder = new GalleryViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (GalleryViewHolder) convertView.getTag();
		}
		
		holder.imageView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
		holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// The size check keeps an empty list away from the modulo; in that case the cell is
		// returned without a new image being set.
		if (details.size() > 0) {
			// This modulo repeats the one in getDetail and does not change the result.
			EmotionShopDetail detail = getDetail(i%details.size());
			String uri = EmotionManager.getInstance().buildEmotionUri(detail.getEmojiPackageFile(), detail.getEmojiTitleImg());
			ImageDisplayer.displayBigImage(EmotionManager.getInstance().getTitleImageDir(detail.getEmojiPacketId()),
					uri,
					holder.imageView);
		}
		return convertView;
	}

}
