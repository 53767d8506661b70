/*
 * Pages the stored user's sale order numbers into the logistics list and holds the sale number
 * shared by the service screens. createRequest builds each request for the base adapter and counts
 * it in pageState, and rows are read under getDataKey. buildItemView shows each row's salNum, and
 * a tap posts that salNum to the given handler.
 */
package com.mivaro.mobile.ebuy.cloud.ui.service;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.model.persistent.UserBean;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.netutil.AsyncRequest;
import com.mivaro.mobile.ebuy.cloud.net.request.DistributionListRequest;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.ui.component.RequestListAdapter;

/**
 * The sale orders of the logistics query (LogisticsActivity): pages the stored user's sale numbers
 * and reports a tapped row's number to the activity's handler (SpinnerListener) as MSG_SALE_ORDER.
 *
 * Also holds the sale order number that the service screens share: set when the user picks or types
 * one (GetSaleNumActivity), read by the installation query, cleared when that query finds nothing.
 * Null means no number has been chosen yet.
 */
public class SaleOrderHolder extends RequestListAdapter implements AdapterView.OnItemClickListener {

	/**
	 * Static, so every screen reads and writes the one value; null means none chosen.
	 */
	public static String saleOrderNo;

	/** what of the message that carries a picked sale number (obj) to the handler */
	static final int MSG_SALE_ORDER = 0x5a1e;

	private final LayoutInflater inflater;
	private final Handler handler;
	/** requests made, total pages: the sale numbers come as one page */
	private final int[] pageState = new int[]{0, 1};

	public SaleOrderHolder(LogisticsActivity activity, ListView listView, Handler handler) {
		super(listView);
		this.inflater = LayoutInflater.from(activity);
		this.handler = handler;
		// The adapter is its list's click listener, so taps arrive at onItemClick.
		listView.setOnItemClickListener(this);
	}

	@Override
	public View buildItemView(int position, View convertView, ViewGroup parent, StringBuffer sBuffer) {
		// A recycled row keeps its view; only the number text is bound again.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.sl_sale_order_item_get, null);
		}
		((TextView) convertView.findViewById(R.id.textView_sale_number_item_get))
				.setText(getItemString(position, "salNum"));
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// obj carries the String number, which SpinnerListener casts back.
		handler.obtainMessage(MSG_SALE_ORDER, getItemString(position, "salNum")).sendToTarget();
	}

	@Override
	public int[] getPageInfo() {
		// Returns the live array, so the count made by createRequest shows here without a copy.
		return pageState;
	}

	@Override
	public String getDataKey() {
		return "distributionServiceList";
	}

	@Override
	public AsyncRequest createRequest() {
		DistributionListRequest req = new DistributionListRequest(new JsonResponseHandler(this));
		req.setUser((UserBean) EnvConfig.getInstance().getBeanStore().getBean("userBean"));
		// Counted as it is made, e.g. the first request leaves {1, 1}: one request made of one
		// page.
		pageState[0]++;
		return req;
	}
}
