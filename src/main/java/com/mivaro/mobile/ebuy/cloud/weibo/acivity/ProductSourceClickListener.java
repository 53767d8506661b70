/*
 * Handles a choice in the product source popup on the post edit screen. It closes the popup, then
 * opens either the favorites picker or product search for a result.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.ui.myebuy.FavoriteCheckActivity;
import com.mivaro.mobile.ebuy.cloud.ui.search.ProductSearchListActivity;

class ProductSourceClickListener implements View.OnClickListener {

    final EditWeiboAcitivity activity;

    ProductSourceClickListener(EditWeiboAcitivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * 点击商品来源弹出菜单事件处理
     * 
     * @param v
     *            点击组件
     */
    @Override
    public void onClick(View v) {
        // The popup is dismissed before the switch, so a click on a view with any other id still
        // closes it.
        activity.popupWindow.dismiss();
        switch (v.getId()) {
            case R.id.pop_favorite:
                Intent intent = new Intent(activity,
                        FavoriteCheckActivity.class);
                intent.putExtra("isShare", false);
                // maxSize carries the current product count; e.g. with 2 products bound, the
                // picker receives 2.
                intent.putExtra("maxSize", activity.products.size());
                // Favorites return under request code 3 and search under request code 4, so the
                // two sources come back under distinct codes.
                activity.startActivityForResult(intent, 3);
                break;
            case R.id.pop_product_search:
                Intent searchIntent = new Intent(activity,
                        ProductSearchListActivity.class);
                searchIntent.putExtra("isShare", false);
                searchIntent.putExtra("maxSize", activity.products.size());
                activity.startActivityForResult(searchIntent, 4);
                break;
        }
    }
}
