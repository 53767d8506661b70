/*
 * Opens CouponRecordActivity for one coupon row, passing the adapter's store card number and the
 * coupon's type and amount as extras. The position is fixed when the listener is built and is read
 * against the adapter's current coupon list on click.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me.adapter;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.ui.me.CouponRecordActivity;

class CouponClickListener implements View.OnClickListener {

    final CouponListAdapter adapter;
    private final int position;
    
    CouponClickListener(CouponListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public void onClick(View v) {
        Intent coupon = new Intent(adapter.context, CouponRecordActivity.class);
        coupon.putExtra("storeCardNo", adapter.storeCardNo);
        // Type and amount are read at click time, not when the listener is built.
        coupon.putExtra("couponType", adapter.coupons.get(position).getCouponType());
        coupon.putExtra("amount", adapter.coupons.get(position).getAmount());
        adapter.context.startActivity(coupon);
    }
}
