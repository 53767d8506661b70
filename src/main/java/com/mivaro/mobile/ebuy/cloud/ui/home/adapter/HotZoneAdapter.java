/*
 * Binds a list of product maps to grid cells that show a name, a price and an image, and opens a
 * product detail screen when a cell is tapped. getView fills a recycled HotZoneViewHolder and
 * fetches the image through BitmapLoader using the shared url-keyed cache. It tags the ImageView
 * with that url so HotZoneImageCallback can find it in gridView later. HotZoneItemClickListener
 * reads products, context, cityCode and intent directly from this adapter's package fields. Call
 * setProducts before the grid binds; after release no new cells can be inflated.
 */
package com.mivaro.mobile.ebuy.cloud.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.net.netutil.image.ImageUrlBuilder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.ui.promotions.HotZoneActivity;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;
import com.mivaro.mobile.ebuy.cloud.utils.BitmapLoader;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 促销专区Adapter
 *
 */
public class HotZoneAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	
	List<Map<String, JSONDataHolder>> products;
	
	/**
	 * Url-keyed soft references shared by every cell; BitmapLoader reads and fills this map, and
	 * recycleImages hands it back to the loader.
	 */
	final HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();
	
	private BitmapLoader imageLoader;
	
	GridView gridView;
	
	Intent intent;
	
	Context context;
	
	String cityCode;
	
	public HotZoneAdapter(HotZoneActivity _context, GridView _gridView) {
		imageLoader = new BitmapLoader(_context);
        inflater = LayoutInflater.from(_context);
        gridView = _gridView;
		context = _context;
		// Read once at construction; the given default applies when no city code is stored.
		cityCode = (String) SharedPreferencesUtil.getValue(SharedPreferencesUtil.FileType.SYSTEM_SETTINGS, "cityCode", "9173");
	}

	public void recycleImages() {
		if (imageLoader != null)
			imageLoader.recycleBitmaps(imageCache);
	}
	
	public void setProducts(List<Map<String, JSONDataHolder>> _products) {
		// Stores the caller's list object itself, so release clearing it also empties the caller's
		// list; callers must notify the adapter themselves.
		this.products = _products;
	}

	public void release() {
		recycleImages();
		if (products != null)
			products.clear();
		inflater = null;
	}
	
	@Override
	public int getCount() {
		return products != null ? products.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HotZoneViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_promotion_hot_zone, null);
			// Runs only when a cell is first inflated, not when a recycled cell is rebound.
			convertView.findViewById(R.id.item).setBackgroundResource(R.drawable.net_notfound);
			viewHolder = new HotZoneViewHolder();
			viewHolder.container = (RelativeLayout) convertView.findViewById(R.id.ll_root);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.classesname_textview);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.classes_imageview);
			viewHolder.priceText = (TextView) convertView.findViewById(R.id.tv_price);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HotZoneViewHolder) convertView.getTag();
		}
		// Each product map must hold productName, productPrice and productCode entries, or these
		// lookups fail.
		viewHolder.nameText.setText(products.get(position).get("productName").getString());
		String price = products.get(position).get("productPrice").getString();
		// Empty or non-positive prices show the promotion text, so "0" or "-1" take this branch,
		// while "12.5" shows the currency prefix followed by formatPrice("12.5"); a non-numeric
		// price makes Double.valueOf throw.
		if ("".equals(price) || Double.valueOf(price) <= 0) {
			viewHolder.priceText.setText(context.getString(R.string.price_promotion2));
		} else {
			viewHolder.priceText.setText(new StringBuilder(String.valueOf(context.getString(R.string.prefix_rmb))).
					append(CommonUtils.formatPrice(price)).toString());
		}
		if (!TextUtils.isEmpty(products.get(position).get("productCode").getString())) {
			final String imageUrl = ImageUrlBuilder.buildImagePath(products.get(position).get("productCode").getString(), "ls1");
			viewHolder.imageView.setTag(imageUrl);
			Bitmap bitmap = imageLoader.loadBitmap(true, imageCache, imageUrl, new HotZoneImageCallback(this));
			// A null result shows the placeholder, which the callback may replace later.
			if (bitmap != null) {
				viewHolder.imageView.setBackgroundDrawable(null);
				viewHolder.imageView.setImageBitmap(bitmap);
			} else {
				viewHolder.imageView.setBackgroundDrawable(null);
				viewHolder.imageView.setImageResource(R.drawable.placeholder);
			}
		} else {
			viewHolder.imageView.setImageResource(R.drawable.placeholder);
		}
		
		viewHolder.container.setOnClickListener(new HotZoneItemClickListener(this, position));
		return convertView;
	}
	
}
