package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.view.KeyEvent;
import android.view.View;

 /**
  * Enter in the coupon code field moves focus to the coupon password and consumes the key; all other keys are passed on.
  */
 class GoodsTransportAddressKeyListener implements View.OnKeyListener {
	final GoodsTransportAddressInfoActivity activity;
	
	 GoodsTransportAddressKeyListener(
			GoodsTransportAddressInfoActivity goodsTransportAddressInfoActivity) {
		this.activity = goodsTransportAddressInfoActivity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
         boolean flag = false;
         switch (keyCode) {
         case KeyEvent.KEYCODE_ENTER:
             activity.couponPasswordEdit.requestFocus();
             flag = true;
             break;
         }
         return flag;
     }
 }
