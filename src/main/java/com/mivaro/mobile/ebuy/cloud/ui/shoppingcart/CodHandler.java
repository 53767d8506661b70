/*
 * Dispatches CODActivity's messages: code 269 re-syncs the account, 40001 opens the order-success
 * page, and 40002 shows a failure toast. Each handled code first calls checkNetwork, and other
 * codes are ignored.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.auth.AccountUtils;

/**
 * CODActivity 的消息处理
 * 
 */
class CodHandler extends Handler {

    final CODActivity activity;

    CodHandler(CODActivity activity_param) {
    	activity = activity_param;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 269:
        	activity.checkNetwork();
			AccountUtils.syncAccount(activity, activity.handler);
        	break;
		case 40001:// 提交成功
			activity.checkNetwork();
			// 跳转到提交成功页面
			Intent intentStoreSuccess = new Intent();
			// SubmitOrderSuccessActivity reads these four extras in onCreate; type is fixed to "W"
			// and the total is sent as a string.
			intentStoreSuccess.setClass(activity, SubmitOrderSuccessActivity.class);
			intentStoreSuccess.putExtra("orderId", activity.orderId);
			intentStoreSuccess.putExtra("type", "W");
			intentStoreSuccess.putExtra("orderMoney", String.valueOf(activity.totalAccount));
			intentStoreSuccess.putExtra("supplierCode", activity.supplierCode);
			activity.startActivity(intentStoreSuccess);
			break;
		case 40002:
			activity.checkNetwork();
			String failMsg = String.valueOf(msg.obj);
			// The toast text comes first from the callback holder's text, then from the message
			// object as a string, then from a fixed busy message.
			if (!TextUtils.isEmpty(activity.callbackHolder.text)) {
				activity.showLongToast((CharSequence) activity.callbackHolder.text);
			} else if (!TextUtils.isEmpty(failMsg)) {
				activity.showLongToast((CharSequence) failMsg);
			} else {
				activity.showLongToast((CharSequence) "服务繁忙，请稍后再试！");
			}

			break;
		default:
			break;
		}
	}
}
