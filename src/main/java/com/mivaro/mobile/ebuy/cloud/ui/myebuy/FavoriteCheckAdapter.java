/*
 * Backs a selectable favorites list. It pages through InterestListRequest results, and on each
 * successful page it copies every row into the public products list as ProductBean entries. Each
 * entry carries a checked flag held as the string "true" or "false". buildItemView draws names and
 * images from the adapter's row data but reads the check state from products by position, so the
 * two must stay index-aligned. Outcomes reach the activity handler as message codes that
 * FavoriteCheckHandler turns into visibility changes or an account sync.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.model.ProductBean;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.netutil.AsyncRequest;
import com.mivaro.mobile.ebuy.cloud.net.netutil.image.ImageUrlBuilder;
import com.mivaro.mobile.ebuy.cloud.net.request.InterestListRequest;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.ui.component.RequestListAdapter;
import com.mivaro.mobile.ebuy.cloud.ui.home.HomeConstants;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;
import com.mivaro.mobile.sdk.image.CachedImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FavoriteCheckAdapter extends RequestListAdapter {

	/**
	 * Holds {last requested page, total pages}. It starts as {0, Integer.MAX_VALUE} until
	 * getPageInfo overwrites the total from pagesCount.
	 */
	private final int[] pageState;

	/**
	 * Target of message codes 269, 314, 326, and of 8462, which FavoriteCheckBoxClickListener
	 * sends through this field.
	 */
	Handler activityHandler;

	private CachedImageLoader imageLoader;

	public FavoriteCheckAdapter(final ListView listView,
			final FavoriteCheckActivity activity, final Handler handler,
			boolean singleSelect, int checkedCount) {
		super(listView);
		this.activityHandler = handler;
		this.activity = activity;
		this.pageState = new int[] { 0, Integer.MAX_VALUE };
		imageLoader = new CachedImageLoader(activity);
		imageLoader.setDefaultImage(R.drawable.det_bg_default);
		imageLoader.setCacheEnabled(true);
		this.singleSelect = singleSelect;
		this.checkedCount = checkedCount;
	}

	/**
	 * 从返回的数据对象中抽取索要显示的各字段
	 */
	private List<ProductBean> bufferItems(
			List<Map<String, JSONDataHolder>> favoriteList) {
		// Appends to products rather than replacing it, so each page's rows follow the previous
		// ones. The returned list is the shared products field itself.
		int size = favoriteList.size();
		for (int i = 0; i < size; i++) {
			Map<String, JSONDataHolder> map = favoriteList.get(i);
			ProductBean pb = new ProductBean();
			pb.setProductCode(map.get("productCode").getString());
			pb.setProductId(map.get("productId").getString());
			pb.setProductName(map.get("productName").getString());
			pb.setQueryFlg("1");
			// The price URL is priceUrl + productId + "_" + city code + "_10000_10-1.png". For
			// example, productId 123 with city 9173 gives priceUrl followed by
			// "123_9173_10000_10-1.png".
			pb.setProductPriceUrl(EnvConfig.getInstance().getPriceUrl()
					+ map.get("productId").getString()
					+ "_"
					+ EnvConfig.getInstance().getStringPreference("cityCode", "9173")
					+ "_" + "10000" + "_10-1.png");
			pb.setProductImgUrl(CommonUtils.shouldLoadImages() ? ImageUrlBuilder
					.buildSizedImageUrl(pb.getProductCode(),
							1,
							"160")
					: ImageUrlBuilder.buildSizedImageUrl(pb.getProductCode(),
							1, "100"));
			// Every buffered row starts unchecked, and the checkbox listener flips this string
			// flag.
			pb.setProductChecked(String.valueOf(false));
			products.add(pb);
		}
		return products;
	}

	@Override
	public View buildItemView(final int position, View convertView,
			ViewGroup parent, final StringBuffer bitmapUrl) {
		final String product = getItemString(position, "productName");
		// Child views are looked up once and reused through the tag. The holder is also kept in a
		// field, so FavoriteCheckBoxClickListener acts on the most recently bound row's checkbox.
		if (convertView == null) {
			convertView = getInflater().inflate(
					R.layout.myebuy_item_favorite_check_list, null);
			viewHolder = new FavoriteCheckViewHolder();

			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
			// 商品价格
			viewHolder.pricePic = (ImageView) convertView
					.findViewById(R.id.price);
			viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cb);
			viewHolder.checkContainer = (RelativeLayout) convertView
					.findViewById(R.id.select_but);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (FavoriteCheckViewHolder) convertView.getTag();
		}

		viewHolder.name.setText(product);
		if (selectedPosition == position) {
			viewHolder.name.setSelected(false);
		} else {
			viewHolder.name.setSelected(true);
		}

		// With no cached bitmap for the row, its sized URL ("160" or "100" by shouldLoadImages) is
		// appended to bitmapUrl for the caller, and a default drawable shows in the meantime.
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

		// 商品详情页
		viewHolder.checkContainer
				.setOnClickListener(new FavoriteCheckItemClickListener(this,
						position));
		// 加入价格图标
		final String productId = getItemString(position, "productId");
		String priceImageUrl = ImageUrlBuilder.buildPriceUrl(productId, "");
		imageLoader.loadImage(viewHolder.pricePic, priceImageUrl, false);
		boolean checked = false;
		// The empty check covers rows drawn before any page was buffered. Otherwise products must
		// hold an entry at this position, or get throws IndexOutOfBoundsException.
		if (products.isEmpty()) {
			checked = false;
		} else {
			checked = Boolean.parseBoolean(products.get(position)
					.getProductChecked());
		}
		viewHolder.checkBox.setChecked(checked);
		viewHolder.checkBox
				.setOnClickListener(new FavoriteCheckBoxClickListener(this,
						position));
		return convertView;
	}

	@Override
	public void onSuccess(final Map<String, JSONDataHolder> nodeMap) {
		// Error code CODE_5015 stops processing and sends 269, which FavoriteCheckHandler answers
		// with an account sync. A missing or unreadable errorCode is only logged, and processing
		// continues.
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
			LogUtil.logThrowable2(this, ex);
		}
		// The base class handles the page first. An empty or missing myFavoriteList then sends 314
		// (empty view), while a non-empty one is buffered and sends 326 (list and bottom bar
		// shown).
		super.onSuccess(nodeMap);
		final JSONDataHolder favoriteData = nodeMap.get("myFavoriteList");
		List<Map<String, JSONDataHolder>> favoriteList = favoriteData == null ? null
				: favoriteData.getList();
		if (favoriteList == null || favoriteList.size() == 0) {
			activityHandler.sendEmptyMessage(314);
		} else {
			this.bufferItems(favoriteList);
			activityHandler.sendEmptyMessage(326);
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
		// Pre-increment makes the first request ask for page 1 and each later call ask for the
		// next page.
		listRequest.setPageNumber(++pageState[0]);
		return listRequest;
	}

	FavoriteCheckViewHolder viewHolder;

	private int selectedPosition = -1;

	FavoriteCheckActivity activity;

	public ArrayList<ProductBean> products = new ArrayList<ProductBean>();

	/**
	 * 单选标识符，默认为false
	 */
	boolean singleSelect = false;
	
	/**
	 * 复选情况下，已选择的记录
	 */
	int checkedCount = 0;

	/**
	 * Returns the live products list, not a copy, so callers see and change the adapter's own
	 * entries.
	 */
	public ArrayList<ProductBean> showFooter() {
		return products;
	}
}
