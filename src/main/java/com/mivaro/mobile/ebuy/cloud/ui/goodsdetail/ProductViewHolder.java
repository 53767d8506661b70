/*
 * Caches one product row's child views so ProductListAdapter avoids repeated lookups. The position
 * field is rewritten on every bind and read by ProductClickListener to pick the product.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ProductViewHolder {
    /**
     * 选中icon
     */
    CheckBox checkBox;

    /**
     * 商品图片
     */
    ImageView imageView;

    /**
     * 商品名
     */
    TextView nameText;

    /**
     * 价格
     */
    TextView priceText;

    /**
     * 原价
     */
    TextView oldPriceText;
    
    /**
     * 容器
     */
    LinearLayout container;

    /**
     * 列表位置
     */
    public int position;
}
