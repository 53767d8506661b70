/*
 * Caches the child views of one shop list row, so that ShopListAdapter can rebind a recycled row
 * without calling findViewById again. The adapter fills it through the setters when it inflates a
 * row and stores it as the row's tag. In getView it reads the views back through the getters.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.widget.RatingBar;
import android.widget.TextView;

class ShopListViewHolder {

    final ShopListAdapter adapter;
    private TextView nameView;
    private RatingBar ratingBar;
    private TextView priceView;
    private TextView subtitleView;
    private TextView fareView;
    private TextView inventoryView;

    ShopListViewHolder(ShopListAdapter adapter) {
        this.adapter = adapter;
    }

    TextView getNameView() {
        return this.nameView;
    }

    void setRatingBar(RatingBar ratingBar) {
        this.ratingBar = ratingBar;
    }

    void setNameView(TextView nameView) {
        this.nameView = nameView;
    }

    RatingBar getRatingBar() {
        return this.ratingBar;
    }

    void setPriceView(TextView priceView) {
        this.priceView = priceView;
    }

    TextView getPriceView() {
        return this.priceView;
    }

    void setSubtitleView(TextView subtitleView) {
        this.subtitleView = subtitleView;
    }

    TextView getFareView() {
        return this.fareView;
    }

    void setFareView(TextView fareView) {
        this.fareView = fareView;
    }

    TextView getInventoryView() {
        return this.inventoryView;
    }

    void setInventoryView(TextView inventoryView) {
        this.inventoryView = inventoryView;
    }
}
