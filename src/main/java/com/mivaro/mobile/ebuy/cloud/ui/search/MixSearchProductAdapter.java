/*
 * Feeds the search-result list and reports search outcomes. createRequest builds a paged
 * SearchRequest from the keyword, filter and sort settings. onSuccess inspects the response and
 * sends resultHandler code 4620, 4618, 4608 or 4624. Paging state lives in pageCounts: its first
 * slot is the next page to request and its second is the total computed in getPageInfo, and
 * onError rolls the first slot back. buildItemView fills each row, loading tag and logo images
 * through a BitmapLoader backed by an LruCache that release empties.
 */
package com.mivaro.mobile.ebuy.cloud.ui.search;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.netutil.AsyncRequest;
import com.mivaro.mobile.ebuy.cloud.net.search.SearchRequest;
import com.mivaro.mobile.ebuy.cloud.net.netutil.image.ImageUrlBuilder;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.ui.component.RequestListAdapter;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;
import com.mivaro.mobile.ebuy.cloud.utils.BitmapLoader;

import java.util.List;
import java.util.Map;

/**
 * 商品列表适配器
 * 
 */
public class MixSearchProductAdapter extends RequestListAdapter {
	private int pageSize = 20; // 每页查询的行数
	private Handler resultHandler; // 接收搜索结果消息
	private String searchKeyword; // 搜索关键字
	private String sortField; // 排序规则
	private String brandCode;
	private String priceRange; //价格区间
	private String sortOrder;
	private String sourceType;
	/**
	 * This value is reset for each item and stays 0 when supplierNum is empty, because it is only
	 * assigned when present.
	 */
	private int supplierCount = 0;//共有商家数

	/**
	 * Only stores the parameters; nothing is requested until createRequest runs, which sends a
	 * null shopCode or searchKeyword as an empty string.
	 */
	public MixSearchProductAdapter(ListView listView,String sortField,String searchKeyword,
			String brandCode, Handler resultHandler,String shopCode,String priceRange,String sortOrder,String sourceType) {
		super(listView);
		this.searchKeyword = searchKeyword;
		this.sortField = sortField;
		this.brandCode = brandCode;
		this.resultHandler = resultHandler;
		this.shopCode = shopCode;
		this.priceRange = priceRange;
		this.sortOrder = sortOrder;
		this.sourceType =sourceType;
		imageLoader = new BitmapLoader();
		this.listView = listView;
	}

	// 当前页号与总页数
	private final int[] pageCounts = new int[] { 0, Integer.MAX_VALUE };
	private String shopCode;
	/**
	 * These per-row fields are overwritten by each buildItemView call and keep only the values of
	 * the row built last.
	 */
	private String description;
	private String imageUrl = "";
	private String auxDescription;
	/**
	 * This value is reset for each item and stays 0 when articlePoint is blank, so the rating
	 * bar shows no rating.
	 */
	private float rating = 0;
	private String ratingText;
	private BitmapLoader imageLoader;
	/**
	 * The store-tag, fallback-tag and shop-logo images of every row share this one cache through
	 * imageLoader; the main product image does not use it.
	 */
	private LruCache imageCache = new ProductBitmapCache(this, 1024 * 1024 * 1);
	private RelativeLayout storeLayout;//共有商铺布局
	private String supplierNumText;
	ListView listView;

