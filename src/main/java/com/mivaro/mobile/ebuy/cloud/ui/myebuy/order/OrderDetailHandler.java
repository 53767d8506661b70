/*
 * Receives results for the order detail screen on its message queue. Every handled code first
 * calls checkNetwork on the activity. It then either shows the loaded order or reports the outcome
 * in a dialog or toast, and codes it does not know are dropped.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy.order;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.R;

class OrderDetailHandler extends Handler {

    final OrderDetailActivity activity;

    OrderDetailHandler(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 542:
                activity.checkNetwork();
                // msg.obj has to be an OrderDetailInfo with a non-null item list, or showing the
                // products fails.
                activity.orderInfo = (OrderDetailInfo) msg.obj;
                // Both show calls run only after orderInfo holds the new result, and showProducts
                // takes the item list straight from it.
                activity.showDetail();
                activity.showProducts(activity.orderInfo.getItems());
                break;
            case 543:
                activity.checkNetwork();
                activity.showInfoDialogRes(R.string.load_failed);
                break;
            case 544:
                activity.checkNetwork();
                activity.showInfoDialogRes(R.string.unlink);
                break;
            case 4097:
                activity.checkNetwork();
                activity.showInfoDialogRes(R.string.timeout);
                break;

            case 4098:
                activity.checkNetwork();
                activity.showLongToast("请求失败，请稍后再试！");

                break;
            case 4096:
                activity.checkNetwork();
                // The return was accepted (DeliveryComplaintSubmitter): the user is sent back to the
                // order center, and the activities above it are cleared.
                activity.showInfoDialogRes(R.string.order_data_no);
                // The detail activity is not finished here. CLEAR_TOP removes it only when an
                // order center instance already sits below it in the task; otherwise a new order
                // center opens on top of it.
                Intent intent = new Intent();
                intent.setClass(activity, OrderCenterActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }

}
