/*
 * Loads product reviews for one evaluate type into a ListView, one page at a time, on top of
 * RequestListAdapter. createRequest asks for page pageRange[0] + 1 and advances that counter.
 * getPageInfo works out the total page count from the review count for the chosen type. onSuccess
 * sends the four counts to the handler as message 32768 with a Bundle in obj, the shape that
 * EvaluateHandler reads. onScroll passes to the base class only when the last row is visible,
 * nothing is loading or failed, and a network connection exists.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.netutil.AsyncRequest;
import com.mivaro.mobile.ebuy.cloud.net.b.b.product.ProductReviewListRequest;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;
import com.mivaro.mobile.ebuy.cloud.ui.component.RequestListAdapter;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;

import java.util.Map;

/**
 * (评论列表适配器)
 */
public class ReviewListAdapter extends RequestListAdapter {

	/**
	 * Receives the review-count message built in onSuccess.
	 */
	private Handler handler;

	/**
	 * Index 0 counts the pages requested so far and index 1 holds the total page count.
	 * Integer.MAX_VALUE in index 1 means the total is not yet known. The same array instance is
	 * returned on every call.
	 */
	private final int[] pageRange = new int[] { 0, Integer.MAX_VALUE };

	/**
	 * The page size used to turn a review count into a page total.
	 */
	private int pageSize = 10;

	private String productCode;

	private String skuId;

	private String evaluateType;

	/**
	 * Time of the last network alert that was allowed through. It starts at 0, so the first check
	 * always passes.
	 */
	private long lastRequestTime = 0;

	public ReviewListAdapter(Handler handler, ListView listView, String skuId, String productCode, String evaluateType) {
		super(listView);
		this.handler = handler;
		this.productCode = productCode;
		this.skuId = skuId;
		this.evaluateType = evaluateType;
	}

	@Override
	public View buildItemView(int position, View convertView, ViewGroup parent, StringBuffer data) {

		ReviewViewHolder holder;

		String content = getItemString(position, "content");
		String suplContent = getItemString(position, "suplContent");
		// The star value is trimmed before parsing, so surrounding spaces do not break
		// Integer.valueOf.
		String qualityStarStr = getItemString(position, "qualityStar").trim();
		String bestTag = getItemString(position, "bestTag");
		String supplierName = getItemString(position, "supplierName");
		if (convertView == null) {
			holder = new ReviewViewHolder();
			// The new holder is tagged at the end of the method, on the same path as recycled
			// views.
			convertView = getInflater().inflate(R.layout.appraise_list_item, null);
			holder.nicknameView = (TextView) convertView.findViewById(R.id.appraise_person);
			holder.timeView = (TextView) convertView.findViewById(R.id.appraise_time);
			holder.contentView = (TextView) convertView.findViewById(R.id.appraise_text);
			holder.dividerView = convertView.findViewById(R.id.appraise_divider);
			holder.ratingView = (RatingBar) convertView.findViewById(R.id.appraise_rating);
			holder.bestTagView = (ImageView) convertView.findViewById(R.id.appraise_best_logo);
			holder.supplContentView = (TextView) convertView.findViewById(R.id.appraise_text_sup);
			holder.supplLayout = (LinearLayout) convertView.findViewById(R.id.appraise_item_suppl);
			holder.reservedTextView = (TextView) convertView.findViewById(R.id.reserved_text_sup);
			holder.supplierLayout = (LinearLayout) convertView.findViewById(R.id.appraise_item_supplier);
			holder.supplierNameView = (TextView) convertView.findViewById(R.id.supplier_name);
		} else {
			holder = (ReviewViewHolder) convertView.getTag();
		}
		
		if (position == getCount() - 1) {
			holder.dividerView.setVisibility(View.GONE);
		} else {
			holder.dividerView.setVisibility(View.GONE);
		}
		
		// The best-review badge is shown only when bestTag is exactly "1".
		if("1".equals(bestTag)) {
			holder.bestTagView.setVisibility(View.VISIBLE);
		} else {
			holder.bestTagView.setVisibility(View.GONE);
		}
		
		int qualityStar = 0;
		if (qualityStarStr != null && !qualityStarStr.equals("")) {
			// Only whole numbers parse: "4" gives four stars, while a value such as "4.5" makes
			// Integer.valueOf throw NumberFormatException.
			qualityStar = Integer.valueOf(qualityStarStr);
		}
		holder.ratingView.setRating(qualityStar);

		holder.nicknameView.setText(getItemString(position, "nickname"));
		// reviewTime must have at least ten characters. Only the first ten, such as the date part
		// of a date-time string, are displayed.
		holder.timeView.setText(getItemString(position, "reviewTime").substring(0, 10));

		holder.contentView.setText(CommonUtils.stripHtml(content));
		
		if (suplContent != null && !"".equals(suplContent)) {
			holder.supplContentView.setVisibility(View.VISIBLE);
			// A fixed prefix is placed in front of the supplementary text, and the row is shown
			// only when that text is non-empty.
			holder.supplContentView.setText("\u3010\u8ffd\u52a0\u3011  " + suplContent);
		} else {
			holder.supplContentView.setVisibility(View.GONE);
		}
		
		String reservedTexts = "";
		if (reservedTexts != null && !"".equals(reservedTexts)) {
			holder.supplLayout.setVisibility(View.VISIBLE);
			holder.reservedTextView.setText(reservedTexts);
		} else {
			holder.supplLayout.setVisibility(View.GONE);
		}
		
		if (supplierName != null && !"".equals(supplierName)) {
			holder.supplierLayout.setVisibility(View.VISIBLE);
			holder.supplierNameView.setText(supplierName);
		} else {
			holder.supplierLayout.setVisibility(View.GONE);
		}

		// The tag is set for both new and recycled rows, so a later convertView always carries its
		// holder.
		convertView.setTag(holder);

		return convertView;

	}

