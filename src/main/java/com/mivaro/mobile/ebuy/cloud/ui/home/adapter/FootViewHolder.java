/*
 * Holds the footer's widgets in its tag for showFootLoading and the handler's retry state.
 */
package com.mivaro.mobile.ebuy.cloud.ui.home.adapter;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

final class FootViewHolder {
    ProgressBar progressBar;
    TextView loadingText;
    TextView retryText;
    Button retryButton;
}
