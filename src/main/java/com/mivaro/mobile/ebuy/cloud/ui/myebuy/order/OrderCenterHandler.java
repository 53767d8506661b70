/*
 * Runs on the order center activity's message queue and turns message codes into calls on that
 * activity. Code 291 closes the screen, and codes it does not know are ignored.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy.order;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.auth.AccountUtils;

class OrderCenterHandler extends Handler {

	final OrderCenterActivity activity;

	OrderCenterHandler(OrderCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Besides the network check, code 269 starts an account sync and passes it
		// activity.handler.
		case 269:
			activity.checkNetwork();
			AccountUtils.syncAccount(activity, activity.handler);
			break;

		case 285:
			activity.reloadOrders();
			break;

		case 291:
			activity.finish();
			break;
		case 530:
			activity.checkNetwork();
			break;
			
		// Code 531 behaves like 530 but also shows a short no-data toast.
		case 531:
			activity.checkNetwork();
			Toast.makeText(activity, R.string.no_data, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}

	}
}
