/*
 * Pages the installation records of one sale order into a list. createRequest builds a
 * DistributionDetailRequest from the static SaleOrderHolder.saleOrderNo and advances the page
 * counter. onSuccess reads the response list under getDataKey; when that list is empty it clears
 * the holder and shows a footer message. buildItemView renders each row from fields read with
 * getItemString. The constructor adds a full-size empty view to the list's parent when the list
 * has none.
 */
package com.mivaro.mobile.ebuy.cloud.ui.service;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.netutil.AsyncRequest;
import com.mivaro.mobile.ebuy.cloud.net.request.DistributionDetailRequest;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;
import com.mivaro.mobile.ebuy.cloud.ui.component.RequestListAdapter;

import java.util.List;
import java.util.Map;

public class InstallationListAdapter extends RequestListAdapter {

	private LayoutInflater inflater;
	/**
	 * Starts as {0, 1} and is handed out by getPageInfo. createRequest increments element 0 once
	 * per request, so it is 1 after the first request and 2 after the second.
	 */
	private final int[] pageState;

	private InstallationActivity activity;

	private View emptyView;

	public InstallationListAdapter(InstallationActivity activity,
			ListView listView) {
		super(listView);
		this.activity = activity;
		inflater = LayoutInflater.from(this.activity);
		pageState = new int[] { 0, 1 };
		emptyView = inflater.inflate(R.layout.sl_listview_emptyview, null);

		// The empty view is attached only when the list has none yet. The list's parent must be a
		// ViewGroup, or the cast fails.
		if (listView.getEmptyView() == null
				&& listView.getEmptyView() == null) {
			ViewGroup vg = (ViewGroup) listView.getParent();
			vg.addView(emptyView,
					new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
			listView.setEmptyView(emptyView);
		}

	}

	@Override
	public View buildItemView(int position,
			View convertView, ViewGroup parent,
			StringBuffer sBuffer) {

		// A fresh row is inflated on every call and convertView is never reused, so no text from
		// an earlier row can carry over.
		convertView = inflater
				.inflate(R.layout.sl_sale_order_item_install, null);
		TextView serviceOrderNoText = ((TextView) convertView
				.findViewById(R.id.textView_order_number_item_install));
		TextView saleOrderNoText = ((TextView) convertView
				.findViewById(R.id.textView_sale_number_item_install));
		TextView productIdText = ((TextView) convertView
				.findViewById(R.id.textView_product_id_item_install));
		TextView serviceOrderNameText = ((TextView) convertView
				.findViewById(R.id.textView_order_type_item_install));
		TextView serviceDateText = ((TextView) convertView
				.findViewById(R.id.textView_installation_date_item_install));
		TextView serviceTimeText = ((TextView) convertView
				.findViewById(R.id.textView_installation_time_item_install));
		TextView workerNameText = ((TextView) convertView
				.findViewById(R.id.textView_installation_worker_name_item_install));
		TextView workerTelText = ((TextView) convertView
				.findViewById(R.id.textView_installation_worker_phone_item_install));
		TextView serviceStatusText = ((TextView) convertView
				.findViewById(R.id.textView_order_status_item_install));

		serviceOrderNoText.setText("服务单号 : "
				+ getItemString(position, "serviceOrderNo"));
		saleOrderNoText.setText("销售单号 : "
				+ getItemString(position, "saleOrderNo"));
		productIdText.setText("商品ID : " + getItemString(position, "productId"));
		serviceOrderNameText.setText("订单类型: "
				+ getItemString(position, "serviceOrderName"));
		serviceDateText.setText("预计安装日期："
				+ getItemString(position, "serviceDate"));
		serviceTimeText.setText("预计安装时间 : "
				+ getItemString(position, "serviceTime"));
		// When workerName or workerTel is missing, the row shows the "无" placeholder instead of
		// appending the word null to the label.
		if (getItemString(position, "workerName") == null) {
			workerNameText.setText("安装工程师姓名 :  无");
		} else {
			workerNameText.setText("安装工程师姓名 : "
					+ getItemString(position, "workerName"));
		}
		if (getItemString(position, "workerTel") == null) {
			workerTelText.setText("安装工程师电话:  无");
		} else {
			workerTelText.setText("安装工程师电话 : "
					+ getItemString(position, "workerTel"));
		}
		serviceStatusText.setText("服务状态："
				+ getItemString(position, "serviceStatus"));

		return convertView;
	}

	@Override
	public void onSuccess(
			Map<String, DefaultJSONParser.JSONDataHolder> resultData) {
		super.onSuccess(resultData);
		List<Map<String, DefaultJSONParser.JSONDataHolder>> data = resultData
				.get(getDataKey()).getList();
		// A null or empty list clears the shared sale number, so a later createRequest would send
		// null, and it shows a no-records footer.
		if (data == null || data.size() == 0) {
			SaleOrderHolder.saleOrderNo = null;
			setFooterText("没有安装记录");
		}
	}

	@Override
	public int[] getPageInfo() {
		// Returns the same array that createRequest increments, so callers see the current page
		// count.
		return pageState;
	}

	@Override
	public String getDataKey() {
		return "distributionServiceInstallInfoList";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.mivaro.mobile.ebuy.cloud.ui.component.RequestListAdapter#
	 * createRequest ()
	 */
	@Override
	public AsyncRequest createRequest() {
		AsyncRequest req = null;
		JsonResponseHandler msgHandler = new JsonResponseHandler(this);
		req = new DistributionDetailRequest(msgHandler);
		((DistributionDetailRequest) req).setSaleNum(SaleOrderHolder.saleOrderNo);
		pageState[0]++;
		return req;
	}
}
