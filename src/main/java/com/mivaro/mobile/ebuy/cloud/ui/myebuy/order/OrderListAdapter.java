/*
 * Feeds a paged order list. Each createRequest asks for the next page and advances the page
 * counter, and responses are handled in onSuccess. buildItemView turns each order map into a row
 * with id, date and amount, plus one product view per item; the order-level flags are copied onto
 * every item, and tapping an item opens the order detail screen. A static flag is true only while
 * the base class processes a response, which showFooter reports. An errorCode equal to CODE_5015
 * is forwarded to the activity's handler as message 269.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy.order;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;
import com.mivaro.mobile.ebuy.cloud.net.netutil.AsyncRequest;
import com.mivaro.mobile.ebuy.cloud.net.request.order.GetOrderListRequest;
import com.mivaro.mobile.ebuy.cloud.ui.component.ComponentData;
import com.mivaro.mobile.ebuy.cloud.ui.component.RequestListAdapter;
import com.mivaro.mobile.ebuy.cloud.ui.home.HomeConstants;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;
import com.mivaro.mobile.sdk.network.AsyncImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 订单列表adapter
 */
public class OrderListAdapter extends RequestListAdapter {

	/**
	 * pageState[0] is the last page requested, starting at 0. pageState[1] is the page total; it
	 * stays Integer.MAX_VALUE until getPageInfo reads numberOfPages.
	 */
	private final int[] pageState = new int[] { 0, Integer.MAX_VALUE };
	private String listType;
	private Handler activityHandler;
	private SimpleDateFormat timeFormat;
	private SimpleDateFormat dateFormat;
	private AsyncImageLoader imageLoader;
	/**
	 * Static, so every adapter instance shares it; it is true only while onSuccess is inside the
	 * base class call.
	 */
	private static boolean needRefresh = false;

	String orderState;
	Context context;
	private String timeRange;

	/**
	 * 实例化，初始化变量
	 */
	public OrderListAdapter(Context context, ListView listView,
			String listType, String orderState, String selectType,
			Handler handler) {
		super(listView);
		this.context = context;

		this.listType = listType;
		this.orderState = orderState;
		this.timeRange = selectType;

		timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		this.activityHandler = handler;

		imageLoader = AsyncImageLoader.getInstance();
		imageLoader.setCompressFormat(Bitmap.CompressFormat.PNG);
	}

	/**
	 * 解析订单所有商品
	 */
	private List<OrderItemInfo> parseOrderItems(
			Map<String, DefaultJSONParser.JSONDataHolder> orderMap, String state) {

		// Assumes supplierList, canConfirmAccept, canTwiceBuy, canCheckLogistics and
		// canMerchantOrder are present; if one is missing, get returns null and the call on it
		// throws. Only ormOrder is optional, and it defaults to an empty string.
		List<Map<String, DefaultJSONParser.JSONDataHolder>> suppliers = orderMap
				.get("supplierList").getList();
		boolean canConfirmAccept = orderMap.get("canConfirmAccept").getbool();
		String canTwiceBuy = orderMap.get("canTwiceBuy").getString();
		boolean canCheckLogistics = orderMap.get("canCheckLogistics").getbool();
		String canMerchantOrder = orderMap.get("canMerchantOrder").getString();

		String orderForm = orderMap.containsKey("ormOrder") ? orderMap.get(
				"ormOrder").getString() : "";

		List<OrderItemInfo> orders = new ArrayList<OrderItemInfo>();
		Map<String, DefaultJSONParser.JSONDataHolder> supplierMap = null;
		int supplierSize = suppliers.size();
		for (int i = 0; i < supplierSize; i++) {
			supplierMap = suppliers.get(i);
			String supplier = supplierMap.get("cShopName").getString();
			String suppCode = supplierMap.get("supplierCode").getString();
			List<Map<String, DefaultJSONParser.JSONDataHolder>> items = supplierMap
					.get("itemList").getList();
			int itemSize = items.size();
			for (int j = 0; j < itemSize; j++) {
				// Each item gets the order-level values. An order with two suppliers of three
				// items each yields six entries, ordered by supplier and then by item.
				OrderItemInfo item = new OrderItemInfo(items.get(j));
				item.setSupplierName(supplier);
				item.setOrderStatus(state);
				item.setSupplierCode(suppCode);
				// orderType comes from the adapter's orderState, while orderStatus comes from the
				// per-order oiStatus passed in.
				item.setOrderType(orderState);
				item.setCanConfirmAccept(canConfirmAccept);
				item.setCanTwiceBuy(canTwiceBuy);
				item.setCanCheckLogistics(canCheckLogistics);
				item.setCanMerchantOrder(canMerchantOrder);
				item.setOrmOrder(orderForm);
				orders.add(item);
			}
		}

		return orders;
	}

	private void bindItemClick(View view, String orderId, String shopCode) {
		view.setOnClickListener(new OrderItemDetailClickListener(this, orderId, shopCode));
	}

