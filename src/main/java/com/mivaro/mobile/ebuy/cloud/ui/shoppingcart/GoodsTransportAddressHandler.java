/*
 * Applies results posted to a GoodsTransportAddressInfoActivity and chooses the action by
 * msg.what. The possible actions are a delayed runnable, an error that re-enables countdownButton,
 * a coupon binding success or error, coupon-list outcomes and an alliance discount. Every message
 * first clears the loading overlay, so an overlay shown before a request stays until the next
 * message arrives. Cases write the activity's fields directly and expect msg.obj to hold the type
 * they cast it to.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.mivaro.mobile.ebuy.cloud.auth.AccountUtils;
import com.mivaro.mobile.ebuy.cloud.checkout.CouponListLoader;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;

import java.util.Map;

class GoodsTransportAddressHandler extends Handler {
    final GoodsTransportAddressInfoActivity activity;

    GoodsTransportAddressHandler(GoodsTransportAddressInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        String isTicket;
        // This runs before the switch, so unknown codes also clear the overlay.
        activity.hideLoadingOverlay();
        switch (msg.what) {
            case 526:
                activity.defaultHandler.postDelayed(activity.delayedRunnable, 1000L);
                activity.showToastRes(2131362356);
                break;
            case 527:
                // Example: arg1 of 4 shows the fixed resource text; arg1 of 3 or less shows
                // msg.obj, which must then be a String.
                if (msg.arg1 > 3) {
                    activity.showToastRes(2131362357);
                } else {
                    activity.showToast((String) msg.obj);
                }
                activity.countdownButton.setEnabled(true);
                break;
            case 73 /* SHOP ADD COUPON SUCCESS */:
                activity.hideLoadingOverlay();
                activity.showToast("绑定优惠券成功！");
                activity.couponProvider = new CouponListLoader(activity.appContext);
                activity.couponProvider.requestCouponList("10051", activity.specialFlag);
                activity.couponInputLayout.setVisibility(View.GONE);
                activity.couponCodeText.setText("");
                activity.couponNameText.setText("");
                // The overlay is shown again after the reset, and the next message to this handler
                // hides it.
                activity.showLoadingOverlay();
                break;
            case 74 /* SHOP ADD COUPON ERROR */:
                activity.hideLoadingOverlay();
                // msg.obj must be non-null. The value "5015" prompts a re-login and syncs the
                // account through accountHandler; any other value is shown as it is.
                if(msg.obj.toString().equals("5015")){
                	activity.showToast("帐号可能已经被挤下线，请重新登录！");
                	AccountUtils.syncAccount(activity, activity.accountHandler);
                }else{
                	activity.showToast(msg.obj.toString());
                }
                break;
            case 70:
                activity.couponLayout.setVisibility(View.VISIBLE);
                activity.couponButton.setBackgroundResource(2130839026);
                activity.couponArrow.setImageResource(2130838122);
                // setData runs first, then the list is emptied before refreshCouponView, so the
                // refreshed view shows no old entries.
                activity.setData(activity.couponCode, activity.couponType);

                if (activity.couponList != null) {
                    activity.couponList.clear();
                }
                activity.refreshCouponView();
                break;
            case 72:
                activity.couponLayout.setVisibility(View.VISIBLE);
                activity.couponButton.setBackgroundResource(2130839026);
                activity.couponLayout.setVisibility(View.VISIBLE);
                break;
            case 71:
                activity.couponLayout.setVisibility(View.GONE);
                Toast.makeText(activity, "获取易购券失败", Toast.LENGTH_SHORT).show();
                break;
            case 4107:
                activity.hideLoadingOverlay();
                activity.allianceApplied = "Y";
                // msg.obj must be a map with allianceDiscount, allianceName and returnMsg; a
                // missing key throws NullPointerException.
                Map<String, JSONDataHolder> retObj = (Map<String, JSONDataHolder>) msg.obj;
                // Example: allianceDiscount "5" shows the layout with the formatted price and
                // name, then a non-empty returnMsg. An empty discount shows only a non-empty
                // returnMsg.
                if (!TextUtils.isEmpty(retObj.get("allianceDiscount").getString())) {
                    activity.allianceLayout.setVisibility(View.VISIBLE);
                    activity.allianceDiscountText.setText(CommonUtils.formatPrice(retObj.get("allianceDiscount").getString()));
                    activity.allianceNameText.setText(retObj.get("allianceName").getString());
                    if (!TextUtils.isEmpty(retObj.get("returnMsg").getString())) {
                        activity.showToast(retObj.get("returnMsg").getString());
                    }
                } else {
                    isTicket = retObj.get("returnMsg").getString();
                    if (!TextUtils.isEmpty(isTicket)) {
                        activity.showToast(isTicket);
                    }
                }
                break;
            default:

                break;
        }
    }
}
