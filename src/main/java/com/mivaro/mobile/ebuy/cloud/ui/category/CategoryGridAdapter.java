/*
 * Supplies grid cells for a category list, each showing the category name and an icon loaded
 * through BitmapLoader. Cells are recycled through a CategoryGridViewHolder kept as the view's
 * tag. Each icon view is tagged with its URL, so CategoryGridImageCallback can tell whether a late
 * bitmap still belongs to that cell. The soft-reference map is shared by every load, and
 * clearCache hands it back to the loader.
 */
package com.mivaro.mobile.ebuy.cloud.ui.category;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.model.Categorys;
import com.mivaro.mobile.ebuy.cloud.utils.BitmapLoader;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;

public class CategoryGridAdapter extends BaseAdapter {

	private BitmapLoader imageLoader;
	private Context context;
	/**
	 * Bitmap cache passed to the loader on each getView call; clearCache hands the whole map to
	 * recycleBitmaps.
	 */
	private final HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();
	/**
	 * Null until setCategories is called, so getCount and getView need it set before the grid asks
	 * for cells.
	 */
	private List<Categorys> categories;

	public CategoryGridAdapter(Context context) {
		this.context = context;
		imageLoader = new BitmapLoader(this.context);
		imageLoader.setCompressFormat(Bitmap.CompressFormat.PNG);
	}

	public void clearCache() {
		if (imageLoader == null) {

			return;
		}
		imageLoader.recycleBitmaps(bitmapCache);
	}

	public void setCategories(List<Categorys> categories) {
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
	public long getItemId(int postionid) {
		// The row id is simply the position.
		return postionid;
	}

	@Override
	public View getView(int position, View view, ViewGroup parentView) {
		CategoryGridViewHolder viewHolder = null;
		// A holder is built only for a newly inflated cell; a recycled cell brings its holder back
		// through the tag set below.
		if (view == null) {
			viewHolder = new CategoryGridViewHolder();
			view = LinearLayout.inflate(context, R.layout.category_grid_item,
					null);
			viewHolder.title = (TextView) view
					.findViewById(R.id.category_grid_item_title);
			viewHolder.image = (ImageView) view
					.findViewById(R.id.category_grid_item_picture);
			view.setTag(viewHolder);
		} else {
			viewHolder = (CategoryGridViewHolder) view.getTag();
		}
		// 获取类目
		Categorys category = categories.get(position);
		// 设置图标名字
		viewHolder.title.setText(category.getCategoryName());
		// 加载图标
		String imageUrl = category.getCategoryImageURL();
		// A cached bitmap is returned at once; otherwise the placeholder shows until the callback
		// sets the real image, if the cell still shows this URL (its tag).
		viewHolder.image.setTag(imageUrl);
		Bitmap bitmap = imageLoader.loadBitmap(true,
				bitmapCache, imageUrl, new CategoryGridImageCallback(this, viewHolder));
		if (bitmap != null) {
			viewHolder.image.setBackgroundDrawable(new BitmapDrawable(bitmap));
			viewHolder.image.invalidate();
		} else {
			viewHolder.image.setBackgroundResource(R.drawable.pic_none_small);
		}
		return view;
	}
}
