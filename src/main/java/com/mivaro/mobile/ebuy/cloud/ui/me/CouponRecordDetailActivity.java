/*
 * Shows the details of one coupon record passed in the intent. The boolean isYQ extra selects the
 * data shape, and the couponRecordDetail parcelable extra is read as either a YQRecordBean or a
 * CouponRecordBean. Each branch fills the shared text views, builds a date range from whichever
 * dates are present, sets a type-specific title and attaches its own click listener to telText.
 * showServiceDialog builds a confirm/cancel dialog around a tel: URI. The static
 * callShowServiceDialog gives classes in the same package a way to reach that private method.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.ui.me.model.CouponRecordBean;
import com.mivaro.mobile.ebuy.cloud.ui.me.model.YQRecordBean;
import com.mivaro.mobile.ebuy.cloud.utils.DialogHelper;

/**
 * 券记录详情
 * 
 */
public class CouponRecordDetailActivity extends AuthedActivity {
	
	private TextView sourceText;
	
	private TextView nameText;	
	
	private TextView numberText;
	
	private TextView amountText;
	
	private TextView dateText;
	
	private TextView eventTimeText;
	
	private RelativeLayout yqLayout;
	
	private TextView statusText;
	
	private TextView descText;
	
	TextView telText;
	
	CouponRecordBean couponRecord;
	
	private YQRecordBean yqRecord;
	
	private boolean isYQ = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_record_detail);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		initViews();
		initData();
	}
	
	private void initViews() {
		sourceText = (TextView) findViewById(R.id.source_text);
		nameText = (TextView) findViewById(R.id.name_text);
		numberText = (TextView) findViewById(R.id.number_text);
		amountText = (TextView) findViewById(R.id.amount_text);
		dateText = (TextView) findViewById(R.id.date_text);	
		eventTimeText = (TextView) findViewById(R.id.event_time_text);
		yqLayout = (RelativeLayout) findViewById(R.id.yq_layout);
		statusText = (TextView) findViewById(R.id.status_text);
		descText = (TextView) findViewById(R.id.desc_text);
		telText = (TextView) findViewById(R.id.tel_text);
	}

	private void initData() {
		// A missing isYQ extra reads as false, so the CouponRecordBean branch is taken.
		isYQ = getIntent().getBooleanExtra("isYQ", false);
		if(isYQ){
			// This branch hides yq_layout and shows the source line. The other branch leaves both
			// at their layout defaults.
			yqLayout.setVisibility(View.GONE);
			yqRecord = getIntent().getParcelableExtra("couponRecordDetail");
			sourceText.setVisibility(View.VISIBLE);
			sourceText.setText(yqRecord.getCouponSource());
			nameText.setText(yqRecord.getCouponName());
			amountText.setText(yqRecord.getCouponAmount()+"元");
			
			// If the begin date is empty only the end date is shown, and if the end date is empty
			// only the begin date is shown. Otherwise the text reads "begin 至 end". When both
			// dates are empty, the empty end date is shown.
			if(TextUtils.isEmpty(yqRecord.getBeginDate())){
				dateText.setText(yqRecord.getEndDate());
			}else if(TextUtils.isEmpty(yqRecord.getEndDate())){
				dateText.setText(yqRecord.getBeginDate());
			}else{
				dateText.setText(yqRecord.getBeginDate() + " 至 " + yqRecord.getEndDate());
			}
			statusText.setText(yqRecord.getCouponStatus());
			numberText.setText(yqRecord.getCouponNo());
			// An empty description leaves the layout's default text in place.
			if(!TextUtils.isEmpty(yqRecord.getCouponDesc())) {
				descText.setText(yqRecord.getCouponDesc());
			}
			setTitle(getString(R.string.title_coupon_yun_detail));
			telText.setOnClickListener(new CouponRecordDetailNameCopyListener(this));
		}else{
			couponRecord = getIntent().getParcelableExtra("couponRecordDetail");
			// getCouponTypeName returns null for any type other than 0 or 1.
			nameText.setText(getCouponTypeName(couponRecord.getCouponType()));	
			numberText.setText(couponRecord.getBatchNo());	
			amountText.setText(couponRecord.getAmount()+"元");
			
			if(TextUtils.isEmpty(couponRecord.getEffDate())){
				dateText.setText(couponRecord.getEndDate());
			}else if(TextUtils.isEmpty(couponRecord.getEndDate())){
				dateText.setText(couponRecord.getEffDate());
			}else{
				dateText.setText(couponRecord.getEffDate() + " 至 " + couponRecord.getEndDate());
			}	
			
			// A missing event timestamp is shown as 无, so the field is never blank.
			if(!TextUtils.isEmpty(couponRecord.getEventTS())) {
				eventTimeText.setText(couponRecord.getEventTS());
			}else {
				eventTimeText.setText("无");
			}	
			
			statusText.setText(couponRecord.getCouponStatus());
			descText.setText(couponRecord.getDesc());
			telText.setText(couponRecord.getTel());
		
			// Types other than 0 and 1 keep the activity's default title.
			if(!TextUtils.isEmpty(couponRecord.getCouponType())){
				if("0".equals(couponRecord.getCouponType())){
					setTitle(getString(R.string.title_coupon_xinyi_detail));
				}else if("1".equals(couponRecord.getCouponType())){
					setTitle(getString(R.string.title_coupon_li_detail));
				}
			}
			telText.setOnClickListener(new CouponRecordDetailTelCopyListener(this));
		}
	}

	/**
	 * Maps "0" to 心意券 and "1" to 礼金券. Any other value, including null, yields null.
	 */
	private String getCouponTypeName(String couponType) {
		String couponName = null;
		if("0".equals(couponType)){
			couponName = "心意券";
		}else if("1".equals(couponType)){
			couponName = "礼金券";
		}
		return couponName;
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
	
	/**
	 *  弹出客服热线拨打对话框
	 */

	private void showServiceDialog(AuthedActivity activity, String tel) {
		// The message shows the hotline text with the number on its own line. The same number,
		// prefixed with tel:, is passed to the confirm listener.
		String messg = "欢迎拨打示例客服热线：\n" + tel;
		final String uri = "tel:" + tel;
		// The confirm button gets CouponRecordDetailCopyTextListener with the tel: URI and the
		// cancel button a no-op listener. The third listener slot is null.
		DialogHelper.showDialogWithButtons(activity,
				DialogHelper.createButtonDialog(activity, 
						new CouponRecordDetailCopyTextListener(this, activity, uri), 
						new CouponRecordDetailNoOpListener(this), null),
				"示例商城", messg, "确定", "取消");
	}

	/**
	 * Static and package-visible, so listener classes holding this activity can open the dialog on
	 * any AuthedActivity.
	 */
	static void callShowServiceDialog(CouponRecordDetailActivity activity, AuthedActivity target, String tel) {
		activity.showServiceDialog(target, tel);
	}

}