	@Override
	public void onSuccess(Map<String, DefaultJSONParser.JSONDataHolder> resultMap) {

		// The base class handles the response first. Then the four count keys are read, and a
		// missing key makes getString throw on null.
		super.onSuccess(resultMap);

		String good = resultMap.get("goodEvaluate").getString();
		String mid = resultMap.get("midEvaluate").getString();
		String lack = resultMap.get("badEvaluate").getString();
		String all = resultMap.get("totalRecords").getString();
		
		// The Bundle travels in obj rather than through setData, because the receiving handler
		// casts msg.obj.
		Message msg = handler.obtainMessage(32768);
		Bundle bundle = new Bundle();
		
		bundle.putString("good", good);
		bundle.putString("mid", mid);
		bundle.putString("lack", lack);
		bundle.putString("all", all);
		
		
		msg.obj = bundle;
		handler.sendMessage(msg);
	}

	@Override
	public int[] getPageInfo() {
		// 根据评价类型取对应的评论总数，计算总页数
		String totalCount = null;
		// Types "1", "2" and "3" pick the good, mid and bad counts. Any other type leaves
		// totalCount null, so the page total is unbounded.
		if ("1".equals(evaluateType)) {
			totalCount = getResponseString("goodEvaluate");
		} else if ("2".equals(evaluateType)) {
			totalCount = getResponseString("midEvaluate");
		} else if ("3".equals(evaluateType)) {
			totalCount = getResponseString("badEvaluate");
		}
		if (totalCount == null || "".equals(totalCount)) {
			pageRange[1] = Integer.MAX_VALUE;
		} else {
			// The total is rounded up: 25 reviews give 25 / 10 + 1 = 3 pages, 20 give exactly 2,
			// and 0 gives 0.
			int numCount = Integer.valueOf(totalCount);
			if (numCount % pageSize == 0) {
				pageRange[1] = numCount / pageSize;
			} else {
				pageRange[1] = numCount / pageSize + 1;
			}
		}
		return pageRange;

	}

	@Override
	public String getDataKey() {
		return "productReviewList";
	}

	@Override
	public AsyncRequest createRequest() {

		// Without both a product code and a SKU, null is returned and the page counter is left
		// unchanged.
		if (productCode != null && skuId != null) {
			JsonResponseHandler responseHandler = new JsonResponseHandler(this);

			ProductReviewListRequest productListRequest = new ProductReviewListRequest(responseHandler);
			// Page numbers sent to the server start at 1. The first call sends "1" and leaves the
			// counter at 1.
			productListRequest.setReviewQuery("" + (pageRange[0] + 1), productCode, skuId, evaluateType);
			// The counter moves on as soon as the request is built, before any response arrives.
			pageRange[0]++;
			return productListRequest;
		} else {
			return null;
		}
	}

	/*
	 * 无网络时返回true，并在未被限频时提示网络断开.
	 */
	public boolean showFooter() {
		// A null active network info means there is no connection.
		if (CommonUtils.getActiveNetworkInfo(StorePlusApplication.getInstance().getApplicationContext()) == null) {
			// removeFooter acts as the throttle: each call it lets through records the current
			// time.
			if (!removeFooter()) { // 1秒之内,只提示一次.
				Toast.makeText(StorePlusApplication.getInstance().getApplicationContext(), 
						StorePlusApplication.getInstance().getString(R.string.network_disconnection_alert), 
						Toast.LENGTH_SHORT).show();
			}
			return true;
		}
		return false;
	}

	/*
	 * 距上次调用不足1秒时返回true，否则记录本次时间并返回false.
	 */
	public boolean removeFooter() {

		long currentTime = System.currentTimeMillis();
		long tempTime = currentTime - lastRequestTime;
		// For example, with the last alert at 1000: a check at 1500 gives 500 and is suppressed,
		// while a check at 2000 gives 1000, so the time is recorded and the alert shows. A
		// negative gap, from a clock that moved back, also lets the alert through.
		if (0 <= tempTime && tempTime < 1000) {
			return true;
		} else {
			lastRequestTime = currentTime;
			return false;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Loading more is considered only when the last list row is visible, no load is in
		// progress and the last one did not fail.
		if (isLoading() || isLoadFailed() || view.getLastVisiblePosition() != view.getCount() - 1)
			return;
		// 网络无连接检查，
		if (showFooter()) {
			return;
		}
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}
}
