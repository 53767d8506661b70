/*
 * Handles a tap on a shop group's checkbox. When the box is checked, the shop is tested against
 * the products already chosen in other groups. If the test passes, a message to select the group
 * is posted to the adapter's handler; if it fails, the box is reverted and a toast is shown.
 * Unchecking always posts a clear message.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.os.Message;
import android.view.View;

/**
 * 店铺点击监听
 */
class ShopCheckListener implements View.OnClickListener {
    
    ShopCheckListener(final ShoppingCartAdapter adapter, final CartItemViewHolder holder, final int groupPosition) {
        this.adapter = adapter;
        this.holder = holder;
        this.groupPosition = groupPosition;
    }
    
    final ShoppingCartAdapter adapter;
    private final CartItemViewHolder holder;
    private final int groupPosition;
    
    @Override
    public void onClick(View v) {
        // A CheckBox toggles before its click listener runs, so isChecked here is the new state
        // the user asked for.
        if (holder.checkBox.isChecked()) {
            // 检查自营和第三方选中的产品
            if (adapter.isShopSelectionValid(adapter.shopGroups.get(groupPosition).get("shopName").toString())) {
                // The message carries what 32, the group index in arg1 and the shop name in obj.
                Message message = new Message();
                message.what = 32;
                message.arg1 = groupPosition;
                message.obj = adapter.shopGroups.get(groupPosition).get("shopName").toString();
                adapter.handler.sendMessage(message);
            } else {
                holder.checkBox.setChecked(false);
                adapter.activity.showLongToast((CharSequence) "抱歉，示例商城商品和第三方商家商品需要分开结算");
            }
        } else {
            // Unchecking needs no check and sends what 33 with only the group index.
            Message message = new Message();
            message.what = 33;
            message.arg1 = groupPosition;
            adapter.handler.sendMessage(message);
        }
    }
}
