package com.mivaro.mobile.ebuy.cloud.ui.topics;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Per-row view cache stored in the row's tag so recycled rows skip findViewById; every field is
 * assigned once when the row is inflated.
 */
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

    void setPicture(ImageView paramImageView) {
        this.picture = paramImageView;
    }

    void setContainer(RelativeLayout paramRelativeLayout) {
        this.container = paramRelativeLayout;
    }

    void setTitle(TextView paramTextView) {
        this.title = paramTextView;
    }

    ImageView getBadge() {
        return this.badge;
    }

    void setBadge(ImageView paramImageView) {
        this.badge = paramImageView;
    }

    void setPrice(TextView paramTextView) {
        this.price = paramTextView;
    }

    TextView getTitle() {
        return this.title;
    }

    void setPriceLabel(TextView paramTextView) {
        this.priceLabel = paramTextView;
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
