/*
 * Has no behaviour; each field points at one child view of a result row, covering the product, its
 * rating and its shop.
 */
package com.mivaro.mobile.ebuy.cloud.ui.search;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * Caches the child views of a search result row.
 */
class ProductViewHolder {
    TextView title;
    ImageView image;
    ImageView storeImage;
    TextView desc;
    RatingBar ratingBar;
    ImageView fallbackImage;
    ImageView shopLogo;
    TextView shopCount;
}
