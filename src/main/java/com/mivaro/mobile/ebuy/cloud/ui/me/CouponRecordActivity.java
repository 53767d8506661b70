/*
 * Lists coupon records, choosing the title, balance header text and adapter from the couponType
 * extra. Types 0 and 1 use a CouponRecordPager built from the store card number and the type,
 * while type 2 uses a YQRecordPager. Both pagers get the loading layout, which starts hidden.
 * onCreate must run initArgs before initAdapter, because the adapters read the fields that
 * initArgs sets. Item clicks go to CouponRecordItemClickListener.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.ui.me.adapter.CouponRecordAdapter;
import com.mivaro.mobile.ebuy.cloud.ui.me.adapter.YQRecordAdapter;
import com.mivaro.mobile.ebuy.cloud.ui.me.logic.CouponRecordPager;
import com.mivaro.mobile.ebuy.cloud.ui.me.logic.YQRecordPager;
import com.mivaro.mobile.ebuy.cloud.weibo.widget.PageAndRefreshListView;

/**
 * 优惠券记录
 * 
 */
public class CouponRecordActivity extends AuthedActivity {
	
	private PageAndRefreshListView listView;
		
	private String storeCardNo;
	
	private String amount;
	
	private RelativeLayout emptyView;
	
	String couponType;
	
	private String amountText;
	
	CouponRecordAdapter couponAdapter;
	
	YQRecordAdapter cloudCouponAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_record);	
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		initArgs();
		setListeners();	
		initAdapter();
	}
		
	private void initArgs() {
		listView = (PageAndRefreshListView) findViewById(R.id.coupon_record_listview);
		listView.setRefreshEnabled(true);
		
		emptyView = (RelativeLayout) findViewById(R.id.layout_loading);
		emptyView.setVisibility(View.GONE);

		storeCardNo = getIntent().getStringExtra("storeCardNo");
		couponType = getIntent().getStringExtra("couponType");
		amount = getIntent().getStringExtra("amount");	
		
		// For example, type "1" with amount "50" gives the header 礼金券余额：50元. A non-empty but
		// unknown type leaves both the title and amountText unset, and an empty or missing type
		// gets the title 券记录.
		if(!TextUtils.isEmpty(couponType)){
			if("0".equals(couponType)){
				setTitle(getString(R.string.title_coupon_xinyi));
				amountText = "心意券余额：" + amount + "元";
			}else if("1".equals(couponType)){
				setTitle(getString(R.string.title_coupon_li));
				amountText = "礼金券余额：" + amount + "元";
			}else if("2".equals(couponType)){
				setTitle(getString(R.string.title_coupon_yun));
				amountText = "云券总数: " + amount + "张";
			}
		}else{
			setTitle("券记录");
		}		
	}
		
	private void setListeners() {
		listView.setOnItemClickListener(new CouponRecordItemClickListener(this));
	}
	
	/**
	 * Any type other than 0, 1 or 2, including a missing one, leaves the list view without an
	 * adapter.
	 */
	private void initAdapter() {
		if("0".equals(couponType) || "1".equals(couponType)){
			couponAdapter = new CouponRecordAdapter(this, new CouponRecordPager(storeCardNo, couponType, emptyView), amountText); 
			listView.setAdapter(couponAdapter);
		}else if("2".equals(couponType)){
			cloudCouponAdapter = new YQRecordAdapter(this, new YQRecordPager(emptyView), amountText);
			listView.setAdapter(cloudCouponAdapter);
		}
	}

	@Override 
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch(item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

}
