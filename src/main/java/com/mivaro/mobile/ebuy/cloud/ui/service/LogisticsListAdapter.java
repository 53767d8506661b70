/*
 * Shows delivery tracking for an order's packages, one list row per package. The constructor
 * attaches an empty view if the list has none. If a network type is available, it requests
 * delivery details with orderId and supplierCode from the activity's intent; otherwise it shows a
 * no-network message. setPackages receives the package list, builds titles when there is more than
 * one package, and posts a message to LogisticsRefreshHandler, which triggers
 * notifyDataSetChanged. getView draws each package's header, optional delivery date and delivery
 * steps, listing the steps in reverse order and highlighting the step added first.
 */
package com.mivaro.mobile.ebuy.cloud.ui.service;

import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.processor.service.DeliveryDetailProcessor;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LogisticsListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private LogisticsDetailActivity activity;
	/**
	 * Built only when there is more than one package. getView reads it only in that case, so it
	 * can stay null for a single package.
	 */
	private List<String> packageTitles;
	private String orderId;
	private String supplierCode;

	/** 子订单集合 */
	private List<Map<String, DefaultJSONParser.JSONDataHolder>> packageList;
	/**
	 * Overwritten with the current package's step list inside getView; it holds no state between
	 * rows.
	 */
	private List<Map<String, DefaultJSONParser.JSONDataHolder>> deliveryItems;
	/**
	 * This view field and the ones below it are reassigned on each getView call and only point at
	 * views of the row being built.
	 */
	private LinearLayout packageTitleLayout;
	private LinearLayout itemContentLayout;
	private LinearLayout itemsLayout;
	private ProgressBar loadingBar;
	private TextView statusText;
	private TextView packageTitle;
	private TextView deliveryDateText;
	private TextView detailLabel;
	private TextView deliveryDateLabel;
	private ImageView itemIcon;
	private TextView itemText;
	private TextView operatorLabel;
	private TextView operatorText;
	private TextView itemDateTime;
	private LinearLayout itemLayout;
	private DeliveryDetailProcessor logisticsLoader;
	/**
	 * Created with the no-argument Handler constructor, so it runs messages on the looper of the
	 * thread that builds the adapter.
	 */
	private Handler refreshHandler = new LogisticsRefreshHandler(this);

	public LogisticsListAdapter(LogisticsDetailActivity activity,
			ListView listView) {

		this.activity = activity;
		inflater = LayoutInflater.from(this.activity);
		deliveryItems = new ArrayList<Map<String, JSONDataHolder>>();
		packageList = new ArrayList<Map<String, JSONDataHolder>>();

		View emptyView = inflater.inflate(R.layout.sl_listview_emptyview, null);
		// loadingBar and statusText point into this newly inflated empty view, and the later
		// status messages are written there.
		loadingBar = (ProgressBar) emptyView
				.findViewById(R.id.progressBar_emptyview);
		statusText = (TextView) emptyView.findViewById(R.id.textView_emptyview);

		// 列表未设置空视图时，添加空的提示View
		if (listView.getEmptyView() == null) {
			ViewGroup vg = (ViewGroup) listView.getParent();
			vg.addView(emptyView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			listView.setEmptyView(emptyView);
		}

		// 联网状态判断
		if (CommonUtils.getNetworkType(this.activity) != null) {
			loadLogistics(activity);
		} else {
			loadingBar.setVisibility(View.GONE);
			statusText.setVisibility(View.VISIBLE);
			statusText.setText(this.activity.getResources().getString(
					R.string.logistics_empty_isNetWorkConnected));
		}

	}

	/**
	 * Each title is "包裹N：" followed by the prodName of every product in that package's prodList,
	 * joined without separators. For example, package one with products A and B gives "包裹一：AB".
	 */
	public void buildPackageTitles() {

		this.packageTitles = new ArrayList<String>();
		String packageTitle = null;

		for (int i = 0; i < packageList.size(); i++) {

			switch (i + 1) {
			case 1:
				packageTitle = "包裹一：";
				break;
			case 2:
				packageTitle = "包裹二：";
				break;
			case 3:
				packageTitle = "包裹三：";
				break;
			case 4:
				packageTitle = "包裹四：";
				break;
			case 5:
				packageTitle = "包裹五：";
				break;
			case 6:
				packageTitle = "包裹六：";
				break;
			case 7:
				packageTitle = "包裹七：";
				break;
			case 8:
				packageTitle = "包裹八：";
				break;
			case 9:
				packageTitle = "包裹九：";
				break;
			case 10:
				packageTitle = "包裹十：";
				break;
			default:
				break;
			}
			StringBuffer buffer = new StringBuffer(packageTitle);
			Map<String, DefaultJSONParser.JSONDataHolder> data = packageList
					.get(i);
			// Products without a prodName key add nothing to the title.
			for (int j = 0; j < data.get("prodList").getList().size(); j++) {
				if (data.get("prodList").getList().get(j)
						.containsKey("prodName")) {
					buffer.append(data
							.get("prodList").getList().get(j).get("prodName")
							.getString());
				}

			}
			this.packageTitles.add(buffer.toString());
		}

	}

	/**
	 * A missing intent extra yields null, which is passed to the request as it is.
	 */
	public void loadLogistics(LogisticsDetailActivity activity) {
		orderId = activity.getIntent().getStringExtra("orderId");
		supplierCode = activity.getIntent().getStringExtra("supplierCode");

		logisticsLoader = new DeliveryDetailProcessor(activity);
		// 查询包裹物流详情
		logisticsLoader.requestDeliveryDetail(orderId, supplierCode);

	}

	public void setPackages(
			List<Map<String, DefaultJSONParser.JSONDataHolder>> packages) {
		// On a failed load the failure text is shown, but the method still goes on to store and
		// use the given list.
		if (activity.isLoadFailed()) {
			loadingBar.setVisibility(View.GONE);
			statusText.setVisibility(View.VISIBLE);
			statusText.setText(this.activity.getResources().getString(
					R.string.logistics_empty_loadingFailed));
		}
		this.packageList = packages;
		// One package sets no titles, and getView hides the header for it. Two or more get titles,
		// and an empty list shows the failure message without a refresh.
		if (packages.size() > 0) {
			if (packages.size() > 1) {
				buildPackageTitles();
			}
			// The refresh goes through the handler, so notifyDataSetChanged runs on the handler's
			// looper thread rather than on the caller's thread.
			refreshHandler.sendEmptyMessage(0);

		} else {
			loadingBar.setVisibility(View.GONE);
			statusText.setVisibility(View.VISIBLE);
			statusText.setText(this.activity.getResources().getString(
					R.string.logistics_empty_loadingFailed));

		}

	}

	@Override
	public int getCount() {
		// Returns 0 while no list is set, so the list shows its empty view.
		return packageList == null ? 0 : packageList.size();
	}

	@Override
	public Object getItem(int position) {
		return packageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused; the step container is cleared further down, so old steps do
		// not remain.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.sl_logistics_list_item,
					null);
		}
		packageTitleLayout = (LinearLayout) convertView
				.findViewById(R.id.linearLayout_packageTitle);
		itemsLayout = (LinearLayout) convertView
				.findViewById(R.id.linearLayout_items);

		packageTitle = (TextView) convertView.findViewById(R.id.textView_pck);
		deliveryDateText = (TextView) convertView
				.findViewById(R.id.textView_deliveryDate);
		detailLabel = (TextView) convertView
				.findViewById(R.id.textView_detailLabel);
		deliveryDateLabel = (TextView) convertView
				.findViewById(R.id.textView_deliveryDateLabel);
		if (packageList.size() > 0) {

			// A single package hides the header, which matches buildPackageTitles being skipped
			// for that case.
			if (packageList.size() == 1) {
				packageTitleLayout.setVisibility(View.GONE);

			} else {
				packageTitleLayout.setVisibility(View.VISIBLE);
				packageTitle.setText(packageTitles.get(position));
			}
			// The date and its label are shown together, and only when deliveryDate is present and
			// not empty.
			if (packageList.get(position).containsKey("deliveryDate")) {
				if (packageList.get(position).get("deliveryDate").getString() != null
						&& !"".equals(packageList.get(position)
								.get("deliveryDate").getString())) {
					deliveryDateText.setVisibility(View.VISIBLE);
					deliveryDateLabel.setVisibility(View.VISIBLE);
					deliveryDateText.setText(packageList.get(position)
							.get("deliveryDate").getString());
				} else {
					deliveryDateText.setVisibility(View.GONE);
					deliveryDateLabel.setVisibility(View.GONE);
				}

			} else {
				deliveryDateText.setVisibility(View.GONE);
				deliveryDateLabel.setVisibility(View.GONE);
			}

			// 清空之前数据
			itemsLayout.removeAllViews();

			// The steps are drawn only when deliveryItemList exists and has entries; otherwise the
			// label switches to the no-details text.
			if (packageList.get(position).containsKey("deliveryItemList")
					&& packageList.get(position).get("deliveryItemList").getList()
							.size() > 0) {
				detailLabel.setText("送货详情");
				deliveryItems = packageList.get(position)
						.get("deliveryItemList").getList();

				// Steps are added from the last index down to 0, so items [a, b, c] appear on
				// screen as c, b, a.
				for (int j = deliveryItems.size() - 1; j >= 0; j--) {

					itemLayout = (LinearLayout) inflater.inflate(
							R.layout.sl_logistics_item, null);

					itemContentLayout = (LinearLayout) itemLayout
							.findViewById(R.id.logisitcs_Linear0);
					itemIcon = (ImageView) itemLayout
							.findViewById(R.id.logistics_image);
					itemText = (TextView) itemLayout
							.findViewById(R.id.logistics_text);
					operatorLabel = (TextView) itemLayout
							.findViewById(R.id.logistics_operatorlabel);
					operatorText = (TextView) itemLayout
							.findViewById(R.id.logistics_operator);
					itemDateTime = (TextView) itemLayout
							.findViewById(R.id.logistics_date);

					((TextView) itemLayout.findViewById(R.id.logistics_text))
							.setText(deliveryItems.get(j).get("itemText")
									.getString().trim());

					// The operator row is hidden when the key is missing or its string is empty.
					if (deliveryItems.get(j).get("operator") == null
							|| deliveryItems.get(j).get("operator").getString()
									.equals("")) {
						((LinearLayout) itemLayout
								.findViewById(R.id.logisitcs_Linear1))
								.setVisibility(View.GONE);
					} else {
						((LinearLayout) itemLayout
								.findViewById(R.id.logisitcs_Linear1))
								.setVisibility(View.VISIBLE);
						((TextView) itemLayout
								.findViewById(R.id.logistics_operator))
								.setText(deliveryItems.get(j)
										.get("operator").getString().trim());
					}

					((TextView) itemLayout.findViewById(R.id.logistics_date))
							.setText(deliveryItems.get(j).get("itemDate").getString()
									.trim()
									+ "  "
									+ deliveryItems.get(j).get("itemTime").getString()
											.trim());
					// 第一项背景图标变红
					if (j == deliveryItems.size() - 1) {
						// Only the step at index size-1, which is added first and so sits at the
						// top, gets the red icon and white text. Every other step is newly
						// inflated and keeps the layout's default look.
						itemIcon.setBackgroundResource(R.drawable.sl_little_round_red);
						itemContentLayout
								.setBackgroundResource(R.drawable.sl_list_header_selector);
						itemText.setTextColor(Color.WHITE);
						operatorLabel.setTextColor(Color.WHITE);
						operatorText.setTextColor(Color.WHITE);
						itemDateTime.setTextColor(Color.WHITE);
					}

					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					// Zero margins keep the step views flush against each other inside the
					// container.
					lp.setMargins(0, 0, 0, 0);
					itemLayout.setLayoutParams(lp);
					itemsLayout.addView(itemLayout);
				}

			} else {
				detailLabel.setText("暂无送货详情！");

			}
		}
		return convertView;
	}
}
