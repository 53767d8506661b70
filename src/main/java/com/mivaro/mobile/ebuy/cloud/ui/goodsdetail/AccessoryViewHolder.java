/*
 * Holds one accessory row's child views so AccessoryListAdapter can rebind a recycled row without
 * repeating findViewById. One instance lives in each row's tag.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class AccessoryViewHolder {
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
     * 组合价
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
}
