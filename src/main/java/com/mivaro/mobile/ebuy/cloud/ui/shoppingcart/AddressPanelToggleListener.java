/*
 * Toggles the coupon panel on the delivery screen. When the panel body is hidden, a tap with an
 * active connection starts a coupon-list request, which replies to the activity's coupon handler,
 * and shows a loading overlay. Without a connection it shows a network-error toast instead. The
 * body is not made visible here. When the body is showing, a tap hides the soft keyboard and
 * collapses the panel, restoring the header background and the down arrow.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.checkout.CouponListLoader;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;

class AddressPanelToggleListener implements View.OnClickListener {
    final GoodsTransportAddressInfoActivity activity;

     AddressPanelToggleListener(
            GoodsTransportAddressInfoActivity goodsTransportAddressInfoActivity) {
        this.activity = goodsTransportAddressInfoActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.couponBodyLayout.getVisibility() == View.GONE) {
        	if (CommonUtils.getActiveNetworkInfo(activity) != null) {
               // A new loader is created on each expand and replaces the one held in couponLoader.
               activity.couponLoader = new CouponListLoader(
                       activity.couponHandler);
               LogUtil.logInfo("--","data--->"+activity.couponLoader.getCouponList());
               activity.couponLoader.requestCouponList("10051",activity.supplierFlag);
               activity.showLoadingOverlay();
        	} else {
                activity.showToastRes(R.string.network_error);
        	}
        } else {
            View focusView = activity.getCurrentFocus();
            // The keyboard is hidden only when some view holds focus, because the window token
            // comes from that view.
            if (focusView != null) {
            ((InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE))
	            .hideSoftInputFromWindow(focusView.getWindowToken(),
	             InputMethodManager.HIDE_NOT_ALWAYS);
            }
            activity.couponHeaderLayout.setBackgroundResource(R.drawable.goods_transport_date_time_text_bg);
            activity.couponArrowImage.setImageResource(R.drawable.goods_transport_time_arrow_down);
            activity.couponBodyLayout.setVisibility(View.GONE);
            // 收起面板时一并隐藏储值卡验证区域
            activity.cashCardVerifyLayout.setVisibility(View.GONE);
        }
    }
}
