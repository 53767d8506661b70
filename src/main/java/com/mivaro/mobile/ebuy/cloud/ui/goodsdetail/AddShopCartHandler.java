/*
 * Turns results posted for the add-to-cart screen into UI updates on the AddShopCartActivity it
 * holds, running on the thread of its Looper. Every branch, including the default, first hides the
 * activity's progress bar and then acts on msg.what. Depending on the code it starts an account
 * sync, adds the product to a cart, shows an error dialog or toast, fills the color list, or
 * rebinds the product after a price reload. The handler reads and writes the activity's fields
 * directly, so the activity owns all the state and this class keeps none of its own.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.auth.AccountUtils;
import com.mivaro.mobile.ebuy.cloud.model.Product;

import java.util.ArrayList;
import java.util.Map;

class AddShopCartHandler extends Handler {

    final AddShopCartActivity activity;

    AddShopCartHandler(AddShopCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 269:
                activity.progressBar.setVisibility(View.GONE);
                // No cart action happens in this branch; it only starts the account sync, passing
                // this handler as the second argument.
                AccountUtils.syncAccount(activity, this);
                break;
            case 282:
                activity.progressBar.setVisibility(View.GONE);
                // Package types "1" and "0" are added as type "1" or, with no accessory checked,
                // as a plain product. Every other type is added as "2".
                if (activity.product.getPackageType().equals("1") || activity.product.getPackageType().equals("0")) {
                    if (activity.allAccessoriesUnchecked())
                        activity.addToLocalCart();
                    else
                        activity.addToCart("1");
                } else {
                    activity.addToCart("2");
                }
                // The cart count is refreshed after the add call in every sub-branch, and only
                // then is the confirmation dialog ("Added to cart!") shown.
                activity.refreshCartCount();
                activity.showAddedToCartDialog("已加入购物车！");
                break;
            case 301:
                activity.progressBar.setVisibility(View.GONE);
                // String.valueOf turns msg.obj into text. The code "CMN0411E" is replaced by a
                // fixed message telling the user to contact the system administrator. Any other
                // non-empty text is shown in the dialog unchanged, and empty text falls back to a
                // generic failure toast.
                String addError = String.valueOf(msg.obj);
                if (!TextUtils.isEmpty(addError)) {
                    if ("CMN0411E".equals(addError)) {
                        addError = "数据异常，请联系系统管理员！";
                        activity.showMessageDialog("提示", addError);
                    } else {
                        activity.showMessageDialog("提示", addError);
                    }
                } else {
                    activity.showToast("加入购物车失败");
                }

                break;
            case 302:
                activity.progressBar.setVisibility(View.GONE);
                activity.showToastRes(R.string.unknown_error);
                break;
            case 4099:
                activity.progressBar.setVisibility(View.GONE);
                // msg.obj is expected to be an ArrayList here; the raw cast hands it to
                // setColorList without checking element types.
                activity.setColorList((ArrayList) msg.obj);
                break;
            case 4100:
                activity.progressBar.setVisibility(View.GONE);
                activity.showErrorDialogRes(R.string.unknown_error);
                break;
            case 4101:
                activity.progressBar.setVisibility(View.GONE);
                // Every occurrence of the prefix "加入购物车失败！" (add to cart failed) is removed, so
                // "加入购物车失败！X" is shown as just "X". Empty text shows the generic unknown-error
                // dialog instead.
                String errorstr = String.valueOf(msg.obj);
                if (!TextUtils.isEmpty(errorstr)) {
                    if (errorstr.contains("加入购物车失败！"))
                        errorstr = errorstr.replace("加入购物车失败！", "");
                    activity.showErrorDialog(errorstr);
                } else
                    activity.showErrorDialogRes(R.string.unknown_error);
                break;

            case 28678:

                activity.progressBar.setVisibility(View.GONE);
                // The product comes from activity.priceRequest, not from the message; if it is
                // null, the branch does nothing beyond hiding the progress bar.
                Product productDetail = activity.priceRequest.getProduct();
                if (productDetail != null) {
                    activity.product = productDetail;
                    // clearLists runs before the map is read. smallList and accessoryList are then
                    // overwritten from the "small" and "accessory" keys, which may yield null.
                    activity.clearLists();
                    if (msg.obj != null) {
                        Map dataMap = (Map) msg.obj;
                        if (dataMap != null) {
                            activity.smallList = (ArrayList) dataMap.get("small");
                            activity.accessoryList = (ArrayList) dataMap.get("accessory");
                            // Prices are updated only when the small list is non-empty; the
                            // "savePrice" entry is stored in the field salvePrice.
                            if (activity.smallList != null && !activity.smallList.isEmpty()) {
                                activity.primaryPrice = (String) dataMap.get("primaryPrice");
                                activity.salvePrice = (String) dataMap.get("savePrice");
                                activity.updatePriceLabels(activity.primaryPrice, activity.salvePrice);
                            }
                        }
                    }
                    // bindProductInfo runs whenever a product was found, even when msg.obj held no
                    // map.
                    activity.bindProductInfo();
                }
                break;

            case 28680:
                activity.progressBar.setVisibility(View.GONE);
                activity.showToast("抱歉，服务器忙，请稍后重试");
                break;

            default:
                activity.progressBar.setVisibility(View.GONE);
                break;
        }
    }
}
