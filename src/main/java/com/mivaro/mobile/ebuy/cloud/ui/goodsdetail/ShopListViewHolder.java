package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.widget.RatingBar;
import android.widget.TextView;

/**
 * Caches one seller row's child views in the row's tag so that recycled rows skip findViewById.
 */
class ShopListViewHolder {

    final ShopListAdapter adapter;
    private TextView nameView;
    private RatingBar ratingBar;
    private TextView priceView;
    private TextView subtitleView;
    private TextView fareView;
    private TextView inventoryView;

    ShopListViewHolder(ShopListAdapter paramShopListAdapter) {
        this.adapter = paramShopListAdapter;
    }

    TextView getNameView() {
        return this.nameView;
    }

    void setRatingBar(RatingBar paramRatingBar) {
        this.ratingBar = paramRatingBar;
    }

    void setNameView(TextView paramTextView) {
        this.nameView = paramTextView;
    }

    RatingBar getRatingBar() {
        return this.ratingBar;
    }

    void setPriceView(TextView paramTextView) {
        this.priceView = paramTextView;
    }

    TextView getPriceView() {
        return this.priceView;
    }

    /**
     * The subtitle view is stored but has no getter, and the adapter never sets its text.
     */
    void setSubtitleView(TextView paramTextView) {
        this.subtitleView = paramTextView;
    }

    TextView getFareView() {
        return this.fareView;
    }

    void setFareView(TextView paramTextView) {
        this.fareView = paramTextView;
    }

    TextView getInventoryView() {
        return this.inventoryView;
    }

    void setInventoryView(TextView paramTextView) {
        this.inventoryView = paramTextView;
    }
}
