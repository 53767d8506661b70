/*
 * Holds the empty view's widgets in its tag so updateEmptyView can change them directly.
 */
package com.mivaro.mobile.ebuy.cloud.ui.home.adapter;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

final class EmptyViewHolder {
    TextView titleView;
    ProgressBar progressBar;
    TextView messageView;
    Button actionButton;
}
