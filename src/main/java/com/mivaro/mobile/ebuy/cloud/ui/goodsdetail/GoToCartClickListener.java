/*
 * Jumps from add-to-cart to the cart tab. It starts the tab host activity with the cart action and
 * extras marking the goods detail page as the source.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.mivaro.mobile.ebuy.cloud.ui.frame.SuningTabActivity;

class GoToCartClickListener implements OnClickListener {
    final AddShopCartActivity activity;

    GoToCartClickListener(AddShopCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent shopcartIntent = new Intent(
                "com.mivaro.mobile.ebuy.cloud.tabChanedShoppingcart");
        shopcartIntent.setClass(activity, SuningTabActivity.class);
        shopcartIntent.putExtra("activity_from", "goodDetail");
        shopcartIntent.putExtra("isQuery", "1");
        // 表示此次跳转有参数要传入购物车
        shopcartIntent.putExtra("skiptoCart", true);
        activity.startActivity(shopcartIntent);
        // Finishing removes this screen from the back stack, so pressing back in the cart does not
        // return here.
        activity.finish();
    }
}
