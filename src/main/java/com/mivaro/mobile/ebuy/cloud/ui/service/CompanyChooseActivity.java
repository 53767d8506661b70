/*
 * Shows the companies for an area so the user can pick one. onCreate copies the "strType" and
 * "areaCode" extras into public fields. It finds the list and a progress bar, then builds a
 * CompanyChooseAdapter from this activity, the list and a CompanyChooseHandler made with this
 * activity. It then adds an empty-state view and attaches an animation and the adapter.
 * setCompanies forwards a list of CompanyModel to the adapter. The back key finishes the screen on
 * its first press.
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
import android.widget.ProgressBar;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;
import com.mivaro.mobile.ebuy.cloud.model.CompanyModel;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;

import java.util.List;

public class CompanyChooseActivity extends SuningEBuyActivity {

	/**
	 * CompanyChooseAdapter
	 */

	private CompanyChooseAdapter adapter;

	/**
	 * companyListView
	 */
	private ListView companyListView;

	/**
	 * Both are public and overwritten from the intent extras in onCreate, so a missing key leaves
	 * them null rather than "".
	 */
	public String strType = "";
	public String areaCode = "";
	private LayoutInflater inflater;
	View emptyView;

	/** Shown while the company list loads; the handler hides it on every answer. */
	ProgressBar progressBar;

	/**
	 * Handler
	 */
	private Handler handler = new CompanyChooseHandler(this);

	/**
	 * initEmptyView() 设置empty提醒显示
	 */
	private void initEmptyView() {
		inflater = LayoutInflater.from(this);
		// Inflated without a parent; the match-parent layout params are given when it is added to
		// the list's container below.
		emptyView = inflater.inflate(R.layout.list_empty_layout, null);

		// Added and registered only when the list has no empty view yet. Afterwards the ListView
		// swaps to it whenever the adapter is empty.
		if (companyListView.getEmptyView() == null) {
			((ViewGroup) (companyListView.getParent())).addView(emptyView,
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
			companyListView.setEmptyView(emptyView);
		}
	}

	/**
	 * @param companies
	 * 
	 *            设置公司列表
	 * 
	 */
	public void setCompanies(List<CompanyModel> companies) {
		// Valid only after onCreate, which creates the adapter.
		adapter.setCompanies(companies);
	}

	/**
	 * The progress bar is looked up before the adapter is built, so it is already set when the
	 * handler the adapter receives first runs.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_company_choose_activity);
		setTitle(R.string.action_bar_title_company_choose);

		Bundle extras = getIntent().getExtras();
		// getExtras() is null for an intent without extras, which would throw here; callers must
		// supply both keys.
		strType = extras.getString("strType");
		areaCode = extras.getString("areaCode");

		companyListView = (ListView) findViewById(R.id.company_list);
		progressBar = (ProgressBar) findViewById(R.id.company_progress);

		adapter = new CompanyChooseAdapter(this, companyListView, handler);
		initEmptyView();

		LayoutAnimationController animation = CommonUtils.createListAnimation();

		companyListView.setLayoutAnimation(animation);
		companyListView.setAdapter(adapter);

		registerActivity(this);
	}

	/**
	 * @param keyCode
	 * @param event
	 * 
	 * 
	 *            返回事件的点击方法
	 * 
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes on the first back event; repeats and all other keys return false without
		// reaching the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return false;
	}

}
