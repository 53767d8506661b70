/*
 * Shows the second-level categories of one parent in a grid, read from the local database using
 * the categorycode and catalogId extras. Item clicks go to SecondCategoryItemClickListener, which
 * is given this activity. The back button and both header areas all close the screen. With no
 * stored rows, it shows a toast and finishes.
 */
package com.mivaro.mobile.ebuy.cloud.ui.category;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;
import com.mivaro.mobile.ebuy.cloud.model.Categorys;

import java.util.List;

/**
 * 
 * 二级菜单
 * 
 */
public class SecondCategoryActivity extends SuningEBuyActivity implements
		View.OnClickListener {

	private ImageView backButton;
	private TextView titleView;
	private GridView gridView;
	private LinearLayout leftLayout, rightLayout;
	private CategoryGridAdapter adapter;
	private String categoryName;
	private String categoryCode;
	private String catalogId;
	/**
	 * Package-visible so the item click listener can reach the rows.
	 */
	List<Categorys> categories;

	AdapterView.OnItemClickListener itemClickListener = new SecondCategoryItemClickListener(
			this);

	/**
	 * 初始化数据
	 */
	private void initData() {
		Intent intent = getIntent();
		// A missing extra is null, which becomes NULL in the query and finds no rows, so the
		// screen closes.
		categoryCode = intent.getStringExtra("categorycode");
		catalogId = intent.getStringExtra("catalogId");
		categoryName = intent.getStringExtra("categoryname");
		setPageTitle(R.string.category_title);
		titleView.setText(categoryName);
		setPageName("展示-二级分类-" + categoryName);
		loadCategories();
		gridView.setOnItemClickListener(itemClickListener);
		backButton.setOnClickListener(this);
		leftLayout.setOnClickListener(this);
		rightLayout.setOnClickListener(this);
	}

	/**
	 * 读取二级分类，没有数据时提示并关闭页面
	 */
	private void loadCategories() {
		categories = CategoryDao.getInstance().querySecondCategories(
				categoryCode, catalogId);
		// The overlay is hidden on both paths.
		if (categories != null && !categories.isEmpty()) {
			adapter = new CategoryGridAdapter(this);
			adapter.setCategories(categories);
			gridView.setAdapter(adapter);
			hideLoadingOverlay();
		} else {
			hideLoadingOverlay();
			showToast("暂无数据,我们在尽力维护中");
			finish();
		}
	}

	/**
	 * 初始化视图控件
	 */
	private void bindViews() {
		gridView = (GridView) findViewById(R.id.category_grid);

		titleView = (TextView) findViewById(R.id.category_title);
		backButton = (ImageView) findViewById(R.id.category_back);
		leftLayout = (LinearLayout) findViewById(R.id.category_back_area);
		rightLayout = (LinearLayout) findViewById(R.id.category_right_area);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.category_back_area:
		// All three ids share one action: closing the screen.
		case R.id.category_back:
		case R.id.category_right_area:
			finish();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category_grid);
		// bindViews must run first, because initData writes to titleView and gridView.
		bindViews();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adapter != null) {
			adapter.clearCache();
		}
	}
}
