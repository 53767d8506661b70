package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.checkout.CouponListLoader;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;

/**
 * Opens or closes the coupon panel. Opening loads the coupon list first; CouponHandler shows the
 * panel when the list arrives. Closing also hides the cash-card SMS area.
 */
class CouponHeaderClickListener implements View.OnClickListener {

    final GoodsTransportAddressInfoActivity activity;

    CouponHeaderClickListener(GoodsTransportAddressInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.couponExpanded) {
            if (CommonUtils.getActiveNetworkInfo(activity) != null) {
                activity.couponLoader = new CouponListLoader(activity.couponHandler);
                activity.couponLoader.requestCouponList("10051", activity.supplierFlag);
                activity.showLoadingOverlay();
            } else {
                activity.showToastRes(2131362705);
            }
        } else {
            activity.couponExpanded = false;
            activity.couponBodyLayout.setVisibility(View.GONE);
            activity.couponArrowImage.setImageResource(2130837699);
            activity.cashCardVerifyLayout.setVisibility(View.GONE);
        }
    }
}
