/*
 * Opens CargoDetailActivity for the first product of a blog, passing its product id, the given
 * user's id and a startFromYunxin flag set to true.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.widget;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.ui.goodsdetail.CargoDetailActivity;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogProductBean;
import com.mivaro.mobile.ebuy.cloud.weibo.model.UserBean;

import java.util.List;

class BlogProductClickListener implements View.OnClickListener {

    final BlogDetailHead head;
    private final List products;
    private final UserBean user;

    BlogProductClickListener(BlogDetailHead head, List products, UserBean user) {
        this.head = head;
        this.products = products;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(head.context, CargoDetailActivity.class);
        // Only index 0 is read, so the list must hold at least one BlogProductBean; an empty list
        // throws IndexOutOfBoundsException on click.
        intent.putExtra("productId", ((BlogProductBean) products.get(0)).getProductId()); // 传入商品id
        intent.putExtra("startFromYunxin", true);
        intent.putExtra("userId", user.getUserId()); // 传入用户id
        head.context.startActivity(intent);
    }
}
