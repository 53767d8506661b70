/*
 * Reacts to result codes posted for an order item view. It runs on the Looper of the thread that
 * created it, because the no-argument Handler constructor binds to the current thread. Every case
 * except 291 and default first hides the loading overlay on the hosting activity, then shows a
 * toast or dialog, navigates, or calls back into the view. Cases 549 and 542 share state through
 * the view's shipMode and extraParams: 549 stores its params and requests receipt confirmation
 * while shipMode is empty, and 542 later fills shipMode and reuses the stored params to go to
 * payment.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy.order;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;
import com.mivaro.mobile.ebuy.cloud.auth.AccountUtils;
import com.mivaro.mobile.ebuy.cloud.model.persistent.UserBean;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;

import java.util.HashMap;
import java.util.Map;

class OrderItemProductHandler extends Handler {
    final OrderItemProductView productView;

    OrderItemProductHandler(OrderItemProductView productView) {
        super();
        this.productView = productView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 269:
                ((SuningEBuyActivity) productView.context).hideLoadingOverlay();
                AccountUtils.syncAccount(productView.context, productView.handler);
                break;
            case 291:
                ((SuningEBuyActivity) productView.context).finish();
                break;
            case 542:
                ((SuningEBuyActivity) productView.context).hideLoadingOverlay();
                OrderDetailInfo info = (OrderDetailInfo) msg.obj;
                // Once shipMode is non-empty, a later 549 message goes straight to gotoSelectPay
                // instead of asking for confirmation.
                productView.shipMode = info.getUserId();
                productView.phoneNumber = info.getReceiverPhone();
                // Reuses the params that case 549 stored in extraParams.
                productView.gotoSelectPay(productView.extraParams);
                break;
            case 543:
            case 544:
                ((SuningEBuyActivity) productView.context).hideLoadingOverlay();
                ((SuningEBuyActivity) productView.context).showToastRes(2131362158);
                break;
            case 547:
                ((SuningEBuyActivity) productView.context).hideLoadingOverlay();
                productView.gotoPublishEvaluate();
                break;
            case 548: {
                ((SuningEBuyActivity) productView.context).hideLoadingOverlay();
                // msg.obj must be non-null; empty text falls back to a fixed timeout message.
                if (TextUtils.isEmpty(msg.obj.toString())) {
                    ((SuningEBuyActivity) productView.context).showToast("网络连接超时，请稍后再试！");
                } else {
                    ((SuningEBuyActivity) productView.context).showToast(msg.obj.toString());
                }
                break;
            }
            case 549: {
                ((SuningEBuyActivity) productView.context).hideLoadingOverlay();
                Map params = (Map) msg.obj;
                UserBean user = (UserBean) EnvConfig.getInstance().getBeanStore()
                        .getBean("userBean");
                // The params are kept in extraParams so that case 542 can hand them to
                // gotoSelectPay once receipt details arrive.
                if (TextUtils.isEmpty(productView.shipMode)) {
                    productView.requestConfirmReceipt();
                    productView.extraParams = params;
                } else {
                    productView.gotoSelectPay(params);
                }
                break;
            }
            case 550:
                ((SuningEBuyActivity) productView.context).hideLoadingOverlay();
                ((SuningEBuyActivity) productView.context).showErrorDialog(String.valueOf(msg.obj));
                break;
            case 552: {
                ((SuningEBuyActivity) productView.context).hideLoadingOverlay();
                // Expects a HashMap of strings; any other type in msg.obj fails the cast.
                HashMap<String, String> map = (HashMap) msg.obj;
                String productStatus = map.get("productStatus");
                String shopStatus = map.get("shopStatus");
                // Evaluation is allowed only when productStatus is exactly "0"; a missing key or
                // any other value shows the not-supported toast. shopStatus may be null and is
                // passed on as is.
                if (productStatus == null || !"0".equals(productStatus)) {
                    ((SuningEBuyActivity) productView.context).showToast("很抱歉，您的订单暂不支持评价");
                } else {
                    productView.gotoEvaluate(shopStatus);
                }
                break;
            }
            case 553: {
                ((SuningEBuyActivity) productView.context).hideLoadingOverlay();
                String failMsg = msg.obj.toString();
                ((SuningEBuyActivity) productView.context).showToast(failMsg);
                break;
            }
            case 4096:
                ((SuningEBuyActivity) productView.context).hideLoadingOverlay();
                ((SuningEBuyActivity) productView.context).showToastRes(R.string.request_success_cancel_order);
                // Store orders reload the list in place, which requires context to be an
                // OrderListActivity. Other orders return to OrderCenterActivity with CLEAR_TOP,
                // which removes the activities above it if it is already in the task.
                if (productView.isStoreOrder) {
                    ((OrderListActivity) productView.context).loadOrders();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(productView.context, OrderCenterActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    productView.context.startActivity(intent);
                }
                break;
            case 4097:
                ((SuningEBuyActivity) productView.context).hideLoadingOverlay();
                ((SuningEBuyActivity) productView.context).showToastRes(R.string.request_false_cancel_order);
                break;
            case 4098:
                ((SuningEBuyActivity) productView.context).hideLoadingOverlay();
                ((SuningEBuyActivity) productView.context).showToast("请求失败，请稍后再试！");
                break;
            default:
                break;
        }
    }
}
