/*
 * Applies the coupon results to the checkout screen's fields. A loaded list opens the panel and
 * refreshes it. A bound coupon clears both inputs and asks for the list again through a new
 * CouponListLoader built with this handler, so that answer returns here as 70, 71 or 72. The
 * referrer answer arrives as the parsed JSON map. The SMS answers start the activity's resend
 * countdown or unlock its button, and lost sessions sync the account with this handler.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.auth.AccountUtils;
import com.mivaro.mobile.ebuy.cloud.checkout.CouponListLoader;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;

import java.util.Map;

/**
 * Results of the coupon part of the checkout screen: the coupon list (70 loaded, 71 failed, 72
 * empty), binding a coupon (73/74) or a referrer phone (4107, as the first commit's
 * GoodsTransportAddressHandler shows it), the cash-card SMS code (526/527)
 * and a lost session (269). Every message hides the overlay.
 */
class CouponHandler extends Handler {

    final GoodsTransportAddressInfoActivity activity;

    CouponHandler(GoodsTransportAddressInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.hideLoadingOverlay();
        switch (msg.what) {
            case 70:
                // couponExpanded is set together with the panel's visibility, so the two agree.
                activity.couponExpanded = true;
                activity.couponBodyLayout.setVisibility(View.VISIBLE);
                activity.couponArrowImage.setImageResource(2130838122);
                activity.refreshCouponList();
                break;
            case 71:
                // A failed load hides the panel but leaves couponExpanded as it was.
                activity.couponBodyLayout.setVisibility(View.GONE);
                activity.showToast("获取易购券失败");
                break;
            case 72:
                // No coupons: the panel stays open for binding one.
                activity.couponExpanded = true;
                activity.couponBodyLayout.setVisibility(View.VISIBLE);
                break;
            case 73:
                activity.showToast("绑定优惠券成功！");
                activity.couponCodeEdit.setText("");
                activity.couponPasswordEdit.setText("");
                // A fresh loader replaces the held one, and the overlay hidden above is shown
                // again for its request.
                activity.couponLoader = new CouponListLoader(this);
                activity.couponLoader.requestCouponList("10051", activity.supplierFlag);
                activity.showLoadingOverlay();
                break;
            case 74:
                // "5015" is a lost session: the account is synced rather than the code shown.
                if ("5015".equals(String.valueOf(msg.obj))) {
                    activity.showToast("帐号可能已经被挤下线，请重新登录！");
                    AccountUtils.syncAccount(activity, this);
                } else {
                    activity.showToast(String.valueOf(msg.obj));
                }
                break;
            case 4107:
                // The referrer's discount (recommendNameText is the discount view) and coupon name
                // (recommendPhoneText) show only when a discount was granted; the message either way.
                Map<String, JSONDataHolder> result = (Map<String, JSONDataHolder>) msg.obj;
                if (!TextUtils.isEmpty(result.get("allianceDiscount").getString())) {
                    activity.recommendResultLayout.setVisibility(View.VISIBLE);
                    // Only the discount is formatted as a price; the name is shown as given.
                    activity.recommendNameText.setText(CommonUtils.formatPrice(result.get("allianceDiscount").getString()));
                    activity.recommendPhoneText.setText(result.get("allianceName").getString());
                }
                String returnMsg = result.get("returnMsg").getString();
                if (!TextUtils.isEmpty(returnMsg)) {
                    activity.showToast(returnMsg);
                }
                break;
            case 526:
                // The resend countdown starts a second from now and then reposts itself.
                activity.defaultHandler.postDelayed(activity.delayedRunnable, 1000L);
                activity.showToastRes(2131362356);
                break;
            case 527:
                // arg1 above 3 swaps the server text for a fixed resource message; either way the
                // button is enabled again.
                if (msg.arg1 > 3) {
                    activity.showToastRes(2131362357);
                } else {
                    activity.showToast(String.valueOf(msg.obj));
                }
                activity.getSmsCodeButton.setEnabled(true);
                break;
            case 269:
                // Only the account is synced; no request is repeated here.
                AccountUtils.syncAccount(activity, this);
                break;
            default:
                break;
        }
    }
}
