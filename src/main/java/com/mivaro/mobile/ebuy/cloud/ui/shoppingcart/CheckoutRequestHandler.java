/*
 * Turns the checkout screen's request results into steps on GoodsTransportAddressInfoActivity,
 * reading and setting its package fields directly. An address answer with an empty first line
 * falls back to the cached addresses. A placed order clears the checked cart items, opens
 * SelectPayModeActivity and finishes checkout, and each failure code shows a toast or dialog. A
 * lost session records which points check to repeat and syncs the account with this handler, whose
 * later 285 runs the points request again. An available-points answer runs the member-info
 * processor, which is also given this handler.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.auth.AccountUtils;
import com.mivaro.mobile.ebuy.cloud.db.dao.shoppingcart.EditShoppingcartDao;
import com.mivaro.mobile.ebuy.cloud.order.processor.IntegralUserInfoProcessor;

/**
 * Results of the checkout screen's requests: the last delivery address (4105/4106), the order
 * submission (9, or 20-26 on failure), the points and member checks (520-524) and a lost session
 * (269, then 285 once the account sync has logged in again). Every message hides the overlay.
 */
class CheckoutRequestHandler extends Handler {

    final GoodsTransportAddressInfoActivity activity;

    CheckoutRequestHandler(GoodsTransportAddressInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Hidden first for every code, so 522, which starts new work, shows the overlay again
        // afterwards.
        activity.hideLoadingOverlay();
        switch (msg.what) {
            case 4105:
            case 4106:
                // Without a last address from the server the cached user's addresses fill the form.
                if (TextUtils.isEmpty(activity.addressHolder.getFirstTextView().getText())) {
                    activity.loadDefaultAddress();
                }
                break;
            case 9:
                // obj is the isCOrder value passed on to the pay screen.
                openPayment((String) msg.obj);
                break;
            case 20:
                // OrderSubmitCallback has already shown the server's own message, if any.
                activity.showToast("订单提交失败");
                break;
            case 21:
                activity.showMessageDialog("提示", "很抱歉，商品库存不足，订单提交失败！");
                break;
            case 24:
                activity.showMessageDialog("提示", "很抱歉，商品信息检查有误，订单提交失败！");
                break;
            case 23:
                activity.showMessageDialog("温馨提示",
                        "所选区域暂不支持销售，如需购买请拨打销售热线4000000000或通过在线客服等方式与销售人员联系！");
                break;
            case 25:
                activity.showMessageDialog("提示", "您的会话已经失效，请重新登录后再购买！");
                break;
            case 26:
                activity.showMessageDialog("提示",
                        "您的购物车中存在厂送商品，不能进行门店自提，请选择其他商品或者使用示例商城配送方式！");
                break;
            case 269:
                // arg1 names the check to run again after login; 0 (order submission) runs none.
                activity.integralProcessorType = msg.arg1;
                // This handler goes to the sync, so 285 arrives here after login with the type
                // just stored still set.
                AccountUtils.syncAccount(activity, this);
                break;
            case 285:
                activity.requestIntegralData();
                break;
            case 522:
                // Points are available: the member's details decide on the balance screen next.
                activity.showLoadingOverlay();
                activity.parseWithParams(new IntegralUserInfoProcessor(this));
                break;
            case 520:
                // The whole message is passed on, with its obj and args.
                GoodsTransportAddressInfoActivity.callOpenYfbBalance(activity, msg);
                break;
            case 521:
            case 523:
            case 524:
                // A non-empty String obj is the server's text; anything else gets a fixed resource
                // message.
                if (msg.obj instanceof String && !TextUtils.isEmpty((String) msg.obj)) {
                    activity.showToast((String) msg.obj);
                } else {
                    activity.showToastRes(2131362705);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The order is placed: the checked goods leave the local cart and the payment screen opens
     * with what PaymentInfoUpdater stored in shippingInfo (its setters hold other keys than their
     * names: orderId in subtotal, portage in freightText, shouldPay in totalPrice ...).
     */
    private void openPayment(String isCOrder) {
        // The checked products leave the local cart and the count is read again before the pay
        // screen opens.
        EditShoppingcartDao.getInstance().delhasCheckedProduct("1");
        EditShoppingcartDao.getInstance().queryProductNum();
        ShoppingCartData info = activity.shippingInfo;
        // A static flag of SelectPayModeActivity, set to false before its screen is started.
        SelectPayModeActivity.setNeedRefresh(false);
        Intent intent = new Intent(activity, SelectPayModeActivity.class);
        // Keys are the pay screen's names, and the getters are where PaymentInfoUpdater stored
        // each value, e.g. shouldPay goes out as totalAccount via getTotalPrice.
        intent.putExtra("orderId", info.getSubtotal());
        intent.putExtra("isCOrder", isCOrder);
        intent.putExtra("portage", info.getFreightText());
        // The orderer's phone, which the pay screens send with the payment: the picker's for a
        // pickup, else the receiver's.
        intent.putExtra("phoneNumber", ("-2".equals(activity.deliveryMode) ? activity.pickupPhoneText
                : activity.addressHolder.getSecondTextView()).getText().toString());
        intent.putExtra("totalAccount", info.getTotalPrice());
        // deliveryMode goes out unchanged; "-2", the pickup mode, is also what chose the phone
        // above.
        intent.putExtra("shipModeId", activity.deliveryMode);
        intent.putExtra("supportCOD", info.getCouponAmount());
        intent.putExtra("unSupportCODReason", info.getPromotionText());
        intent.putExtra("supportPos", info.getGiftText());
        intent.putExtra("codUnacceptablePOSReason", info.getActivityText());
        intent.putExtra("supportCash", info.getMemberText());
        intent.putExtra("codUnacceptableCASHReason", info.getVoucherText());
        intent.putExtra("isStoreAcceptable", info.getStoreName());
        intent.putExtra("isPickUPAcceptable", info.getStoreId());
        intent.putExtra("storeUnacceptableCode", info.getStoreType());
        intent.putExtra("storeUnacceptableReason", info.getStoreTip());
        intent.putExtra("accountStatus", info.getDeliveryDate());
        intent.putExtra("supplierCode", activity.supplierCode);
        activity.startActivity(intent);
        // Finishing removes checkout from the back stack, so going back from the pay screen does
        // not return to it.
        activity.finish();
    }
}
