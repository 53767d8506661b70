/*
 * Holds the picture, name, price, price-label and container views for the three cells of a
 * ProductGridAdapter row. The arrays have a fixed length of 3 to match that adapter's columns. The
 * getters return the arrays themselves, so the adapter fills the slots once after inflating and
 * reads them back on each bind.
 */
package com.mivaro.mobile.ebuy.cloud.ui.topics;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class TripleProductHolder {
    private ImageView[] pictures = new ImageView[3];
    private TextView[] names = new TextView[3];
    private TextView[] prices = new TextView[3];
    private TextView[] priceLabels = new TextView[3];
    private RelativeLayout[] containers = new RelativeLayout[3];

    ImageView[] getPictures() {
        return this.pictures;
    }

    TextView[] getNames() {
        return this.names;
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
