/*
 * Minus-button handler for one cart row, the mirror of ProductAddListener. It lowers the quantity
 * shown in the row's EditText by one, never below 1. It stores the result as the Product's temp
 * number, writes it back to the field and saves it through the adapter's updateProductNum.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.model.Product;

import java.util.List;

/**
 * 商品数量减点击监听
 */
class ProductReduceListener implements View.OnClickListener {
    
    ProductReduceListener(final ShoppingCartAdapter adapter, final int groupPosition, final int childPosition,
            final CartViewHolder holder, final Product product) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.holder = holder;
        this.product = product;
    }
    
    final ShoppingCartAdapter adapter;
    private final int groupPosition;
    private final int childPosition;
    private final CartViewHolder holder;
    private final Product product;

    @Override
    public void onClick(View v) {
        LogUtil.logMessage3(this, "mProductNumReduce======position=====>" + groupPosition + "--" + childPosition);
        String text = holder.getNumberEdit().getText().toString().trim();
        if (!TextUtils.isEmpty(text)) {
            int num = Integer.parseInt(text);
            LogUtil.logInfo("num", num + "");
            // At 1 or less the minus button is disabled and the value stays. For example, 2
            // becomes 1, and the next tap stops here.
            if (num <= 1) {
                holder.getMinusButton().setClickable(false);
            } else {
                // Plus is re-enabled because ProductAddListener disables it at 99.
                holder.getPlusButton().setClickable(true);
                num = num - 1;
                product.setProductTempNum(String.valueOf(num));
                // Both the field and the save read the value back from the product, so they match
                // what setProductTempNum stored.
                holder.getNumberEdit().setText(product.getProductTempNum());
                adapter.updateProductNum((List<Product>) adapter.cartData.getGroups().get(groupPosition), childPosition,
                        product.getProductTempNum(), product.getSpecial());
            }
        }
    }
}
