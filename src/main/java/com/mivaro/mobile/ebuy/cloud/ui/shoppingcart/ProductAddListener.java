/*
 * Plus-button handler for one cart row. It reads the quantity from the row's EditText and raises
 * it by one, up to a ceiling of 99. It then copies the new value into the Product's temp number
 * and the text field, and saves it through the adapter's updateProductNum.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.model.Product;

import java.util.List;

/**
 * 商品数量增点击监听
 */
class ProductAddListener implements View.OnClickListener {
    
    ProductAddListener(final ShoppingCartAdapter adapter, final CartViewHolder holder, final Product product,
            final int groupPosition, final int childPosition) {
        this.adapter = adapter;
        this.holder = holder;
        this.product = product;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }
    
    final ShoppingCartAdapter adapter;
    private final CartViewHolder holder;
    private final Product product;
    private final int groupPosition;
    private final int childPosition;

    @Override
    public void onClick(View v) {
        String text = holder.getNumberEdit().getText().toString().trim();
        if (!TextUtils.isEmpty(text)) {
            // parseInt throws on text that is not a number; empty text is already skipped by the
            // check above.
            int num = Integer.parseInt(text);
            LogUtil.logInfo("num", num + "");
            // At 99 the plus button is disabled and nothing else changes. For example, 98 becomes
            // 99, and the next tap stops here.
            if (num >= 99) {
                holder.getPlusButton().setClickable(false);
            } else {
                // Minus is re-enabled because ProductReduceListener disables it at 1.
                holder.getMinusButton().setClickable(true);
                num = num + 1;
                product.setProductTempNum(String.valueOf(num));
                holder.getNumberEdit().setText(String.valueOf(num));
                // The group's product list is fetched by position from cartData, and
                // product.getSpecial() is passed as updateProductNum's fourth argument.
                adapter.updateProductNum((List<Product>) adapter.cartData.getGroups().get(groupPosition), childPosition,
                        String.valueOf(num), product.getSpecial());
            }
        }
    }
}
