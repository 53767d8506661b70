/*
 * Receives result messages for the goods detail screen and turns each message code into UI steps
 * on the owning activity, such as dialogs or toasts, an account resync, a rush or group purchase,
 * or applying a loaded product. It reads and writes the activity's fields directly (product,
 * groupId, productId, cityCode, the price lists), so the activity must set those before it sends
 * the matching request. Most branches call checkNetwork first, and unmatched codes do nothing
 * else.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.auth.AccountUtils;
import com.mivaro.mobile.ebuy.cloud.goodsdetail.RushPurchaseLoader;
import com.mivaro.mobile.ebuy.cloud.model.Product;
import com.mivaro.mobile.ebuy.cloud.utils.DialogHelper;

import java.util.ArrayList;
import java.util.Map;

/**
 * 商品详情接口回调handler
 */
class CargoDetailHandler extends Handler {
    final CargoDetailActivity activity;
    CargoDetailHandler(CargoDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive after the activity is destroyed are dropped, so no dialog or view
        // is touched on a dead screen.
        if(!activity.isDestroyed) {
            switch(msg.what) {
                case 269:
                    activity.checkNetwork();
                    // Passes this handler so the account sync can report back through the same
                    // switch.
                    AccountUtils.syncAccount(activity, this);
                    return;
                case 272:
                    activity.checkNetwork();
                    if(msg.obj != null) {
                        // The payload is a two-element array, with the result code at index 0 and
                        // the message text at index 1.
                        String[] purchaseResult = (String[])msg.obj;
                        String purchaseCode = purchaseResult[0];
                        String purchaseMsg = purchaseResult[1];
                        // Code "0" means the check passed, so a product carrying the group id,
                        // product id, city and supplier is built and the rush buy is requested;
                        // any other code just shows the returned message.
                        if("0".equals(purchaseCode)) {
                            Product purchaseProduct = new Product();
                            purchaseProduct.rushInfo.setId(activity.groupId);
                            purchaseProduct.setProductId(activity.productId);
                            purchaseProduct.setCityCode(activity.cityCode);
                            purchaseProduct.setSupplierCode(activity.product.getSupplierCode());
                            activity.requestRushBuy(purchaseProduct);
                        } else {
                            activity.showInfoDialog(purchaseMsg);
                        }
                    } else if(!activity.checkNetwork()) {
                        activity.showLongToast(activity.getString(2131362373));
                    }
                    return;
                case 282:
                    activity.checkNetwork();
                    activity.submitGroupBuy();
                    return;
                case 285:
                    // The overlay is shown before either path starts its request.
                    activity.showLoadingOverlay();
                    if(!activity.isRush) {
                        activity.checkBindPhoneAndGroupBuy();
                        return;
                    }
                    Product rushProduct = new Product();
                    rushProduct.rushInfo.setId(activity.groupId);
                    rushProduct.setProductId(activity.productId);
                    rushProduct.setCityCode(activity.cityCode);
                    // The loader gets the activity's handler rather than this instance, and its
                    // rush status comes from wapViewType; unlike the product built for code 272,
                    // no supplier code is set here.
                    RushPurchaseLoader rushLoader = new RushPurchaseLoader(activity.handler, rushProduct);
                    rushLoader.setRushStatus(activity.wapViewType);
                    activity.parseWithParams(rushLoader, new String[0]);
                    return;
                case 301:
                    activity.checkNetwork();
                    // String.valueOf turns a null payload into the text "null", so the toast below
                    // is reached only when the payload is an empty string.
                    String groupErrorCode = String.valueOf(msg.obj);
                    String groupErrorMsg = "";
                    if(!TextUtils.isEmpty(groupErrorCode)) {
                        // One known error code is replaced by a fixed message asking the user to
                        // contact the administrator; any other code is shown as it is.
                        if("CMN0411E".equals(groupErrorCode)) {
                            groupErrorMsg = "数据异常，请联系系统管理员！";
                        } else {
                            groupErrorMsg = groupErrorCode;
                        }
                        activity.showMessageDialog("提示", groupErrorMsg);
                        return;
                    }
                    activity.showLongToast((CharSequence) "加入购物车失败");
                    return;
                case 302:
                    activity.checkNetwork();
                    activity.showInfoDialogRes(2131362474);
                    return;
                case 4099:
                    activity.checkNetwork();
                    // The payload is passed without a check as the address list for the next
                    // screen.
                    activity.gotoTransportAddress((ArrayList) msg.obj);
                    return;
                case 4100:
                    activity.checkNetwork();
                    activity.showLongToast(activity.getString(2131362474));
                    return;
                case 4101:
                    activity.checkNetwork();
                    String cartErrorMsg = String.valueOf(msg.obj);
                    if(!TextUtils.isEmpty(cartErrorMsg)) {
                        // A known failure phrase is removed from the server text, so a message
                        // made of that phrase followed by a reason shows only the reason in the
                        // dialog.
                        String tips = cartErrorMsg.contains("加入购物车失败！")
                                ? cartErrorMsg.replace("加入购物车失败！", "") : cartErrorMsg;
                        activity.showInfoDialog(tips);
                        return;
                    }
                    activity.showLongToast(activity.getString(2131362474));
                    return;
                case 28678:
                    // The product data has loaded, so the screen is marked loaded and sharing is
                    // enabled before the product is read from the controller.
                    activity.isLoaded = true;
                    activity.shareLayout.setEnabled(true);
                    activity.product = activity.productController.getProduct();
                    // For a rush item, the activity's group id fills the product's rush id only
                    // when the loaded id is null or empty, so an id supplied by the server is
                    // kept.
                    if(activity.isRush && activity.groupId != null && !"".equals(activity.groupId) && (activity.product.rushInfo.getId() == null || "".equals(activity.product.rushInfo.getId()))) {
                        activity.product.rushInfo.setId(activity.groupId);
                    }
                    if(msg.obj != null) {
                        Map priceMap = (Map)msg.obj;
                        if(priceMap != null) {
                            activity.smallList = ((ArrayList) priceMap.get("small"));
                            activity.accessoryList = ((ArrayList)priceMap.get("accessory"));
                            // Prices are taken from the map only when the small list has entries;
                            // otherwise primaryPrice and savePrice keep their earlier values.
                            if(activity.smallList != null && !activity.smallList.isEmpty()) {
                                activity.primaryPrice = (String)priceMap.get("primaryPrice");
                                activity.savePrice = (String)priceMap.get("savePrice");
                            }
                        }
                    }
                    if(CargoDetailActivity.startFromYunxin) {
                        activity.recordUser();
                    }
                    // Runs last, after the product, the lists and the prices are all set.
                    activity.updateProductInfo();
                    return;

                case 28679:
                    activity.checkNetwork();
                    String errCodeString = (String)msg.obj;
                    String errorTips = "";
                    // The error code selects one of two known messages, with a generic not-found
                    // text for any other code, shown in the off-shelf dialog.
                    if("404".equals(errCodeString)) {
                        errorTips = "商品未发布";
                    } else if("notPublished".equals(errCodeString)) {
                        errorTips = "商品已下架";
                    } else {
                        errorTips = "抱歉，没有查询到相关信息！";
                    }
                    DialogHelper.showDialogWithButtons(activity, activity.offShelfDialog, activity.getResources().getString(2131362148), errorTips, activity.getResources().getString(2131362153), null);
                    return;
                case 28680:
                    activity.checkNetwork();
                    // Without a network the busy dialog is skipped.
                    if(activity.checkNetwork()) {
                        return;
                    }

                    String sessionError = "抱歉，服务器忙，请稍后重试.";
                    DialogHelper.showDialogWithButtons(activity, activity.sessionDialog, activity.getResources().getString(2131362148), sessionError, activity.getResources().getString(2131362153), null);
                    return;
                case 29184:
                    // Clears every activity held by the activity manager.
                    activity.activityManager.removeAllActivities();
                    return;
                case 29185:
                    activity.checkNetwork();
                    if(msg.obj != null) {
                        String[] resultInfo = (String[])msg.obj;
                        String resultCode = resultInfo[0];
                        String resultMsg = resultInfo[1];
                        // Code "1" marks the product special as "5" and requests its group info,
                        // code "2" resyncs the account through this handler, and any other code
                        // shows the message.
                        if("1".equals(resultCode)) {
                            activity.productController.getProduct().setSpecial("5");
                            activity.requestGroupInfo(activity.productId);
                        } else if(resultCode.equals("2")) {
                            AccountUtils.syncAccount(activity, this);
                        } else {
                            activity.showInfoDialog(resultMsg);
                        }
                    } else if(!activity.checkNetwork()) {
                        activity.showLongToast(activity.getString(2131362376));
                    }
                    return;
                default:
                    activity.checkNetwork();
                    return;
            }
        }
    }
}
