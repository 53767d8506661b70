/*
 * Shows a list of areas for the user to pick from. onCreate reads the "strType" extra from the
 * launching intent and finds the list view. It then builds an AreaChooseAdapter from this
 * activity, the list and a handler created with this activity. Next it adds an empty-state view
 * and attaches a layout animation and the adapter. setAreas passes a list of AreaModel straight to
 * the adapter. The back key closes the screen on its first press.
 */
package com.mivaro.mobile.ebuy.cloud.ui.service;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LayoutAnimationController;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;
import com.mivaro.mobile.ebuy.cloud.model.AreaModel;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;

import java.util.List;

public class AreaChooseActivity extends SuningEBuyActivity {

	/**
	 * adapter
	 */
	private AreaChooseAdapter adapter;

	/**
	 * listView
	 */
	private ListView areaListView;

	/**
	 * areaCode
	 */

	String areaCode = "";

	/**
	 * areaName
	 */

	private String areaName = "";
	
	/**
	 * Public, and overwritten in onCreate with the "strType" extra, so it can become null if the
	 * intent carries no such value.
	 */
	public String strType = "";

	/**
	 * inflater
	 */

	private LayoutInflater inflater;
	View emptyView;

	/**
	 * handler
	 */
	private Handler handler = new AreaChooseHandler(this);

	/**
	 * initEmptyView() 设置empty提醒显示
	 */
	private void initEmptyView() {
		inflater = LayoutInflater.from(this);
		// Inflated with no parent; layout params are supplied below when the view is added to the
		// list's parent.
		emptyView = inflater.inflate(R.layout.list_empty_layout, null);

		// The empty view is added to the list's container and registered only if the list has none
		// yet. From then on the ListView shows it in place of the list whenever the adapter holds
		// no items.
		if (areaListView.getEmptyView() == null) {
			((ViewGroup) (areaListView.getParent())).addView(emptyView,
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
			areaListView.setEmptyView(emptyView);
		}
	}

	/**
	 * @param areas
	 * 
	 *            设置区域
	 * 
	 */

	public void setAreas(List<AreaModel> areas) {
		// Requires onCreate to have run, since the adapter is created there; before that, adapter
		// is null and this call throws.
		adapter.setAreas(areas);
	}

	/**
	 * @param savedInstanceState
	 * 
	 *            创建Activity
	 * 
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_area_choose_activity);
		setTitle(R.string.action_bar_title_area_choose);

		Bundle extras = getIntent().getExtras();
		
		// getExtras() returns null when the intent carries no extras, and this line would then
		// throw, so launchers must pass a bundle.
		strType = extras.getString("strType");
		
		areaListView = (ListView) findViewById(R.id.area_list);

		// The adapter gets the handler created at field initialization, which exists before
		// onCreate runs.
		adapter = new AreaChooseAdapter(this, areaListView, handler);

		initEmptyView();

		LayoutAnimationController animation = CommonUtils.createListAnimation();

		areaListView.setLayoutAnimation(animation);
		areaListView.setAdapter(adapter);

		registerActivity(this);
	}

	/**
	 * @param keyCode
	 * @param event
	 * 
	 *            返回事件
	 * 
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event of a press (repeat count 0) finishes the activity. Held-key
		// repeats and every other key return false without calling the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return false;
	}

}
