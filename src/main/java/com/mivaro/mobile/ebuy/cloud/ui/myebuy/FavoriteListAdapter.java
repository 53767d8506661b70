/*
 * Backs the plain favorites list. It pages through InterestListRequest results and draws each row
 * with a name, a product image and a price image. Taps open the detail page, long presses store a
 * product id, and the buy button posts a cart Product. Price images load through BitmapLoader with
 * a ProductBitmapCache. Late arrivals are placed by FavoriteImageCallback, which finds views by
 * the tag set here.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy;

import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.netutil.AsyncRequest;
import com.mivaro.mobile.ebuy.cloud.net.netutil.image.ImageUrlBuilder;
import com.mivaro.mobile.ebuy.cloud.net.request.InterestListRequest;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.ui.component.RequestListAdapter;
import com.mivaro.mobile.ebuy.cloud.ui.home.HomeConstants;
import com.mivaro.mobile.ebuy.cloud.ui.search.ProductBitmapCache;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;
import com.mivaro.mobile.ebuy.cloud.utils.BitmapLoader;

import java.util.List;
import java.util.Map;

public class FavoriteListAdapter extends RequestListAdapter {

	/**
	 * Holds {last requested page, total pages}, updated by createRequest and getPageInfo.
	 */
	private final int[] pageState;

	Handler activityHandler;

	private BitmapLoader imageLoader;

	public FavoriteListAdapter(final ListView listView,
			FavoriteActivity activity, Handler handler) {
		super(listView);
		this.activityHandler = handler;
		this.activity = activity;
		this.pageState = new int[] { 0, Integer.MAX_VALUE };
		imageLoader = new BitmapLoader();
		// Kept so FavoriteImageCallback can search the list for a view by tag.
		favoriteListView = listView;
	}

	@Override
	public View buildItemView(final int position, View convertView,
			ViewGroup parent, final StringBuffer bitmapUrl) {
		final String product = getItemString(position, "productName");
		if (convertView == null) {
			convertView = getInflater().inflate(
					R.layout.myebuy_item_favorite_list, null);
			viewHolder = new FavoriteViewHolder();

			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.image);

			viewHolder.pricePic = (ImageView) convertView.findViewById(R.id.price);
			viewHolder.buyButton = (Button) convertView
					.findViewById(R.id.buy_cart);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (FavoriteViewHolder) convertView.getTag();
		}

		viewHolder.name.setText(product);
		if (selectedPosition == position) {
			viewHolder.name.setSelected(false);
		} else {
			viewHolder.name.setSelected(true);
		}

		// A missing row bitmap sends its sized URL ("160" or "100" by shouldLoadImages) back
		// through bitmapUrl while a default drawable shows.
		final Bitmap bitmap = getBitmap(position);
		if (null == bitmap) {
			if (CommonUtils.shouldLoadImages()) {
				bitmapUrl.append(ImageUrlBuilder.buildSizedImageUrl(
						getItemString(position, "productCode"),
						1,
						"160"));
			} else {
				bitmapUrl.append(ImageUrlBuilder.buildSizedImageUrl(
						getItemString(position, "productCode"),
						1, "100"));
			}
			viewHolder.image.setImageResource(R.drawable.bg_default);
		} else {
			viewHolder.image.setImageBitmap(bitmap);
		}

		// New listeners are attached on every bind, so a recycled view always acts on its current
		// position.
		convertView.setOnLongClickListener(new FavoriteItemLongClickListener(
				this, position));

		convertView.setOnClickListener(new FavoriteItemClickListener(this,
				position));

		// 价格图片
		String grid = "10052_10-1.png";
		// The price URL is priceUrl + productId + "_" + city code + "_10052_10-1.png". For
		// example, id 123 with the default city gives priceUrl followed by
		// "123_9173_10052_10-1.png".
		String priceImageUrl = EnvConfig.getInstance().getPriceUrl()
				+ getItemString(position, "productId") + "_"
				+ EnvConfig.getInstance().getStringPreference("cityCode", "9173")
				+ "_" + grid;
		if (priceImageUrl != null && !"".equals(priceImageUrl)) {
			// The tag is set before loading so FavoriteImageCallback can find this view later. A
			// bitmap returned at once is shown immediately; otherwise the view stays clear until
			// the callback fills it.
			viewHolder.pricePic.setTag(priceImageUrl);
			final Bitmap priceBitmap = imageLoader
					.loadBitmap(true, imageCache, priceImageUrl,
							new FavoriteImageCallback(this));
			if (priceBitmap != null && !"".equals(priceImageUrl)) {
				viewHolder.pricePic.setBackgroundDrawable(null);
				viewHolder.pricePic.setImageBitmap(priceBitmap);
				viewHolder.pricePic.setScaleType(ScaleType.CENTER_INSIDE);
			} else {
				viewHolder.pricePic.setBackgroundDrawable(null);
				viewHolder.pricePic
						.setBackgroundColor(android.R.color.transparent);
			}
		}
		// 加入购物车
		viewHolder.buyButton.setOnClickListener(new FavoriteBuyClickListener(
				this, position, bitmap, product, priceImageUrl));

		return convertView;
	}

	@Override
	public void onSuccess(final Map<String, JSONDataHolder> nodeMap) {
		// Error code CODE_5015 sends 269 and skips the page. A missing errorCode only prints the
		// exception, and processing continues.
		try {
			final JSONDataHolder dataErrorCode = nodeMap.get("errorCode");
			final String errorCode = dataErrorCode.getString();
			LogUtil.logMessage3(this, "FavoriteProcessor errorCode = "
					+ errorCode);

			if (HomeConstants.CODE_5015.equals(errorCode)) {
				activityHandler.sendEmptyMessage(269);
				return;
			}
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
		final JSONDataHolder favoriteData = nodeMap.get("myFavoriteList");
		final List<Map<String, JSONDataHolder>> favoriteList = favoriteData == null ? null
				: favoriteData.getList();
		// The base class consumes the page. Only the empty case gets an extra message, 314.
		super.onSuccess(nodeMap);
		if (favoriteList == null || favoriteList.size() == 0) {
			activityHandler.sendEmptyMessage(314);
		}
	}

	@Override
	public boolean notifyImageListener(final int position, final Bitmap bitmap) {
		return super.notifyImageListener(position, bitmap);
	}

	@Override
	public int[] getPageInfo() {
		pageState[1] = getPageTotal(this, pageState, "pagesCount");
		return pageState;
	}

	@Override
	public String getDataKey() {
		return "myFavoriteList";
	}

	@Override
	public AsyncRequest createRequest() {
		final JsonResponseHandler handler = new JsonResponseHandler(this);
		final InterestListRequest listRequest = new InterestListRequest(handler);
		// Pre-increment makes the first request ask for page 1.
		listRequest.setPageNumber(++pageState[0]);
		return listRequest;
	}

	@Override
	public void release() {
		super.release();
		// evictAll empties the whole cache, so after the first pass the remaining passes find
		// nothing to remove.
		if (imageCache != null) {
			int size = imageCache.size();
			for (int i = 0; i < size; i++) {
				imageCache.evictAll();
			}
		}
	}

	private FavoriteViewHolder viewHolder;

	private int selectedPosition = -1;

	/**
	 * Set by FavoriteItemLongClickListener and null until the first long press.
	 */
	String selectedProductId;

	/**
	 * Price bitmap cache, created with 1024 * 1024 (1,048,576) as its size argument.
	 */
	private LruCache imageCache = new ProductBitmapCache(this,
			1024 * 1024);

	FavoriteActivity activity;

	public String showFooter() {
		return selectedProductId;
	}

	ListView favoriteListView;
}
