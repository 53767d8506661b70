/*
 * Caches the picture, badge, title, price, price-label and container views of one single-product
 * list row, so ProductListAdapter looks them up only once. The setters run once, right after the
 * row layout is inflated. The getters are then used on every bind of that row view, including
 * after recycling. Each field stays null until its setter is called.
 */
package com.mivaro.mobile.ebuy.cloud.ui.topics;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ProductItemHolder {
    private ImageView picture;
    private ImageView badge;
    private TextView title;
    private TextView price;
    private TextView priceLabel;
    private RelativeLayout container;

    ImageView getPicture() {
        return this.picture;
    }

    void setPicture(ImageView picture) {
        this.picture = picture;
    }

    void setContainer(RelativeLayout container) {
        this.container = container;
    }

    void setTitle(TextView title) {
        this.title = title;
    }

    ImageView getBadge() {
        return this.badge;
    }

    void setBadge(ImageView badge) {
        this.badge = badge;
    }

    void setPrice(TextView price) {
        this.price = price;
    }

    TextView getTitle() {
        return this.title;
    }

    void setPriceLabel(TextView priceLabel) {
        this.priceLabel = priceLabel;
    }

    TextView getPrice() {
        return this.price;
    }

    TextView getPriceLabel() {
        return this.priceLabel;
    }

    RelativeLayout getContainer() {
        return this.container;
    }
}
