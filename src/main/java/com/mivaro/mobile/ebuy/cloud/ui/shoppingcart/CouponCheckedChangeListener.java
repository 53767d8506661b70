/*
 * Tracks which coupons are checked in the coupon panel and shows or hides the cash-card
 * verification area to match. Each checkbox tag holds the coupon's position in couponList as a
 * numeric string. That position is stored as both key and value in selectedCoupons, and also in
 * selectedCashCards for cash cards. The verification area opens when a cash card is checked and
 * closes only once no checked cash card remains, so unchecking one of two cash cards leaves it
 * shown.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;

import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;

class CouponCheckedChangeListener implements
        CompoundButton.OnCheckedChangeListener {
    final GoodsTransportAddressInfoActivity activity;

     CouponCheckedChangeListener(
            GoodsTransportAddressInfoActivity goodsTransportAddressInfoActivity) {
        this.activity = goodsTransportAddressInfoActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
        ((InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(focus.getWindowToken(),
                 InputMethodManager.HIDE_NOT_ALWAYS);
        }

        if (isChecked) {
            activity.selectedCoupons.put(
                    Integer.parseInt(buttonView.getTag().toString()),
                    Integer.parseInt(buttonView.getTag().toString()));
            // 选中储值卡时显示验证区域
            if("CASHCARD".equals(activity.couponList.get(Integer.parseInt(buttonView.getTag().toString())).getType().trim())){
            	activity.selectedCashCards.put(
                        Integer.parseInt(buttonView.getTag().toString()),
                        Integer.parseInt(buttonView.getTag().toString()));
            	activity.cashCardVerifyLayout.setVisibility(View.VISIBLE);
            	// The bound-mobile row shows only when the session reports the phone bound ("1")
            	// and the profile number is exactly 11 characters. This also keeps the substring
            	// calls below in range.
            	if(UserSessionManager.getInstance().getIsBindMobile().equals("1")&&UserSessionManager.getInstance().getProfilePhone().length() == 11){
    	    		activity.boundMobileLayout.setVisibility(View.VISIBLE);
    	    		activity.unboundMobileLayout.setVisibility(View.GONE);
    	    		// Keeps the first three and last four characters and masks the middle four, so
    	    		// 12345678901 becomes 123****8901.
    	    		String newPhone = UserSessionManager.getInstance().getProfilePhone().substring(0, 3)+"****"+UserSessionManager.getInstance().getProfilePhone().substring(7, 11);
    	    		activity.maskedMobileText.setText(newPhone);
    	    	}else{
    	    		activity.boundMobileLayout.setVisibility(View.GONE);
    	    		activity.unboundMobileLayout.setVisibility(View.VISIBLE);
    	    	}
            }
        } else {
            activity.selectedCoupons
                    .remove(
                            Integer
                                    .parseInt(buttonView.getTag()
                                            .toString()));
            
            if(activity.selectedCashCards.containsKey(Integer.parseInt(buttonView.getTag().toString()))){
            	activity.selectedCashCards.remove(
                        Integer.parseInt(buttonView.getTag().toString()));
            }
            
            // The area is hidden whenever the cash-card map is empty after removal, not only when
            // the unchecked box was a cash card, so unchecking an ordinary coupon also hides it if
            // no cash card is checked.
            if(activity.selectedCashCards.size() == 0){
            	activity.cashCardVerifyLayout.setVisibility(View.GONE);
            }
        }
    }
}
