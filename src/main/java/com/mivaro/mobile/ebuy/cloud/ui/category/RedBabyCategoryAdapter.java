/*
 * Lists category rows built from maps whose "first" entry is the row's Categorys and whose
 * "second" entry is a list of sub-categories. Sub-list element 0 supplies the row icon, and
 * elements 1 to 3 fill the three name fields. A RedBabyItemClickListener made on each bind maps
 * those views back to the same indices, so openSearch can start MixSearchActivitys. Icons come
 * through BitmapLoader with a RedBabyImageCallback, and a bundled placeholder shows whenever no
 * bitmap is at hand.
 */
package com.mivaro.mobile.ebuy.cloud.ui.category;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.model.Categorys;
import com.mivaro.mobile.ebuy.cloud.ui.search.MixSearchActivitys;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;
import com.mivaro.mobile.ebuy.cloud.utils.BitmapLoader;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RedBabyCategoryAdapter extends BaseAdapter {
	private List<Map<String, Object>> data;
	private LayoutInflater inflater;
	private BitmapLoader imageLoader;
	private final HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();
	private RedBabyCategoryActivity activity;

	public RedBabyCategoryAdapter(RedBabyCategoryActivity activity,
			ListView listView, List<Map<String, Object>> data) {
		this.activity = activity;
		inflater = LayoutInflater.from(this.activity);
		imageLoader = new BitmapLoader(this.activity.getBaseContext());
		imageLoader.setCompressFormat(Bitmap.CompressFormat.PNG);
		this.data = data;
	}

	/**
	 * Turns a zero-based position into a one-based label padded to two digits: 0 gives "01F", 9
	 * gives "10F", 11 gives "12F".
	 */
	private String formatIndex(int position) {
		int c = position + 1;
		StringBuffer buffer = new StringBuffer();
		if (c < 10) {
			buffer.append("0");
		}
		buffer.append(c).append("F");
		return buffer.toString();
	}

	private void showPlaceholder(ImageView imageView) {
		imageView.setBackgroundDrawable(null);
		Bitmap bit = CommonUtils.loadRawBitmap(R.drawable.more_category_2,
				activity.getBaseContext());
		imageView.setImageBitmap(bit);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.invalidate();
	}

	/**
	 * Opens nothing for a null list, an index past its end or a null entry. For example, with a
	 * two-element sub-list, clicks on the third or fourth name do nothing.
	 */
	final void openSearch(List<Categorys> list, int position) {
		if (list != null && list.size() > position) {
			Categorys ca = list.get(position);
			if (ca != null) {
				String categoryCf = ca.getmCf();
				String categoryName = ca.getCategoryName();
				String catalogId = ca.getCatalogId();
				String categoryCode = ca.getCategoryCode();
				Intent thirdIntent = new Intent(activity.getBaseContext(),
						MixSearchActivitys.class);
				thirdIntent.putExtra("categoryName", categoryName);
				thirdIntent.putExtra("catalogId", catalogId);
				// categoryCf is put only when non-null and non-empty, so the search screen gets no
				// extra rather than an empty one.
				if (categoryCf != null && !"".equals(categoryCf)) {
					thirdIntent.putExtra("categoryCf", categoryCf);
				}
				thirdIntent.putExtra("categoryCode", categoryCode);
				activity.startActivity(thirdIntent);
			}
		}
	}

	public void clearCache() {
		if (imageLoader == null) {

			return;
		}
		imageLoader.recycleBitmaps(bitmapCache);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the row's map, not a Categorys.
		return data.get(position);
	}

	@Override
	public long getItemId(int positionid) {
		return positionid;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parentView) {
		RedBabyViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new RedBabyViewHolder();
			convertView = inflater.inflate(R.layout.red_baby_item, null);
			viewHolder.indexText = (TextView) convertView
					.findViewById(R.id.red_baby_index_item);
			viewHolder.firstName = (TextView) convertView
					.findViewById(R.id.red_baby_category_first_item);
			viewHolder.image = (ImageView) convertView
					.findViewById(R.id.red_baby_category_item_icon);
			viewHolder.secondName = (TextView) convertView
					.findViewById(R.id.red_baby_category_second_item);
			viewHolder.thirdName = (TextView) convertView
					.findViewById(R.id.red_baby_category_third_item);
			viewHolder.fourthName = (TextView) convertView
					.findViewById(R.id.red_baby_category_fourth_item);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (RedBabyViewHolder) convertView.getTag();
		}
		if (data.size() > 0) {
			viewHolder.indexText.setText(formatIndex(position));
			Map<String, Object> map = data.get(position);
			Categorys category = (Categorys) map.get("first");
			viewHolder.firstName.setText(category.getCategoryName());
			List<Categorys> ss = (List<Categorys>) map.get("second");
			// 有二级展示二级类目
			if (ss != null && ss.size() > 0) {
				// Element 0 only feeds the icon, so a list of size n fills n minus 1 name fields;
				// size 3 fills second and third and clears fourth. Fields past the list are set to
				// "" so a recycled row keeps none of its earlier names.
				int size = ss.size();
				// "" "" ""
				if (size == 1) {
					viewHolder.secondName.setText("");
					viewHolder.thirdName.setText("");
					viewHolder.fourthName.setText("");
				}
				// second "" ""
				if (size == 2) {
					Categorys sCategory = ss.get(1);
					viewHolder.secondName.setText(sCategory.getCategoryName());
					viewHolder.thirdName.setText("");
					viewHolder.fourthName.setText("");
				}
				// second third ""
				if (size == 3) {
					Categorys sCategory = ss.get(1);
					viewHolder.secondName.setText(sCategory.getCategoryName());
					Categorys tCategory = ss.get(2);
					viewHolder.thirdName.setText(tCategory.getCategoryName());
					viewHolder.fourthName.setText("");
				}
				// second third fourth
				if (size > 3) {
					Categorys sCategory = ss.get(1);
					viewHolder.secondName.setText(sCategory.getCategoryName());
					Categorys tCategory = ss.get(2);
					viewHolder.thirdName.setText(tCategory.getCategoryName());
					Categorys fCategory = ss.get(3);
					viewHolder.fourthName.setText(fCategory.getCategoryName());
				}
				// The icon URL comes from the first sub-category, not from the row's "first"
				// entry.
				String imgPath = ss.get(0).getCategoryImageURL();
				// The callback captures the holder; a late image is dropped once the row's icon has
				// been bound again.
				Bitmap bitmap = imageLoader.loadBitmap(true, bitmapCache, imgPath, new RedBabyImageCallback(this, viewHolder));
				// A bitmap returned at once is shown stretched with the background cleared;
				// otherwise the placeholder stays until the callback delivers the image.
				if (bitmap!= null) {
					viewHolder.image.setBackgroundDrawable(null);
					viewHolder.image.setImageBitmap(bitmap);
					viewHolder.image.setScaleType(ImageView.ScaleType.FIT_XY);
					viewHolder.image.invalidate();
				} else {
					showPlaceholder(viewHolder.image);
				}
			} else {
				// Without sub-categories all three names are cleared and the placeholder is shown.
				viewHolder.secondName.setText("");
				viewHolder.thirdName.setText("");
				viewHolder.fourthName.setText("");
				// Binds the icon anew, so a late image for the row's earlier category is dropped.
				new RedBabyImageCallback(this, viewHolder);
				showPlaceholder(viewHolder.image);
			}
			// A new listener is made on each bind so clicks use this row's sub-list even on a
			// recycled view; with a null list every click opens nothing.
			RedBabyItemClickListener listener = new RedBabyItemClickListener(
					this, ss);
			// 添加点击事件
			viewHolder.secondName.setOnClickListener(listener);
			viewHolder.thirdName.setOnClickListener(listener);
			viewHolder.fourthName.setOnClickListener(listener);
			viewHolder.image.setOnClickListener(listener);
		}

		return convertView;
	}

}
