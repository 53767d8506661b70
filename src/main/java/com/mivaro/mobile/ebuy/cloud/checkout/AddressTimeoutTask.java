/*
 * Runs on a Timer thread and maps the owner's errorCode and noAddressFound to a single Handler
 * message. "0" gives 1, CODE_5015 sets noAddressFound and gives 10, and an empty code gives 10 if
 * noAddressFound is set or 0 if not. Any other code sends nothing.
 */
package com.mivaro.mobile.ebuy.cloud.checkout;

import com.mivaro.mobile.ebuy.cloud.ui.home.HomeConstants;

import java.util.TimerTask;

class AddressTimeoutTask extends TimerTask{
	final AddressQueryProcessor owner;
	AddressTimeoutTask(AddressQueryProcessor owner) {
		 this.owner=owner;
	    }
	   @Override
	   public void run() {
		   if ("0".equals(owner.errorCode)) {
			   owner.handler.sendEmptyMessage(1);
           } else if (HomeConstants.CODE_5015.equals(owner.errorCode)) {
				owner.noAddressFound=true;
               owner.handler.sendEmptyMessage(10);
           } else if ("".equals(owner.errorCode)&&owner.noAddressFound) {
               owner.handler.sendEmptyMessage(10);
           } else if ("".equals(owner.errorCode)) {
               owner.handler.sendEmptyMessage(0);
           }
		   
	}
   
}
