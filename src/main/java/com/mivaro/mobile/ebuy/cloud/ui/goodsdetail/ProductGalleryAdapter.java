package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.model.Product;
import com.mivaro.mobile.ebuy.cloud.net.netutil.image.ImageUrlBuilder;
import com.mivaro.mobile.ebuy.cloud.utils.BitmapCallback;
import com.mivaro.mobile.sdk.image.bitmap.BitmapUtils;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;
import com.mivaro.mobile.ebuy.cloud.utils.BitmapLoader;

@SuppressWarnings("deprecation")
public class ProductGalleryAdapter extends BaseAdapter {

	private Activity activity;
	private ImageView emptyView;
	private Product product;

	// 图片加载器
	private BitmapLoader imageLoader;
	Gallery gallery;

	public ProductGalleryAdapter(Activity activity, Gallery gallery) {
		this.activity = activity;
		this.gallery = gallery;
		//图片加载
		imageLoader = new BitmapLoader(this.activity);
	}

	/**
	 * rounded corners for bitmap
	 */
	private Bitmap roundCorners(Bitmap bitmap) {

		// Scales to 160 by 160 before rounding the corners with a 5-pixel radius.
		Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 160, 160, true);
		return BitmapUtils.roundCorners(scaledBitmap, 5.0F, 5.0F);
	}

	private void showPlaceholder(ImageView imageView) {
		// Frame background plus FIT_XY, unlike a loaded image, which clears the background and
		// uses CENTER_INSIDE.
		Bitmap bitmap = CommonUtils.loadRawBitmap(R.drawable.default_product_medium, activity);
		imageView.setBackgroundResource(R.drawable.photo_frame_border);
		imageView.setImageBitmap(roundCorners(bitmap));
		imageView.invalidate();
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
	}

	public void preloadImages() {
		if (imageLoader != null && product != null) {
			imageLoader.preload(StorePlusApplication.getInstance().getImageCache(product.getProductCode()));
		}

	}


	/**
	 * Calls notifyDataSetChanged so getCount and getView read the new product.
	 */
	public void setProduct(Product product) {
		this.product = product;
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		// With no product, shows the placeholder view found in the activity and reports 0. That
		// view must exist in the activity's layout.
		if (product == null) {

			emptyView = (ImageView) activity.findViewById(R.id.product_detail_gallery_image);

			emptyView.setVisibility(View.VISIBLE);

			showPlaceholder(emptyView);

			return 0; // nothing to show
		}

		// Hides the placeholder once a product is set; emptyView stays null until one count is
		// taken with no product.
		if (emptyView != null) {
			emptyView.setVisibility(View.GONE);
		}

		// One gallery item per product image.
		return product.getImageNum();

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

		View galleryItemView = convertView;


		GalleryViewHolder holder;

		if (convertView == null) {

			galleryItemView = LayoutInflater.from(activity).inflate(R.layout.image_gallery_item, null);

			// create a ViewHolder to reference UI elements
			holder = new GalleryViewHolder(this);

			holder.imageView = (ImageView) galleryItemView.findViewById(R.id.product_detail_gallery_image);
			galleryItemView.setTag(holder);

		}

		else {
			holder = (GalleryViewHolder) convertView.getTag();
		}

		// 异步加载图片，完成后由回调设置到对应的ImageView
		if (product != null) {

			// Image numbers start at 1, so position 0 asks for image 1, at size "400".
			String url = ImageUrlBuilder.buildSizedImageUrl(product.getProductCode(), (position + 1), "400");

			// The url tag lets the callback find this ImageView. Rows that are reused get the new
			// url, so late bitmaps for the old one find no view.
			holder.imageView.setTag(url);
			LogUtil.logMessage3(this, "imageUrl================>" + url);
			if ("".equals(url)) {
				showPlaceholder(holder.imageView);
			} else {
				BitmapCallback callback = new GalleryImageCallback(this);
				Bitmap bitmap = null;
				bitmap = imageLoader.loadBitmap(true, StorePlusApplication.getInstance().getImageCache(product.getProductCode()), url, callback);
				// A bitmap returned at once is shown now; otherwise the placeholder stays until
				// the callback.
				if (bitmap != null) {
					holder.imageView.setBackgroundDrawable(null);
					holder.imageView.setImageBitmap(bitmap);
					holder.imageView.invalidate();
					holder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

				} else {
					showPlaceholder(holder.imageView);
				}
			}
		} else {
			showPlaceholder(holder.imageView);
		}

		return galleryItemView;
	}

}
