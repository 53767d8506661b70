/*
 * Applies one delivery query result on the main thread, as the runnable that setData posts. It
 * stores the tracking list, service list and summary in the adapter, then picks the empty view
 * message or the summary header from the tracking list, builds one service row per service entry
 * into the service header, and last notifies the adapter so the rows redraw.
 */
package com.mivaro.mobile.ebuy.cloud.ui.service;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 物流标题更新工具
 */
class LogisticsHeaderUpdater implements Runnable {

	/**
	 * Runs on the main thread to swap in what setData hands it and apply it: the empty text, the
	 * summary header, and the service rows.
	 */
	final LogisticsDetailAdapter adapter;
	private final List<Map<String, JSONDataHolder>> logisticsList;
	private final List<Map<String, JSONDataHolder>> serviceList;
	private final String summary;

    LogisticsHeaderUpdater(LogisticsDetailAdapter adapter, List<Map<String, JSONDataHolder>> logisticsList,
			List<Map<String, JSONDataHolder>> serviceList, String summary) {
		this.adapter = adapter;
		this.logisticsList = logisticsList;
		this.serviceList = serviceList;
		this.summary = summary;
	}

	@Override
    public void run() {
		adapter.logisticsList = logisticsList;
		adapter.serviceList = serviceList;
		adapter.summary = summary;
		// A null tracking list becomes an empty list so getCount and getView keep working, and the
		// empty view shows the no-records text; an empty but non-null list shows the no-logistics
		// text instead.
		if(adapter.logisticsList == null){
			adapter.logisticsList = new ArrayList<Map<String, JSONDataHolder>>();
			adapter.progressBar.setVisibility(ProgressBar.GONE);
			adapter.emptyText.setVisibility(TextView.VISIBLE);
			adapter.emptyText.setText(adapter.activity.getResources().getString(R.string.logisticsdetail_norecords));
		}else if(adapter.logisticsList.size() == 0){
			adapter.progressBar.setVisibility(ProgressBar.GONE);
			adapter.emptyText.setVisibility(TextView.VISIBLE);
			adapter.emptyText.setText(adapter.activity.getResources().getString(R.string.logisticsdetail_nologistics));
		} else {
			// With tracking rows present, the summary header is hidden when the summary is null or
			// empty and otherwise shows the summary label followed by the summary; with no
			// tracking rows the header is left as it was.
			if (TextUtils.isEmpty(adapter.summary)) {
				adapter.headerText.setVisibility(View.GONE);
			} else {
				adapter.headerText.setText(adapter.activity.getResources().getString(R.string.logisticsdetail_logisticssummary)
						+ adapter.summary);
			}
		}
		// Rows are appended to whatever the container already holds. Each entry must contain
		// serviceDate, serviceTime, serviceOrderName, serviceStatus, workerName and workerTel,
		// since getString is called on each lookup result.
		if (adapter.serviceList != null && adapter.serviceList.size() > 0) {
			adapter.serviceContainer = (LinearLayout) adapter.serviceHeaderView.findViewById(R.id.logisticsdetail_service_list);
			for (int i = 0; i < adapter.serviceList.size(); i++) {
				Map<String, JSONDataHolder> item = adapter.serviceList.get(i);
				View v = adapter.inflater.inflate(R.layout.logisticsdetail_service_item, null);
				TextView serviceDate = (TextView) v.findViewById(R.id.logisticsservice_service_date);
				TextView serviceName = (TextView) v.findViewById(R.id.logisticsservice_service_name);
				TextView serviceStatus = (TextView) v.findViewById(R.id.logisticsservice_service_status);
				TextView employeeName = (TextView) v.findViewById(R.id.logisticsservice_employee_name);
				TextView employeeTel = (TextView) v.findViewById(R.id.logisticsservice_employee_tel);
				String sDate = item.get("serviceDate").getString();
				String sTime = item.get("serviceTime").getString();
				// Date D and time T give "D T"; only T gives " T", which still counts as non-empty
				// after trimming; when both are empty the view keeps its layout text.
				String date = "";
				if (sDate != null && !sDate.equals("")) {
					date = sDate;
				}
				if (sTime != null && !sTime.equals("")) {
					date += " " + sTime;
				}
				if (!date.trim().equals("")) {
					serviceDate.setText(date);
				}
				String name = item.get("serviceOrderName").getString();
				// Here and below, a null or empty value leaves the text view with its layout text
				// instead of clearing it.
				if (name != null && !name.equals("")) {
					serviceName.setText(name);
				}
				String status = item.get("serviceStatus").getString();
				if (status != null && !status.equals("")) {
					serviceStatus.setText(status);
				}
				String employee = item.get("workerName").getString();
				if (employee != null && !"".equals(employee)) {
					employeeName.setText(employee);
				}
				String employeePhone = item.get("workerTel").getString();
				if (employeePhone != null && !"".equals(employeePhone)) {
					employeeTel.setText(employeePhone);
				}
				adapter.serviceContainer.addView(v);
				adapter.serviceContainer.invalidate();
			}
			adapter.serviceHeaderView.setVisibility(View.VISIBLE);
		} else {
			// With no service rows the service header is removed from the list, not just hidden.
			adapter.listView.removeHeaderView(adapter.serviceHeaderView);
		}
		// Reached in every branch, including the empty ones, so the list re-reads getCount after
		// each result.
		adapter.notifyDataSetChanged();
	}
}
