/*
 * Holds per-column arrays of picture, badge, title, price, price-label and container views for one
 * multi-column row. The arrays are sized from the columns value of the ProductListModel given to
 * the constructor. That value is read once, so a later change to columns does not resize them. The
 * getters return the arrays themselves, so callers fill and read the slots in place.
 */
package com.mivaro.mobile.ebuy.cloud.ui.topics;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ProductArrayHolder {
    private ImageView[] pictures;
    private ImageView[] badges;
    private TextView[] titles;
    private TextView[] prices;
    private TextView[] priceLabels;
    private RelativeLayout[] containers;
    final ProductListModel owner;

    ProductArrayHolder(ProductListModel model) {
        this.owner = model;
        this.pictures = new ImageView[model.columns];
        this.badges = new ImageView[model.columns];
        this.titles = new TextView[model.columns];
        this.prices = new TextView[model.columns];
        this.priceLabels = new TextView[model.columns];
        this.containers = new RelativeLayout[model.columns];
    }

    ImageView[] getPictures() {
        return this.pictures;
    }

    ImageView[] getBadges() {
        return this.badges;
    }

    TextView[] getTitles() {
        return this.titles;
    }

    TextView[] getPrices() {
        return this.prices;
    }

    TextView[] getPriceLabels() {
        return this.priceLabels;
    }

    RelativeLayout[] getContainers() {
        return this.containers;
    }
}
