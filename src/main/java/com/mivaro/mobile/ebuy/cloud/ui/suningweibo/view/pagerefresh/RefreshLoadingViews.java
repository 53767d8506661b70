/*
 * Holder that groups a loading layout with its progress bar and status text, for use within this
 * package.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.view.pagerefresh;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class RefreshLoadingViews {
	LinearLayout loadingLayout;
	ProgressBar progressBar;
	TextView statusText;
}
