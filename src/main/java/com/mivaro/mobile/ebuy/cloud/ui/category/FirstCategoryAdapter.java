/*
 * Backs the first-level category list and also handles its row clicks. Rows 0 and 1 show bundled
 * images, rows above 2 show icons loaded through BitmapLoader, and rows between position 2 and the
 * last position have their container hidden. A click needs a connected network. Positions 0 to 2
 * then open RedBabyCategoryActivity with a type extra, the last position opens nothing, and other
 * rows open SecondCategoryActivity. Late icons reach rows through FirstCategoryImageCallback,
 * which searches listView for the URL tag.
 */
package com.mivaro.mobile.ebuy.cloud.ui.category;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.model.Categorys;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;
import com.mivaro.mobile.ebuy.cloud.utils.BitmapLoader;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FirstCategoryAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

	private LayoutInflater inflater;
	private BitmapLoader imageLoader;
	private final HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();
	private FirstCategoryActivity activity;
	private List<Categorys> categories;
	/**
	 * Package-visible so FirstCategoryImageCallback can search it for the view tagged with a
	 * loaded URL.
	 */
	ListView listView;

	public FirstCategoryAdapter(FirstCategoryActivity activity,
			ListView listView) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		imageLoader = new BitmapLoader(activity.getBaseContext());
		imageLoader.setCompressFormat(Bitmap.CompressFormat.PNG);
		// Starts empty so getCount works before setCategories, which then replaces the reference
		// with the caller's list.
		categories = new ArrayList<Categorys>();
		this.listView = listView;
	}

	public void clearCache() {
		if (imageLoader == null) {
			return;
		}
		imageLoader.recycleBitmaps(bitmapCache);
	}

	void setCategories(List<Categorys> categories) {
		this.categories = categories;
	}

	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int positionid) {
		return positionid;
	}

	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long id) {
		NetworkInfo activeNetworkInfo = CommonUtils
				.getActiveNetworkInfo(activity.getBaseContext());
		// Index of the last row, or 0 for an empty list; for example, 8 categories give 7.
		int size = categories.size();
		if (size > 0) {
			size = size - 1;
		}

		// With no active or connected network only the toast is shown and no screen is opened.
		if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
			activity.showToast((CharSequence) "\u62b1\u6b49\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
		} else {
			if (pos == 0) {
				Intent intent = new Intent(activity,
						RedBabyCategoryActivity.class);
				intent.putExtra("type", "redbaby");
				activity.startActivity(intent);
			} else if (pos == 1) {
				Intent intent = new Intent(activity,
						RedBabyCategoryActivity.class);
				intent.putExtra("type", "makeup");
				activity.startActivity(intent);
			} else if (pos == 2) {
				Intent intent = new Intent(activity,
						RedBabyCategoryActivity.class);
				intent.putExtra("type", "book");
				activity.startActivity(intent);
				// 如果是最后一个item：
			} else if (pos == size) {

			} else {

				// Reached for positions from 3 up to, but not including, the last index.
				// SecondCategoryActivity opens only when both the code and the catalog id differ
				// from ""; a null value is not equal to "" and so passes the check.
				Categorys ca = categories.get(pos);
				String categoryCode = ca.getCategoryCode();
				String catalogId = ca.getCatalogId();
				String categoryName = ca.getCategoryName();

				// 有二级展示二级类目
				if (!"".equals(categoryCode) && !"".equals(catalogId)) {
					Intent intent = new Intent(
							activity,
							SecondCategoryActivity.class);
					intent.putExtra("categorycode", categoryCode);
					intent.putExtra("categoryname", categoryName);
					intent.putExtra("catalogId", catalogId);
					activity.startActivity(intent);
				}
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parentView) {

		FirstCategoryViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new FirstCategoryViewHolder();
			convertView = inflater.inflate(R.layout.first_category_item, null);
			viewHolder.nameText = (TextView) convertView
					.findViewById(R.id.category_name);
			viewHolder.descText = (TextView) convertView
					.findViewById(R.id.category_desc);
			viewHolder.image = (ImageView) convertView
					.findViewById(R.id.category_image);
			viewHolder.container = (LinearLayout) convertView
					.findViewById(R.id.first_category_item_container);
			viewHolder.descText.setVisibility(View.VISIBLE);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (FirstCategoryViewHolder) convertView.getTag();
		}
		// Same last-index rule as onItemClick: with 6 categories size is 5, so positions 3 and 4
		// get an invisible container while 0, 1, 2 and 5 stay visible.
		int size = categories.size();
		if (size > 0) {
			size = size - 1;
		}
		if (position > 2 && position < size) {
			viewHolder.container.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.container.setVisibility(View.VISIBLE);
		}
		viewHolder.nameText.setVisibility(View.VISIBLE);
		Categorys category = (Categorys) getItem(position);
		viewHolder.nameText.setText(category.getCategoryName());
		viewHolder.descText.setText(category.getCategoryDes());
		String imageUrl = category.getCategoryImageURL();
		// Positions 0 and 1 get fixed drawables decoded from resources instead of loaded icons;
		// the background is cleared so only the image shows.
		if (position == 0) {
			viewHolder.image.setBackgroundDrawable(null);
			Bitmap bit = CommonUtils.loadRawBitmap(R.drawable.jiangpin, activity);
			viewHolder.image.setImageBitmap(bit);
			viewHolder.image.setScaleType(ImageView.ScaleType.FIT_XY);
			viewHolder.image.invalidate();
		}
		if (position == 1) {
			viewHolder.image.setBackgroundDrawable(null);
			Bitmap bit = CommonUtils.loadRawBitmap(R.drawable.fashion, activity);
			viewHolder.image.setImageBitmap(bit);
			viewHolder.image.setScaleType(ImageView.ScaleType.FIT_XY);
			viewHolder.image.invalidate();
		}
		// This URL tag is what FirstCategoryImageCallback looks up in listView when a late bitmap
		// arrives.
		viewHolder.image.setTag(imageUrl);
		Bitmap bitmap = imageLoader.loadBitmap(true,
				bitmapCache, imageUrl, new FirstCategoryImageCallback(this, position));
		// A cached bitmap is applied only above position 2. Hidden middle rows without one get the
		// placeholder, and the last row's image is left as it was.
		if (bitmap != null && position > 2) {
			viewHolder.image.setBackgroundDrawable(null);
			viewHolder.image.setImageBitmap(bitmap);
			viewHolder.image.invalidate();
			viewHolder.image.setScaleType(ImageView.ScaleType.FIT_XY);
		} else if (position > 2 && position < size) {
			showPlaceholder(viewHolder.image);
		}

		return convertView;
	}

	/**
	 * Clears the background and shows the bundled weijia drawable stretched to fit.
	 */
	private void showPlaceholder(ImageView imageView) {
		imageView.setBackgroundDrawable(null);
		Bitmap bit = CommonUtils.loadRawBitmap(R.drawable.weijia, activity);
		imageView.setImageBitmap(bit);
		imageView.invalidate();
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
	}
}
