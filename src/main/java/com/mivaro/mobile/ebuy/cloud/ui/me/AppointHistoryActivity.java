/*
 * Shows a pull-to-refresh list of appointments under the title 预约历史. On creation it binds an
 * AppointmentAdapter to the appointments list and sends a first search request for page 1, with
 * "8" as the second argument and a callback object. The refresh listener, the callback and
 * uiHandler are each built with this activity, which is how they reach its list, adapter and page
 * counter. The action bar's home item acts as back.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

import com.actionbarsherlock.view.MenuItem;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.client.http.ApiClient;
import com.mivaro.mobile.ebuy.cloud.ui.frame.AppointmentAdapter;
import com.mivaro.mobile.ebuy.cloud.ui.frame.model.AppointmentList;
import com.mivaro.mobile.ebuy.cloud.utils.async.TaskCallback;

import java.util.ArrayList;
import java.util.List;

public class AppointHistoryActivity extends AuthedActivity implements TaskCallback {

	PullToRefreshListView listView;
	
	RelativeLayout emptyView;
	
	AppointmentAdapter adapter;
	
	List<AppointmentList> appointments = new ArrayList<AppointmentList>();

	/**
	 * Starts at 2, while the first request in initViews asks for page 1.
	 */
	int pageIndex = 2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle("预约历史");
		setContentView(R.layout.activity_appoint_history);
		initViews();
	}

	private void initViews() {
		listView = (PullToRefreshListView) findViewById(R.id.list_appoint_history);
		emptyView = (RelativeLayout) findViewById(R.id.layout_loading);
		
		listView.setShowIndicator(false);
		// Only a pull from the top of the list starts a refresh.
		listView.setMode(Mode.PULL_FROM_START);
		listView.setOnRefreshListener(new AppointHistoryRefreshListener(this));
		adapter = new AppointmentAdapter(this, appointments);
		listView.setAdapter(adapter);
		
		// Sent once the adapter is attached, so the list view is already bound when results
		// arrive.
		ApiClient.getInstance().searchAppointList(1, "8", new AppointmentCallback(this));
	}
	
	@Override
	public void onTaskResult(Message message, Object data, int callbackId) {
		
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		// The home (up) arrow, enabled in onCreate, behaves like the back key and consumes the
		// event.
		case android.R.id.home:
			onBackPressed();
			return true;
		}
		return super.onMenuItemSelected(featureId, item);
	}
	
	Handler uiHandler = new AppointHistoryHandler(this);

}