    private void fillItems(LinearLayout itemsLayout, String orderId, String orderTime,
                           List<OrderItemInfo> items) {
		// Rows are recycled, so the old product views are cleared before the new ones are added.
		itemsLayout.removeAllViews();
		int itemSize = items.size();

		for (int i = 0; i < itemSize; i++) {
			// A divider goes before every item except the first, so n items get n-1 dividers.
			if (i != 0)
			{
                ImageView divider = new ImageView(context);
                divider.setImageResource(R.drawable.myebuy_item_text_color_divider);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                divider.setScaleType(ImageView.ScaleType.FIT_XY);
                itemsLayout.addView(divider, lp);
			}

			OrderItemProductView item = new OrderItemProductView(context, null);
			item.setImageLoader(imageLoader);
			item.bindOrderItem(items.get(i), orderId, orderTime, true);

			// For orderState "M", in any letter case, only the last item keeps its buttons; with
			// three items, the first two are hidden.
			if ("M".equalsIgnoreCase(orderState) && i != itemSize - 1) {
				item.setButtonVisibility(View.GONE);
			}
			bindItemClick(item, orderId, items.get(i).getSupplierCode());
			itemsLayout.addView(item);
		}
	}

	public static void setNeedRefresh(boolean refresh) {
		needRefresh = refresh;
	}

	public static boolean showFooter() {
		return needRefresh;
	}

    @Override
	public View buildItemView(int position, View convertView, ViewGroup parent,
			StringBuffer url) {
		OrderListViewHolder mViewHolder = null;
		// The first inflation looks the views up once and stores them in the tag; recycled rows
		// read them back from it.
		if (convertView == null) {
			convertView = getInflater().inflate(
					R.layout.myebuy_order_list_item_layout, null);
			mViewHolder = new OrderListViewHolder();
			mViewHolder.titleView = (TextView) convertView
					.findViewById(R.id.myebuy_order_list_item_title);
			mViewHolder.dateView = (TextView) convertView
					.findViewById(R.id.myebuy_order_list_item_date);
			mViewHolder.priceView = (TextView) convertView
					.findViewById(R.id.myebuy_order_list_item_price);
			mViewHolder.itemsLayout = (LinearLayout) convertView
					.findViewById(R.id.myebuy_order_list_item_product_layout);

			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (OrderListViewHolder) convertView.getTag();
		}

		String orderId = getItemString(position, "orderId");
		String orderDate = getItemString(position, "lastUpdate");
		String prepayAmount = getItemString(position, "prepayAmount");
		String oiStatus = getItemString(position, "oiStatus");
		mViewHolder.titleView.setText("订单号：" + orderId);

		// On a parse failure the raw lastUpdate text is shown unchanged; on success only the date
		// part is kept.
		try {
			Date date = timeFormat.parse(orderDate);
			orderDate = dateFormat.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		mViewHolder.dateView.setText("下单时间：" + orderDate);

		Spanned text = Html
				.fromHtml("<font color=\"black\">应付金额：￥</font><font color=\"red\">"
						+ CommonUtils.formatPrice(prepayAmount) + "</font>");
		mViewHolder.priceView.setText(text);

		Map<String, DefaultJSONParser.JSONDataHolder> orderMap = ((ComponentData) getItem(position))
				.getDataMap();
		List<OrderItemInfo> items = parseOrderItems(orderMap, oiStatus);
		fillItems(mViewHolder.itemsLayout, orderId, orderDate, items);

		return convertView;
	}

	@Override
	public void onSuccess(Map<String, DefaultJSONParser.JSONDataHolder> map) {
		// The flag is raised only around the base class handling, so showFooter returns true while
		// that runs and false afterwards.
		setNeedRefresh(true);
		super.onSuccess(map);
		setNeedRefresh(false);
		// A missing errorCode throws inside this try and is only printed; the base handling above
		// has already run by then.
		try {
			String code = map.get("errorCode").getString();
			LogUtil.logMessage(this, "OrderListProcessor errorCode = " + code);
			if (HomeConstants.CODE_5015.equals(code)) {
				activityHandler.sendEmptyMessage(269);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int[] getPageInfo() {
		// Refreshes the total from numberOfPages, then returns the same shared array object each
		// time.
		pageState[1] = getPageTotal(this, pageState, "numberOfPages");
		return pageState;
	}

	@Override
	public String getDataKey() {
		return "orderList";
	}

	@Override
	public AsyncRequest createRequest() {
		JsonResponseHandler handler = new JsonResponseHandler(this);
		GetOrderListRequest request = new GetOrderListRequest(handler);
		// Requests page pageState[0]+1 and then advances the counter: the first call asks for page
		// 1, the second for page 2.
		request.setQueryInfo(listType, timeRange, orderState, ""
				+ (pageState[0] + 1));
		pageState[0] += 1;
		return request;
	}
}