	/**
	 * 构造每个商品项
	 * 
	 * @param position
	 *            当前项的位置
	 * @param convertView
	 *            convertView视图作为缓存被传入
	 * @param parent
	 *            当前adapter所关联的mainListView
	 * @return 返回当前项要展示的商品视图
	 */
	@Override
	public View buildItemView(int position, View convertView, ViewGroup parent,
			StringBuffer urls) {
		// 当前项的Holder视图用于缓存来自convertView的view中的各个子view
		ProductViewHolder viewHolder = null;
		// 得到ImageView和TextView用于展示本项的图片和文字描述
		if (convertView == null) {
			// Recycled rows reuse the ProductViewHolder kept in the tag, so any view not set below
			// keeps whatever an earlier row gave it.
			convertView = getInflater().inflate(R.layout.product_list_item, null);
			viewHolder = new ProductViewHolder();
			viewHolder.title = (TextView) convertView.findViewById(R.id.product_title);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.product_image);
			viewHolder.storeImage = (ImageView) convertView.findViewById(R.id.product_image2);
			viewHolder.desc = (TextView) convertView.findViewById(R.id.product_desc);
			viewHolder.ratingBar = (RatingBar) convertView.findViewById(R.id.rating_article_count);
			viewHolder.fallbackImage = (ImageView) convertView.findViewById(R.id.default_fallback);
			viewHolder.shopLogo = (ImageView)convertView.findViewById(R.id.store_logo);
			viewHolder.shopCount = (TextView)convertView.findViewById(R.id.store_count);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ProductViewHolder) convertView.getTag();
		}
		description = getItemString(position, "catentdesc");
		supplierNumText = getItemString(position, "supplierNum");
		supplierCount = 0;
		if (supplierNumText!=null && !supplierNumText.equals("")) {
			// A non-numeric supplierNum such as "abc" makes Integer.valueOf throw
			// NumberFormatException, which escapes this method.
			supplierCount = Integer.valueOf(supplierNumText);
		}
		auxDescription = getItemString(position, "auxdescription");

		ratingText = getItemString(position, "articlePoint");
		rating = 0;
		// Trimming first means a value like " 4.5 " gives 4.5, and one made only of spaces counts
		// as blank, leaving the rating at 0.
		if (ratingText != null) {
			ratingText = ratingText.trim();
		}
		if (ratingText != null && !ratingText.equals("")) {
			rating = Float.valueOf(ratingText);
		}
		viewHolder.ratingBar.setRating(rating);
		
		// Exactly one of storeImage and fallbackImage is made visible: any sourceType other than
		// "-1", null included, uses storeImage, and "-1" uses fallbackImage.
		if (!"-1".equals(sourceType)) {
			viewHolder.fallbackImage.setVisibility(View.GONE);
			viewHolder.storeImage.setVisibility(View.VISIBLE);
			// The URL joins the catalog image base, catentryId, the saved city code (default
			// "9173") and a fixed suffix; e.g. catentryId 123 in city 9173 gives base +
			// "123_9173_10052_10-1.png".
			imageUrl = EnvConfig.getInstance().getCatalogImageUrl() + getItemString(position, "catentryId") 
					+ "_" + EnvConfig.getInstance().getStringPreference("cityCode", "9173")
					+ "_" + "10052" + "_10-1.png";
			if (imageUrl != null && !"".equals(imageUrl)) {// 如果url不为空
				viewHolder.storeImage.setTag(imageUrl);
				String cacheUrl = imageUrl;
				Bitmap cashBitmap = imageLoader.loadBitmap(true, imageCache, cacheUrl, new ProductTagImageCallback(this));
				if (cashBitmap == null || "".equals(imageUrl)) { // 如果缓存中没有这张图
					viewHolder.storeImage.setBackgroundDrawable(null);
					viewHolder.storeImage.setBackgroundColor(android.R.color.transparent);
				} else {
					viewHolder.storeImage.setBackgroundDrawable(null);
					viewHolder.storeImage.setImageBitmap(cashBitmap);
					viewHolder.storeImage.setScaleType(ImageView.ScaleType.FIT_START);
				}
			}
		} else {
			viewHolder.storeImage.setVisibility(View.GONE);
			viewHolder.fallbackImage.setVisibility(View.VISIBLE);
			imageUrl = EnvConfig.getInstance().getCatalogImageUrl() + getItemString(position, "catentryId") 
					+ "_" + EnvConfig.getInstance().getStringPreference("cityCode", "9173")
					+ "_" + "10000" + "_10-1.png";
			if (imageUrl != null && !"".equals(imageUrl)) {// 如果url不为空
				viewHolder.fallbackImage.setTag(imageUrl);
				String cacheUrl = imageUrl;
				Bitmap cashBitmap = imageLoader.loadBitmap(true, imageCache, cacheUrl, new ProductTagImageCallback(this));
				if (cashBitmap == null || "".equals(imageUrl)) { // 如果缓存中没有这张图
					viewHolder.fallbackImage.setBackgroundDrawable(null);
					viewHolder.fallbackImage.setBackgroundColor(android.R.color.transparent);
				} else {
					viewHolder.fallbackImage.setBackgroundDrawable(null);
					viewHolder.fallbackImage.setImageBitmap(cashBitmap);
					viewHolder.fallbackImage.setScaleType(ImageView.ScaleType.FIT_START);
				}
			}
		}
		
		storeLayout = (RelativeLayout) convertView.findViewById(R.id.store_layout);
		// For example, supplierNum "3" with sourceType "-1" shows "共有3个商家" and the logo; a count
		// below 2, or any other sourceType, hides the whole strip.
		if (supplierCount >= 2 && "-1".equals(sourceType)) {// 至少两个商家且sourceType为-1时展示
			storeLayout.setVisibility(View.VISIBLE);
			viewHolder.shopCount.setText("共有"+supplierCount+"个商家");
			// imageUrl is reused here for the logo, whose name ends in _10002_10-3.png and which
			// is drawn CENTER_INSIDE instead of FIT_START.
			imageUrl = EnvConfig.getInstance().getCatalogImageUrl() + getItemString(position, "catentryId") 
					+ "_" + EnvConfig.getInstance().getStringPreference("cityCode", "9173")
					+ "_" + "10002" + "_10-3.png";
			
			if (imageUrl != null && !"".equals(imageUrl)) {// 如果url不为空
				viewHolder.shopLogo.setTag(imageUrl);
				String cacheUrl = imageUrl;
				Bitmap cashBitmap = imageLoader.loadBitmap(true, imageCache, cacheUrl, new ProductTagImageCallback(this));
				if (cashBitmap == null || "".equals(imageUrl)) { // 如果缓存中没有这张图
					viewHolder.shopLogo.setBackgroundDrawable(null);
					viewHolder.shopLogo.setBackgroundColor(android.R.color.transparent);
				} else {
					viewHolder.shopLogo.setBackgroundDrawable(null);
					viewHolder.shopLogo.setImageBitmap(cashBitmap);
					viewHolder.shopLogo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				}
			}
		} else {
			storeLayout.setVisibility(View.GONE);
		}
		
		if (description != null) {
			// Html.fromHtml(...).toString() turns tags and entities into plain text, e.g.
			// "A&amp;B" becomes "A&B"; a null description or auxDescription leaves the recycled
			// text in place.
			viewHolder.title.setText(Html.fromHtml(description).toString());
		}

		if (auxDescription != null) {
			viewHolder.desc.setText(Html.fromHtml(auxDescription).toString());
		}
		
		// The main image comes from the base adapter's getBitmap. On a miss, a URL built from
		// partnumber, with size "160" or "100" depending on shouldLoadImages, is appended to the
		// caller's urls buffer, and a default background shows meanwhile.
		Bitmap cashBitmap = getBitmap(position);
		if (cashBitmap == null) {
			String partNumber = getItemString(position, "partnumber");
			if (CommonUtils.shouldLoadImages()) {
				urls.append(ImageUrlBuilder.buildSizedImageUrl(partNumber, 1, "160"));
			} else {
				urls.append(ImageUrlBuilder.buildSizedImageUrl(partNumber, 1, "100"));
			}
			viewHolder.image.setImageResource(R.drawable.default_background);
		} else {
			viewHolder.image.setImageBitmap(cashBitmap);
		}

		return convertView;
	}

	/**
	 * Rolls back the page advance made by createRequest: after page 2 is requested the counter is
	 * 3, and a failure returns it to 2, so the next load-more asks for page 2 again; at 0 nothing
	 * changes. It then sends 4608 when a keyword exists, which makes MixSearchHandler show the
	 * empty state and ask for hot products, and 4624 otherwise. onSuccess routes failed responses
	 * here too.
	 */
	@Override
	public void onError(int failId, String errString) {
		// 对加载更多的失败做特殊处理--还原页面页号
		if (pageCounts[0] != 0) {
			pageCounts[0]--;
		}
		hideFooter();
		if (searchKeyword != null) {
			resultHandler.sendEmptyMessage(4608);
		} else {
			resultHandler.sendEmptyMessage(4624);
		}
	}

	/**
	 * Runs the base handling first, then publishes the response's filters and categories to
	 * CategoryFilterActivity.filterData and MixSearchActivitys.allCategories and reports the
	 * outcome to resultHandler.
	 */
	@Override
	public void onSuccess(Map<String, JSONDataHolder> nResponse) {
		super.onSuccess(nResponse);
		String errorCode = nResponse.get("errorCode").getString();
		// Only an empty errorCode counts as success; a null or non-empty code is handled as a
		// failed request.
		if (errorCode != null && errorCode.equals("")) {

			List<Map<String, JSONDataHolder>> filterList = nResponse.get(
					"filters").getList();
			List<Map<String, JSONDataHolder>> categoryList = nResponse.get(
					"categories").getList();

			int filterCount = filterList.size();
			int categoryCount = categoryList.size();
			if (filterCount >= 0) {
				// Both statics are replaced on every successful response, so they reflect the
				// latest successful response received.
				CategoryFilterActivity.filterData = filterList;
			}
			if (categoryCount >= 0) {
				MixSearchActivitys.allCategories = categoryList;
			}
			
			List<Map<String, JSONDataHolder>> relatedProductList = nResponse
					.get("subSearchResults").getList();
			String productGoldsCount = nResponse.get("goodsCount").getString()
					.toString();

			// A non-zero count, e.g. "45", goes out as msg.obj with 4620 so the handler can show
			// it and pass it to fetchData. With "0", related products produce 4618 carrying
			// "true", which hides the sort and filter bars. Otherwise the footer is hidden and
			// 4608 (keyword present) or 4624 (no keyword) is sent.
			if (!productGoldsCount.equals("0")) {
				// 有搜索结果，通知页面显示商品列表
				Message msg = new Message();
				msg.obj = productGoldsCount;
				msg.what = 4620;
				resultHandler.sendMessage(msg);
			} else {
				if (searchKeyword != null) {
					if (relatedProductList != null
							&& !relatedProductList.isEmpty()) {
						// 无结果但有相关商品
						Message msg = new Message();
						msg.obj = "true";
						msg.what = 4618;
						resultHandler.sendMessage(msg);
					} else {
						hideFooter();
						resultHandler
								.sendEmptyMessage(4608);
					}
				} else {
					hideFooter();
					resultHandler
							.sendEmptyMessage(4624);
				}
			}
		} else {
			onError(0, errorCode);
		}
	}

	@Override
	public boolean notifyImageListener(int position, Bitmap bitmap) {
		boolean notifyed = super.notifyImageListener(position, bitmap);
		return notifyed;
	}

	/**
	 * Recomputes the page total from the response's goodsCount on each call; e.g. "45" gives
	 * ceil(45 / 20.0) = 3 pages, and no goodsCount gives 1. The same array is returned each time,
	 * so callers holding it also see later changes to the current page.
	 */
	@Override
	public int[] getPageInfo() {
		if (getResponseString("goodsCount") != null) {
			pageCounts[1] = (int) Math.ceil(Float.parseFloat(getResponseString("goodsCount")) / pageSize);
		} else {
			pageCounts[1] = 1;
		}
		return pageCounts;
	}
	
	@Override
	public String getDataKey() {
		return "goods";
	}

	/**
	 * Each call moves pageCounts[0] forward one page; onError is the only place that moves it
	 * back.
	 */
	@Override
	public AsyncRequest createRequest() {
		JsonResponseHandler handler = new JsonResponseHandler(this);
		SearchRequest request = new SearchRequest(handler);
		// The page number is sent before it is incremented, so the first request asks for page 0.
		// The fields hold what MixSearchActivitys hands in: brandCode the sort, shopCode the category,
		// priceRange the filter, sortField the channel, sortOrder and sourceType the two states.
		request.setSearchParams(pageCounts[0] + "", brandCode, (shopCode == null ? "" : shopCode), sortField,
				sortOrder, sourceType, priceRange, (searchKeyword == null ? "" : searchKeyword));
		pageCounts[0]++;
		return request;
	}

	/**
	 * Empties the row-image cache after the base class has released its own resources.
	 */
	@Override
	public void release() {
		super.release();
		if (imageCache != null) {
			int length = imageCache.size();
			for (int i = 0; i < length; i++) {
				imageCache.evictAll();
			}
		}
	}
	
}
