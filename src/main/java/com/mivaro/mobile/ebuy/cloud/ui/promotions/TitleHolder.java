/*
 * Holds a reference to a single title TextView.
 */
package com.mivaro.mobile.ebuy.cloud.ui.promotions;

import android.widget.TextView;

class TitleHolder {
    TextView titleView;
}
