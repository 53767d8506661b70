/*
 * Opens the coupon record detail screen for a tapped row. Which adapter and bean type are read
 * depends on the activity's couponType. "0" and "1" read CouponRecordBean from couponAdapter, and
 * "2" reads YQRecordBean from cloudCouponAdapter and also sets isYQ. Any other couponType ignores
 * the tap.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.ebuy.cloud.ui.me.model.CouponRecordBean;
import com.mivaro.mobile.ebuy.cloud.ui.me.model.YQRecordBean;

/**
 * OnItemClickListener for the coupon record list view.
 * Navigates to coupon record detail when a list item is tapped.
 *
 * Used by: {@link CouponRecordActivity}.
 */
class CouponRecordItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	private final CouponRecordActivity activity;

	CouponRecordItemClickListener(CouponRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if ("0".equals(activity.couponType) || "1".equals(activity.couponType)) {
			// The adapter index is the list position minus one, so a tap at position 1 reads item
			// 0. Position 0 would give index -1 and fail.
			CouponRecordBean couponRecord = (CouponRecordBean) activity.couponAdapter.getItems().get(position - 1);
			Intent intent = new Intent(activity, CouponRecordDetailActivity.class);
			intent.putExtra("couponRecordDetail", couponRecord);
			activity.startActivity(intent);

		} else if ("2".equals(activity.couponType)) {
			// Uses the same "couponRecordDetail" extra key as the coupon branch; the detail screen
			// tells the two bean types apart only by the isYQ flag.
			YQRecordBean couponRecord = (YQRecordBean) activity.cloudCouponAdapter.getItems().get(position - 1);
			Intent intent = new Intent(activity, CouponRecordDetailActivity.class);
			intent.putExtra("couponRecordDetail", couponRecord);
			intent.putExtra("isYQ", true);
			activity.startActivity(intent);
		}
	}
}
